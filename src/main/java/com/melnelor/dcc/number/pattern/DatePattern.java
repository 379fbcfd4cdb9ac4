/*
 * Snapshot of a date segment taken from a DateDecorator. Besides the inherited regex and rule, it
 * keeps the date type as a one-character format string and the date length.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.DateDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 
 * @see com.melnelor.dcc.number.decorator.DateDecorator
 * 
 */
public class DatePattern extends AbstractNumberPattern {
	private static final long serialVersionUID = -841886420191018948L;

	/**
	 * 时间格式
	 */
	private String format;
	/**
	 * 长度
	 */
	private Integer length;

	public String getFormat() {
		return format;
	}

	public Integer getLength() {
		return length;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public DatePattern() {
	}

	public DatePattern(DateDecorator dd) {
		this();
		this.reset(dd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		if (nrd instanceof DateDecorator) {
			DateDecorator dd = (DateDecorator) nrd;
			this.regex = dd.getRegex();
			this.rule = dd.getCurrentRuleDefine();
			// The cast to char makes the concatenation add one character: if getDateType returns
			// an int, 65 becomes "A", where without the cast it would become "65".
			this.format = (char) dd.getDateType() + "";
			this.length = dd.getDateLength();
		}
	}
}
