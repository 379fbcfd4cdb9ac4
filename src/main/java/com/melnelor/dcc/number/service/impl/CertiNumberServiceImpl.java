/*
 * Stores issued certificate numbers as Hibernate entities through baseDao: one row per number,
 * plus child parameter rows recording the dictionary values and counter values it was built from.
 * A number row carries a state (0 in use, 1 deleted and reusable, -1 deleted after forced
 * creation), a create method (0 normal, 1 forced) and a one-year action window taken from the
 * counter date. Saving writes the number row first and then its parameter rows. Soft deletes only
 * change the state, and reuse queries look for state 1 rows inside a window. A permanent delete
 * removes the parameter rows and turns counter-instance values into recycle rows.
 */
package com.melnelor.dcc.number.service.impl;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.DateTime;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.CertiNumberParam;
import com.melnelor.dcc.number.CounterInstance;
import com.melnelor.dcc.number.CounterRecycle;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.entity.instance.CertiNumberEntity;
import com.melnelor.dcc.number.entity.instance.CertiNumberParamEntity;
import com.melnelor.dcc.number.entity.instance.CounterRecycleEntity;
import com.melnelor.dcc.number.exceptions.CertiNumberException;
import com.melnelor.dcc.number.exceptions.NumberAlreadyExistException;
import com.melnelor.dcc.number.exceptions.NumberAlreadyInUseException;
import com.melnelor.dcc.number.service.CertiNumberService;
import com.melnelor.dcc.number.service.CounterService;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;

@Component("certiNumberService")
public class CertiNumberServiceImpl implements CertiNumberService {

	/**
	 * Handles every read, write and delete in this class.
	 */
	@Resource
	private HibernateDao baseDao;

	/**
	 * Used only by the full save, to resolve a counter key and counter date to a counter instance.
	 */
	@Resource
	private CounterService counterService;

	@Override
	public CertiNumberEntity get(int certiNumberId) {
		return (CertiNumberEntity) baseDao.get(CertiNumberEntity.class, certiNumberId);
	}

	@Override
	public CertiNumberEntity get(String number, int defineIndexId) {
		// Matches on both the number text and the define index, so the same text may exist under
		// different indexes. The first row in query order is returned, or null when none matches.
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numbervalue", number)).add(
				Restrictions.eq("numberDefineIndexId", defineIndexId));
		List list = criteria.list();
		if (list != null && list.size() > 0) {
			return (CertiNumberEntity) list.get(0);
		}
		return null;
	}

	@Override
	public void save(String number, NumberDefineIndex defineIndex,
			List<AnalyseParameter> params, Hashtable counters) {

		// Normal creation: a null counter date (the full save falls back to now), createMethod 0
		// and numberState 0, which means in use.
		save(number, defineIndex, params, counters, null, 0, 0);

	}

	@Override
	public void delete(int certiNumberId) {
		CertiNumberEntity certiNumber = get(certiNumberId);
		if (certiNumber == null) {
			throw new CertiNumberException("the certiNumber not found");
		}
		// Soft delete only, so the row and its parameters stay. A forced number becomes -1;
		// anything else, including a null createmethod, becomes 1. State 1 is what the reuse
		// queries select, so forced numbers deleted here never return through list or
		// useFirstDelete.
		if (certiNumber.getCreatemethod() != null && certiNumber.getCreatemethod() == 1) {// 强制
			certiNumber.setNumberstate(-1);
		} else {
			// 正常
			certiNumber.setNumberstate(1);
		}

		baseDao.save(certiNumber);

	}

	@Override
	public void delete(int certiNumberId, boolean forever) {
		if (forever) {
			CertiNumberEntity certiNumber = get(certiNumberId);
			if (certiNumber == null) {
				throw new CertiNumberException("the certiNumber not found");
			}

			// Children are removed before the parent row, so no parameter row is left pointing at
			// a deleted number.
			List<CertiNumberParamEntity> paramList = baseDao.criteria(CertiNumberParamEntity.class, Restrictions.eq("certinNumber.id", certiNumber.getId()));
			for (CertiNumberParamEntity param : paramList) {
				baseDao.delete(param);
				// Counter-instance parameters are written back as recycle rows holding the
				// instance id and the value. Dictionary and plain counter parameters are only
				// deleted.
				if(param.getParamtype().equals(ParamType.计数器实例.toString())){
					CounterRecycle recycle = new CounterRecycleEntity();
					recycle.setCounterinstid(Parse.getInt(param.getParamid()));
					recycle.setCountervalue(Parse.getInt(param.getParamvalue()));
					baseDao.save(recycle);
				}
			}
			baseDao.delete(certiNumber);

		} else {
			// Without forever this is the soft delete, which throws the same not-found exception.
			delete(certiNumberId);
		}

	}

	@Override
	public void use(int certiNumberId) {
		CertiNumberEntity certiNumber = get(certiNumberId);
		if (certiNumber == null) {
			throw new CertiNumberException("the certiNumber not found");
		}

		Integer numberState = certiNumber.getNumberstate();
		// A null state counts as in use, so use succeeds only on states 1 and -1, and both become
		// 0.
		numberState = (numberState == null ? 0 : numberState);
		if (numberState.equals(0)) {
			throw new NumberAlreadyInUseException("the certiNumber is used");
		}
		certiNumber.setNumberstate(0);
		baseDao.save(certiNumber);

	}

	@Override
	public List<CertiNumber> list(int defineIndexId) {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		// Reusable numbers are soft-deleted (state 1) rows created normally (createmethod 0).
		// Forced rows never qualify, since their soft-deleted state is -1.
		criteria.add(Restrictions.eq("numberstate", 1));// 可用
		criteria.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		criteria.add(Restrictions.eq("createmethod", 0));// 正常
		return criteria.list();
	}

	@Override
	public List<CertiNumber> listAll() {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numberstate", 1));// 可用
		criteria.add(Restrictions.eq("createmethod", 0));// 正常
		return criteria.list();
	}

	@Override
	public void save(String number, NumberDefineIndex defineIndex, List<AnalyseParameter> params, Hashtable counters, Date counterDate, Integer createMethod,
			Integer numberState) {

		// The duplicate check runs first. An existing row for the same number and index ends in
		// NumberAlreadyExistException, and nothing is written.
		CertiNumberEntity certiNumber = get(number, defineIndex.getId());
		if (certiNumber == null) {
			certiNumber = new CertiNumberEntity();
			certiNumber.setNumbervalue(number);
			// 正常方式建立
			if (createMethod == null) {
				certiNumber.setCreatemethod(0);
			} else {
				// 强制方式建立
				certiNumber.setCreatemethod(createMethod);
			}

			// The counter date defaults to now and feeds both the action window and the
			// counter-instance lookup below, so both use the same year.
			if (counterDate == null) {
				counterDate = Calendar.getInstance().getTime();
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(counterDate);
			// The window is the calendar year of counterDate: for a date in year Y, actionstart is
			// Y-01-01 00:00:00 and actionend is Y-12-31 23:59:59, matching getActionStart and
			// getActionEnd. On a ParseException the trace is printed and both fields stay unset.
			int year = calendar.get(Calendar.YEAR);
			try {
				certiNumber.setActionstart(DateTime.toDateTime(year + "-01-01", "yyyy-MM-dd"));
				certiNumber.setActionend(DateTime.toDateTime(year + "-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (defineIndex != null) {
				certiNumber.setNumberDefineIndexId(defineIndex.getId());
				certiNumber.setNumberDefineId(defineIndex.getNumberDefine().getId());
			}

			if (numberState == null) {
				certiNumber.setNumberstate(0);
			} else {
				certiNumber.setNumberstate(numberState);
			}

			certiNumber.setBuilddate(new Date());

			// The number row is saved before its parameters because each parameter row references
			// it.
			baseDao.save(certiNumber);

			if (params != null) {
				for (AnalyseParameter param : params) {
					CertiNumberParam cnParam = new CertiNumberParamEntity();
					cnParam.setCertiNumber(certiNumber);
					// Each dictionary parameter becomes a 字典 row holding the dictionary id and the
					// chosen value; useFirstDelete later compares exactly these two fields.
					cnParam.setParamtype(ParamType.字典.toString());
					cnParam.setParamid(param.getDataDictionary().getId().toString());
					cnParam.setParamvalue(param.getValue().getValue());
					baseDao.save(cnParam);
				}
			}
			if (counters != null) {
				for (Enumeration enumeration = counters.keys(); enumeration.hasMoreElements();) {
					String key = enumeration.nextElement().toString();
					// A key with a counter instance for counterDate is stored as 计数器实例 with the
					// instance id, which a permanent delete turns into a recycle row. Otherwise it
					// is stored as 计数器 with the key itself. Either way the value is that key's
					// entry in counters.
					CounterInstance ci = counterService.getCounterInstance(key, counterDate);
					CertiNumberParam cnParam = new CertiNumberParamEntity();
					if (ci == null) {
						cnParam.setParamtype(ParamType.计数器.toString());
						cnParam.setParamid(key);
					} else {
						cnParam.setParamtype(ParamType.计数器实例.toString());
						cnParam.setParamid(ci.getId().toString());
					}
					cnParam.setCertiNumber(certiNumber);
					cnParam.setParamvalue(counters.get(key).toString());
					baseDao.save(cnParam);
				}
			}
		} else {
			throw new NumberAlreadyExistException("number already exist!");
		}

	}

	@Override
	public List<CertiNumber> listObligateNumber(int defineIndexId, Date actionStart, Date actionEnd) {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numberstate", 1));// 可用
		criteria.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		criteria.add(Restrictions.eq("createmethod", 1));// 强制

		// A row is kept only if its whole action window lies inside the given bounds. A null bound
		// drops that side of the test.
		if (actionStart != null) {
			criteria.add(Restrictions.ge("actionstart", actionStart));
		}

		if (actionEnd != null) {
			criteria.add(Restrictions.le("actionend", actionEnd));
		}

		return criteria.list();
	}

	@Override
	public List<CertiNumber> listObligateNumberNoUse(int defineIndexId, Date actionStart, Date actionEnd) {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		// Any state other than 0 counts as unused, so forced numbers soft-deleted to -1 are
		// included here, unlike in listObligateNumber.
		criteria.add(Restrictions.ne("numberstate", 0));// 未使用
		criteria.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		criteria.add(Restrictions.eq("createmethod", 1));// 强制

		if (actionStart != null) {
			criteria.add(Restrictions.ge("actionstart", actionStart));
		}

		if (actionEnd != null) {
			criteria.add(Restrictions.le("actionend", actionEnd));
		}

		return criteria.list();
	}

	@Override
	public List<CertiNumber> listDeleteNumber(int defineIndexId, Date actionStart, Date actionEnd) {
		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numberstate", 1));// 可用
		criteria.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		// Non-forced soft-deleted numbers, selected with the same filter that useFirstDelete uses
		// for its candidates.
		criteria.add(Restrictions.ne("createmethod", 1));// 非强制

		if (actionStart != null) {
			criteria.add(Restrictions.ge("actionstart", actionStart));
		}

		if (actionEnd != null) {
			criteria.add(Restrictions.le("actionend", actionEnd));
		}

		return criteria.list();
	}

	@Override
	public void deleteObligateNumber(int certiNumberId) {

		CertiNumberEntity certiNumber = get(certiNumberId);
		if (certiNumber == null) {
			throw new CertiNumberException("the certiNumber not found");
		}

		// Only a forced number that is not in use may be removed, and a null state counts as in
		// use. It is then deleted permanently, so its counter-instance values become recycle rows.
		if (certiNumber.getCreatemethod() != null && certiNumber.getCreatemethod() == 1) {

			Integer numberState = certiNumber.getNumberstate();
			numberState = (numberState == null ? 0 : numberState);
			if (numberState.equals(0)) {
				throw new NumberAlreadyInUseException("the certiNumber is used");
			}
		} else {
			throw new CertiNumberException("the certiNumber not ObligateNumber");
		}
		delete(certiNumberId, true);

	}

	@Override
	public String useFirstDelete(int defineIndexId, Date actionStart, Date actionEnd) {

		// With null params, the first candidate in query order is taken whatever its stored
		// parameters are.
		return useFirstDelete(defineIndexId, null, actionStart, actionEnd);

	}

	@Override
	public boolean isNumberExist(String number, int defineIndexId) {
		CertiNumberEntity certiNumber = get(number, defineIndexId);
		if (certiNumber != null) {
			return true;
		}
		return false;
	}

	@Override
	public String useFirstDelete(int defineIndexId, List<AnalyseParameter> params, Date actionStart, Date actionEnd) {

		Criteria criteria = baseDao.getCriteria(CertiNumberEntity.class);
		criteria.add(Restrictions.eq("numberstate", 1));// 可用
		criteria.add(Restrictions.eq("numberDefineIndexId", defineIndexId));
		criteria.add(Restrictions.ne("createmethod", 1));// 非强制

		if (actionStart != null) {
			criteria.add(Restrictions.ge("actionstart", actionStart));
		}

		if (actionEnd != null) {
			criteria.add(Restrictions.le("actionend", actionEnd));
		}

		// Candidate rows are locked for writing, so another transaction running the same query
		// waits instead of claiming the same deleted number. The lock is held until the
		// surrounding transaction ends.
		criteria.setLockMode(LockMode.PESSIMISTIC_WRITE);

		List<CertiNumber> certiNumberList = criteria.list();

		for (CertiNumber certiNumber : certiNumberList) {

			// Only 字典 parameters are compared; counter parameters have no effect on reuse.
			List<CertiNumberParam> cnParams = listParams(certiNumber.getId(), ParamType.字典.toString());

			// 没有参数的直接使用
			if (params == null || params.size() == 0 || cnParams == null || cnParams.size() == 0) {
				certiNumber.setNumberstate(0);
				save(certiNumber);
				return certiNumber.getNumbervalue();
			} else {
				// 逐个比对参数
				if (params != null && cnParams != null) {
					// The counts must match, and every caller parameter must find a stored row
					// with the same dictionary id and value. For example, caller {5: "A"} matches
					// stored {5: "A"} but not {5: "B"}. The loop stops at the first caller
					// parameter with no match.
					if (params.size() == cnParams.size()) {
						boolean canuse = false;
						for (AnalyseParameter ap : params) {
							canuse = false;
							for (CertiNumberParam cnp : cnParams) {
								if (ap.getDataDictionary().getId().toString().equals(cnp.getParamid())) {
									if (ap.getValue().getValue().equals(cnp.getParamvalue())) {
										canuse = true;
									}
								}
							}
							if (!canuse) {
								break;
							}
						}
						// Taking a number only sets its state back to 0 and saves it; the number
						// text is returned.
						if (canuse) {
							certiNumber.setNumberstate(0);
							save(certiNumber);
							return certiNumber.getNumbervalue();
						}
					}
				}
			}
		}

		// An empty string, not null, means no deleted number fits.
		return "";

	}

	@Override
	public List<CertiNumberParam> listParams(int certiNumberId, Object... paramType) {
		Criteria criteria = baseDao.getCriteria(CertiNumberParamEntity.class);
		// The query joins to the parent number by id. Any paramType values become an IN filter on
		// paramtype, and with none given every type is returned; callers here pass the enum names
		// as strings.
		criteria.createCriteria("certinNumber").add(Restrictions.eq("id", certiNumberId));
		if (paramType != null && paramType.length > 0) {
			criteria.add(Restrictions.in("paramtype", paramType));
		}
		return criteria.list();
	}

	@Override
	public void save(CertiNumber certiNumber) {
		// Saves as given, with no duplicate check, unlike the number-based save.
		baseDao.save(certiNumber);

	}

	@Override
	public void save(CertiNumberParam certiNumberParam) {
		baseDao.save(certiNumberParam);

	}

	@Override
	public Date getActionStart(Date counterDate) {

		Calendar calendar = Calendar.getInstance();
		// A null counterDate uses the current year. Returns midnight on January 1 of that year, or
		// null if parsing fails.
		if (counterDate != null) {
			calendar.setTime(counterDate);
		}
		int year = calendar.get(Calendar.YEAR);
		try {
			return DateTime.toDateTime(year + "-01-01", "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public Date getActionEnd(Date counterDate) {
		// Mirrors getActionStart but returns December 31 at 23:59:59, so a row saved for year Y
		// passes both window tests when these two values are used as bounds.
		Calendar calendar = Calendar.getInstance();
		if (counterDate != null) {
			calendar.setTime(counterDate);
		}
		int year = calendar.get(Calendar.YEAR);
		try {
			return DateTime.toDateTime(year + "-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

}
