/*
 * The groups are the business path and the dictionary name; the trailing T is matched but left out
 * of the group.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 外部参数段（基于数据模板）- 名称：%OP[模型名称:实体名称:属性名称][字典名称T]
 */
public class OutParameterDecorator extends AbstractDictionaryDecorator {

	public OutParameterDecorator() {
		super(false);
	}

	@Override
	public String getRegex() {
		return "%OP\\[([^\\]]+)\\]\\[([^\\]]+)T\\]";
	}
}
