package org.weldevio.configuration.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.weldevio.configuration.listener.SourcesListener;

/**
 * Esta anotaci&oacute;n es utilizada como indicativo de
 * archivos properties m&uacute;ltiples en la aplicaci&oacute;n.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.TYPE)
public @interface SourcePropertiesListener {
	
	/**
	 * Listener para obtener los streams hacia los archivos.
	 */
	Class<? extends SourcesListener>[] value();
	
	/**
	 * Indica si debe arrojarse una excepci&oacute;n cuando no
	 * pueda cargarse alguno de los archivos properties.
	 */
	boolean throwExceptionOnError() default false;
}
