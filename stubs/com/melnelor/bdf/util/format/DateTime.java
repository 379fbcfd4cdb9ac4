/*
 * Stand-in for the platform module com.melnelor.bdf.util.format, which no registry serves.
 */
package com.melnelor.bdf.util.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTime {

	private DateTime() {
	}

	public static Date toDateTime(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}
}
