package com.melnelor.dcc.number;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DataDictionaryItem;
import com.melnelor.dcc.dictionary.DataDictionaryService;
import com.melnelor.dcc.number.entity.model.CounterEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineIndexEntity;
import com.melnelor.dcc.number.service.CertiNumberService;
import com.melnelor.dcc.number.service.CounterInstanceService;
import com.melnelor.dcc.number.service.CounterRuleService;
import com.melnelor.dcc.number.service.CounterService;
import com.melnelor.dcc.number.service.NumberLogService;
import com.melnelor.dcc.number.service.NumberRuleService;
import com.melnelor.dcc.number.service.NumberService;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The beans of the real applicationContext.xml (one context, one H2 database, for every test
 * class) and the data the tests put in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class NumberTestSupport {

	/**
	 * Held so that the level stays set: Hibernate warns of its legacy Criteria API at every query.
	 */
	private static final Logger DEPRECATION_LOG = Logger.getLogger("org.hibernate.orm.deprecation");

	private static final AtomicInteger NEXT_COUNTERNO = new AtomicInteger(2000);

	static {
		DEPRECATION_LOG.setLevel(Level.SEVERE);
	}

	@Resource
	protected NumberRuleService numberRuleService;
	@Resource
	protected CounterRuleService counterRuleService;
	@Resource
	protected CounterInstanceService counterInstanceService;
	@Resource
	protected CounterService counterService;
	@Resource
	protected NumberService numberService;
	@Resource
	protected CertiNumberService certiNumberService;
	@Resource
	protected NumberLogService numberLogService;
	@Resource
	protected DataDictionaryService dataDictionaryService;

	/**
	 * Dictionary 1, 区县: 东城 is 01, 西城 is 02. Dictionary 2, 类别: 甲 is A.
	 */
	protected void putDictionaries() {
		dataDictionaryService.save(new DataDictionary(1, "区县", new DataDictionaryItem("东城", "01"),
				new DataDictionaryItem("西城", "02")));
		dataDictionaryService.save(new DataDictionary(2, "类别", new DataDictionaryItem("甲", "A")));
	}

	/**
	 * A saved counter of its own number, starting at 1 with step 1.
	 */
	protected int newCounter(String resetstrategy) {
		Counter counter = new CounterEntity();
		counter.setCounterno(NEXT_COUNTERNO.getAndIncrement());
		counter.setResetstrategy(resetstrategy);
		counter.setInitialvalue(1);
		counter.setSteplength(1);
		return counterRuleService.save(counter).getCounterno();
	}

	/**
	 * A saved rule in the default group.
	 */
	protected NumberDefineIndex newRule(String numbercode) {
		NumberDefineIndex rule = new NumberDefineIndexEntity();
		rule.setIndexname("rule " + numbercode);
		rule.setNumbercode(numbercode);
		return numberRuleService.save(rule);
	}

	protected static Date date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}
}
