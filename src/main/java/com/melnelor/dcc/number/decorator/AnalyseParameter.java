/*
 * Carries one dictionary segment found in a rule, with its dictionary and business text. The
 * caller then sets the chosen value, which getValue resolves to a dictionary item for the engine
 * to substitute.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DataDictionaryItem;

/**
 * 规则参数：规则中的一个数据字典类规则段、它的字典和调用方给出的值
 */
public class AnalyseParameter {

	public enum ParameterType {
		/**
		 * 调用方直接给出的参数
		 */
		parameter,
		/**
		 * 外部参数（%OP），值取自业务数据
		 */
		outParameter
	}

	private final ParameterType parameterType;

	/**
	 * Compared by exact text against the matched segment when the number is built.
	 */
	private final String ruleDefine;

	private final String businessData;

	private final DataDictionary dataDictionary;

	private String defineValue;

	public AnalyseParameter(ParameterType parameterType, String ruleDefine, String businessData,
			DataDictionary dataDictionary) {
		this.parameterType = parameterType;
		this.ruleDefine = ruleDefine;
		this.businessData = businessData;
		this.dataDictionary = dataDictionary;
	}

	public ParameterType getParameterType() {
		return parameterType;
	}

	/**
	 * 规则段文本，如 %PD[区县]
	 */
	public String getRuleDefine() {
		return ruleDefine;
	}

	/**
	 * 规则段的业务信息，如 %OP 的 模型名称:实体名称:属性名称
	 */
	public String getBusinessData() {
		return businessData;
	}

	public DataDictionary getDataDictionary() {
		return dataDictionary;
	}

	public void setDefineValue(String defineValue) {
		this.defineValue = defineValue;
	}

	/**
	 * 名称或值等于给定值的字典项；没有时为名称和值都是给定值的字典项
	 */
	public DataDictionaryItem getValue() {
		for (DataDictionaryItem item : dataDictionary.getItems()) {
			// Example: with an item named East whose value is 01, a defined value of East or 01
			// returns that item and the segment becomes 01. A value of 99 gives a new item 99/99,
			// and a null value matches no item.
			if (defineValue != null && (defineValue.equals(item.getName()) || defineValue.equals(item.getValue()))) {
				return item;
			}
		}
		return new DataDictionaryItem(defineValue, defineValue);
	}
}
