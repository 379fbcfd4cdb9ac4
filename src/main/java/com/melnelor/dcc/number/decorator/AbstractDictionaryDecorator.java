/*
 * Shared by every dictionary-style segment. It reads the dictionary text and business text from
 * the segment's bracket groups and looks the dictionary up by name or ID. It then replaces the
 * segment with the value chosen for it in the caller's parameter list.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DataDictionaryService;
import com.melnelor.dcc.number.exceptions.NumberDecoratorException;

import java.util.List;

/**
 * 数据字典类规则段的公共部分
 * <p>
 * 规则段的最后一个方括号是字典信息（字典名称或 ID），前面还有一个方括号时它是业务信息；规则段的值是规则定义与该段相同的参数的字典值。
 */
public abstract class AbstractDictionaryDecorator extends AbstractNumberRuleDecorator {

	/**
	 * 字典信息是否为字典 ID（否则为字典名称）
	 */
	private final boolean forID;

	private List<AnalyseParameter> parameters;

	protected AbstractDictionaryDecorator(boolean forID) {
		this.forID = forID;
	}

	public void setParameters(List<AnalyseParameter> parameters) {
		this.parameters = parameters;
	}

	public String getDicInfo() {
		// The last group holds the dictionary text, so one-group %DC uses group 1 and two-group
		// %OP uses group 2.
		return group(groupCount());
	}

	/**
	 * 业务信息，规则段只有字典信息时为 null
	 */
	public String getBZInfo() {
		return groupCount() > 1 ? group(1) : null;
	}

	/**
	 * 按字典信息找到的数据字典
	 * 
	 * @throws NumberDecoratorException
	 *             找不到该字典时
	 */
	public DataDictionary getDataDictionary(DataDictionaryService dataDictionaryService) {
		// For an ID segment the text is parsed with -1 passed as the default.
		DataDictionary dictionary = forID ? dataDictionaryService.getDataDictionary(Parse.getInteger(getDicInfo(), -1))
				: dataDictionaryService.getDataDictionaryByName(getDicInfo());
		if (dictionary == null) {
			throw new NumberDecoratorException("data dictionary not found! [" + getCurrentRuleDefine() + "]");
		}
		return dictionary;
	}

	@Override
	protected String getSegmentValue() {
		if (parameters != null) {
			for (AnalyseParameter parameter : parameters) {
				// Matching is by exact segment text, so a parameter built from %PD[X] fills only
				// %PD[X]; a missing list or no match throws.
				if (parameter.getRuleDefine().equals(getCurrentRuleDefine())) {
					return parameter.getValue().getValue();
				}
			}
		}
		throw new NumberDecoratorException("parameter not found! [" + getCurrentRuleDefine() + "]");
	}
}
