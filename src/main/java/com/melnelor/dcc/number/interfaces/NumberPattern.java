/*
 * Serializable contract for one rule segment's settings, including its regex, rule text and sort
 * position.
 */
package com.melnelor.dcc.number.interfaces;

import java.io.Serializable;

/**
 * 规则模式接口
 * <p>
 * 定义所有规则模式应具备的方法
 * <p>
 * 按照规则装饰组件的定义，每个规则装饰组件都有一个规则模式对应
 */
public interface NumberPattern extends Serializable {
	/**
	 * 获取规则模式类型
	 * 
	 */
	String getType();

	String getRegex();

	void setRegex(String regex);

	String getRule();

	void setRule(String rule);

	/**
	 * In the pattern classes, reset reads only its own decorator type.
	 */
	void reset(NumberRuleDecorator nrd);

	Integer getSortNo();

	void setSortNo(Integer sortno);
}
