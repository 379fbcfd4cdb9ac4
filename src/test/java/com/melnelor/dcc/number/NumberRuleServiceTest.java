/*
 * Exercises number defines and the rules under them. It covers saving, renaming and finding
 * defines, paged search, the largest sort number, deleting a define with its rules, and refusing
 * updates to unknown ids. It also covers the default group for rules saved without a define, and
 * finding rules of the same name.
 */
package com.melnelor.dcc.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.dcc.number.entity.model.NumberDefineEntity;
import com.melnelor.dcc.number.entity.model.NumberDefineIndexEntity;

import java.util.List;

import org.junit.Test;

/**
 * Number defines and their rules.
 */
public class NumberRuleServiceTest extends NumberTestSupport {

	/**
	 * Returns what saveNumberDefine gives back, whose id the tests then use.
	 */
	private NumberDefine newDefine(String name, String code, int sortNo) {
		NumberDefine define = new NumberDefineEntity();
		define.setNumbername(name);
		define.setNumbercode(code);
		define.setSortNo(sortNo);
		return numberRuleService.saveNumberDefine(define);
	}

	@Test
	public void definesAreSavedFoundSearchedAndDeletedWithTheirRules() {
		// Starts 10 above the current maximum, since every test class shares one database; define
		// gets sortNo+1 and so becomes the maximum.
		int sortNo = numberRuleService.getMaxNumberDefineSortid() + 10;
		NumberDefine define = newDefine("营业执照", "yyzz", sortNo + 1);
		NumberDefine other = newDefine("许可证 yyzz", "xkz", sortNo);
		assertEquals(sortNo + 1, numberRuleService.getMaxNumberDefineSortid().intValue());

		define.setNumbername("营业执照副本");
		numberRuleService.saveNumberDefine(define);
		assertEquals("营业执照副本", numberRuleService.getNumberDefineById(define.getId()).getNumbername());
		assertEquals(define.getId(), numberRuleService.getNumberDefineByName("营业执照副本").getId());

		// Page 1 holds 1 row. yyzz is define's code and part of other's name, so the total is 2;
		// other, with the lower sort number, is the row expected.
		IDataGrid<NumberDefine> page = numberRuleService.searchNumberDefine("yyzz", 1, 1, null);
		assertEquals(2, page.getTotal());
		assertEquals(1, page.getRows().size());
		assertEquals(other.getId(), page.getRows().get(0).getId());
		// Expects case to be ignored and the words to match apart: only the renamed define has
		// both yyzz and 副本.
		assertEquals(1, numberRuleService.searchNumberDefine("YYZZ 副本", null, null, null).getTotal());
		List<NumberDefine> all = numberRuleService.listNumberDefine();
		assertEquals(define.getId(), all.get(all.size() - 1).getId());

		NumberDefineIndex rule = new NumberDefineIndexEntity();
		rule.setNumbercode("YY-%CT[1][3]");
		rule.setNumberDefine(define);
		numberRuleService.save(rule);
		// The rule is saved first so that deleting the define is shown to remove its rule as well.
		numberRuleService.deleteNumberDefine(define.getId());
		assertNull(numberRuleService.getNumberDefineById(define.getId()));
		assertNull(numberRuleService.getNumberDefineIndexById(rule.getId()));
	}

	@Test
	public void updatingAnUnknownDefineOrRuleFails() {
		try {
			// Reports id -5, which the test expects to be unknown, so the save counts as an update
			// and must throw.
			numberRuleService.saveNumberDefine(new NumberDefineEntity() {
				@Override
				public Integer getId() {
					return -5;
				}
			});
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("numberDefine not found"));
		}
		try {
			numberRuleService.save(new NumberDefineIndexEntity() {
				@Override
				public Integer getId() {
					return -5;
				}
			});
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("numberDefineIndex not found"));
		}
	}

	@Test
	public void rulesGoToTheirDefineOrTheDefaultGroup() {
		NumberDefineIndex loose = newRule("LOOSE-%CT[1][4]");
		// A rule saved with no define goes into a define named defaultGroup, and a second such
		// rule joins the same define.
		assertEquals("defaultGroup", loose.getNumberDefine().getNumbername());
		NumberDefineIndex second = newRule("LOOSE2-%CT[1][4]");
		assertEquals(loose.getNumberDefine().getId(), second.getNumberDefine().getId());

		NumberDefine define = newDefine("rules", "r", 1);
		NumberDefineIndex rule = new NumberDefineIndexEntity();
		rule.setIndexname("rule a");
		rule.setNumbercode("RA-%CT[1][4]");
		rule.setSortNo(7);
		rule.setNumberDefine(define);
		numberRuleService.save(rule);
		// The maximum is taken only among this define's rules, so it is 7.
		assertEquals(7, numberRuleService.getMaxNumberDefineIndexSortid(define.getId()).intValue());
		assertEquals("RA-%CT[1][4]", numberRuleService.getNumberDefineIndexById(rule.getId()).getNumbercode());

		assertEquals(1, numberRuleService.searchNumberDefineIndex(define.getId(), "ra", 1, 10).getTotal());
		assertEquals(2, numberRuleService.searchNumberDefineIndex("LOOSE", null, null).getTotal());
		assertTrue(numberRuleService.listNumberDefineIndex().size() >= 3);
		assertEquals(1, numberRuleService.listNumberDefineIndex(define.getId()).size());

		NumberDefineIndex sameName = new NumberDefineIndexEntity();
		sameName.setIndexname("rule a");
		sameName.setNumbercode("RB-%CT[1][4]");
		sameName.setNumberDefine(define);
		numberRuleService.save(sameName);
		NumberDefineIndex draft = new NumberDefineIndexEntity();
		draft.setIndexname("rule a");
		// A draft with no id matches both rules named rule a; for a saved rule, that rule itself
		// is left out.
		assertEquals(2, numberRuleService.getSame(draft).size());
		List<NumberDefineIndex> same = numberRuleService.getSame(rule);
		assertEquals(1, same.size());
		assertEquals(sameName.getId(), same.get(0).getId());

		numberRuleService.deleteNumberDefineIndex(sameName.getId());
		// With sameName deleted, no other rule shares rule's name.
		assertTrue(numberRuleService.getSame(rule).isEmpty());
	}
}
