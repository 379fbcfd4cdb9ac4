/*
 * Maintains number rules on two levels through the injected HibernateDao: NumberDefineEntity
 * groups, and the NumberDefineIndexEntity index rules that belong to them. The two search methods
 * build HQL from space-separated terms and return a paged or full IDataGrid, running without a
 * transaction. Only the group search adds RealmFilter's condition. Saving a record that has an id
 * loads the stored copy, copies the editable fields onto it and saves that copy. An index rule
 * saved without a group is attached to the group named by DefaultNumberDefineName, which is
 * created when first needed, and getMaxNumberDefineIndexSortid falls back to that same group.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.base.datagrid.DataGridImpl;
import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.NumberDefine;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.entity.model.NumberDefineEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineIndexEntity;
import com.melnelor.dcc.number.service.NumberRuleService;
import com.melnelor.dcc.realm.RealmFilter;

import java.util.ArrayList;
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

@Component("numberRuleService")
public class NumberRuleServiceImpl implements NumberRuleService {
	
	/**
	 * Name of the fallback group that save and getMaxNumberDefineIndexSortid use for index rules
	 * with no group.
	 */
	private static final String DefaultNumberDefineName="defaultGroup";
	
	@Resource
	private HibernateDao baseDao;
	
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public IDataGrid<NumberDefine> searchNumberDefine(String condition,
			Integer pageIndex, Integer pageSize,String[] realm) {
		// A missing or non-positive page index becomes 1; a missing or non-positive page size
		// becomes -1, which selects the unpaged branch below that returns every match.
		pageIndex = pageIndex != null && pageIndex>0 ? pageIndex:1;
		pageSize = pageSize != null && pageSize>0 ? pageSize:-1;
		String[] strArray = Parse.splitString(condition, " ", true);
		IDataGrid<NumberDefine> dg=new DataGridImpl<NumberDefine>();
		Session session= baseDao.getSession(NumberDefineEntity.class);
		StringBuilder sbHql=new StringBuilder("from NumberDefineEntity where 1=1 ");
		Map<String, Object> args = new HashMap<String, Object>();
		if (strArray.length > 0) {
			// Each term gets its own named parameter and its own AND clause, so a row must match
			// every term in its id text, lowercased name or lowercased code; for condition "ab
			// Cd", param0 is %ab% and param1 is %cd%.
			for (int i = 0; i < strArray.length; i++) {
				String param="param"+i;
				args.put(param, "%" + strArray[i].toLowerCase() + "%");
				sbHql.append(" and (concat(id,'') like :"+param+" or lower(numbername) like :"+param+" or lower(numbercode) like :"+param+") ");
			}
		}
		// The realm condition is appended after the term clauses, so the count query and the row
		// query below both carry it.
		sbHql.append(RealmFilter.toCondition(realm));
		if(pageSize>0){
			// The count runs on the same HQL with every filter, so total is the full match count,
			// not the size of the returned page.
			Query query = session.createQuery("select count(*) "+sbHql.toString());
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			int total = Parse.getInt(query.uniqueResult(),0);
			query = session.createQuery(sbHql.toString()+ " order by sortno asc ");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			// Rows are skipped by whole pages: pageIndex 3 with pageSize 10 starts at row 20 and
			// returns at most 10 rows.
			query.setFirstResult((pageIndex-1)*pageSize);
			query.setMaxResults(pageSize);
			List<NumberDefine> list = query.list();
			dg.setTotal(total);
			dg.setRows(list);
		}else{
			Query query = session.createQuery(sbHql.toString() + " order by sortno asc");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			List<NumberDefine> list = query.list();
			dg.setTotal(list.size());
			dg.setRows(list);
		}
		return dg;
	}

	@Override
	@Transactional
	public List<NumberDefine> listNumberDefine() {
		// Returns every group, ordered by sortNo ascending.
		return baseDao.criteria(NumberDefineEntity.class,null,Order.asc("sortNo"));
	}

	@Override
	@Transactional
	public NumberDefine getNumberDefineByName(String name) {
		// If several groups share the name, the first one returned is used; null when none match.
		List<NumberDefine> list = baseDao.criteria(NumberDefineEntity.class,Restrictions.eq("numbername", name));
		if(list!=null&&list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	@Transactional
	public NumberDefine getNumberDefineById(Integer id) {
		return (NumberDefine) baseDao.get(NumberDefineEntity.class, id);
	}

	@Override
	@Transactional
	public NumberDefine saveNumberDefine(NumberDefine numberDefine) {
		// An id means update: the stored group receives applytype, createtype, numbercode,
		// numbername, sortNo and realmGuid, and every other field keeps its stored value. Without
		// an id, the given object is saved as a new group.
		if(numberDefine.getId()!= null){
			NumberDefine iNumberDefine = getNumberDefineById(numberDefine.getId());
			if(iNumberDefine==null){
				throw new RuntimeException("the numberDefine not found! [id:"+numberDefine.getId()+"]");
			}
			iNumberDefine.setApplytype(numberDefine.getApplytype());
			iNumberDefine.setCreatetype(numberDefine.getCreatetype());
			iNumberDefine.setNumbercode(numberDefine.getNumbercode());
			iNumberDefine.setNumbername(numberDefine.getNumbername());
			iNumberDefine.setSortNo(numberDefine.getSortNo());
			iNumberDefine.setRealmGuid(numberDefine.getRealmGuid());
			numberDefine = iNumberDefine;
		}
		baseDao.save(numberDefine);
		return numberDefine;
	}

	@Override
	@Transactional
	public void deleteNumberDefine(Integer numberDefineId) {
		// The group is deleted first, then every index rule whose group id matches, so no rule is
		// left pointing at the removed group.
		NumberDefine numberDefine = getNumberDefineById(numberDefineId);
		baseDao.delete(numberDefine);
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("numberDefine.id", numberDefineId));
		List<NumberDefineIndex> entities = baseDao.criteria(NumberDefineIndexEntity.class,criterions);
		for(NumberDefineIndex entity:entities){
			baseDao.delete(entity);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Integer getMaxNumberDefineSortid() {
		// An empty table gives a null max, which is reported as 0.
		Object omax = baseDao.max(NumberDefineEntity.class, "sortNo", new Criterion[0]);
		if(omax==null){
			return 0;
		}
		return Parse.getInt(omax);
	}

	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public IDataGrid<NumberDefineIndex> searchNumberDefineIndex(String condition,
			Integer pageIndex, Integer pageSize) {
		// A null group id leaves out the group filter, so rules of all groups are searched.
		return searchNumberDefineIndex(null, condition, pageIndex, pageSize);
	}

	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public IDataGrid<NumberDefineIndex> searchNumberDefineIndex(Integer numberDefineId, 
			String condition,Integer pageIndex, Integer pageSize) {
		pageIndex = pageIndex != null && pageIndex>0 ? pageIndex:1;
		pageSize = pageSize != null && pageSize>0 ? pageSize:-1;
		String[] strArray = Parse.splitString(condition, " ", true);
		IDataGrid<NumberDefineIndex> dg=new DataGridImpl<NumberDefineIndex>();
		Session session= baseDao.getSession(NumberDefineIndexEntity.class);
		StringBuilder sbHql=new StringBuilder("from NumberDefineIndexEntity where 1=1 ");
		Map<String, Object> args = new HashMap<String, Object>();
		// The group filter is bound as a named parameter like the terms, so the same loops set it
		// on both the count query and the row query.
		if(numberDefineId != null){
			sbHql.append(" and numberDefine.id = :numberDefineId ");
			args.put("numberDefineId", numberDefineId);
		}
		if (strArray.length > 0) {
			for (int i = 0; i < strArray.length; i++) {
				String param="param"+i;
				args.put(param, "%" + strArray[i].toLowerCase() + "%");
				// Terms match the id text, the lowercased indexname or the lowercased numbercode;
				// no realm condition is added here.
				sbHql.append(" and (concat(id,'') like :"+param+" or lower(indexname) like :"+param+" or lower(numbercode) like :"+param+") ");
			}
		}
		// Paging works as in searchNumberDefine: first a count with every filter, then one page
		// ordered by sortno.
		if(pageSize>0){
			Query query = session.createQuery("select count(*) "+sbHql.toString());
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			int total = Parse.getInt(query.uniqueResult(),0);
			query = session.createQuery(sbHql.toString()+ " order by sortno asc ");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			query.setFirstResult((pageIndex-1)*pageSize);
			query.setMaxResults(pageSize);
			List<NumberDefineIndex> list = query.list();
			dg.setTotal(total);
			dg.setRows(list);
		}else{
			Query query = session.createQuery(sbHql.toString() + " order by sortno asc");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			List<NumberDefineIndex> list = query.list();
			dg.setTotal(list.size());
			dg.setRows(list);
		}
		return dg;
	}

	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<NumberDefineIndex> listNumberDefineIndex(Integer... numberDefineIds) {
		// With no ids every index rule is listed; else only those of the given defines.
		if(numberDefineIds == null || numberDefineIds.length == 0){
			return baseDao.criteria(NumberDefineIndexEntity.class);
		}
		return baseDao.criteria(NumberDefineIndexEntity.class, Restrictions.in("numberDefine.id", (Object[]) numberDefineIds));
	}

	@Override
	@Transactional
	public NumberDefineIndex getNumberDefineIndexById(Integer id) {
		return (NumberDefineIndex) baseDao.get(NumberDefineIndexEntity.class, id);
	}

	@Override
	@Transactional
	public NumberDefineIndex save(NumberDefineIndex numberDefineIndex) {
		// Update path as in saveNumberDefine: applytype, createtype, indexname, numbercode, the
		// group and sortNo are copied onto the stored rule, and an unknown id throws.
		if(numberDefineIndex.getId()!= null){
			NumberDefineIndex iNdi = getNumberDefineIndexById(numberDefineIndex.getId());
			if(iNdi==null){
				throw new RuntimeException("the numberDefineIndex not found![id:"+numberDefineIndex.getId()+"]");
			}
			iNdi.setApplytype(numberDefineIndex.getApplytype());
			iNdi.setCreatetype(numberDefineIndex.getCreatetype());
			iNdi.setIndexname(numberDefineIndex.getIndexname());
			iNdi.setNumbercode(numberDefineIndex.getNumbercode());
			iNdi.setNumberDefine(numberDefineIndex.getNumberDefine());
			iNdi.setSortNo(numberDefineIndex.getSortNo());
			numberDefineIndex = iNdi;
		}
		// A rule with no group, whether new or updated with a null group, goes into the default
		// group; a missing default group is created with sortNo 0 and saved before the rule, so
		// the rule refers to a saved group.
		if(numberDefineIndex.getNumberDefine()==null){
			NumberDefine nd = getNumberDefineByName(DefaultNumberDefineName);
			if(nd==null){
				nd = new NumberDefineEntity();
				nd.setNumbername(DefaultNumberDefineName);
				nd.setSortNo(0);
				baseDao.save(nd);
			}
			numberDefineIndex.setNumberDefine(nd);
		}
		baseDao.save(numberDefineIndex);
		return numberDefineIndex;
	}
	
	@SuppressWarnings("unused")
	private NumberDefineIndex getNumberDefineIndexByNumberCode(String numbercode, Integer notid){
		Criterion criterion = Restrictions.eq("numbercode", numbercode);
		if(notid != null){
			criterion = Restrictions.and(criterion, Restrictions.not(Restrictions.eq("id", notid)));
		}
		List<NumberDefineIndex> list = baseDao.criteria(NumberDefineIndexEntity.class,criterion);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	@Transactional
	public void deleteNumberDefineIndex(Integer id) {
		NumberDefineIndex ndi = getNumberDefineIndexById(id);
		// An unknown id is ignored rather than raising an error.
		if(ndi!=null){
			baseDao.delete(ndi);
		}
	} 

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Integer getMaxNumberDefineIndexSortid(Integer numberDefineId) {
		// With no group id, the default group is used, matching where save puts rules without a
		// group; if that group does not exist yet, no such rules exist and 0 is returned.
		if(numberDefineId==null){
			NumberDefine nd = getNumberDefineByName(DefaultNumberDefineName);
			if(nd==null){
				return 0;
			}else{
				numberDefineId = nd.getId();
			}
		}
		// Only rules of this one group count, so each group has its own sort sequence; a group
		// with no rules gives a null max, reported as 0.
		Object omax = baseDao.max(NumberDefineIndexEntity.class, "sortNo",
				new Criterion[]{Restrictions.eq("numberDefine.id", numberDefineId)});
		if(omax==null){
			return 0;
		}
		return Parse.getInt(omax);
	}

	@Override
	public List<NumberDefineIndex> getSame(NumberDefineIndex numberDefineIndex) {
		
		// Finds other rules that share this rule's name or code. The rule's own id is excluded.
		// A rule not saved yet (no id) has no own id to exclude.
		Criterion criterion = Restrictions.or
						(Restrictions.eq("indexname", numberDefineIndex.getIndexname())
						, Restrictions.eq("numbercode", numberDefineIndex.getNumbercode()));
		if(numberDefineIndex.getId() != null){
			criterion = Restrictions.and(criterion, Restrictions.not(Restrictions.eq("id", numberDefineIndex.getId())));
		}
		// Matches on either field come back together, so an empty list means no other rule uses
		// this name or this code.
		return baseDao.criteria(NumberDefineIndexEntity.class,criterion);
	}

}
