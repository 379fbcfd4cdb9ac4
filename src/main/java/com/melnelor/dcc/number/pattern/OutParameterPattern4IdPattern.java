/*
 * Snapshot of an out-parameter segment that refers to the data-object attribute and to the
 * dictionary by numeric ids. Both ids are parsed from text supplied by an
 * OutParameterForIDDecorator.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.decorator.OutParameterForIDDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 外部参数段（基于数据模板）- 数据字典 - ID
 * 
 * @see com.melnelor.dcc.number.decorator.OutParameterForIDDecorator
 * 
 */
public class OutParameterPattern4IdPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = -9048751099995154130L;
	/**
	 * 属性id
	 */
	private Integer dataObjectDetailId;
	/**
	 * 字典id
	 */
	private Integer dictionaryId;

	public OutParameterPattern4IdPattern() {
	}

	public OutParameterPattern4IdPattern(OutParameterForIDDecorator opd) {
		this();
		this.reset(opd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Null and other decorator types are ignored, leaving both ids unchanged.
		if (nrd instanceof OutParameterForIDDecorator) {
			OutParameterForIDDecorator opd = (OutParameterForIDDecorator) nrd;
			this.regex = opd.getRegex();
			this.rule = opd.getCurrentRuleDefine();
			// Unlike OutParameterPattern, the whole getBZInfo string is parsed as one integer
			// rather than split on colons; -1 is passed to Parse.getInteger as its second
			// argument.
			this.dataObjectDetailId = Parse
					.getInteger(opd.getBZInfo(), -1);
			this.dictionaryId = Parse.getInteger(opd.getDicInfo(), -1);
		}
	}

	public Integer getDataObjectDetailId() {
		return dataObjectDetailId;
	}

	public void setDataObjectDetailId(Integer dataObjectDetailId) {
		this.dataObjectDetailId = dataObjectDetailId;
	}

	public Integer getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(Integer dictionaryId) {
		this.dictionaryId = dictionaryId;
	}
}
