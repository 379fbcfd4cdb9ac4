/*
 * Snapshot of an out-parameter segment copied from an OutParameterDecorator. It keeps the
 * dictionary name, plus model, object and field names unpacked from one colon-separated string.
 * The setters let these fields be filled without a decorator.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.OutParameterDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 外部参数段（基于数据模板）- 数据字典 - 名称
 * 
 * @see com.melnelor.dcc.number.decorator.OutParameterDecorator
 * 
 */
public class OutParameterPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = -8030208387841286554L;
	/**
	 * 模型名称
	 */
	private String modelName;
	/**
	 * 实体名称
	 */
	private String objectName;
	/**
	 * 属性名称
	 */
	private String fieldName;
	/**
	 * 字典名称
	 */
	private String dictionaryName;

	public OutParameterPattern() {
	}

	public OutParameterPattern(OutParameterDecorator opd) {
		this();
		this.reset(opd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		if (nrd instanceof OutParameterDecorator) {
			OutParameterDecorator opd = (OutParameterDecorator) nrd;
			this.regex = opd.getRegex();
			this.rule = opd.getCurrentRuleDefine();
			// regex, rule and dictionaryName are assigned before the split, so if the split or
			// indexing throws they have already been overwritten.
			this.dictionaryName = opd.getDicInfo();
			// getBZInfo must yield at least three colon-separated parts: "m:o:f" gives model "m",
			// object "o" and field "f", and further parts are ignored. split drops trailing empty
			// strings, so "m:o:" gives two parts and arr[2] throws ArrayIndexOutOfBoundsException.
			// A null value throws NullPointerException.
			String[] arr = opd.getBZInfo().split(":");
			this.modelName = arr[0];// 模型名称
			this.objectName = arr[1];// 实体名称
			this.fieldName = arr[2];// 属性名称
		}
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}

}
