/*
 * Holds the rule text and a regex matcher over it. setRuleDefine must run first, because it builds
 * the matcher and finds the first segment that the other methods read.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 规则装饰的公共部分
 * <p>
 * 持有规则定义文本，按 getRegex() 找到其中的规则段；evaluateNumber() 把命中的规则段替换为该段的值。
 */
public abstract class AbstractNumberRuleDecorator implements NumberRuleDecorator {

	private String ruleDefine;

	private Matcher matcher;

	private boolean match;

	@Override
	public void setRuleDefine(String ruleDefine) {
		this.ruleDefine = ruleDefine;
		reset("true");
	}

	@Override
	public String getRuleDefine() {
		return ruleDefine;
	}

	@Override
	public boolean hasMatch() {
		return match;
	}

	/**
	 * 当前命中的规则段，未命中时为 null
	 */
	public String getCurrentRuleDefine() {
		return match ? matcher.group() : null;
	}

	/**
	 * 把当前命中的规则段替换为它的值，持有并返回替换后的文本；未命中时原样返回
	 */
	@Override
	public String evaluateNumber() {
		if (match) {
			// getSegmentValue runs before the text changes, so group() still reads the old match.
			// Afterwards the matcher points at stale text, so reset("true") must follow before the
			// next evaluateNumber.
			ruleDefine = ruleDefine.substring(0, matcher.start()) + getSegmentValue()
					+ ruleDefine.substring(matcher.end());
		}
		return ruleDefine;
	}

	/**
	 * @param isNeedInit
	 *            "true" 时在持有的文本中重新查找第一个规则段，否则在同一文本中查找下一个规则段
	 */
	@Override
	public void reset(String isNeedInit) {
		// Any text other than a case-insensitive "true", null included, keeps the old matcher and
		// moves on to its next match.
		if (Boolean.parseBoolean(isNeedInit)) {
			matcher = Pattern.compile(getRegex()).matcher(ruleDefine);
		}
		match = matcher.find();
	}

	/**
	 * 当前规则段的第 index 个分组，未命中或分组未出现时为 null
	 */
	protected String group(int index) {
		return match ? matcher.group(index) : null;
	}

	/**
	 * 规则段正则表达式的分组数
	 */
	protected int groupCount() {
		// Counts the groups in the pattern, so it works even when nothing matched.
		return matcher.groupCount();
	}

	/**
	 * 当前规则段的值
	 */
	protected abstract String getSegmentValue();

	/**
	 * 数值左补零到指定长度，已够长的不截断
	 */
	protected static String fill(int value, Integer length) {
		StringBuilder text = new StringBuilder(String.valueOf(value));
		while (length != null && text.length() < length) {
			// Example: fill(7, 3) gives 007, fill(1234, 3) stays 1234, and a null length adds no
			// padding.
			text.insert(0, '0');
		}
		return text.toString();
	}
}
