package org.weldevio.configuration.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esta anotaci&oacute;n es utilizada como indicativo de una secci&oacute;n
 * en el archivo properties.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.TYPE)
public @interface SectionProperties {
	
	/**
	 * Nombre de la secci&oacute;n.
	 */
	String section();
}
