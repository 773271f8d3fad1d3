/*
 * Stand-in for the ar.com.odra.common library, which no registry serves: only the member that
 * this project calls, handing the work on to commons-beanutils.
 */
package ar.com.odra.common.converter;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;

public final class Converter {

	private static final ConvertUtilsBean CONVERT_UTILS = new ConvertUtilsBean();

	static {
		// Throw on a value that can't be converted instead of giving a default.
		CONVERT_UTILS.register(true, false, 0);
	}

	private Converter() {
	}

	/**
	 * Converts a value of the source type to the target type.
	 * @throws IllegalArgumentException when the value can't be converted
	 */
	public static Object convert(Class<?> sourceType, Object value, Class<?> targetType) {
		try {
			return CONVERT_UTILS.convert(value, targetType);
		} catch (ConversionException e) {
			throw new IllegalArgumentException("Cannot convert [" + value + "] to [" + targetType + "]: "
					+ e.getMessage(), e);
		}
	}
}
