/*
 * Abstract base for readers that take values from one XML configuration file. Each constructor
 * builds a single XMLFileReader from a file name and location. The protected getters forward
 * section and key lookups to it unchanged, so subclasses implement readConfiguration by calling
 * them. reloadConfiguration first makes the reader reprocess its file, then reruns
 * readConfiguration on the same instance.
 */
package org.weldevio.configuration.reader.impl;

import java.util.Map;
import java.util.Properties;

import org.weldevio.configuration.reader.ConfigurationReader;
import org.weldevio.configuration.util.XMLFileReader;

/**
 * Implementación de {@link ConfigurationReader} para archivos configuración
 * en formato XML.
 * 
 *
 */
public abstract class XMLConfigurationReader<T> implements ConfigurationReader<T> {
	
	private XMLFileReader configurationReader;
	
	public XMLConfigurationReader() {
		// The no-argument form uses the reader's default file name and the classpath location.
		this(XMLFileReader.DEFAULT_FILE_NAME, XMLFileReader.CONFIG_LOCATION_CLASSPATH);
	}
	
	public XMLConfigurationReader(String fileName, String configLocation) {
		this.configurationReader = new XMLFileReader(fileName, configLocation);
	}
	
	protected String getStringValue(String section, String key) {
		return this.configurationReader.getString(section, key);
	}
	
	protected String getStringValue(String section, String key, String defaultValue) {
		return this.configurationReader.getString(section, key, defaultValue);
	}
	
	protected Boolean getBooleanValue(String section, String key) {
		return this.configurationReader.getBoolean(section, key);
	}
	
	protected String[] getArrayValue(String section, String key) {
		return this.configurationReader.getArray(section, key);
	}

	protected String[] getArrayStringValue(String section) {
		return this.configurationReader.getArrayString(section);
	}
	
	protected Float getFloatValue(String section, String key) {
		return this.configurationReader.getFloat(section, key);
	}
	
	protected Integer getIntegerValue(String section, String key) {
		return this.configurationReader.getInt(section, key);
	}
	
	protected Properties getSection(String section) {
		return this.configurationReader.getSectionAsProperties(section);
	}
	
	protected Map<String, Map<String, String>> getEntries() {
		return this.configurationReader.getEntries();
	}

	protected void reload() {
		this.configurationReader.reprocessConfiguration();
	}
	
	@Override
	public T reloadConfiguration(T instance) {
		// The reader reprocesses before readConfiguration runs, so the subclass reads fresh
		// values. The subclass's return value is ignored and the passed instance is returned.
		this.reload();
		this.readConfiguration(instance);
		return instance;
	}
}
