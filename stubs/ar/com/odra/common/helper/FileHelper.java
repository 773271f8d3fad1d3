/*
 * Stand-in for the ar.com.odra.common library, which no registry serves: only the member that
 * this project calls.
 */
package ar.com.odra.common.helper;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileHelper {

	private FileHelper() {
	}

	/**
	 * Opens a resource from the classpath.
	 * @throws FileNotFoundException carrying the name when there is no such resource
	 */
	public static InputStream findInputStreamInClasspath(String name) throws FileNotFoundException {
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		if (inputStream == null) {
			throw new FileNotFoundException(name);
		}
		return inputStream;
	}
}
