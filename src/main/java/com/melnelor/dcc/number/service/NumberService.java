/*
 * Declares number generation from numbering rules, addressed by rule id or by rule name. Overloads
 * add a sequence number, an index string with a table of counter values, a number date or a
 * counter date. It also declares parsing a rule into a parameter list, forced (obligate) creation,
 * deletion of a generated number and listing of counter recycle entries.
 */
package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CounterRecycle;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.vo.rule.CounterRecycleVO;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public interface NumberService {

	/**
	 * Parameters arrive here as a name-to-value map, while the other creation methods take an
	 * already parsed List<AnalyseParameter>.
	 */
	String createNumber(int ruleid,Date counterDate,Map<String, Object> params, boolean useExistNumberValue,boolean useExistCounterValue);

	/**
	 * The forever flag has the same name as on CertiNumberService.delete, where it chooses between
	 * a soft and a permanent delete.
	 */
	void deleteNumber(int ruleid,String number,boolean forever);
	
	NumberDefineIndex getNumberRule(int ruleid);
	
	NumberDefineIndex getNumberRule(String name);

	String getNewNumber(String numberRule);

	String getNextNumber(String numberRule);

	String getNewNumber(String numberRule, int seqNo);

	String getNewNumber(String numberRule, String index,
			Hashtable<String, Integer> counters);

	String getNextNumber(String numberRule, String index,
			Hashtable<String, Integer> counters);

	List<AnalyseParameter> ParameterAnalyse(String rule);

	String GenarateNumber(String rule, List<AnalyseParameter> params,
			Hashtable<String, Integer> counters, String index, Date numberdate, boolean isNew, boolean isJump);

	String getSelfDefineNumber(String rule, String index, Date numberdate,
			int counter, Hashtable<String, Integer> counters);

	String getNewNumber(String numberRule,Date date);

	/**
	 * 取得当前编号
	 * 
	 * @param numberRule
	 *            编号规则名称
	 * @param date
	 *            根据时间计数 ，可为null编号不与日期绑定
	 * @return 序列号
	 */
	String getNewNumber(String numberRule, int seqNo, Date date);

	String getNewNumber(String numberRule, String index,
			Hashtable<String, Integer> counters, Date date);

	/**
	 * 下一个编号
	 * 
	 * @param numberRule
	 *            编号规则名称
	 * @param date
	 *            根据时间计数 ，可为null编号不与日期绑定
	 * @return 序列号
	 */
	String getNextNumber(String numberRule,Date date);
	
	String getNextNumber(String numberRule, String index,
			Hashtable<String, Integer> counters, Date date) ;
	
	/**
	 * Same arguments as the first GenarateNumber, plus a trailing counterDate.
	 */
	String GenarateNumber(String rule, List<AnalyseParameter> params,
			Hashtable<String, Integer> counters, String index, Date numberdate, boolean isNew, boolean isJump,Date counterDate) ;
	
	/**
	 * The second getSelfDefineNumber likewise adds a trailing counterDate to the first one's
	 * arguments.
	 */
	String getSelfDefineNumber(String rule, String index, Date numberdate,
			int counter, Hashtable<String, Integer> counters, Date counterDate);

	String ObligateNumber(int ruleid,
			List<AnalyseParameter> params, Hashtable<String, Integer> counters, String index, Date date);

	String getNumber(int ruleid, Date date);

	String getNumber(int ruleid, List<AnalyseParameter> params,
			Date date);

	String getNewNumber(int ruleid, Date date);

	String getNewNumber(int ruleid, List<AnalyseParameter> params,
			Date date);

	/**
	 * The only method here that declares a checked exception, so callers must catch or rethrow
	 * Exception.
	 */
	String getNewNumber(int ruleid, Date date, int projectId, boolean useExistNumberValue,boolean useExistCounterValue, List<CounterRecycleVO> recycles) throws Exception;
	
	/**
	 * Returns CounterRecycle entities, whereas the recycle-aware getNewNumber overloads take
	 * CounterRecycleVO objects.
	 */
	List<CounterRecycle> listCounterRecycle(int ruleid, Date date,List<AnalyseParameter> params);
	
	/**
	 * Takes params instead of projectId and declares no checked exception.
	 */
	String getNewNumber(int ruleid, Date date, List<AnalyseParameter> params,
			boolean useExistNumberValue, boolean useExistCounterValue, List<CounterRecycleVO> recycles);

}
