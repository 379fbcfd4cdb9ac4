/*
 * Hands out numbers from counters. A caller names a counter by its number, optionally with a date,
 * and gets a new, current or next value, or jumps the value forward. Each value method finds the
 * CounterEntity with getCounterByNo; getNumberCounter then wraps it in a NumberCounter for the
 * date and attaches the matching CounterInstanceEntity, creating one on first use through
 * createCounterInstance. getNewValue can first consume a recycled value of that instance. Counters
 * can also be found by description or keyvalue, and getCounterByKeyValue can create a new counter.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.dcc.number.Counter;
import com.melnelor.dcc.number.CounterInstance;
import com.melnelor.dcc.number.CounterRecycle;
import com.melnelor.dcc.number.NumberCounter;
import com.melnelor.dcc.number.entity.instance.CounterInstanceEntity;
import com.melnelor.dcc.number.entity.instance.CounterRecycleEntity;
import com.melnelor.dcc.number.entity.model.CounterEntity;
import com.melnelor.dcc.number.exceptions.CounterException;
import com.melnelor.dcc.number.service.CounterService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;

@Component(value="counterService")
public class CounterServiceImpl implements CounterService {

	@Resource
	private HibernateDao baseDao;

	/**
	 * The overloads without a date pass null as the date to the dated versions, and from there to
	 * NumberCounter.getInstance.
	 */
	@Override
	public int getNewValue(String counterNo) {
		return getNewValue(counterNo,null);
	}

	@Override
	public int getCurrentValue(String counterNo) {
		return getCurrentValue(counterNo,null);
	}

	@Override
	public int getNextValue(String counterNo) {
		return getNextValue(counterNo,null);
	}

	@Override
	public void jumpNumber(String counterNo, int value) {
		jumpNumber(counterNo,value,null);
		
	}
	
	private Counter getCounterByNo(String counterNo){
		
		// counterNo is parsed with Integer.parseInt, so a null or non-numeric string throws
		// NumberFormatException before any query runs; otherwise the first matching row is
		// returned, or null.
		List lst =  baseDao.criteria(CounterEntity.class, Restrictions.eq("counterno", Integer.parseInt(counterNo)));
		if(lst.size()>0){
			return (Counter)lst.get(0);
		}else return null;
	}
	
	private Counter getCounterByDescription(String description){
		// With several counters sharing a description, the first row in list order is returned.
		List lst =  baseDao.criteria(CounterEntity.class, Restrictions.eq("description", description));
		if(lst.size()>0){
			return (Counter)lst.get(0);
		}else return null;		
	}
	
	/**
	 * Tries keyValue first, then newKey; only when neither matches and ifNullCreate is true does
	 * it insert a new counter keyed by newKey, otherwise it returns null. A null ifNullCreate
	 * throws NullPointerException when the create step is reached, because it is unboxed.
	 */
	private Counter getCounterByKeyValue(String keyValue,String newKey,Boolean ifNullCreate,String description){
		List lst =  baseDao.criteria(CounterEntity.class, Restrictions.eq("keyvalue", keyValue));
		if(lst.size()>0){
			return (Counter)lst.get(0);
		}else{
			lst =  baseDao.criteria(CounterEntity.class, Restrictions.eq("keyvalue", newKey));
			if(lst.size()>0){
				return (Counter)lst.get(0);
			}else{
				if(!ifNullCreate) return null;
				else{
					// New counter defaults: current value 0, initial value 1, step 1, reset
					// strategy "Y". description is set twice, so the description argument replaces
					// newKey.
					CounterEntity counter = new CounterEntity();
					counter.setCounterno(getNextNOStart(10000));  // 【编号从10000起】
					counter.setCurrentvalue(0);
					counter.setDescription(newKey);
					counter.setInitialvalue(1);
					counter.setKeyvalue(newKey);
					counter.setSteplength(1);
					counter.setResetstrategy("Y");
					counter.setDescription(description);
					counter.setCurrentvaluetime(new Date());
					// When a guid is generated, resourceName is also set to the description.
					if(counter.getGuid()==null ||counter.getGuid().length()==0){
						counter.setGuid(UUID.randomUUID().toString());
						counter.setResourceName(description);
					}
					baseDao.save(counter);
					
					return counter;
				}
			}
		}
	}
	
	private int getNextNOStart(int start){
		// Reads the largest CounterNo from ts_counter with raw SQL and converts it through Double,
		// so both "10450" and "10450.0" parse. Example with start 10000: a max of 10450 gives
		// 10451, while a max of 37, or no value at all, gives 10000.
		String sql = "select max(CounterNo) from ts_counter";
		List list = baseDao.sql("model", sql);
		if(list.size()>0 && list.get(0)!=null){
			int max=Double.valueOf(list.get(0).toString()).intValue();
			if(max>0 && max>=start) return max+1;
			else return start;
		}else return start;
	}
	
	private NumberCounter getNumberCounter(Counter counter, Date date){
		// The NumberCounter built for this date supplies the reset key which, together with
		// counterno and resetstrategy, selects the instance.
		NumberCounter nc = NumberCounter.getInstance(counter,date);
		List<Criterion> criterionList = new ArrayList<Criterion>();
		criterionList.add(Restrictions.eq("counterno", counter.getCounterno() ));
		criterionList.add(Restrictions.eq("resetstrategy", counter.getResetstrategy()));
		criterionList.add(Restrictions.eq("resetkey", nc.getResetKey()));
		List list = baseDao.criteria(CounterInstanceEntity.class, criterionList);
		// With no instance for this key, one is created from the NumberCounter and the query runs
		// again, so the attached row is the stored one. Extra rows are pruned only on this
		// creation path; when rows already existed, the first one is used as is.
		if(list==null || list.size()==0) {
			createCounterInstance(nc);
			list = baseDao.criteria(CounterInstanceEntity.class, criterionList);
			if(list.size()>1){
				// 如果该NO创建了多个实例，则删除其余
				for(int i=1;i<list.size();i++){
					baseDao.delete(list.get(i));
				}
			}
		}
		// The callers then read or advance the value through this NumberCounter and its attached
		// instance.
		nc.setCounterInstance((CounterInstance)list.get(0));
		return nc;
	}
	
	public void createCounterInstance(NumberCounter numberCounter){
		// Uses its own local session and transaction, committed here independently of any caller
		// transaction, so the re-query in getNumberCounter can find the row. A failure is logged
		// and rethrown with its cause.
		CounterInstance ci = numberCounter.getCounterInstance();
		Session session = baseDao.getLocalSession(CounterInstanceEntity.class);
		try{
			Transaction tx = session.beginTransaction();
			session.saveOrUpdate(ci);
			tx.commit();
		}catch(Exception ex){
			Loggers.error(this, ex);
			throw new CounterException("counterInstance can not be created! [counterNO:"+ci.getCounterno()+"]", ex);
		}finally{
			session.close();
		}
	}

	@Override
	public String getCounterNo(String description) {
		Counter counter = getCounterByDescription(description);
		if(counter==null)
			return "";
		else return counter.getCounterno().toString();
	}

	@Override
	public String getCounterNo(String keyValue, String newKey, Boolean ifNullCreate, String description) {
		Counter counter = getCounterByKeyValue(keyValue,newKey,ifNullCreate,description);
		if(counter==null)
			return "";
		else return counter.getCounterno().toString();
	}

	@Override
	public int getNewValue(String counterNo, Date date) {
		return getNewValue(counterNo,date,false);
	}

	@Override
	public int getNewValue(String counterNo, Date date, boolean useRecycle) {
		// A missing counter is logged and raised as CounterException rather than returned as null;
		// getCurrentValue, getNextValue and jumpNumber do the same.
		Counter counter = getCounterByNo(counterNo);
		if(counter==null) {
			String message = "counter not found! [counterNO:"+counterNo+"]";
			Loggers.error(message);
			throw new CounterException(message);
		}
		NumberCounter nc = getNumberCounter(counter,date);
		// With useRecycle, the recycled value with the lowest id for this instance is consumed:
		// its row is deleted and its value returned, without advancing the counter. When no
		// recycled value exists, a fresh value is taken instead.
		if(useRecycle){
			CounterInstance ci = nc.getCounterInstance();
			List<CounterRecycleEntity> list = baseDao.criteria(CounterRecycleEntity.class, Restrictions.eq("counterinstid", ci.getId()),new Order[]{Order.asc("id")});
			if(list!=null&&list.size()>0){
				CounterRecycle cr = list.get(0);
				baseDao.delete(cr);
				return cr.getCountervalue();
			}
		}
		return nc.getNewValue();
	}

	@Override
	public int getCurrentValue(String counterNo, Date date) {
		Counter counter = getCounterByNo(counterNo);
		if(counter==null) {
			String message = "counter not found! [counterNO:"+counterNo+"]";
			Loggers.error(message);
			throw new CounterException(message);
		}
		return getNumberCounter(counter,date).getCurrentValue();
	}

	@Override
	public int getNextValue(String counterNo, Date date) {
		Counter counter = getCounterByNo(counterNo);
		if(counter==null) {
			String message = "counter not found! [counterNO:"+counterNo+"]";
			Loggers.error(message);
			throw new CounterException(message);
		}
		return getNumberCounter(counter,date).getNextValue();
	}

	@Override
	public void jumpNumber(String counterNo, int value, Date date) {
		Counter counter = getCounterByNo(counterNo);
		if(counter==null) {
			String message = "counter not found! [counterNO:"+counterNo+"]";
			Loggers.error(message);
			throw new CounterException(message);
		}
		getNumberCounter(counter,date).jumpNumber(value);
	}

	@Override
	public CounterInstance getCounterInstance(String counterNo, Date date) {
		Counter counter = getCounterByNo(counterNo);
		// A key that is no counter has no instance either.
		if(counter==null) return null;
		// Unlike getNumberCounter, this lookup never creates an instance; it returns null when
		// none exists for the date's reset key.
		NumberCounter nc = NumberCounter.getInstance(counter, date);
		List<Criterion> criterionList = new ArrayList<Criterion>();
		criterionList.add(Restrictions.eq("counterno", counter.getCounterno() ));
		criterionList.add(Restrictions.eq("resetstrategy", counter.getResetstrategy()));
		criterionList.add(Restrictions.eq("resetkey", nc.getResetKey()));
		List list = baseDao.criteria(CounterInstanceEntity.class, criterionList);
		
		return (list == null || list.size() == 0) ? null : (CounterInstance)list.get(0); 
	}
	
	@Override
	public CounterInstance getCounterInstance(int id) {
		return (CounterInstance) baseDao.get(CounterInstanceEntity.class, id);
	}
	
	@Override
	public CounterRecycle getCounterRecycle(int id,boolean lock) {
		// A criteria query is used here because it accepts the lock mode; the method returns null
		// when no row has that id.
		List<Criterion> criterionList = new ArrayList<Criterion>();
		criterionList.add(Restrictions.eq("id", id ));
		// With lock, reads with a PESSIMISTIC_WRITE lock, which is held until the surrounding
		// transaction ends.
		List list = baseDao.criteria(CounterRecycleEntity.class, criterionList,lock ? LockMode.PESSIMISTIC_WRITE : LockMode.NONE);
		if(list!=null && list.size()>0) return (CounterRecycle)list.get(0);
		else return null;
	}
	
}
