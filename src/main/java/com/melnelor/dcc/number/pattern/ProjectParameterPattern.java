/*
 * Snapshot of a project-parameter segment read from a ProjectParameterDecorator. It keeps a field
 * name taken as the raw getBZInfo text and a dictionary id parsed from getDicInfo.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.decorator.ProjectParameterDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

public class ProjectParameterPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = 5059322937359614000L;
	private String fieldName;
	private Integer dictionaryId;
	
	public ProjectParameterPattern() {
	}
	
	public ProjectParameterPattern(ProjectParameterDecorator pdd) {
		this();
		this.reset(pdd);
	}
	
	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Other decorator types and null are ignored.
		if (nrd instanceof ProjectParameterDecorator) {
			ProjectParameterDecorator pdd = (ProjectParameterDecorator) nrd;
			this.regex = pdd.getRegex();
			this.rule = pdd.getCurrentRuleDefine();
			// The whole getBZInfo string is stored as the field name, with no colon splitting as
			// in OutParameterPattern.
			this.fieldName = pdd.getBZInfo();
			// -1 is passed to Parse.getInteger as its second argument.
			this.dictionaryId = Parse.getInteger(pdd.getDicInfo(), -1);
		}
		
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Integer getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(Integer dictionaryId) {
		this.dictionaryId = dictionaryId;
	}
}
