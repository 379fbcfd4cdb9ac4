/*
 * RuleException subtype for decorator failures; message and cause go straight to RuleException,
 * and the empty constructor adds nothing of its own.
 */
package com.melnelor.dcc.number.exceptions;

/**
 * 规则组件异常
 */
public class NumberDecoratorException extends RuleException {

	private static final long serialVersionUID = -5809175786291722929L;

	public NumberDecoratorException() {

	}

	public NumberDecoratorException(String message) {
		super(message);
	}

	public NumberDecoratorException(String message, Throwable cause) {
		super(message, cause);
	}
}
