package org.weldevio.configuration.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.weldevio.configuration.exception.ConfigurationException;

/**
 * Permite a los {@link org.weldevio.configuration.listener.SourcesListener}
 * obtener streams hacia los archivos properties del sistema de archivos.
 * 
 * 
 */
public class FileReader {

	/**
	 * Abre el archivo ubicado en la ruta dada.
	 */
	public InputStream getInputStream(String filePath) {
		try {
			return new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			throw new ConfigurationException("File not found [" + filePath + "]", e);
		}
	}
}
