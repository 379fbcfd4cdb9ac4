/*
 * Signals counter failures; a lookup of an unknown counter number raises it with that number in
 * the message.
 */
package com.melnelor.dcc.number.exceptions;

/**
 * 计数器异常
 */
public class CounterException extends RuleException {

	private static final long serialVersionUID = 2118925377105427398L;

	public CounterException() {

	}

	public CounterException(String message) {
		super(message);
	}

	public CounterException(String message, Throwable cause) {
		super(message, cause);
	}
}
