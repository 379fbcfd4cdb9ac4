/*
 * Records issued certificate numbers as CertiNumberEntity rows, each with a numberstate flag,
 * through the injected HibernateDao. save writes a new row in state 0, plus one
 * CertiNumberParamEntity row for each analysed parameter and each counter. delete sets a row to
 * state 1, and reuse turns a state-1 row back to 0. Rows can be looked up by id or by number value
 * within one index rule. The list methods return only rows in state 1.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.CertiNumberParam;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.entity.instance.CertiNumberEntity;
import com.melnelor.dcc.number.entity.instance.CertiNumberParamEntity;
import com.melnelor.dcc.number.exceptions.NumberLogException;
import com.melnelor.dcc.number.service.NumberLogService;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;

@Component("numberLogService")
public class NumberLogServiceImpl implements NumberLogService {

	@Resource
	private HibernateDao baseDao;
	
	@Override
	public CertiNumberEntity get(int certiNumberId) {
		return (CertiNumberEntity) baseDao.get(CertiNumberEntity.class, certiNumberId);
	}
	
	@Override
	public CertiNumberEntity get(String number, int defineIndexId){
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numbervalue", number))
				.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		// When several rows share the number within the rule, the first row the query returns is
		// given; null when none match.
		List list = criteria.list();
		if(list != null && list.size() > 0){
			return (CertiNumberEntity) list.get(0);
		}
		return null;
	}
	
	@Override
	public void save(String number, NumberDefineIndex defineIndex,
			List<AnalyseParameter> params, Hashtable counters) {
		CertiNumberEntity certiNumber = new CertiNumberEntity();
		certiNumber.setNumbervalue(number);
		// Without a rule, the row is saved with no index id and no define id.
		if(defineIndex != null){
			certiNumber.setNumberDefineIndexId(defineIndex.getId());
			certiNumber.setNumberDefineId(defineIndex.getNumberDefine().getId());
		}
		certiNumber.setNumberstate(0);
		certiNumber.setBuilddate(new Date());
		// The number row is saved before its parameter rows, so each parameter points to an
		// already saved entity.
		baseDao.save(certiNumber);
		if(params != null){
			// Each analysed parameter is stored as a ParamType.字典 row, keyed by its data
			// dictionary id, holding the text of the parameter value's value.
			for(AnalyseParameter param : params){
				CertiNumberParam cnParam = new CertiNumberParamEntity();
				cnParam.setCertiNumber(certiNumber);
				cnParam.setParamtype(ParamType.字典.toString());
				cnParam.setParamid(param.getDataDictionary().getId().toString());
				cnParam.setParamvalue(param.getValue().getValue());
				baseDao.save(cnParam);
			}
		}
		if(counters != null){
			// Each counter key becomes a ParamType.计数器 row holding the key's text and the text of
			// that key's counter value.
			for(Enumeration enumeration = counters.keys();enumeration.hasMoreElements();){
				String key = enumeration.nextElement().toString();
				CertiNumberParam cnParam = new CertiNumberParamEntity();
				cnParam.setCertiNumber(certiNumber);
				cnParam.setParamtype(ParamType.计数器.toString());
				cnParam.setParamid(key);
				cnParam.setParamvalue(counters.get(key).toString());
				baseDao.save(cnParam);
			}
		}
	}
	
	@Override
	public void delete(int certiNumberId) {
		CertiNumberEntity certiNumber = this.get(certiNumberId);
		if (certiNumber == null) {
			throw new NumberLogException("the certiNumber not found");
		}
		// The row is kept and only marked with state 1; list and listAll find it by that state.
		certiNumber.setNumberstate(1);
		baseDao.save(certiNumber);
	}

	@Override
	public void reuse(int certiNumberId) {
		CertiNumberEntity certiNumber = this.get(certiNumberId);
		if (certiNumber == null) {
			throw new NumberLogException("the certiNumber not found");
		}
		Integer numberState = certiNumber.getNumberstate();
		// A missing state counts as 0, so reuse refuses it just like a row in state 0.
		numberState  = numberState == null ? 0:numberState;
		if (numberState.equals(0)) {
			throw new NumberLogException("the certiNumber is used");
		} else {
			certiNumber.setNumberstate(0);
			baseDao.save(certiNumber);
			
		}
	}

	@Override
	public List<CertiNumber> list(int defineIndexId) {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numberstate", 1))
				.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		return criteria.list();
	}
	
	@Override
	public List<CertiNumber> listAll() {
		return baseDao.criteria(CertiNumberEntity.class, Restrictions.eq("numberstate", 1));
	}

}
