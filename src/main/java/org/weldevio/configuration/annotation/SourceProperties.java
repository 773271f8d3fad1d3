package org.weldevio.configuration.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esta anotaci&oacute;n es utilizada como indicativo de
 * archivos properties &uacute;nicos en la aplicaci&oacute;n.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.TYPE)
public @interface SourceProperties {

	/**
	 * Nombres de archivos. Debe incluirse el nombre completo
	 * con la extensi&oacute;n .properties.
	 */
	String[] resources();

	/**
	 * Indica si debe arrojarse una excepci&oacute;n cuando no
	 * pueda cargarse alguno de los archivos properties.
	 */
	boolean throwExceptionOnError() default false;
}
