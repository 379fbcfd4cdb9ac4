/*
 * Stand-in for the platform module com.melnelor.bdf.base.data (its Hibernate data access object),
 * which no registry serves. Only the members that the numbering module calls, working on the one
 * SessionFactory of the Spring context.
 */
package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Component;

@SuppressWarnings({ "deprecation", "rawtypes" })
@Component("baseDao")
public class HibernateDao {

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * The session of the current transaction.
	 */
	public Session getSession(Class<?> entityClass) {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * A new session outside the current transaction; the caller closes it.
	 */
	public Session getLocalSession(Class<?> entityClass) {
		return sessionFactory.openSession();
	}

	public Criteria getCriteria(Class<?> entityClass) {
		return getSession(entityClass).createCriteria(entityClass);
	}

	public List criteria(Class<?> entityClass) {
		return getCriteria(entityClass).list();
	}

	/**
	 * A null criterion restricts nothing.
	 */
	public List criteria(Class<?> entityClass, Criterion criterion, Order... orders) {
		Criteria criteria = getCriteria(entityClass);
		if (criterion != null) {
			criteria.add(criterion);
		}
		for (Order order : orders) {
			criteria.addOrder(order);
		}
		return criteria.list();
	}

	public List criteria(Class<?> entityClass, List<Criterion> criterions) {
		return criteria(entityClass, criterions, null);
	}

	public List criteria(Class<?> entityClass, List<Criterion> criterions, LockMode lockMode) {
		Criteria criteria = getCriteria(entityClass);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		if (lockMode != null) {
			criteria.setLockMode(lockMode);
		}
		return criteria.list();
	}

	public Object get(Class<?> entityClass, Serializable id) {
		return getSession(entityClass).get(entityClass, id);
	}

	public void save(Object entity) {
		getSession(entity.getClass()).saveOrUpdate(entity);
	}

	public void delete(Object entity) {
		getSession(entity.getClass()).delete(entity);
	}

	/**
	 * The largest value of the property among the rows that meet every criterion, null when none.
	 */
	public Object max(Class<?> entityClass, String property, Criterion[] criterions) {
		Criteria criteria = getCriteria(entityClass);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		return criteria.setProjection(Projections.max(property)).uniqueResult();
	}

	/**
	 * A native query. Every database of the platform is the one database of this context, so the
	 * database name chooses nothing here.
	 */
	public List sql(String database, String sql) {
		return getSession(null).createSQLQuery(sql).list();
	}
}
