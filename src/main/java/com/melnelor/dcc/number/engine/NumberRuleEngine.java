/*
 * Builds numbers from rule text in two steps. ParameterAnalyse lists the dictionary segments a
 * caller must fill. GenarateNumber then replaces segments in a fixed decorator order, and each
 * decorator rescans the partly built text until it finds no more matches. Example: take the rule
 * %PD[区县]-%DT[Y4]-%CT[1001][5], a parameter that resolves to 01, and counters holding 1001 as 7.
 * The dictionary pass gives 01-%DT[Y4]-%CT[1001][5], the counter pass gives 01-%DT[Y4]-00007, and
 * the date pass inserts the four-digit year.
 */
package com.melnelor.dcc.number.engine;

import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DataDictionaryService;
import com.melnelor.dcc.number.decorator.AbstractDictionaryDecorator;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.decorator.CounterDecorator;
import com.melnelor.dcc.number.decorator.DateDecorator;
import com.melnelor.dcc.number.decorator.DictionaryDecorator;
import com.melnelor.dcc.number.decorator.DictionaryForIDDecorator;
import com.melnelor.dcc.number.decorator.IndexDecorator;
import com.melnelor.dcc.number.decorator.OutParameterDecorator;
import com.melnelor.dcc.number.decorator.OutParameterForIDDecorator;
import com.melnelor.dcc.number.decorator.ParamCounterDecorator;
import com.melnelor.dcc.number.decorator.ParamDictionaryDecorator;
import com.melnelor.dcc.number.decorator.ParamDictionaryForIDDecorator;
import com.melnelor.dcc.number.decorator.ProjectParameterDecorator;
import com.melnelor.dcc.number.decorator.RandomDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;
import com.melnelor.dcc.number.service.CounterService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 编号规则引擎
 * <p>
 * 依次用各规则装饰处理规则文本：数据字典类规则段、参数计数器、计数器、日期、随机数、序号；规则段以外的文本原样保留。
 */
public class NumberRuleEngine {

	/**
	 * A single shared engine; it holds no state, because each call builds its own decorators.
	 */
	private static final NumberRuleEngine ENGINE = new NumberRuleEngine();

	private NumberRuleEngine() {
	}

	public static NumberRuleEngine GetNumberRuleEnginer() {
		return ENGINE;
	}

	/**
	 * 规则中的数据字典类规则段，按其在规则中的位置排列，各带其数据字典
	 */
	public List<AnalyseParameter> ParameterAnalyse(final String rule) {
		DataDictionaryService dataDictionaryService = (DataDictionaryService) SpringContextUtil
				.getBean("dataDictionaryService");
		List<AnalyseParameter> parameters = new ArrayList<AnalyseParameter>();
		// No parameters are needed here, because this pass only reads segments and never evaluates
		// them.
		for (AbstractDictionaryDecorator decorator : dictionaryDecorators(null)) {
			// reset("false") is enough because the text is not changed here, so the matcher walks
			// each match in turn.
			for (decorator.setRuleDefine(rule); decorator.hasMatch(); decorator.reset("false")) {
				AnalyseParameter.ParameterType type = decorator instanceof OutParameterDecorator
						? AnalyseParameter.ParameterType.outParameter : AnalyseParameter.ParameterType.parameter;
				// A dictionary that cannot be found throws NumberDecoratorException and stops the
				// analysis.
				parameters.add(new AnalyseParameter(type, decorator.getCurrentRuleDefine(), decorator.getBZInfo(),
						decorator.getDataDictionary(dataDictionaryService)));
			}
		}
		Collections.sort(parameters, new Comparator<AnalyseParameter>() {
			@Override
			public int compare(AnalyseParameter a, AnalyseParameter b) {
				// Orders by the first position of each segment's text. Identical segments share a
				// position and keep their order, since Collections.sort is stable.
				return rule.indexOf(a.getRuleDefine()) - rule.indexOf(b.getRuleDefine());
			}
		});
		return parameters;
	}

	/**
	 * Same as the full overload, with recycled values not used.
	 */
	public String GenarateNumber(String rule, List<AnalyseParameter> params, Hashtable<String, Integer> counters,
			String index, Date counterDate, Date date, boolean isNew, boolean isJump) {
		return GenarateNumber(rule, params, counters, index, counterDate, date, isNew, isJump, false);
	}

	/**
	 * @param params
	 *            数据字典类规则段的参数
	 * @param counters
	 *            已定的计数器值，键为计数器编号；"-1" 下的值用于其余计数器；用到的计数器值都记入其中。可为 null
	 * @param index
	 *            序号段（%IX）的值
	 * @param counterDate
	 *            计数日期，决定计数器实例
	 * @param date
	 *            编号日期，日期段的值取自它，为 null 时取当前时间
	 * @param isNew
	 *            是否取新值（计数器前进），否则只看下一个值
	 * @param isJump
	 *            使用 "-1" 下的值时，是否把计数器跳到该值
	 * @param useRecycle
	 *            取新值时是否先用回收的计数器值
	 */
	public String GenarateNumber(String rule, List<AnalyseParameter> params, Hashtable<String, Integer> counters,
			String index, Date counterDate, Date date, boolean isNew, boolean isJump, boolean useRecycle) {
		CounterService counterService = (CounterService) SpringContextUtil.getBean("counterService");
		// Copied into an ArrayList because Arrays.asList is fixed-size and cannot take add.
		List<NumberRuleDecorator> decorators = new ArrayList<NumberRuleDecorator>(dictionaryDecorators(params));
		// Parameter counters run after the dictionary segments so that their key contains the
		// filled values; both counter decorators share one counters table.
		decorators.add(new ParamCounterDecorator(counterService, counters, counterDate, isNew, isJump, useRecycle));
		decorators.add(new CounterDecorator(counterService, counters, counterDate, isNew, isJump, useRecycle));
		decorators.add(new DateDecorator(date));
		decorators.add(new RandomDecorator());
		decorators.add(new IndexDecorator(index));
		String number = rule;
		for (NumberRuleDecorator decorator : decorators) {
			// Each replacement changes the text, so reset("true") rescans it from the start to
			// find the next segment.
			for (decorator.setRuleDefine(number); decorator.hasMatch(); decorator.reset("true")) {
				number = decorator.evaluateNumber();
			}
		}
		return number;
	}

	private static List<AbstractDictionaryDecorator> dictionaryDecorators(List<AnalyseParameter> params) {
		// Fresh decorators are built on each call because each one keeps its own matcher and match
		// state.
		List<AbstractDictionaryDecorator> decorators = Arrays.asList(new DictionaryDecorator(),
				new DictionaryForIDDecorator(), new ParamDictionaryDecorator(), new ParamDictionaryForIDDecorator(),
				new OutParameterDecorator(), new OutParameterForIDDecorator(), new ProjectParameterDecorator());
		for (AbstractDictionaryDecorator decorator : decorators) {
			decorator.setParameters(params);
		}
		return decorators;
	}
}
