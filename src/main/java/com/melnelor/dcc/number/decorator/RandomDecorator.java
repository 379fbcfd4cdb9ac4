/*
 * Replaces each %RD[n] with n independent random digits.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.bdf.util.format.Parse;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机段：%RD[长度]，得到该长度的随机数字
 */
public class RandomDecorator extends AbstractNumberRuleDecorator {

	@Override
	public String getRegex() {
		return "%RD\\[(\\d+)\\]";
	}

	public int getLength() {
		return Parse.getInt(group(1), 0);
	}

	@Override
	protected String getSegmentValue() {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < getLength(); i++) {
			// Each digit is 0 to 9 on its own, so leading zeros can occur; a length of 0 gives an
			// empty string.
			digits.append(ThreadLocalRandom.current().nextInt(10));
		}
		return digits.toString();
	}
}
