/*
 * Stand-in for the platform module com.melnelor.bdf.util.format, which no registry serves: the
 * conversions that the numbering module calls.
 */
package com.melnelor.bdf.util.format;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class Parse {

	private Parse() {
	}

	/**
	 * The value as an integer: a number is cut to its integer part, text is parsed; anything else
	 * gives the default.
	 */
	public static Integer getInteger(Object value, Integer defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				return Integer.valueOf(value.toString().trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	public static int getInt(Object value, int defaultValue) {
		return getInteger(value, defaultValue);
	}

	public static int getInt(Object value) {
		return getInt(value, 0);
	}

	public static String getString(Object value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * Splits the text at each separator (taken literally); null text gives no parts.
	 */
	public static String[] splitString(String text, String separator, boolean removeEmpty) {
		if (text == null) {
			return new String[0];
		}
		List<String> parts = new ArrayList<String>();
		for (String part : text.split(Pattern.quote(separator))) {
			if (!removeEmpty || part.length() > 0) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * The entry of a map under the name, or the bean property of that name; null when there is none.
	 */
	public static Object getProperty(Object source, String name, boolean ignoreCase) {
		if (source instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) source;
			if (map.containsKey(name) || !ignoreCase) {
				return map.get(name);
			}
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				if (name.equalsIgnoreCase(String.valueOf(entry.getKey()))) {
					return entry.getValue();
				}
			}
			return null;
		}
		if (source == null) {
			return null;
		}
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors()) {
				boolean same = ignoreCase ? pd.getName().equalsIgnoreCase(name) : pd.getName().equals(name);
				if (same && pd.getReadMethod() != null) {
					return pd.getReadMethod().invoke(source);
				}
			}
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		return null;
	}
}
