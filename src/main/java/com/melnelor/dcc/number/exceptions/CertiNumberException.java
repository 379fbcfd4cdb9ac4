/*
 * RuleException subtype whose constructors forward message and cause to RuleException; the empty
 * one relies on RuleException's no-argument constructor.
 */
package com.melnelor.dcc.number.exceptions;

public class CertiNumberException extends RuleException {

	private static final long serialVersionUID = 4494271252862167893L;

	public CertiNumberException() {

	}

	public CertiNumberException(String message) {
		super(message);
	}

	public CertiNumberException(String message, Throwable cause) {
		super(message, cause);
	}
}
