package org.weldevio.configuration.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esta anotaci&oacute;n es utilizada como indicativo para las propiedades de
 * archivos de properties.
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.FIELD)
public @interface Property {
	
	/**
	 * Nombre de la propiedad. Se tomar&aacute; el nombre del campo si se especifica vac&iacute;o.
	 */
	String name() default "";
	
	/**
	 * Valor por defecto.
	 */
	String defaultValue() default "";

	/**
	 * Caracter usado para separar los valores en caso de ser un campo array.
	 */
	String splitValue() default ",";

	/**
	 * Indica si el campo configurado es privado.
	 */
	boolean isPrivate() default false;
}
