/*
 * Stores and looks up counter instances through the injected HibernateDao; an instance is a row
 * keyed by counterno, resetstrategy and resetkey. save checks the required fields and sets the
 * timestamps. On insert it rejects a second row with the same three keys, using the private
 * three-key get; on update it loads the stored row by id and copies values onto it before saving.
 * listByCounterno runs with transactions not supported, while save, get and the deletes run in a
 * transaction. The delete methods do nothing when no row matches.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.number.CounterInstance;
import com.melnelor.dcc.number.entity.instance.CounterInstanceEntity;
import com.melnelor.dcc.number.service.CounterInstanceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component(value = "counterInstanceService")
public class CounterInstanceServiceImpl implements CounterInstanceService {
	
	/**
	 * Injected by the container; every query and write in this class goes through it.
	 */
	@Resource
	private HibernateDao baseDao;
	
	@Override
	@Transactional(propagation=Propagation.NOT_SUPPORTED)
	public List<CounterInstance> listByCounterno(Integer counterno) {
		// Returns every stored instance of the counter, whatever its reset strategy or reset key.
		return baseDao.criteria(CounterInstanceEntity.class, Restrictions.eq("counterno", counterno));
	}

	@Override
	@Transactional
	public CounterInstance save(CounterInstance counterInstance) {
		if(counterInstance.getCounterno() == null){
			throw new RuntimeException("the counterno can not be empty!");
		}
		// Blank keys are rejected as well as null, because trim().length()==0 also catches a value
		// such as "  ".
		if(counterInstance.getResetkey() == null || counterInstance.getResetkey().trim().length() == 0){
			throw new RuntimeException("the resetkey can not be empty!");
		}
		if(counterInstance.getResetstrategy() == null || counterInstance.getResetstrategy().trim().length() == 0){
			throw new RuntimeException("the resetstrategy can not be empty!");
		}
		// createtime is filled in only when absent, so an insert keeps a caller-supplied time;
		// modifytime is always overwritten with now.
		if(counterInstance.getCreatetime() == null){
			counterInstance.setCreatetime(new Date());
		}
		counterInstance.setModifytime(new Date());
		// Without an id this is an insert, and the duplicate check allows at most one instance per
		// counterno, resetstrategy and resetkey among rows saved through here.
		if(counterInstance.getId() == null){
			CounterInstance ci = this.get(counterInstance.getCounterno(), counterInstance.getResetstrategy(), counterInstance.getResetkey());
			if(ci != null) throw new RuntimeException("the counterInstance already exist!");
		}else{
			// With an id this is an update; an id that matches no row fails instead of creating a
			// new one.
			CounterInstance iCounterInstance = this.get(counterInstance.getId());
			if(iCounterInstance == null){
				throw new RuntimeException("the counterInstance not found![id:"+counterInstance.getId()+"]");
			}
			// Only currentvalue and steplength reach the stored row on update, and modifytime is
			// reset to now. Other fields of the argument are dropped.
			iCounterInstance.setCurrentvalue(counterInstance.getCurrentvalue());
			iCounterInstance.setSteplength(counterInstance.getSteplength());
			iCounterInstance.setModifytime(new Date());
			// The loaded row replaces the argument, so the caller gets back the stored instance
			// rather than the object it passed in.
			counterInstance = iCounterInstance;
		}
		baseDao.save(counterInstance);
		return counterInstance;
	}

	/**
	 * Lookup used by save's duplicate check; it returns the first match in list order, or null
	 * when the list is null or empty.
	 */
	private CounterInstance get(Integer counterno, String resetstrategy, String resetkey) {
		List<Criterion> clist = new ArrayList<Criterion>();
		clist.add(Restrictions.eq("counterno", counterno));
		clist.add(Restrictions.eq("resetstrategy", resetstrategy));
		clist.add(Restrictions.eq("resetkey", resetkey));
		List<CounterInstance> list = baseDao.criteria(CounterInstanceEntity.class, clist);
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	@Override
	@Transactional
	public CounterInstance get(Integer id) {
		return (CounterInstance) baseDao.get(CounterInstanceEntity.class, id);
	}

	@Override
	@Transactional
	public void delete(Integer id) {
		// Deleting an unknown id is a no-op rather than an error.
		CounterInstance counterInstance = this.get(id);
		if(counterInstance != null){
			baseDao.delete(counterInstance);
		}
	}

	@Override
	@Transactional
	public void deleteByCounterno(Integer counterno) {
		// Each matching instance is loaded and then deleted one at a time, so a counterno with no
		// instances deletes nothing.
		List<Criterion> criterions = new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("counterno", counterno));
		List<CounterInstance> entities = baseDao.criteria(CounterInstanceEntity.class, criterions);
		for(CounterInstance entity:entities){
			baseDao.delete(entity);
		}
	}

}
