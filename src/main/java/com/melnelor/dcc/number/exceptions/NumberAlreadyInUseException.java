/*
 * RuleException subtype that callers can catch on its own; the constructors pass message and cause
 * straight through, and the empty one uses RuleException's default constructor.
 */
package com.melnelor.dcc.number.exceptions;

/**
 * 编号在引用中
 */
public class NumberAlreadyInUseException extends RuleException {

	private static final long serialVersionUID = -2890923627366056983L;

	public NumberAlreadyInUseException() {

	}

	public NumberAlreadyInUseException(String message) {
		super(message);
	}

	public NumberAlreadyInUseException(String message, Throwable cause) {
		super(message, cause);
	}

}
