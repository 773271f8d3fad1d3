package org.weldevio.configuration.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.weldevio.configuration.exception.ConfigurationException;
import org.weldevio.configuration.reader.impl.XMLConfigurationReader;

public class XMLFileReaderTest {

	public static class ServerConfig {
		private String host;
		private Integer port;
	}

	public static class ServerConfigReader extends XMLConfigurationReader<ServerConfig> {
		@Override
		public ServerConfig readConfiguration(ServerConfig instance) {
			instance.host = getStringValue("server", "host");
			instance.port = getIntegerValue("server", "port");
			return instance;
		}
	}

	@Test
	public void readsTypedValues() {
		XMLFileReader reader = new XMLFileReader();
		assertEquals("localhost", reader.getString("server", "host"));
		assertEquals(8080, reader.getInt("server", "port"));
		assertEquals(0.75F, reader.getFloat("server", "ratio"), 0.0F);
		assertTrue(reader.getBoolean("server", "secure"));
		assertArrayEquals(new String[] { "www", "mail" }, reader.getArray("server", "aliases"));
	}

	@Test
	public void missingKeyNamesSectionAndKey() {
		ConfigurationException e = assertThrows(ConfigurationException.class,
				() -> new XMLFileReader().getString("server", "user"));
		assertTrue(e.getMessage().contains("[server] with key [user]"));
	}

	@Test
	public void subclassFillsBean() {
		ServerConfig config = new ServerConfigReader().readConfiguration(new ServerConfig());
		assertEquals("localhost", config.host);
		assertEquals(Integer.valueOf(8080), config.port);
	}
}
