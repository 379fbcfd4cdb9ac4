/*
 * Tests issuing numbers from stored rules, using rules built by newRule plus a fresh yearly
 * counter. certiNumberService records each issued number with its parameters and a numberstate.
 * The tests cover taken numbers being skipped, deleted numbers being reused, and values coming
 * from a caller's map or from project data. They also cover obligate numbers and counter values
 * that go to a recycle list when a number is deleted for good. Every test issues on one date in
 * 2026, so a yearly counter keeps a single instance within a test.
 */
package com.melnelor.dcc.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.dcc.bde.entity.model.DataModel;
import com.melnelor.dcc.bde.entity.model.DataObject;
import com.melnelor.dcc.bde.helper.MetaObject;
import com.melnelor.dcc.bde.helper.MetaObjectProperty;
import com.melnelor.dcc.bde.service.DataModelService;
import com.melnelor.dcc.bde.service.MetaDataService;
import com.melnelor.dcc.bde.service.ProjectEngineService;
import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.exceptions.CertiNumberException;
import com.melnelor.dcc.number.exceptions.NumberAlreadyInUseException;
import com.melnelor.dcc.number.exceptions.RuleException;
import com.melnelor.dcc.number.service.CertiNumberService.ParamType;
import com.melnelor.vo.rule.CounterRecycleVO;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

/**
 * Numbers issued for stored rules, forced, deleted and reused numbers, recycled counter values.
 */
public class IssueNumberTest extends NumberTestSupport {

	/**
	 * A single date keeps everything in the 2026 action period that the date-range lookups below
	 * use.
	 */
	private final Date day = date(2026, 3, 7);

	@Resource
	private DataModelService dataModelService;
	@Resource
	private MetaDataService metaDataService;
	@Resource
	private ProjectEngineService projectEngineService;

	@Before
	public void setUp() {
		// The expected numbers rely on these dictionaries: 区县 maps 东城 to 01 and 西城 to 02, and 类别
		// maps 甲 to A.
		putDictionaries();
	}

	/**
	 * Fills only the first parameter, so it suits rules whose first dictionary segment is the one
	 * to set.
	 */
	private List<AnalyseParameter> parameters(NumberDefineIndex rule, String value) {
		List<AnalyseParameter> parameters = numberService.ParameterAnalyse(rule.getNumbercode());
		parameters.get(0).setDefineValue(value);
		return parameters;
	}

	/**
	 * Appends a three-digit segment for a fresh yearly counter, so "D-" becomes D-%CT[n][3] and
	 * its first number is D-001.
	 */
	private NumberDefineIndex counterRule(String prefix) {
		return newRule(prefix + "%CT[" + newCounter("Y") + "][3]");
	}

	@Test
	public void aStoredRuleIssuesRecordsSkipsTakenNumbersAndReusesDeletedOnes() {
		NumberDefineIndex rule = counterRule("%PD[区县]-");
		List<AnalyseParameter> east = parameters(rule, "东城");
		assertEquals("01-001", numberService.getNewNumber(rule.getId(), east, day));
		// Recording 01-002 by hand marks it as taken, so the service passes over it and issues
		// 01-003 with counter value 3.
		certiNumberService.save("01-002", rule, null, null, day, 0, 0);
		assertEquals("01-003", numberService.getNewNumber(rule.getId(), east, day));

		CertiNumber issued = certiNumberService.get("01-003", rule.getId());
		// The issued number keeps one parameter row for the dictionary code 01 and one for the
		// counter value 3, two in all.
		List<CertiNumberParam> dictionaryParams = certiNumberService.listParams(issued.getId(), ParamType.字典.toString());
		assertEquals("01", dictionaryParams.get(0).getParamvalue());
		List<CertiNumberParam> counterParams = certiNumberService.listParams(issued.getId(), ParamType.计数器实例.toString());
		assertEquals("3", counterParams.get(0).getParamvalue());
		assertEquals(2, certiNumberService.listParams(issued.getId()).size());

		// Passing false deletes softly: 01-001 stays on record as deleted and can be handed out
		// again.
		numberService.deleteNumber(rule.getId(), "01-001", false);
		// The counter is shared across districts, so 西城 gets 02 with the next value 4. 东城 first
		// gets the deleted 01-001 back, and then the counter moves on to 5.
		assertEquals("02-004", numberService.getNumber(rule.getId(), parameters(rule, "西城"), day));
		assertEquals("01-001", numberService.getNumber(rule.getId(), east, day));
		assertEquals("01-005", numberService.getNumber(rule.getId(), east, day));
	}

	@Test
	public void anUnknownRuleAndAUsedUpRuleFail() {
		try {
			numberService.getNewNumber(-1, day);
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage().contains("defineIndex not found"));
		}
		// A rule with no counter segment can yield its literal text only once; a second issue is
		// refused as used up.
		NumberDefineIndex constant = newRule("CONSTANT-1");
		assertEquals("CONSTANT-1", numberService.getNewNumber(constant.getId(), day));
		try {
			numberService.getNewNumber(constant.getId(), day);
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage().contains("文号已用完"));
		}
	}

	@Test
	public void aCallersMapGivesDictionaryAndDataModelParameters() {
		// The stored model and metadata let %OP[license:企业:district] read the map entry company.
		// Its district 西城 gives 02 through 区县, and 类别 甲 gives A, so the number is 02-A-001.
		dataModelService.save(new DataModel("license", new DataObject("company", "企业", "repo")));
		metaDataService.save("repo", "company", new MetaObject("company", new MetaObjectProperty("district", "district")));
		NumberDefineIndex rule = counterRule("%OP[license:企业:district][区县T]-%PD[类别]-");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("类别", "甲");
		data.put("company", Collections.singletonMap("district", "西城"));
		assertEquals("02-A-001", numberService.createNumber(rule.getId(), day, data, false, false));
		try {
			// createNumber reports an unknown rule id with "define not exists", not with the
			// getNewNumber message.
			numberService.createNumber(-1, day, data, false, false);
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage().contains("define not exists"));
		}
	}

	@Test
	public void projectDataGivesOutParametersAndMissingDataFails() throws Exception {
		NumberDefineIndex rule = counterRule("%OP[plan:项目:区县][区县T]%PD[类别]-");
		// Project 7 holds 东城 under 项目/区县, so the out parameter gives 01. Project 8 has no such
		// value, so issuing fails with a message naming 项目/区县.
		projectEngineService.getProjectDataEngine(7, true).setValue("项目", "区县", "东城");
		assertEquals("01-001", numberService.getNewNumber(rule.getId(), day, 7, false, false, null));
		try {
			numberService.getNewNumber(rule.getId(), day, 8, false, false, null);
			fail();
		} catch (Exception e) {
			assertEquals("获取项目数据 项目/区县 为空，无法生成！", e.getMessage());
		}
	}

	@Test
	public void forcedNumbersAreListedUnusedAndDeletedWithTheirCounterValueRecycled() {
		NumberDefineIndex rule = counterRule("F-");
		// These bound the action period that contains day, from 2026-01-01 to one second before
		// 2027-01-01.
		Date start = certiNumberService.getActionStart(day);
		Date end = certiNumberService.getActionEnd(day);
		// An obligate number is recorded as unused, so it appears in the no-use list and not in
		// the list of obligate numbers.
		String forced = numberService.ObligateNumber(rule.getId(), null, new Hashtable<String, Integer>(), "", day);
		assertEquals("F-001", forced);
		CertiNumber number = certiNumberService.listObligateNumberNoUse(rule.getId(), start, end).get(0);
		assertEquals(forced, number.getNumbervalue());
		assertTrue(certiNumberService.listObligateNumber(rule.getId(), start, end).isEmpty());

		// Deleting an unused obligate number removes it and recycles its counter value 1.
		certiNumberService.deleteObligateNumber(number.getId());
		assertFalse(certiNumberService.isNumberExist(forced, rule.getId()));
		assertEquals(1, numberService.listCounterRecycle(rule.getId(), day, null).get(0).getCountervalue().intValue());

		String used = numberService.ObligateNumber(rule.getId(), null, new Hashtable<String, Integer>(), "", day);
		int usedId = certiNumberService.get(used, rule.getId()).getId();
		// After use(id), deleteObligateNumber refuses the number, and the number still exists
		// after the refusal.
		certiNumberService.use(usedId);
		try {
			certiNumberService.deleteObligateNumber(usedId);
			fail();
		} catch (NumberAlreadyInUseException e) {
			assertTrue(certiNumberService.isNumberExist(used, rule.getId()));
		}
		// delete keeps the record and sets its numberstate to -1.
		certiNumberService.delete(usedId);
		assertEquals(-1, certiNumberService.get(usedId).getNumberstate().intValue());
		// A number from getNewNumber is not obligate, so deleteObligateNumber refuses it.
		int normalId = certiNumberService.get(numberService.getNewNumber(rule.getId(), day), rule.getId()).getId();
		try {
			certiNumberService.deleteObligateNumber(normalId);
			fail();
		} catch (CertiNumberException e) {
			assertTrue(e.getMessage().contains("not ObligateNumber"));
		}
	}

	@Test
	public void deletedNumbersAreListedUsedAgainOrDeletedForGood() {
		NumberDefineIndex rule = counterRule("D-");
		Date start = certiNumberService.getActionStart(day);
		Date end = certiNumberService.getActionEnd(day);
		assertEquals(date(2026, 1, 1), start);
		// The period end lies exactly 1000 ms before 2027-01-01.
		assertEquals(date(2027, 1, 1).getTime() - 1000, end.getTime());
		numberService.getNewNumber(rule.getId(), day);
		numberService.getNewNumber(rule.getId(), day);
		numberService.deleteNumber(rule.getId(), "D-001", false);
		// A soft-deleted number is listed within its own period but not in a period that starts in
		// 2027; a null end is accepted.
		assertEquals("D-001", certiNumberService.listDeleteNumber(rule.getId(), start, end).get(0).getNumbervalue());
		assertTrue(certiNumberService.listDeleteNumber(rule.getId(), date(2027, 1, 1), null).isEmpty());
		// useFirstDelete hands back the first deleted number and takes it, so a second call finds
		// none and returns the empty string.
		assertEquals("D-001", certiNumberService.useFirstDelete(rule.getId(), start, end));
		assertEquals("", certiNumberService.useFirstDelete(rule.getId(), start, end));

		numberService.deleteNumber(rule.getId(), "D-002", false);
		int deletedId = certiNumberService.get("D-002", rule.getId()).getId();
		// use on a soft-deleted number sets numberstate to 0; a second use is refused and leaves
		// the state at 0.
		certiNumberService.use(deletedId);
		try {
			certiNumberService.use(deletedId);
			fail();
		} catch (NumberAlreadyInUseException e) {
			assertEquals(0, certiNumberService.get(deletedId).getNumberstate().intValue());
		}
		// Passing true removes the record and its parameters, so deleting the number again fails
		// because it does not exist.
		numberService.deleteNumber(rule.getId(), "D-002", true);
		assertNull(certiNumberService.get(deletedId));
		assertTrue(certiNumberService.listParams(deletedId).isEmpty());
		try {
			numberService.deleteNumber(rule.getId(), "D-002", true);
			fail();
		} catch (CertiNumberException e) {
			assertTrue(e.getMessage().contains("does not exist"));
		}
	}

	@Test
	public void recycledCounterValuesAreTakenOnceAndFirst() {
		String counterNo = String.valueOf(newCounter("Y"));
		NumberDefineIndex rule = newRule("R-%CT[" + counterNo + "][3]");
		// Four issues give R-001 to R-004; deleting R-002 and R-003 for good puts counter values 2
		// and 3 on the recycle list.
		for (int i = 0; i < 4; i++) {
			numberService.getNewNumber(rule.getId(), day);
		}
		numberService.deleteNumber(rule.getId(), "R-002", true);
		numberService.deleteNumber(rule.getId(), "R-003", true);
		List<CounterRecycle> recycles = numberService.listCounterRecycle(rule.getId(), day, null);
		assertEquals(2, recycles.size());
		CounterRecycle recycle = recycles.get(0);
		// The offer names the recycle entry and its counter instance. Passed with the true flag,
		// it makes getNewNumber issue that recycled value, either R-002 or R-003, whichever is
		// listed first.
		List<CounterRecycleVO> offered = Collections
				.singletonList(new CounterRecycleVO(recycle.getId(), recycle.getCounterinstid()));
		String number = "R-00" + recycle.getCountervalue();
		assertEquals(number, numberService.getNewNumber(rule.getId(), day, (List<AnalyseParameter>) null, false, true, offered));
		// The same entry cannot be locked twice, so offering it again fails.
		try {
			numberService.getNewNumber(rule.getId(), day, (List<AnalyseParameter>) null, false, true, offered);
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage().contains("无法锁定计数器值"));
		}

		// getNewValue with true returns the remaining recycled value first, and after that the
		// counter goes on from 4 to 5.
		int left = numberService.listCounterRecycle(rule.getId(), day, null).get(0).getCountervalue();
		assertEquals(left, counterService.getNewValue(counterNo, day, true));
		assertEquals(5, counterService.getNewValue(counterNo, day, true));
		// A recycle entry that has been taken is gone, so looking up its id returns null.
		assertNull(counterService.getCounterRecycle(recycle.getId(), true));
	}
}
