/*
 * Contract for turning a rule definition string into a generated number.
 */
package com.melnelor.dcc.number.interfaces;

public interface NumberRuleEngine {
	/**
	 * 设置包含编码规则段的规则定义，组件必须能够解析该规则定义
	 */
	void setRuleDefine(String ruleDefine);

	String getRuleDefine();

	/**
	 * 获取编号
	 */
	String evaluateNumber();

}
