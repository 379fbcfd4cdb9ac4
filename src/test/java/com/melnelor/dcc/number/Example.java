/*
 * Every call here refers to what an earlier step stored. The rule text names dictionary 区县 and
 * counter 1001, so both are saved before any number is issued. The definition is saved before the
 * rule links to it, so the link has an id to point to. 区县 maps 东城 to code 01, so on a fresh store
 * the two issued numbers read 01-<year>-00001 and 01-<year>-00002.
 */
package com.melnelor.dcc.number;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DataDictionaryItem;
import com.melnelor.dcc.dictionary.DataDictionaryService;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.entity.model.CounterEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineIndexEntity;
import com.melnelor.dcc.number.service.CounterRuleService;
import com.melnelor.dcc.number.service.NumberRuleService;
import com.melnelor.dcc.number.service.NumberService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Issues numbers for a rule through the Spring context: two numbers for one district, a preview of
 * the next, then one deleted for good so that its counter value is recycled.
 */
public class Example {

	/**
	 * Held so that the level stays set: Hibernate warns of its legacy Criteria API at every query.
	 */
	private static final Logger DEPRECATION_LOG = Logger.getLogger("org.hibernate.orm.deprecation");

	public static void main(String[] args) {
		DEPRECATION_LOG.setLevel(Level.SEVERE);
		// try-with-resources closes the Spring context when main returns or throws.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			DataDictionaryService dictionaries = context.getBean(DataDictionaryService.class);
			dictionaries.save(new DataDictionary(1, "区县", new DataDictionaryItem("东城", "01"),
					new DataDictionaryItem("西城", "02")));

			CounterEntity counter = new CounterEntity();
			counter.setCounterno(1001);
			counter.setResetstrategy("Y");
			counter.setInitialvalue(1);
			counter.setSteplength(1);
			context.getBean(CounterRuleService.class).save(counter);

			NumberRuleService rules = context.getBean(NumberRuleService.class);
			NumberDefine define = new NumberDefineEntity();
			define.setNumbername("certificate");
			rules.saveNumberDefine(define);
			NumberDefineIndex rule = new NumberDefineIndexEntity();
			rule.setIndexname("district certificate");
			rule.setNumbercode("%PD[区县]-%DT[Y4]-%CT[1001][5]");
			rule.setNumberDefine(define);
			rules.save(rule);
			System.out.println("rule " + rule.getId() + ": " + rule.getNumbercode());

			NumberService numbers = context.getBean(NumberService.class);
			Date date = new Date();
			// The map is keyed by the name of the rule's dictionary segment and gives the display
			// value 东城, which the dictionary turns into code 01.
			String first = numbers.createNumber(rule.getId(), date, Collections.<String, Object> singletonMap("区县", "东城"), false, false);
			String second = numbers.createNumber(rule.getId(), date, Collections.<String, Object> singletonMap("区县", "东城"), false, false);
			System.out.println("issued: " + first + ", " + second);

			// ParameterAnalyse lists the rule's segments that need a caller value, in rule order;
			// this rule has only %PD[区县], so index 0 is that segment.
			List<AnalyseParameter> params = numbers.ParameterAnalyse(rule.getNumbercode());
			params.get(0).setDefineValue("东城");
			System.out.println("next: " + numbers.GenarateNumber(rule.getNumbercode(), params, null, "", date, false, false));

			// Passing true deletes the number for good, which removes its record and puts its
			// counter value on the recycle list read below.
			numbers.deleteNumber(rule.getId(), second, true);
			System.out.println("deleted for good: " + second);
			for (CounterRecycle recycle : numbers.listCounterRecycle(rule.getId(), date, params)) {
				System.out.println("recycled counter value: " + recycle.getCountervalue());
			}
		}
	}
}
