/*
 * RuleException subtype that callers can catch on its own; the constructors pass message and cause
 * straight through, and the empty one uses RuleException's default constructor.
 */
package com.melnelor.dcc.number.exceptions;

/**
 * 编号已存在
 */
public class NumberAlreadyExistException extends RuleException {

	private static final long serialVersionUID = 8552604328441629458L;

	public NumberAlreadyExistException() {

	}

	public NumberAlreadyExistException(String message) {
		super(message);
	}

	public NumberAlreadyExistException(String message, Throwable cause) {
		super(message, cause);
	}

}
