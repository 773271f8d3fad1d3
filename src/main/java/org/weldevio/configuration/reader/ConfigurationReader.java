package org.weldevio.configuration.reader;

/**
 * Interfaz que se utiliza para leer las configuraciones.
 * 
 * 
 */
public interface ConfigurationReader<T> {
	
	/**
	 * Lee las configuraciones para aplicarlas sobre la instancia dada.
	 */
	T readConfiguration(T instance);
	
	/**
	 * Recarga las configuraciones para aplicarlas sobre la instancia dada.
	 */
	T reloadConfiguration(T instance);
}
