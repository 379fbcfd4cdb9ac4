/*
 * Turns number rules into document numbers by passing rule codes, parameter values and counter
 * tables to a shared NumberRuleEngine. Rules are NumberDefineIndexEntity rows, found by id or by
 * numbercode. The overloads taking a rule code only ask the engine for a number. Those taking a
 * define-index id end in the six-argument getNewNumber, which may reuse a deleted number or
 * recycled counter values, loops until the number is unused and saves it through
 * certiNumberSupport. Parameter values can come from a project's DataEngine or from a caller's
 * map.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.JSONUtil;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.bde.engine.DataEngine;
import com.melnelor.dcc.bde.entity.model.DataModel;
import com.melnelor.dcc.bde.entity.model.DataObject;
import com.melnelor.dcc.bde.helper.MetaObject;
import com.melnelor.dcc.bde.helper.MetaObjectProperty;
import com.melnelor.dcc.bde.service.DataModelService;
import com.melnelor.dcc.bde.service.MetaDataService;
import com.melnelor.dcc.bde.service.ProjectEngineService;
import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.CounterInstance;
import com.melnelor.dcc.number.CounterRecycle;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.engine.NumberRuleEngine;
import com.melnelor.dcc.number.entity.instance.CounterRecycleEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineIndexEntity;
import com.melnelor.dcc.number.exceptions.CertiNumberException;
import com.melnelor.dcc.number.exceptions.RuleException;
import com.melnelor.dcc.number.service.CertiNumberService;
import com.melnelor.dcc.number.service.CounterService;
import com.melnelor.dcc.number.service.NumberService;
import com.melnelor.vo.rule.CounterRecycleVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;

@Component("numberService") 
public class NumberServiceImpl implements NumberService {
	@Resource
	private HibernateDao baseDao;
	@Resource
	private CertiNumberService certiNumberSupport;
	@Resource
	private CounterService counterService;
	@Resource
	private DataModelService dataModelService;
	@Resource
	private MetaDataService metaDataService;
	
	/**
	 * Taken from the engine's static accessor instead of being injected, so every call of this
	 * bean goes through the engine instance that accessor returns.
	 */
	private NumberRuleEngine numberRuleEngine;
	
	public NumberServiceImpl(){
		numberRuleEngine = NumberRuleEngine.GetNumberRuleEnginer();		
	}

	@Override
	public NumberDefineIndex getNumberRule(int numberRuleDefineIndex) {		
		// Primary-key lookup; callers in this class treat a null result as an unknown rule and
		// throw RuleException.
		return (NumberDefineIndex)baseDao.get(NumberDefineIndexEntity.class, numberRuleDefineIndex);		
	}
	
	@Override
	public NumberDefineIndex getNumberRule(String numberRule) {
		// Matches on the numbercode column; when several rows match only the first is returned,
		// and null means no rule has that code.
		List list = baseDao.criteria(NumberDefineIndexEntity.class, Restrictions.eq("numbercode", numberRule));
		if(list!=null && list.size()>0){
			return (NumberDefineIndex)list.get(0);			
		}
		return null;
	}

	@Override
	public String getNewNumber(String numberRule) {		
		// Passing null picks the getNewNumber(String, Date) overload, since an int parameter
		// cannot take null; the forwarders down to getSelfDefineNumber all do the same with a null
		// counter date.
		return getNewNumber(numberRule, null );
	}

	@Override
	public String getNewNumber(String numberRule, int counterValue) {
		return getNewNumber(numberRule, counterValue, null );
	}

	@Override
	public String getNewNumber(String numberRule, String index, Hashtable<String, Integer> counters) {
		return getNewNumber(numberRule, index, counters, null );
	}	

	@Override
	public String getNextNumber(String numberRule) {
		return getNextNumber(numberRule, null );		
	}

	@Override
	public String getNextNumber(String numberRule, String index,Hashtable counters) {
		return getNextNumber(numberRule, index, counters, null );			
	}
	
	@Override
	public List<AnalyseParameter> ParameterAnalyse(String numberRule) {		
		return this.numberRuleEngine.ParameterAnalyse(numberRule);
	}	
	
	@Override
	public String GenarateNumber(String numberRule,
			List<AnalyseParameter> paramList, Hashtable<String, Integer> counters, String index, java.util.Date date, boolean isNew, boolean isJump){		
		return GenarateNumber( numberRule, paramList, counters, index, date, isNew, isJump, null );
	}

	@Override
	public String getSelfDefineNumber(String numberRule, String index,
			java.util.Date date, int counter, Hashtable counters) {
		return getSelfDefineNumber(numberRule, index, date, counter, counters, null );
	}

	@Override
	public String getNewNumber(String numberRule, Date counterDate) {		
		// Rule-code variants pass no parameters and the counter date as both date arguments; isNew
		// is true here and false in the getNextNumber variants.
		return this.numberRuleEngine.GenarateNumber(numberRule, null, null, "", counterDate, counterDate, true, false );		
	}
	
	@Override
	public String getNewNumber(String numberRule, int counterValue, Date counterDate) {
		Hashtable counters = new Hashtable();
		// The fixed counter value is stored under key "-1", the same key getSelfDefineNumber uses.
		counters.put("-1", counterValue);		
		// Of the variants that set isJump themselves, this is the only one that sets it true.
		return this.numberRuleEngine.GenarateNumber(numberRule, null, counters, "", counterDate, counterDate, true, true );		
	}

	@Override
	public String getNewNumber(String numberRule, String index,	Hashtable counters , Date counterDate ) {
		return this.numberRuleEngine.GenarateNumber(numberRule, null, counters, index, counterDate, counterDate, true, false );		
	}

	@Override
	public String getNextNumber(String numberRule, Date counterDate) {		
		return this.numberRuleEngine.GenarateNumber(numberRule, null, null, "", counterDate, counterDate, false, false );		
	}

	@Override
	public String getNextNumber(String numberRule, String index, Hashtable counters, Date counterDate) {
		return this.numberRuleEngine.GenarateNumber(numberRule, null, counters, index, counterDate, counterDate, false, false );			
	}
	
	@Override
	public String GenarateNumber(String numberRule, List<AnalyseParameter> paramList, Hashtable<String, Integer> counters, String index, java.util.Date date, boolean isNew, boolean isJump, Date counterDate) {
		// The engine takes counterDate before date, the reverse of this method's parameter order,
		// so the two dates must not be swapped here.
		return this.numberRuleEngine.GenarateNumber(numberRule, paramList, counters, index, counterDate, date, isNew, isJump );
	}

	@Override
	public String getSelfDefineNumber(String numberRule, String index, java.util.Date date, int counter, Hashtable counters, Date counterDate ) {
		// A new table is made only when none is given; a caller's table is changed in place and
		// keeps the "-1" entry afterwards.
		if(counters==null)
			counters = new Hashtable();
		counters.put("-1", counter);
		return this.numberRuleEngine.GenarateNumber(numberRule, null, counters, index, counterDate, date, false, false );	
	}

	@Override
	public String ObligateNumber(int defineIndexId, List<AnalyseParameter> paramList,
			Hashtable<String, Integer> counters, String index, java.util.Date counterDate)
	{	
		NumberDefineIndex ndi = getNumberRule(defineIndexId);
		if(ndi==null){
			throw new RuleException("defineIndex not found! [defineIndexId:"+defineIndexId+"]" );
		}
		// Unlike the define-index getNewNumber, no existence check or retry loop runs before this
		// number is saved.
		String number = this.numberRuleEngine.GenarateNumber(ndi.getNumbercode(), paramList, counters, index, counterDate, counterDate, true, false );	
		// The number is saved at once as forced (createMethod 1), with -1 as the last argument where
		// getNewNumber passes 0.
		certiNumberSupport.save(number, ndi, paramList, counters, counterDate, 1, -1);		
		return number;
	}

	@Override
	public String getNumber(int defineIndexId, Date counterDate) {
		// Goes through getNewNumber(int, List, Date) with no parameters, so neither deleted
		// numbers nor recycled counters are reused.
		return getNewNumber(defineIndexId, null, counterDate);
	}
	
	@Override
	public String getNumber(int defineIndexId, List<AnalyseParameter> paramList, Date counterDate) {
		// Unlike getNewNumber with the same arguments, this one first reuses a deleted number of
		// the same parameters when there is one.
		return getNewNumber(defineIndexId, counterDate, paramList, true, false, null );
	}
	

	@Override
	public String getNewNumber(int defineIndexId, Date counterDate) {
		return getNewNumber(defineIndexId, null, counterDate );
	}

	@Override
	public String getNewNumber(int defineIndexId, Date counterDate,int projectId,boolean useExistNumberValue,
			boolean useExistCounterValue, List<CounterRecycleVO> counterRecycleList) throws Exception {
		NumberDefineIndex defineIndex = (NumberDefineIndex)baseDao.get(NumberDefineIndexEntity.class, defineIndexId);
		if( defineIndex==null ){
			throw new RuleException("defineIndex not found! [defineIndexId:"+defineIndexId+"]" );
		}
		List<AnalyseParameter> lst = null;
		// Parameters are filled only for a positive project id; otherwise the main overload
		// receives a null parameter list.
		if (projectId > 0) {
			lst = NumberRuleEngine.GetNumberRuleEnginer().ParameterAnalyse(defineIndex.getNumbercode());
			// The project engine service is fetched from the Spring context on each call rather
			// than injected.
			ProjectEngineService	projectEngineService = (ProjectEngineService)SpringContextUtil.getBean("projectEngineService");
			DataEngine dataEngine = projectEngineService.getProjectDataEngine(projectId, true);
			if(projectId!=0){		
				try{
					for(int i=0;i<lst.size();i++){
						// Out-parameters take their value from the project data; every other
						// parameter is set to an empty string.
						if(lst.get(i).getParameterType()== AnalyseParameter.ParameterType.outParameter){
							lst.get(i).setDefineValue(getProjectData(dataEngine, lst.get(i)));
						}else{
							lst.get(i).setDefineValue("");
						}
					}
				}catch (Exception e){
					// Any failure is rethrown as a plain Exception that keeps only the message.
					throw new Exception(e.getMessage());
				}
			}		
		}
		return getNewNumber(defineIndexId, counterDate, lst, useExistNumberValue, useExistCounterValue, counterRecycleList );
	}

	@Override
	public String getNewNumber(int defineIndexId, List<AnalyseParameter> paramList, Date counterDate) {
		return getNewNumber(defineIndexId, counterDate, paramList, false, false, null );
	}
	
	/**
	 * 获取项目数据
	 * @param projectDataEngine
	 * @param analyseParameter
	 * @return
	 * @throws Exception
	 */
	private String getProjectData(DataEngine projectDataEngine,
			AnalyseParameter analyseParameter) throws Exception {
		String typeop = null;
		String model = null;
		String data = null;
		String detail = null;
		// The rule definition is prefixed with "%OP" so it can be matched as a whole, e.g.
		// ruleDefine "[M:Obj:Fld][2T]" gives model "M", data "Obj", detail "Fld" and operation
		// type "2".
		String nodeString="%OP"+analyseParameter.getRuleDefine();
		Pattern p = Pattern
				.compile("%OP\\[(.*):(.*):(.*)\\]\\[(.*)T\\]");
		Matcher m = p.matcher(nodeString);
		if (m.find()) {
			model = m.group(1);
			data = m.group(2);
			detail = m.group(3);
			typeop = m.group(4);// 项目内数据操作类型T
		}
		// Also reached when the pattern does not match at all, because data and detail then stay
		// null.
		if (data == null || data.length() == 0 || detail == null
				|| detail.length() == 0) {
			throw new Exception("该文号配置错误！无法生成！");
		}
		// The value is looked up by data and detail name; null means the project has no such node,
		// and anything else is returned through toString.
		Object obj = projectDataEngine.getValueByDescriptionName(data, detail);
		// 不存在本节点
		if (obj == null ) {
			throw new Exception("获取项目数据 " + data + "/" + detail + " 为空，无法生成！");
		} else {
			return obj.toString();
		}
	}

	@Override
	public String getNewNumber(int defineIndexId, Date counterDate, List<AnalyseParameter> paramList,
			boolean useExistNumberValue, boolean useExistCounterValue, List<CounterRecycleVO> counterRecycleList) {
		// 是否使用存在的文号
		if(useExistNumberValue){ 
			// The search window is the start and end that certiNumberSupport derives from
			// counterDate; a number found here is returned at once, without the save at the end.
			String number = certiNumberSupport.useFirstDelete(defineIndexId, paramList, certiNumberSupport.getActionStart(counterDate), certiNumberSupport.getActionEnd(counterDate) );
			if(number!=null && number.length()>0)
				return number;			
		}	
		NumberDefineIndex defineIndex = (NumberDefineIndex)baseDao.get(NumberDefineIndexEntity.class, defineIndexId);	
		if(defineIndex==null){
			throw new RuleException("defineIndex not found! [defineIndexId:"+defineIndexId+"]" );
		}
		// Stays true unless recycled counter values are taken below; it decides which of the two
		// generation branches runs.
		boolean isNew = true;
		String number = "";
		Hashtable<String, Integer> counters = new Hashtable<String, Integer>();
		List<CounterRecycle> crList = null;
		Map<String, Integer> counterMap = new HashMap<String, Integer>();
		
		if(useExistCounterValue && counterRecycleList!=null && counterRecycleList.size()>0){			
			// The result of this pass is overwritten further down; the call is made so the engine
			// fills the counters table with the counter keys the rule uses, which fillCounterPool
			// then reads.
			number = this.numberRuleEngine.GenarateNumber(defineIndex.getNumbercode(), paramList, counters, "", counterDate, counterDate, false, false, false );
			crList = fillCounterPool(counterRecycleList, counters, counterDate, counterMap);
			// The table is replaced by the chosen values, recycled or fresh, so the next
			// generation uses exactly those.
			counters.clear();
			counters.putAll(counterMap);
			isNew = false;
		} 
		
		if(!isNew){			
			number = this.numberRuleEngine.GenarateNumber(defineIndex.getNumbercode(), paramList, counters, "", counterDate, counterDate, false, false, useExistCounterValue );	
			// The recycle records whose values were used are deleted before the existence check.
			for(CounterRecycle cr : crList)
				baseDao.delete(cr);	
			if( certiNumberSupport.isNumberExist(number, defineIndexId) ){
				Loggers.error(this, "文号已存在！[defineIndexId:"+defineIndexId+"] [date:"+counterDate+"]");
				Loggers.error(this, JSONUtil.serialize(crList));
				throw new RuleException("文号已存在！[defineIndexId:"+defineIndexId+"] [date:"+counterDate+"]");
			}			
		} else {			
			number = this.numberRuleEngine.GenarateNumber(defineIndex.getNumbercode(), paramList, counters, "", counterDate, counterDate, true, false, useExistCounterValue );
			String firstNumber = number;
			// Each retry clears the table so the engine refills it, which keeps the saved counters
			// in step with the final number.
			while( certiNumberSupport.isNumberExist(number, defineIndex.getId()) ){		
				counters.clear();
				number = this.numberRuleEngine.GenarateNumber(defineIndex.getNumbercode(), paramList, counters, "", counterDate, counterDate, true, false, useExistCounterValue );
				// Getting back to the first candidate means every value tried in between was
				// taken, so the method throws instead of looping forever.
				if(number.equals(firstNumber)){		
					Loggers.error(this, "文号已用完！[defineIndexId:"+defineIndexId+"]");
					throw new RuleException("文号已用完！[defineIndexId:"+defineIndexId+"]");
				}	
			}
		}
		// Saved with 0, 0 where ObligateNumber passes 1, -1.
		certiNumberSupport.save(number, defineIndex, paramList, counters, counterDate, 0, 0);
		return number;
	}

	/**
	 * For each counter key in counters, takes the first recycle entry whose counter instance
	 * matches that key for the date, and locks it. Keys with no matching entry get a fresh value
	 * from counterService. It returns the locked records so the caller can delete them.
	 */
	private List<CounterRecycle> fillCounterPool(List<CounterRecycleVO> counterRecycleList, Hashtable counters,
			java.util.Date date, Map<String, Integer> counterPool) {
		List<CounterRecycle> crList = new ArrayList<CounterRecycle>();
		Enumeration enumeration = counters.keys();
		while (enumeration.hasMoreElements()) {
			Object objKey = enumeration.nextElement();
			CounterInstance ci = counterService.getCounterInstance(objKey.toString(), date);			
			boolean find = false;
			for(CounterRecycleVO crVo : counterRecycleList){	
				if(!crVo.getCounterinstid().equals(ci.getId())) {
					continue;
				}			
				// The second argument asks for a locked record; null means it could not be locked,
				// and the whole call fails rather than reusing the value.
				CounterRecycle cr = counterService.getCounterRecycle(crVo.getId(), true);					
				if(cr==null){
					Loggers.error(this, "无法锁定计数器值！["+JSONUtil.serialize(crVo)+"]");
					throw new RuleException("无法锁定计数器值！["+JSONUtil.serialize(crVo)+"]");
				}
				crList.add(cr);
				counterPool.put(objKey.toString(), cr.getCountervalue());										
				find = true;
				break;
			}
			if(!find){
				counterPool.put(objKey.toString(), counterService.getNewValue(objKey.toString(), date));
			}
		}
		return crList;
	}

	@Override
	public List<CounterRecycle> listCounterRecycle(int defineIndexId, Date counterDate, List<AnalyseParameter> paramList) {
		NumberDefineIndex defineIndex = (NumberDefineIndex)baseDao.get(NumberDefineIndexEntity.class, defineIndexId);	
		if(defineIndex==null){
			throw new RuleException("defineIndex not found! [defineIndexId:"+defineIndexId+"]" );
		}
		Hashtable counters = new Hashtable();
		// The generated number is discarded; the pass only fills counters with the keys whose
		// recycle entries are wanted.
		this.numberRuleEngine.GenarateNumber(defineIndex.getNumbercode(), paramList, counters, "", counterDate, counterDate, false, false, false );
		
		List<CounterRecycle> list = null;
		List<Integer> ciIdList = new ArrayList<Integer>();
		Enumeration enumeration = counters.keys();
		while (enumeration.hasMoreElements()) {
			Object objKey = enumeration.nextElement();
			CounterInstance ci = counterService.getCounterInstance(objKey.toString(), counterDate);
			ciIdList.add(ci.getId());			
		}		
		// The query is skipped when the rule uses no counters, and the method then returns an
		// empty list rather than null.
		if(ciIdList.size()>0){
			list = baseDao.criteria(CounterRecycleEntity.class, Restrictions.in("counterinstid", ciIdList));
		}
		if(list==null){
			list = new ArrayList<CounterRecycle>();		
		}
		return list;
	}

	@Override
	public String createNumber(int indexId, Date counterDate, Map<String, Object> params, boolean useExistNumberValue, boolean useExistCounterValue)
	{
		NumberDefineIndex defineIndex = getNumberRule(indexId);
		if(defineIndex==null){
			throw new RuleException("the define not exists! [indexId"+indexId+"]");
		}
		if(counterDate==null){
			// A missing counter date means the current time.
			counterDate = Calendar.getInstance().getTime();
		}
		List<AnalyseParameter> paramList = null;
		// With null or empty params the parameter list stays null; parameters are otherwise
		// resolved before the main overload runs.
		if(params!=null && params.size()>0){
			paramList = ParameterAnalyse(defineIndex.getNumbercode());
			if(paramList!=null && paramList.size()>0){
				for(AnalyseParameter ap : paramList){
					String value = "";
					if(ap.getParameterType()== AnalyseParameter.ParameterType.outParameter){
						String bzInfo = ap.getBusinessData();
						// Business data is read as model:object:field, e.g. "M:Obj:Fld" gives
						// model "M", object "Obj" and field "Fld".
						String[] arr = bzInfo.split(":");
						value = getProjectDataProperty(params, arr[0], arr[1], arr[2]);
					}else{
						// Plain parameters are keyed by their data dictionary name; a missing key
						// leaves the value as an empty string.
						String key = ap.getDataDictionary().getName();
						if(params.containsKey(key)){
							value = Parse.getString(params.get(key), value);
						}
					}
					ap.setDefineValue(value);
				}
			}
		}
		// No recycle list is passed, so the recycled-counter branch never runs from here even when
		// useExistCounterValue is true.
		return getNewNumber(indexId, counterDate, paramList, useExistNumberValue, useExistCounterValue, null);
	}
	
	private String getProjectDataProperty(Map<String, Object> projectData, String modelName, String objNameOrDesc, String fieldNameOrDesc ){
		DataModel bdm = dataModelService.getDataModel(modelName);	
		// The first data object whose metadata object or object name matches, ignoring case, is
		// used, and the search stops there.
		for(DataObject bdo : bdm.getDataObjects()){
			if(objNameOrDesc.equalsIgnoreCase(bdo.getMetadataobject())
					|| objNameOrDesc.equalsIgnoreCase(bdo.getObjectname())){
				MetaObject mo = metaDataService.getMetaObjectFromCache(bdo.getRepository(), bdo.getMetadataobject());
				MetaObjectProperty mop = mo.getProperty(fieldNameOrDesc);
				// The object is read from the map by the meta object's Java name, then the field
				// by the property's Java name; if no object is found the method returns an empty
				// string.
				Object obj = Parse.getProperty(projectData, mo.getJavaName(), true);
				if(obj!=null){
					return Parse.getString(Parse.getProperty(obj, mop.getJavaName(), true), "");					
				}
				break;
			}
		}
		return "";
	}

	@Override
	public void deleteNumber(int indexId, String number, boolean forever) {
		// The number is looked up together with its define index, and an unknown pair raises
		// CertiNumberException before anything is deleted.
		CertiNumber certiNumber = certiNumberSupport.get(number, indexId);
		if(certiNumber==null){
			throw new CertiNumberException("delete failure! number does not exist! [number:"+number+"] [indexId:"+indexId+"] [forever:"+forever+"]");
		}
		certiNumberSupport.delete(certiNumber.getId(), forever);
	}

	
}
