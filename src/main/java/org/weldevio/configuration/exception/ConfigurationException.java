package org.weldevio.configuration.exception;

/**
 * Excepci&oacute;n arrojada cuando no pueden leerse o aplicarse
 * las configuraciones.
 * 
 * 
 */
public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
