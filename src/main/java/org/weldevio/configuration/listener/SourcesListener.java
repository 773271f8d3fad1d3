package org.weldevio.configuration.listener;

import java.io.InputStream;

import org.weldevio.configuration.util.FileReader;

/**
 * Interfaz para obtener streams hacia los archivos properties.
 * 
 * 
 */
public interface SourcesListener {
	
	/**
	 * M&eacute;todo llamado para obtener los streams.
	 */
	InputStream[] createSources(Class<?> clazz, FileReader fileReader);
}
