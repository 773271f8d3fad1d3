/*
 * Exercises PropertiesConfigurationReader against nested fixture beans. It covers explicit and
 * field-derived keys, defaults, splitting, inherited fields, section beans, streams supplied by
 * listeners, and reloading. Failures are expected to surface as ConfigurationException. The static
 * listenerFile is shared by the listener test and FileListener. The reader creates FileListener
 * itself, so the path can't go through a constructor and must be set before readConfiguration
 * runs.
 */
package org.weldevio.configuration.reader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.weldevio.configuration.annotation.Property;
import org.weldevio.configuration.annotation.SectionProperties;
import org.weldevio.configuration.annotation.SourceProperties;
import org.weldevio.configuration.annotation.SourcePropertiesListener;
import org.weldevio.configuration.exception.ConfigurationException;
import org.weldevio.configuration.listener.SourcesListener;
import org.weldevio.configuration.util.FileReader;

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

	/**
	 * missing.properties comes first. Because throwExceptionOnError is left unset,
	 * fillsAnnotatedBean expects it to be skipped while test-config.properties still supplies
	 * every asserted value.
	 */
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
		// Pre-created so the "db" section has a target; the assertion on database.url checks that
		// it gets filled.
		private DatabaseSection database = new DatabaseSection();
		private DatabaseSection spare;
		private String note = "plain";
	}

	/**
	 * With the flag set, the same missing resource that AppConfig tolerates must raise
	 * ConfigurationException.
	 */
	@SourceProperties(resources = "missing.properties", throwExceptionOnError = true)
	public static class StrictConfig {
	}

	@SourceProperties(resources = "test-config.properties")
	public static class BadValueConfig {
		/**
		 * badValueRaises expects the text under bad.number not to convert to int, and the failure
		 * to be wrapped in ConfigurationException.
		 */
		@Property(name = "bad.number")
		private int number;
	}

	public static class MemoryListener implements SourcesListener {
		@Override
		public InputStream[] createSources(Class<?> clazz, FileReader fileReader) {
			// Supplies both color and name. FileListener comes later and also supplies name, and
			// the test expects its "file" value to win, so a later listener overrides an earlier
			// one for the same key.
			return new InputStream[] { new ByteArrayInputStream("color=red\nname=memory".getBytes()) };
		}
	}

	public static class FileListener implements SourcesListener {
		@Override
		public InputStream[] createSources(Class<?> clazz, FileReader fileReader) {
			return new InputStream[] { fileReader.getInputStream(listenerFile.getPath()) };
		}
	}

	/**
	 * Its only constructor takes a String, so the reader can't create it without arguments;
	 * listenerWithoutNoArgConstructorRaises relies on that.
	 */
	public static class NoDefaultConstructorListener extends MemoryListener {
		public NoDefaultConstructorListener(String name) {
		}
	}

	@SourcePropertiesListener({ MemoryListener.class, FileListener.class })
	public static class ListenerConfig {
		@Property
		private String color;
		@Property
		private String name;
	}

	@SourcePropertiesListener(NoDefaultConstructorListener.class)
	public static class BadListenerConfig {
	}

	/**
	 * Static because FileListener is a static nested class built by the reader, not by the test.
	 */
	private static File listenerFile;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fillsAnnotatedBean() {
		// timeout is expected to come from its default of 30; version comes from BaseConfig.
		AppConfig config = new PropertiesConfigurationReader<AppConfig>().readConfiguration(new AppConfig());
		assertEquals("demo", config.name);
		assertEquals(8080, config.port);
		assertEquals(Integer.valueOf(30), config.timeout);
		assertTrue(config.enabled);
		assertArrayEquals(new String[] { "alpha", "beta" }, config.hosts);
		assertEquals("jdbc:h2:mem:test", config.database.url);
		// version is private to BaseConfig and not inherited, so the cast is needed to reach it;
		// the nested classes share access.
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

	@Test
	public void listenersFillBeanAndReloadReadsAgain() throws IOException {
		listenerFile = folder.newFile("listener.properties");
		Files.writeString(listenerFile.toPath(), "name=file");
		PropertiesConfigurationReader<ListenerConfig> reader = new PropertiesConfigurationReader<ListenerConfig>();
		ListenerConfig config = reader.readConfiguration(new ListenerConfig());
		assertEquals("red", config.color);
		assertEquals("file", config.name);

		// The same reader and bean are reused. reloadConfiguration must ask the listeners for
		// fresh streams, or name would stay "file".
		Files.writeString(listenerFile.toPath(), "name=edited");
		reader.reloadConfiguration(config);
		assertEquals("edited", config.name);
	}

	@Test
	public void listenerWithoutNoArgConstructorRaises() {
		assertThrows(ConfigurationException.class,
				() -> new PropertiesConfigurationReader<BadListenerConfig>().readConfiguration(new BadListenerConfig()));
	}
}
