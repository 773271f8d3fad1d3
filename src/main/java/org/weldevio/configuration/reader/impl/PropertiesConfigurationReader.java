/*
 * Fills the annotated fields of a configuration object from properties files. readConfiguration
 * picks the sources from the class annotation: either classpath resource names or listener classes
 * that supply streams. buildPropertiesInstance then merges every stream into one Properties and
 * closes it. processConfigurationType walks the object's class and each superclass, and
 * processProperties assigns each Property field, prefixed by that class's section, and descends
 * into field values whose class carries SectionProperties. Nothing is cached, so each call reopens
 * and rereads the sources.
 */
package org.weldevio.configuration.reader.impl;

import ar.com.odra.common.converter.Converter;
import ar.com.odra.common.helper.FileHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.weldevio.configuration.annotation.Property;
import org.weldevio.configuration.annotation.SectionProperties;
import org.weldevio.configuration.annotation.SourceProperties;
import org.weldevio.configuration.annotation.SourcePropertiesListener;
import org.weldevio.configuration.exception.ConfigurationException;
import org.weldevio.configuration.listener.SourcesListener;
import org.weldevio.configuration.reader.ConfigurationReader;
import org.weldevio.configuration.util.FileReader;

/**
 * Implementación de {@link ConfigurationReader} para la
 * carga de archivos de properties.
 * 
 * 
 */
public class PropertiesConfigurationReader<T> implements ConfigurationReader<T>{
	
	/**
	 * When throwExceptionOnError is false, missing files and unreadable streams are only logged
	 * here at info level; conversion steps are logged at debug.
	 */
	private static final Logger LOGGER = Logger.getLogger(PropertiesConfigurationReader.class);

	@Override
	@SuppressWarnings("unchecked")
	public T readConfiguration(T configuration) {
		// SourceProperties is checked first, so it wins if a class carries both annotations. With
		// neither, the instance is returned unchanged. Only annotations on the runtime class count
		// here, though superclass fields are filled later.
		Class<T> type = (Class<T>) configuration.getClass();
		if (type.isAnnotationPresent(SourceProperties.class)) {
			SourceProperties sourceProperties = type.getAnnotation(SourceProperties.class);
			InputStream[] inputStreamArray = getInputStreamArray(sourceProperties);
			Properties properties = buildPropertiesInstance(inputStreamArray,
					sourceProperties.throwExceptionOnError());

			processConfigurationType(configuration, properties);

		} else if (type.isAnnotationPresent(SourcePropertiesListener.class)) {
			SourcePropertiesListener sourceListener = type.getAnnotation(SourcePropertiesListener.class);
			InputStream[] inputStreamArray = getInputStreamArray(type, sourceListener);
			Properties properties = buildPropertiesInstance(inputStreamArray,
					sourceListener.throwExceptionOnError());

			processConfigurationType(configuration, properties);
		}

		return configuration;
	}

	/**
	 * Obtiene administrador de streams para los archivos properties.
	 */
	private InputStream[] getInputStreamArray(Class<T> type, SourcePropertiesListener sourceListener) {
		FileReader fileReader = new FileReader();
		Collection<InputStream> sources = new ArrayList<InputStream>();
		Class<? extends SourcesListener>[] sourceClasses = sourceListener.value();
		// Each listener class is instantiated anew and shares the one FileReader. Its streams are
		// appended in declaration order, and that order later decides which file wins on duplicate
		// keys.
		for (Class<? extends SourcesListener> listenerClass : sourceClasses) {
			SourcesListener sourcesListener = createSourcesListenerInstance(listenerClass);
			Collection<InputStream> inputStreamCollection = Arrays.asList(sourcesListener.createSources(type, fileReader));
			sources.addAll(inputStreamCollection);
		}

		return sources.toArray(new InputStream[sources.size()]);
	}

	/**
	 * Crea una instancia para {@link SourcesListener}.
	 */
	private SourcesListener createSourcesListenerInstance(Class<? extends SourcesListener> listenerClass) {
		try {
			// Listener classes need an accessible no-argument constructor; either reflective
			// failure becomes a ConfigurationException.
			return listenerClass.newInstance();
		} catch (InstantiationException e) {
			throw new ConfigurationException("Error instantiation class ["
					+ listenerClass + "]: " + e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new ConfigurationException("Error instantiation class ["
					+ listenerClass + "]: " + e.getMessage(), e);
		}
	}

	/**
	 * Obtiene administrador de streams para los archivos properties.
	 */
	private InputStream[] getInputStreamArray(SourceProperties sourceProperties) {
		Collection<InputStream> sources = new ArrayList<InputStream>();
		String[] propertyFiles = sourceProperties.resources();
		for (String propertyFile : propertyFiles) {
			try {
				// A missing resource either aborts, after closing the streams already opened so
				// none leak, or is logged and skipped. The result can therefore hold fewer streams
				// than names, even none.
				InputStream inputStream = FileHelper.findInputStreamInClasspath(propertyFile);
				sources.add(inputStream);
			} catch (FileNotFoundException e) {
				if (sourceProperties.throwExceptionOnError()) {
					IOUtils.closeQuietly(sources.toArray(new InputStream[sources.size()]));
					throw new ConfigurationException("File not found ["
							+ e.getMessage() + "]", e);
				}

				LOGGER.info("File not found ["	+ e.getMessage() + "]", e);
			}
		}

		return sources.toArray(new InputStream[sources.size()]);
	}

	/**
	 * Procesa la configuraci&oacute;n de clases.
	 */
	@SuppressWarnings("unchecked")
	private void processConfigurationType(T configuration, Properties properties) {
		Class<T> type = (Class<T>) configuration.getClass();
		// Stops at Object, so fields declared in every superclass are filled too, each with its
		// own class's SectionProperties prefix rather than the subclass's.
		while (!Object.class.equals(type)) {
			this.processProperties(type, configuration, properties);
			type = (Class<T>) type.getSuperclass();
		}
	}

	/**
	 * Crea una instancia para {@link Properties}.
	 */
	private Properties buildPropertiesInstance(InputStream[] sources, boolean throwExceptionOnError) {
		Properties properties = new Properties();

		for (InputStream inputStream : sources) {
			try {
				// Later streams override keys loaded from earlier ones: a=1 in the first file and
				// a=2 in the second leaves a=2. The finally block closes each stream after its
				// load whether or not it failed. On a fatal error the whole array is closed first,
				// including streams not yet read.
				properties.load(inputStream);
			} catch (IOException e) {
				if (throwExceptionOnError) {
					IOUtils.closeQuietly(sources);
					throw new ConfigurationException("IO error ["
							+ e.getMessage() + "]", e);
				}

				LOGGER.info("IO error [" + e.getMessage() + "]", e);
			} finally {
				if (inputStream != null) {
					IOUtils.closeQuietly(inputStream);
				}
			}

		}

		return properties;
	}

	/**
	 * Procesa las propiedades a aplicar de acuerdo a la declaraci&oacute;n.
	 */
	protected void processProperties(Class<?> type, Object bean, Properties properties) {
		String section = "";
		if (type.isAnnotationPresent(SectionProperties.class)) {
			SectionProperties sectionProperties = type.getAnnotation(SectionProperties.class);
			// For section "db" the prefix is "db.", so a field url looks up "db.url"; without the
			// annotation the prefix stays empty.
			section = sectionProperties.section() + ".";
		}

		Field[] fieldArray = type.getDeclaredFields();
		for (Field field : fieldArray) {
			if (field.isAnnotationPresent(Property.class)) {
				processField(type, bean, properties, section, field);
			} else {
				try {
					String typeField = type.getSimpleName() + "." + field.getName();
					LOGGER.debug("Converting section properties [" + typeField
							+ "] to [" + field.getType() + "].");

					field.setAccessible(true);

					// Any field without Property is read to see whether it holds a section bean.
					// Accessibility is switched on only for that read.
					Object sectionBean = field.get(bean);

					field.setAccessible(false);

					// Only a non-null value whose class carries SectionProperties is a section bean;
					// other fields are left alone. The nested bean uses its own runtime class and its
					// own SectionProperties only; the outer prefix is not carried down.
					if (sectionBean != null && sectionBean.getClass().isAnnotationPresent(SectionProperties.class)) {
						processProperties(sectionBean.getClass(), sectionBean, properties);
					}
				} catch (IllegalArgumentException e) {
					throw new ConfigurationException("Error applying section properties ["
							+ e.getMessage() + "]", e);
				} catch (IllegalAccessException e) {
					throw new ConfigurationException("Error applying section properties ["
							+ e.getMessage() + "]", e);
				}
			}
		}
	}

	/**
	 * Procesa un campo a aplicar.
	 */
	private void processField(Class<?> type, Object bean, Properties properties,
			String section, Field field) {
		Property property = field.getAnnotation(Property.class);

		// An empty name falls back to the field name. For example, field port with no name in a
		// class with section "server" looks up "server.port".
		String propertyName = property.name().isEmpty() ? field.getName() : property.name();
		propertyName = section + propertyName;

		String propertyValue = properties.getProperty(propertyName);

		// An empty defaultValue counts as none, so an absent key with no default leaves
		// propertyValue null.
		if (propertyValue == null && !property.defaultValue().isEmpty()) {
			propertyValue = property.defaultValue();
		}

		String typeField = type.getSimpleName() + "." + field.getName();
		LOGGER.debug("Converting value [" + propertyValue
				+ "] in property [" + typeField + "]" + " to ["
				+ field.getType() + "].");

		try {
			// A null value skips the assignment and keeps whatever the field already holds, such
			// as its initializer.
			if (propertyValue != null) {
				Object value = null;
				if (field.getType().isArray()) {
					// Array fields receive the String[] from String.split, which treats splitValue
					// as a regular expression; with the default "," the value "a,b,c" becomes
					// {"a","b","c"}. Other types go through Converter from String to the declared
					// field type.
					value = propertyValue.split(property.splitValue());
				} else {
					value = Converter.convert(String.class, propertyValue, field.getType());
				}
				
				field.setAccessible(true);
				field.set(bean, value);
				field.setAccessible(false);
			}
		} catch (IllegalArgumentException e) {
			throw new ConfigurationException("Error applying property value ["
					+ e.getMessage() + "]", e);
		} catch (IllegalAccessException e) {
			throw new ConfigurationException("Error applying property value ["
					+ e.getMessage() + "]", e);
		}
	}

	@Override
	public T reloadConfiguration(T configuration) {
		// Reloading is simply a fresh read into the same instance. Fields whose key has vanished
		// keep their previous values, because absent values are never assigned.
		return readConfiguration(configuration);
	}
}
