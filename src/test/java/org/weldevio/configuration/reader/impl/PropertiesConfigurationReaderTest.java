package org.weldevio.configuration.reader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.weldevio.configuration.annotation.Property;
import org.weldevio.configuration.annotation.SectionProperties;
import org.weldevio.configuration.annotation.SourceProperties;
import org.weldevio.configuration.exception.ConfigurationException;

public class PropertiesConfigurationReaderTest {

	public static class BaseConfig {
		@Property
		private long version;
	}

	@SectionProperties(section = "db")
	public static class DatabaseSection {
		@Property
		private String url;
	}

	@SourceProperties(resources = { "missing.properties", "test-config.properties" })
	public static class AppConfig extends BaseConfig {
		@Property(name = "app.name")
		private String name;
		@Property
		private int port;
		@Property(defaultValue = "30")
		private Integer timeout;
		@Property
		private boolean enabled;
		@Property(splitValue = ";")
		private String[] hosts;
		private DatabaseSection database = new DatabaseSection();
	}

	@SourceProperties(resources = "missing.properties", throwExceptionOnError = true)
	public static class StrictConfig {
	}

	@SourceProperties(resources = "test-config.properties")
	public static class BadValueConfig {
		@Property(name = "bad.number")
		private int number;
	}

	@Test
	public void fillsAnnotatedBean() {
		AppConfig config = new PropertiesConfigurationReader<AppConfig>().readConfiguration(new AppConfig());
		assertEquals("demo", config.name);
		assertEquals(8080, config.port);
		assertEquals(Integer.valueOf(30), config.timeout);
		assertTrue(config.enabled);
		assertArrayEquals(new String[] { "alpha", "beta" }, config.hosts);
		assertEquals("jdbc:h2:mem:test", config.database.url);
		assertEquals(3L, ((BaseConfig) config).version);
	}

	@Test
	public void missingResourceRaisesWhenAsked() {
		assertThrows(ConfigurationException.class,
				() -> new PropertiesConfigurationReader<StrictConfig>().readConfiguration(new StrictConfig()));
	}

	@Test
	public void badValueRaises() {
		assertThrows(ConfigurationException.class,
				() -> new PropertiesConfigurationReader<BadValueConfig>().readConfiguration(new BadValueConfig()));
	}
}
