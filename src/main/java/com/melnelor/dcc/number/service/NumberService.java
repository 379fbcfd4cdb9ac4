package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CounterRecycle;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.vo.rule.CounterRecycleVO;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A rule is addressed either by ruleid, which resolves to a NumberDefineIndex through
 * getNumberRule(int), or by name through ruleNo.
 */
public interface NumberService {

	String createNumber(int ruleid,Date dateparam,Map<String, Object> params, boolean obligate,boolean useDelete);

	void deleteNumber(int ruleid,String number,boolean obligate);
	
	NumberDefineIndex getNumberRule(int ruleid);
	
	NumberDefineIndex getNumberRule(String name);

	String getNewNumber(String ruleNo);

	String getNextNumber(String ruleNo);

	String getNewNumber(String ruleNo, int seqNo);

	/**
	 * Counter maps are Hashtables, which reject null keys and null values.
	 * CertiNumberServiceImpl.save stores every entry as a parameter of the number.
	 */
	String getNewNumber(String ruleNo, String split_str,
			Hashtable<String, Integer> counters);

	String getNextNumber(String ruleNo, String split_str,
			Hashtable<String, Integer> counters);

	/**
	 * The returned parameters are what CertiNumberService.save records as dictionary id/value
	 * pairs.
	 */
	List<AnalyseParameter> ParameterAnalyse(String rule);

	String GenarateNumber(String rule, List<AnalyseParameter> params,
			Hashtable<String, Integer> counter, String split_str, Date numberdate, boolean force, boolean useabledelete);

	String getSelfDefineNumber(String rule, String ruleno, Date numberdate,
			int index, Hashtable<String, Integer> counters);

	String getNewNumber(String ruleNo,Date date);

	/**
	 * 取得当前编号
	 * 
	 * @param ruleNo
	 *            编号规则名称
	 * @param date
	 *            根据时间计数 ，可为null编号不与日期绑定
	 * @return 序列号
	 */
	String getNewNumber(String ruleNo, int seqNo, Date date);

	String getNewNumber(String ruleNo, String split_str,
			Hashtable<String, Integer> counters, Date date);

	/**
	 * 下一个编号
	 * 
	 * @param ruleNo
	 *            编号规则名称
	 * @param date
	 *            根据时间计数 ，可为null编号不与日期绑定
	 * @return 序列号
	 */
	String getNextNumber(String ruleNo,Date date);
	
	String getNextNumber(String ruleNo, String split_str,
			Hashtable<String, Integer> counters, Date date) ;
	
	/**
	 * Adds counterDate to the overload above, so counters are taken from the instance for that
	 * date.
	 */
	String GenarateNumber(String rule, List<AnalyseParameter> params,
			Hashtable<String, Integer> counter, String split_str, Date numberdate, boolean force, boolean useabledelete,Date counterDate) ;
	
	String getSelfDefineNumber(String rule, String ruleno, Date numberdate,
			int index, Hashtable<String, Integer> counters, Date counterDate);

	String ObligateNumber(int ruleid,
			List<AnalyseParameter> params, Hashtable<String, Integer> counters, String value, Date date);

	String getNumber(int ruleid, Date date);

	String getNumber(int ruleid, List<AnalyseParameter> params,
			Date date);

	String getNewNumber(int ruleid, Date date);

	String getNewNumber(int ruleid, List<AnalyseParameter> params,
			Date date);

	/**
	 * This is the only overload that declares a checked exception, so callers must handle
	 * Exception.
	 */
	String getNewNumber(int ruleid, Date date, int orderValue, boolean force,boolean useabledelete, List<CounterRecycleVO> recycles) throws Exception;
	
	List<CounterRecycle> listCounterRecycle(int ruleid, Date date,List<AnalyseParameter> params);
	
	/**
	 * Takes params instead of orderValue and declares no checked exception.
	 */
	String getNewNumber(int ruleid, Date date, List<AnalyseParameter> params,
			boolean force, boolean useabledelete, List<CounterRecycleVO> recycles);

}
