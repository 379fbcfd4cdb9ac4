/*
 * Stand-in for the platform module com.melnelor.bdf.util.log, which no registry serves; it writes to
 * java.util.logging.
 */
package com.melnelor.bdf.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Loggers {

	private Loggers() {
	}

	public static void error(Object message) {
		log(Loggers.class, message);
	}

	/**
	 * Logs under the class of the source; a Throwable message is logged with its stack trace.
	 */
	public static void error(Object source, Object message) {
		log(source == null ? Loggers.class : source.getClass(), message);
	}

	private static void log(Class<?> source, Object message) {
		Logger logger = Logger.getLogger(source.getName());
		if (message instanceof Throwable) {
			logger.log(Level.SEVERE, ((Throwable) message).getMessage(), (Throwable) message);
		} else {
			logger.severe(String.valueOf(message));
		}
	}
}
