/*
 * Tests the counter layer through the services that NumberTestSupport provides. counterRuleService
 * stores counter definitions, counterInstanceService stores one instance per counter and reset
 * key, and counterService takes values for a date. The reset key derives from that date and the
 * counter's reset strategy. Most tests use counters made by newCounter, so they do not clash with
 * one another. Assertions on totals that other stored counters could raise use >= instead of
 * equality.
 */
package com.melnelor.dcc.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.dcc.number.entity.instance.CounterInstanceEntity;
import com.melnelor.dcc.number.entity.model.CounterEntity;
import com.melnelor.dcc.number.exceptions.CounterException;

import java.util.Date;

import org.junit.Test;

/**
 * Counters, their instances and their values.
 */
public class CounterServicesTest extends NumberTestSupport {

	/**
	 * Passes only if the action throws a RuntimeException whose message contains the text. fail()
	 * throws an AssertionError, which is an Error, so this catch does not swallow a missing
	 * refusal.
	 */
	private static void assertRefused(Runnable action, String message) {
		try {
			action.run();
			fail("expected: " + message);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void countersAreCheckedSavedSearchedAndDeleted() {
		final Counter counter = new CounterEntity();
		// With every field unset, the refusal names counterno.
		assertRefused(() -> counterRuleService.save(counter), "counterno can not be null");
		counter.setCounterno(1500);
		// A single space is refused as empty, so blank text does not pass the resetstrategy check.
		counter.setResetstrategy(" ");
		assertRefused(() -> counterRuleService.save(counter), "resetstrategy can not be empty");
		counter.setResetstrategy("N");
		counter.setKeyvalue("road permit");
		counter.setDescription("Road permits");
		counter.setGroupName("roads");
		counterRuleService.save(counter);
		// The test uses >= because other stored counters may hold higher numbers.
		assertTrue(counterRuleService.getMaxCounterno() >= 1500);

		final Counter twin = new CounterEntity();
		twin.setCounterno(1500);
		twin.setResetstrategy("Y");
		// Both counterno and keyvalue must be unique: twin is refused first for number 1500, and
		// then, once its number is 1501, for the repeated key.
		assertRefused(() -> counterRuleService.save(twin), "counterno already in use");
		twin.setCounterno(1501);
		twin.setKeyvalue("road permit");
		assertRefused(() -> counterRuleService.save(twin), "keyvalue already in use");
		twin.setKeyvalue(" ");
		counterRuleService.save(twin);
		// A blank keyvalue is not counted as a duplicate and comes back as null.
		assertNull(counterRuleService.getById(twin.getId()).getKeyvalue());

		counter.setDescription("Road permits, all districts");
		// Saving a stored counter again updates it, so the lookup by key returns the new
		// description.
		counterRuleService.save(counter);
		assertEquals("Road permits, all districts", counterRuleService.getByKey("road permit").getDescription());
		assertEquals(1, counterRuleService.search("roads", "150 Road", 1, 10, null).getTotal());
		// The total of 2 shows that search text matches counter numbers: the second counter has no
		// key, group or description, yet "150" still finds it beside 1500.
		assertEquals(2, counterRuleService.search(null, "150", null, null, null).getTotal());
		assertTrue(counterRuleService.listAll().size() >= 2);

		counterRuleService.deleteByKey("road permit");
		assertNull(counterRuleService.getByNo(1500));
		counterRuleService.deleteById(twin.getId());
		assertNull(counterRuleService.getByNo(1501));
		// newCounter returns the number of a fresh counter with the given reset strategy, here
		// used to test deleteByNo.
		int third = newCounter("Y");
		counterRuleService.deleteByNo(third);
		assertNull(counterRuleService.getByNo(third));
	}

	@Test
	public void counterInstancesAreUniquePerKeyAndUpdateOnlyValueAndStep() {
		final CounterInstance instance = new CounterInstanceEntity();
		instance.setCounterno(1600);
		instance.setResetstrategy("Y");
		// save refuses an instance without a resetkey; it does not derive one from the strategy.
		assertRefused(() -> counterInstanceService.save(instance), "resetkey can not be empty");
		instance.setResetkey("2026");
		instance.setCurrentvalue(5);
		counterInstanceService.save(instance);
		final CounterInstance twin = new CounterInstanceEntity();
		twin.setCounterno(1600);
		twin.setResetstrategy("Y");
		twin.setResetkey("2026");
		// counterno and resetkey together identify an instance, so a second 1600/2026 instance is
		// refused.
		assertRefused(() -> counterInstanceService.save(twin), "already exist");

		instance.setCurrentvalue(9);
		instance.setSteplength(2);
		// Saving a stored instance changes only currentvalue and steplength: the new resetkey 2027
		// is ignored and 2026 stays, as the asserts below check.
		instance.setResetkey("2027");
		counterInstanceService.save(instance);
		CounterInstance stored = counterInstanceService.get(instance.getId());
		assertEquals(9, stored.getCurrentvalue().intValue());
		assertEquals(2, stored.getSteplength().intValue());
		assertEquals("2026", stored.getResetkey());

		// With the key now set to 2027, twin no longer clashes, so counter 1600 ends up with two
		// instances.
		twin.setResetkey("2027");
		counterInstanceService.save(twin);
		assertEquals(2, counterInstanceService.listByCounterno(1600).size());
		counterInstanceService.delete(twin.getId());
		assertEquals(1, counterInstanceService.listByCounterno(1600).size());
		counterInstanceService.deleteByCounterno(1600);
		assertTrue(counterInstanceService.listByCounterno(1600).isEmpty());
	}

	@Test
	public void aYearlyCounterCountsAndStartsAgainInANewYear() {
		// counterService takes counter numbers as strings.
		String no = String.valueOf(newCounter("Y"));
		Date day2026 = date(2026, 3, 1);
		// getNextValue previews without taking a value: it returns 1, and the following
		// getNewValue still returns 1.
		assertEquals(1, counterService.getNextValue(no, day2026));
		assertEquals(1, counterService.getNewValue(no, day2026));
		// 31 December and 1 March share reset key 2026, so they draw from one sequence: 1, 2, 3.
		assertEquals(2, counterService.getNewValue(no, date(2026, 12, 31)));
		assertEquals(3, counterService.getNewValue(no, day2026));
		assertEquals(3, counterService.getCurrentValue(no, day2026));
		// 2027 gets its own instance, which starts at 1 and leaves 2026 at 3.
		assertEquals(1, counterService.getNewValue(no, date(2027, 1, 1)));

		// jumpNumber sets the 2026 instance to 40, so the next value taken is 41.
		counterService.jumpNumber(no, 40, day2026);
		assertEquals(41, counterService.getNewValue(no, day2026));
		assertEquals("2026", counterService.getCounterInstance(no, day2026).getResetkey());
		// No instance exists for 2030 yet, and this lookup returns null instead of creating one.
		assertNull(counterService.getCounterInstance(no, date(2030, 1, 1)));
	}

	@Test
	public void resetKeysFollowTheStrategy() {
		String monthly = String.valueOf(newCounter("M"));
		String daily = String.valueOf(newCounter("D"));
		String never = String.valueOf(newCounter("N"));
		// Each counter takes values on 10 May, 11 May and 11 June.
		for (String no : new String[] { monthly, daily, never }) {
			counterService.getNewValue(no, date(2026, 5, 10));
			counterService.getNewValue(no, date(2026, 5, 11));
			counterService.getNewValue(no, date(2026, 6, 11));
		}
		// Monthly keys look like 202606, so May holds 2 values and June holds 1. Daily keys look
		// like 20260511, so each day holds 1. Strategy N keeps a single instance, which reaches 3
		// whatever date is asked, and the overload without a date gives the same value.
		assertEquals("202606", counterService.getCounterInstance(monthly, date(2026, 6, 1)).getResetkey());
		assertEquals(2, counterService.getCurrentValue(monthly, date(2026, 5, 31)));
		assertEquals("20260511", counterService.getCounterInstance(daily, date(2026, 5, 11)).getResetkey());
		assertEquals(1, counterService.getCurrentValue(daily, date(2026, 5, 11)));
		assertEquals(3, counterService.getCurrentValue(never, date(2031, 1, 1)));
		assertEquals(3, counterService.getCurrentValue(never));
	}

	@Test
	public void anUnknownCounterFails() {
		try {
			// Counter 99999 is expected not to exist; the exception message must name it.
			counterService.getNewValue("99999", new Date());
			fail();
		} catch (CounterException e) {
			assertTrue(e.getMessage().contains("99999"));
		}
	}

	@Test
	public void counterNumbersAreFoundByDescriptionOrKeyAndCreatedFrom10000() {
		// With the create flag set and no match found, getCounterNo makes a counter numbered from
		// 10000 up. The next one created gets the following number. A repeated call returns the
		// first number, and so does the one-argument lookup.
		String created = counterService.getCounterNo("district 01", "district 01", true, "district 01");
		assertTrue(Integer.parseInt(created) >= 10000);
		String second = counterService.getCounterNo("district 02", "district 02", true, "district 02");
		assertEquals(Integer.parseInt(created) + 1, Integer.parseInt(second));
		assertEquals(created, counterService.getCounterNo("district 01", "district 01", true, "district 01"));
		assertEquals(created, counterService.getCounterNo("district 01"));
		// When nothing matches and the create flag is false, the result is the empty string, not
		// null.
		assertEquals("", counterService.getCounterNo("district 03", "district 03", false, "district 03"));
		assertEquals("", counterService.getCounterNo("no such description"));
		assertEquals(1, counterService.getNewValue(created));
		// A null date still finds an instance of the created counter, and that instance's id finds
		// it again through the id overload.
		assertNotNull(counterService.getCounterInstance(counterService.getCounterInstance(created, null).getId()));
	}
}
