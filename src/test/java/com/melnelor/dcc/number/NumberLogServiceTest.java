/*
 * Saves a logged number for a rule with one dictionary parameter and one counter, finds it by
 * value and rule, checks its stored params, and checks that it can be reused only after it has
 * been deleted.
 */
package com.melnelor.dcc.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.exceptions.NumberLogException;
import com.melnelor.dcc.number.service.NumberLogService;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/**
 * The number log.
 */
public class NumberLogServiceTest extends NumberTestSupport {

	@Test
	public void loggedNumbersAreFoundDeletedAndReused() {
		putDictionaries();
		NumberDefineIndex rule = newRule("LOG-%PD[区县]");
		List<AnalyseParameter> parameters = numberService.ParameterAnalyse(rule.getNumbercode());
		// 西城 is 02 in the 区县 dictionary that putDictionaries saves, which is why the saved value
		// is LOG-02.
		parameters.get(0).setDefineValue("西城");
		Hashtable<String, Integer> counters = new Hashtable<String, Integer>();
		counters.put("1001", 5);
		numberLogService.save("LOG-02", rule, parameters, counters);

		CertiNumber logged = numberLogService.get("LOG-02", rule.getId());
		int id = logged.getId();
		assertEquals("LOG-02", numberLogService.get(id).getNumbervalue());
		// Two params are expected, matching the one parameter and the one counter passed to save.
		assertEquals(2, certiNumberService.listParams(id).size());
		assertEquals("5", certiNumberService.listParams(id, NumberLogService.ParamType.计数器.toString()).get(0).getParamvalue());
		try {
			// Reuse comes before delete here, so the number is still in use and the call must
			// throw.
			numberLogService.reuse(id);
			fail();
		} catch (NumberLogException e) {
			assertTrue(e.getMessage().contains("is used"));
		}

		numberLogService.delete(id);
		// After delete, this id is first in the rule's list; reuse then empties that list.
		assertEquals(id, numberLogService.list(rule.getId()).get(0).getId().intValue());
		assertTrue(numberLogService.listAll().size() >= 1);
		numberLogService.reuse(id);
		assertTrue(numberLogService.list(rule.getId()).isEmpty());
	}
}
