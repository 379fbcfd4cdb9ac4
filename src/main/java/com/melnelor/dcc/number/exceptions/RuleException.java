/*
 * Unchecked, so the number services throw it without declaring it; the tests catch it for an
 * unknown rule, a used-up rule and a recycled value that cannot be locked.
 */
package com.melnelor.dcc.number.exceptions;

/**
 * 编号规则异常，其余编号异常的父类
 */
public class RuleException extends RuntimeException {

	private static final long serialVersionUID = -3466416587415417416L;

	public RuleException() {

	}

	public RuleException(String message) {
		super(message);
	}

	public RuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
