/*
 * Manages counter definitions (CounterEntity rows) through the injected HibernateDao. search
 * builds one HQL query from space-separated search words, a group name and a realm condition. It
 * then either pages that query with a separate count query or returns every match. save validates
 * and normalises a counter and keeps counterno and keyvalue unique through getByNo and getByKey;
 * on update it copies the argument's fields onto the row loaded by getById. The delete methods
 * look the row up first and do nothing when none matches.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.base.datagrid.DataGridImpl;
import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.number.Counter;
import com.melnelor.dcc.number.entity.model.CounterEntity;
import com.melnelor.dcc.number.service.CounterRuleService;
import com.melnelor.dcc.realm.RealmFilter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component(value = "counterRuleService")
public class CounterRuleServiceImpl implements CounterRuleService {

	@Resource
	private HibernateDao baseDao;
	
	@Override
	@Transactional(propagation=Propagation.NOT_SUPPORTED)
	public IDataGrid<Counter> search(String groupName, String condition, Integer pageIndex, Integer pageSize, String[] realm) {
		
		// Page defaults: a missing or non-positive pageIndex becomes 1, and a missing or
		// non-positive pageSize becomes -1, which selects the unpaged branch below.
		pageIndex = (pageIndex == null || pageIndex<= 0) ? 1 : pageIndex;
		pageSize = (pageSize == null || pageSize<= 0) ? -1 : pageSize;
		String[] strArray = Parse.splitString(condition, " ", true);
		
		IDataGrid<Counter> dg = new DataGridImpl<Counter>();
		Session session = baseDao.getSession(CounterEntity.class);
		// The always-true 1=1 lets every later filter begin with "and", whichever filters are
		// present.
		StringBuilder sbHql = new StringBuilder("from CounterEntity where 1=1 ");
		
		Map<String,Object> args = new HashMap<String,Object>();
		if(strArray.length > 0){
			// Each word gets its own named parameter (param0, param1, ...) and must appear inside
			// the counterno text, the lower-cased keyvalue or the lower-cased description; the
			// clauses are joined by "and", so a row must match every word. Example: condition "ab
			// 12" adds two clauses, binding :param0 to %ab% and :param1 to %12%.
			for(int i=0;i<strArray.length;i++){
				String param = "param" + i;
				args.put(param, "%"+strArray[i].toLowerCase()+"%");
				sbHql.append(" and (concat(counterno,'') like :"+param+" or lower(keyvalue) like :"+param+" or lower(description) like :"+param+") ");
			}
		}
		
		if(StringUtil.isNotEmpty(groupName)){
			args.put("groupName", groupName);
			// groupName is bound without added wildcards, so this like behaves as an exact match
			// unless the caller supplies % or _.
			sbHql.append(" and groupName like :groupName");
		}
		
		// The realm condition is appended last, so the count query and the list query below both
		// carry it.
		sbHql.append(RealmFilter.toCondition(realm));
		
		// Paged branch: a count(*) over the same HQL and bindings gives the total, and the list
		// query fetches one page. Example: pageIndex 3 with pageSize 20 starts at row 40 and
		// returns at most 20 rows.
		if(pageSize >  0){
			Query query = session.createQuery("select count(*) "+sbHql.toString());
			for(String key:args.keySet()){
				query.setParameter(key, args.get(key));
			}
			int total = Parse.getInt(query.uniqueResult(), 0);
			
			// The fixed order by counterno keeps the page boundaries the same from one request to
			// the next.
			query = session.createQuery(sbHql.toString() + " order by counterno asc ");
			for(String key:args.keySet()){
				query.setParameter(key, args.get(key));
			}
			
			query.setFirstResult((pageIndex - 1) * pageSize);
			query.setMaxResults(pageSize);
			@SuppressWarnings("unchecked")
			List<Counter> list = query.list();
			dg.setTotal(total);
			dg.setRows(list);
		}else{
			// Unpaged branch: all matches are returned, and the total is simply the size of the
			// list.
			Query query = session.createQuery(sbHql.toString() + " order by counterno asc");
			for(String key:args.keySet()){
				query.setParameter(key, args.get(key));
			}
			@SuppressWarnings("unchecked")
			List<Counter> list = query.list();
			dg.setTotal(list.size());
			dg.setRows(list);
		}
		return dg;
	}

	@Override
	@Transactional(propagation=Propagation.NOT_SUPPORTED)
	public List<Counter> listAll() {
		// Returns all counters sorted by counterno ascending, with no filtering criterion.
		return baseDao.criteria(CounterEntity.class, null,Order.asc("counterno"));
	}

	@Override
	@Transactional
	public Counter save(Counter counter) {
		if(counter.getCounterno() == null){
			throw new RuntimeException("the counterno can not be null!");
		}
		if(counter.getResetstrategy() == null || counter.getResetstrategy().trim().length() == 0){
			throw new RuntimeException("the resetstrategy can not be empty!");
		}
		// A blank keyvalue is stored as null, so the uniqueness checks below skip it and counters
		// without a key never clash with each other.
		if(counter.getKeyvalue() != null && counter.getKeyvalue().trim().length() == 0){
			counter.setKeyvalue(null);
		}
		// currentvaluetime defaults to now only when the caller left it null.
		if(counter.getCurrentvaluetime() == null){
			counter.setCurrentvaluetime(new Date());
		}
		// Insert: counterno, and keyvalue when present, must not belong to any existing counter.
		if(counter.getId() == null){
			Counter tCounter = this.getByNo(counter.getCounterno());
			if(tCounter != null) {
				throw new RuntimeException("the counterno already in use![counterno:"+counter.getCounterno()+"]");
			}
			if(counter.getKeyvalue() != null){
				tCounter = this.getByKey(counter.getKeyvalue());
				if(tCounter != null){
					throw new RuntimeException("the keyvalue already in use![keyvalue:"+counter.getKeyvalue()+"]");
				}
			}
		}else{
			Counter iCounter = this.getById(counter.getId());
			if(iCounter == null){
				throw new RuntimeException("the counter not found![id:"+counter.getId()+"]");
			}
			// Update: a clash is an error only when the counterno or keyvalue belongs to a
			// different row, so re-saving a counter with its own values passes.
			Counter nCounter = this.getByNo(counter.getCounterno());
			if(nCounter != null && !nCounter.getId().equals(iCounter.getId())){
				throw new RuntimeException("the counterno already in use![counterno:"+counter.getCounterno()+"]");
			}
			if(counter.getKeyvalue() != null){
				Counter kCounter = this.getByKey(counter.getKeyvalue());
				if(kCounter != null && !kCounter.getId().equals(iCounter.getId())){
					throw new RuntimeException("the keyvalue already in use![keyvalue:"+counter.getKeyvalue()+"]");
				}
			}
			// The fields listed here, counterno included, are copied onto the loaded row, and that
			// row is saved and returned in place of the argument; fields not copied keep their
			// stored values.
			iCounter.setCounterno(counter.getCounterno());
			iCounter.setCurrentvalue(counter.getCurrentvalue());
			iCounter.setCurrentvaluetime(counter.getCurrentvaluetime());
			iCounter.setDescription(counter.getDescription());
			iCounter.setInitialvalue(counter.getInitialvalue());
			iCounter.setKeyvalue(counter.getKeyvalue());
			iCounter.setResetstrategy(counter.getResetstrategy());
			iCounter.setSteplength(counter.getSteplength());
			iCounter.setRealmGuid(counter.getRealmGuid());
			iCounter.setGroupName(counter.getGroupName());
			counter = iCounter;
		}
		baseDao.save(counter);
		return counter;
	}

	@Override
	@Transactional
	public Counter getById(int id) {
		return (Counter) baseDao.get(CounterEntity.class, id);
	}

	@Override
	@Transactional
	public Counter getByNo(int no) {
		// Returns the first match, or null; save keeps counterno unique, so normally at most one
		// row matches.
		List<Counter> list = baseDao.criteria(CounterEntity.class, Restrictions.eq("counterno", no));
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	@Override
	@Transactional
	public Counter getByKey(String key) {
		List<Counter> list = baseDao.criteria(CounterEntity.class, Restrictions.eq("keyvalue", key));
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	@Override
	@Transactional
	public void deleteById(int id) {
		Counter counter = this.getById(id);
		if(counter != null){
			baseDao.delete(counter);
		}
	}

	@Override
	@Transactional
	public void deleteByNo(int no) {
		Counter counter = this.getByNo(no);
		if(counter != null){
			baseDao.delete(counter);
		}
	}

	@Override
	@Transactional
	public void deleteByKey(String key) {
		Counter counter = this.getByKey(key);
		if(counter != null){
			baseDao.delete(counter);
		}
	}

	@Override
	@Transactional
	public int getMaxCounterno() {
		// The empty criterion array puts no restriction on the max query; when the DAO returns
		// null, 0 is reported.
		Object omax = this.baseDao.max(CounterEntity.class, "counterno", new Criterion[]{});
		if(omax == null) return 0;
		return Parse.getInt(omax);
	}

}
