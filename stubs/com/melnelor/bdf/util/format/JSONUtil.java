/*
 * Stand-in for the platform module com.melnelor.bdf.util.format, which no registry serves; the work
 * is handed on to Jackson.
 */
package com.melnelor.bdf.util.format;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JSONUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JSONUtil() {
	}

	public static String serialize(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
