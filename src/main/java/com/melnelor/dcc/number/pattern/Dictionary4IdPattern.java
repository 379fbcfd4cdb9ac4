/*
 * Snapshot of a dictionary segment that refers to its dictionary by numeric id, filled from a
 * DictionaryForIDDecorator whose dictionary info is text.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.decorator.DictionaryForIDDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 数据字典段-ID
 * 
 * @see com.melnelor.dcc.number.decorator.DictionaryForIDDecorator
 * 
 */
public class Dictionary4IdPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = 5022900834397084821L;

	private Integer dictionaryId;

	public Dictionary4IdPattern() {
	}

	public Dictionary4IdPattern(DictionaryForIDDecorator dd) {
		this();
		// Delegates to reset, so a null or mismatched decorator leaves the pattern exactly as the
		// no-argument constructor built it.
		this.reset(dd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		if (nrd instanceof DictionaryForIDDecorator) {
			DictionaryForIDDecorator dd = (DictionaryForIDDecorator) nrd;
			this.regex = dd.getRegex();
			this.rule = dd.getCurrentRuleDefine();
			// The dictionary info string becomes an Integer through Parse.getInteger, with -1
			// passed as its second argument; regex and rule are copied before it.
			this.dictionaryId = Parse.getInteger(dd.getDicInfo(), -1);
		}
	}

	/**
	 * 数据字典标识(ID)
	 */
	public Integer getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(Integer dictionaryId) {
		this.dictionaryId = dictionaryId;
	}
}
