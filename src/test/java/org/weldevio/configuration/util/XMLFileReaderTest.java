/*
 * Tests XMLFileReader's typed getters and the XMLConfigurationReader subclass pattern. The
 * no-argument constructors read a default file that must hold a "server" section with host
 * localhost, port 8080, ratio, secure and aliases. The path-based constructors, given
 * CONFIG_LOCATION_FILE, read a temporary file instead, which lets the test edit it and check that
 * reprocess and reload see the change.
 */
package org.weldevio.configuration.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.weldevio.configuration.exception.ConfigurationException;
import org.weldevio.configuration.reader.impl.XMLConfigurationReader;

public class XMLFileReaderTest {

	public static class ServerConfig {
		private String host;
		private Integer port;
	}

	/**
	 * The no-argument constructor reads the default file; the two-argument one passes the name and
	 * location to the superclass.
	 */
	public static class ServerConfigReader extends XMLConfigurationReader<ServerConfig> {
		public ServerConfigReader() {
		}

		public ServerConfigReader(String fileName, String configLocation) {
			super(fileName, configLocation);
		}

		@Override
		public ServerConfig readConfiguration(ServerConfig instance) {
			instance.host = getStringValue("server", "host");
			instance.port = getIntegerValue("server", "port");
			return instance;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Overwrites the whole file each time, so a second call replaces host while port stays 9090.
	 */
	private File writeConfig(File file, String host) throws IOException {
		Files.writeString(file.toPath(), "<configuration><section name=\"server\">"
				+ "<entry key=\"host\" value=\"" + host + "\"/><entry key=\"port\" value=\"9090\"/>"
				+ "</section></configuration>");
		return file;
	}

	@Test
	public void readsTypedValues() {
		XMLFileReader reader = new XMLFileReader();
		assertEquals("localhost", reader.getString("server", "host"));
		assertEquals(8080, reader.getInt("server", "port"));
		// A delta of 0.0 requires the parsed float to equal 0.75F exactly.
		assertEquals(0.75F, reader.getFloat("server", "ratio"), 0.0F);
		assertTrue(reader.getBoolean("server", "secure"));
		assertArrayEquals(new String[] { "www", "mail" }, reader.getArray("server", "aliases"));
	}

	@Test
	public void missingKeyNamesSectionAndKey() {
		ConfigurationException e = assertThrows(ConfigurationException.class,
				() -> new XMLFileReader().getString("server", "user"));
		// The error must name both the section and the missing key.
		assertTrue(e.getMessage().contains("[server] with key [user]"));
	}

	@Test
	public void subclassFillsBean() {
		ServerConfig config = new ServerConfigReader().readConfiguration(new ServerConfig());
		assertEquals("localhost", config.host);
		assertEquals(Integer.valueOf(8080), config.port);
	}

	@Test
	public void reprocessReadsEditedFile() throws IOException {
		File file = writeConfig(folder.newFile("app-config.xml"), "first");
		// Two separate readers over the same file. Each is refreshed on its own:
		// reprocessConfiguration for the raw reader, reloadConfiguration for the bean reader.
		XMLFileReader reader = new XMLFileReader(file.getPath(), XMLFileReader.CONFIG_LOCATION_FILE);
		ServerConfigReader configReader = new ServerConfigReader(file.getPath(), XMLFileReader.CONFIG_LOCATION_FILE);
		ServerConfig config = configReader.readConfiguration(new ServerConfig());
		assertEquals("first", config.host);

		writeConfig(file, "edited");
		reader.reprocessConfiguration();
		assertEquals("edited", reader.getString("server", "host"));
		// Re-reads the file and writes into the existing bean, so config.host changes without a
		// new instance.
		configReader.reloadConfiguration(config);
		assertEquals("edited", config.host);
	}
}
