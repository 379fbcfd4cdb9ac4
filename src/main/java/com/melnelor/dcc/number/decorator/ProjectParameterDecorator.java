/*
 * The groups are the attribute name and the dictionary ID, and the dictionary is looked up by that
 * ID.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 项目参数段：%PP[属性名称][字典ID]
 */
public class ProjectParameterDecorator extends AbstractDictionaryDecorator {

	public ProjectParameterDecorator() {
		super(true);
	}

	@Override
	public String getRegex() {
		return "%PP\\[([^\\]]+)\\]\\[([^\\]]+)\\]";
	}
}
