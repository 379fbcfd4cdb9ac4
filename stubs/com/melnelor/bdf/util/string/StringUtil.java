/*
 * Stand-in for the platform module com.melnelor.bdf.util.string, which no registry serves.
 */
package com.melnelor.bdf.util.string;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
