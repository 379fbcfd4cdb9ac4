/*
 * Tests building numbers straight from rule text, without stored rules. A rule mixes literal text
 * with %-segments whose bracketed settings choose a counter, a date part, dictionaries by name or
 * id, out and project parameters, per-parameter counters, random digits or the caller's index
 * text. ParameterAnalyse lists the segments that need a caller value, and those values then feed
 * GenarateNumber or the other numberService calls. Each pattern class reads one segment's settings
 * back out of a decorator's rule text.
 */
package com.melnelor.dcc.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.dcc.number.decorator.AnalyseParameter;
import com.melnelor.dcc.number.decorator.CounterDecorator;
import com.melnelor.dcc.number.decorator.DateDecorator;
import com.melnelor.dcc.number.decorator.DictionaryDecorator;
import com.melnelor.dcc.number.decorator.DictionaryForIDDecorator;
import com.melnelor.dcc.number.decorator.IndexDecorator;
import com.melnelor.dcc.number.decorator.OutParameterDecorator;
import com.melnelor.dcc.number.decorator.OutParameterForIDDecorator;
import com.melnelor.dcc.number.decorator.ParamCounterDecorator;
import com.melnelor.dcc.number.decorator.ParamDictionaryDecorator;
import com.melnelor.dcc.number.decorator.ParamDictionaryForIDDecorator;
import com.melnelor.dcc.number.decorator.ProjectParameterDecorator;
import com.melnelor.dcc.number.decorator.RandomDecorator;
import com.melnelor.dcc.number.exceptions.NumberDecoratorException;
import com.melnelor.dcc.number.pattern.CounterPattern;
import com.melnelor.dcc.number.pattern.DatePattern;
import com.melnelor.dcc.number.pattern.Dictionary4IdPattern;
import com.melnelor.dcc.number.pattern.DictionaryPattern;
import com.melnelor.dcc.number.pattern.IndexPattern;
import com.melnelor.dcc.number.pattern.OutParameterPattern;
import com.melnelor.dcc.number.pattern.OutParameterPattern4IdPattern;
import com.melnelor.dcc.number.pattern.ParamCounterPattern;
import com.melnelor.dcc.number.pattern.ParamDictionary4IdPattern;
import com.melnelor.dcc.number.pattern.ParamDictionaryPattern;
import com.melnelor.dcc.number.pattern.ProjectParameterPattern;
import com.melnelor.dcc.number.pattern.RandomPattern;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Numbers from rule text, rule parameters, and the patterns of the segments.
 */
public class NumberEngineTest extends NumberTestSupport {

	private final Date day = date(2026, 3, 7);

	@Before
	public void setUp() {
		putDictionaries();
	}

	/**
	 * Assigns values in the order ParameterAnalyse returns the parameters; any parameters beyond
	 * the given values stay unset.
	 */
	private List<AnalyseParameter> parameters(String rule, String... values) {
		List<AnalyseParameter> parameters = numberService.ParameterAnalyse(rule);
		for (int i = 0; i < values.length; i++) {
			parameters.get(i).setDefineValue(values[i]);
		}
		return parameters;
	}

	@Test
	public void newAndNextNumbersCountUpAndAGivenValueJumpsTheCounter() {
		String rule = "ABC-%DT[Y4]-%CT[" + newCounter("Y") + "][5]";
		// Y4 renders 2026, and [5] pads the counter to 00001, 00002 and so on.
		assertEquals("ABC-2026-00001", numberService.getNewNumber(rule, day));
		assertEquals("ABC-2026-00002", numberService.getNewNumber(rule, day));
		// getNextNumber previews without taking a value, so it returns 00003 twice.
		assertEquals("ABC-2026-00003", numberService.getNextNumber(rule, day));
		assertEquals("ABC-2026-00003", numberService.getNextNumber(rule, day));
		// A given value of 40 is used in place of the counter's next value, and the counter
		// continues from it, so the next value is 41.
		assertEquals("ABC-2026-00040", numberService.getNewNumber(rule, 40, day));
		assertEquals("ABC-2026-00041", numberService.getNewNumber(rule, day));
		// A 2027 date starts a new yearly instance at 00001.
		assertEquals("ABC-2027-00001", numberService.getNewNumber(rule, date(2027, 1, 2)));
	}

	@Test
	public void prefilledAndSelfDefinedValuesLeaveTheCounterAlone() {
		int first = newCounter("Y");
		int second = newCounter("Y");
		// [N] on the second counter turns padding off, so its value 1 shows as 1 rather than 01.
		String rule = "%IX/%CT[" + first + "][3]/%CT[" + second + "][2][N]";
		// The table carries counter values in and out by counter number. The preset 7 is used as
		// it is, and the value taken for the second counter is written back, giving two entries.
		Hashtable<String, Integer> counters = new Hashtable<String, Integer>();
		counters.put(String.valueOf(first), 7);
		assertEquals("A/007/1", numberService.getNewNumber(rule, "A", counters, day));
		assertEquals(Integer.valueOf(1), counters.get(String.valueOf(second)));
		assertEquals(2, counters.size());

		// The given 12 fills both counter segments, shown as 012 with [3] and as 12 with [N].
		assertEquals("B/012/12", numberService.getSelfDefineNumber(rule, "B", day, 12, null, day));
		// A null index leaves %IX empty. The first counter has taken nothing yet, so it previews
		// 001, while the second counter took 1 above and previews 2.
		assertEquals("/001/2", numberService.getNextNumber(rule, null, new Hashtable<String, Integer>(), day));
	}

	@Test
	public void everySegmentTypeYieldsItsValue() {
		String rule = "%PD[区县]%PDI[1]%DC[类别]%DCI[2]%OP[m:o:f][区县T]%OPI[5][2]%PP[f][1]-%DT[Y2]%DT[M2]%DT[D1]-%RD[4]%IX";
		// Values match the seven value-taking segments in order. %PD 东城 gives 01, %PDI 02, %DC 甲
		// gives A, %DCI B, %OP 西城 gives 02, %OPI A and %PP 03. Then come 26, 03 and 7 for the date
		// parts, four random digits and the index x.
		List<AnalyseParameter> parameters = parameters(rule, "东城", "02", "甲", "B", "西城", "A", "03");
		String number = numberService.GenarateNumber(rule, parameters, null, "x", day, false, false);
		assertTrue(number, number.matches("0102AB02A03-26037-\\d{4}x"));
	}

	@Test
	public void paramCountersCountPerParameterValue() {
		String rule = "P-%PD[区县]-%PC[4]";
		Date anyDay = new Date();
		// %PC keeps a separate count for each dictionary value: 01 and 02 each start at 0001.
		// Passing the code 01 instead of 东城 continues the 01 count at 0002.
		assertEquals("P-01-0001", numberService.GenarateNumber(rule, parameters(rule, "东城"), null, "", anyDay, true, false));
		assertEquals("P-02-0001", numberService.GenarateNumber(rule, parameters(rule, "西城"), null, "", anyDay, true, false));
		assertEquals("P-01-0002", numberService.GenarateNumber(rule, parameters(rule, "01"), null, "", anyDay, true, false));
	}

	@Test
	public void aSegmentWithoutItsParameterFails() {
		try {
			// %PD has no value here, so generation fails with the segment text in the message.
			numberService.getNewNumber("%PD[区县]-%DT[Y4]", day);
			fail();
		} catch (NumberDecoratorException e) {
			assertTrue(e.getMessage().contains("%PD[区县]"));
		}
	}

	@Test
	public void parametersAreTheDictionarySegmentsInRuleOrder() {
		// %CT needs no caller value and is left out. %OP becomes an outParameter entry with its
		// colon-separated business data, and %PDI[1] resolves to dictionary 区县 by id.
		List<AnalyseParameter> parameters = numberService
				.ParameterAnalyse("%CT[1][2]%OP[m:o:f][区县T]-%PD[类别]-%PDI[1]");
		assertEquals(3, parameters.size());
		assertEquals("%OP[m:o:f][区县T]", parameters.get(0).getRuleDefine());
		assertEquals(AnalyseParameter.ParameterType.outParameter, parameters.get(0).getParameterType());
		assertEquals("m:o:f", parameters.get(0).getBusinessData());
		assertEquals("区县", parameters.get(0).getDataDictionary().getName());
		assertEquals(AnalyseParameter.ParameterType.parameter, parameters.get(1).getParameterType());
		assertEquals("类别", parameters.get(1).getDataDictionary().getName());
		assertEquals("区县", parameters.get(2).getDataDictionary().getName());

		parameters.get(1).setDefineValue("乙");
		assertEquals("乙", parameters.get(1).getValue().getValue());
		try {
			// An unknown dictionary name fails during analysis, with the name in the message.
			numberService.ParameterAnalyse("%PD[no such dictionary]");
			fail();
		} catch (NumberDecoratorException e) {
			assertTrue(e.getMessage().contains("no such dictionary"));
		}
	}

	@Test
	public void patternsHoldTheSettingsOfTheirSegment() {
		CounterDecorator counter = new CounterDecorator();
		// The decorator's rule text may surround the segment; the pattern's getRule keeps only the
		// segment.
		counter.setRuleDefine("A-%CT[1001][5][N]");
		CounterPattern counterPattern = new CounterPattern(counter);
		assertEquals(1001, counterPattern.getCounterno().intValue());
		assertEquals(5, counterPattern.getLength().intValue());
		assertFalse(counterPattern.isFill());
		assertEquals("%CT[1001][5][N]", counterPattern.getRule());
		assertEquals("CounterPattern", counterPattern.getType());

		ParamCounterDecorator paramCounter = new ParamCounterDecorator();
		paramCounter.setRuleDefine("%PC[4]");
		// %PC has no [N], so fill stays on.
		assertTrue(new ParamCounterPattern(paramCounter).isFill());
		DateDecorator date = new DateDecorator();
		date.setRuleDefine("%DT[M2]");
		// getFormat keeps the letter of M2 and drops the digit.
		assertEquals("M", new DatePattern(date).getFormat());
		RandomDecorator random = new RandomDecorator();
		random.setRuleDefine("%RD[6]");
		assertEquals(6, new RandomPattern(random).getLength());
		IndexDecorator index = new IndexDecorator();
		index.setRuleDefine("-%IX");
		assertEquals("%IX", new IndexPattern(index).getRule());

		DictionaryDecorator dictionary = new DictionaryDecorator();
		dictionary.setRuleDefine("%DC[区县]");
		// Name-based dictionary patterns return the bracketed name, and id-based ones parse the
		// bracket as an integer.
		assertEquals("区县", new DictionaryPattern(dictionary).getDictionaryName());
		DictionaryForIDDecorator dictionaryForId = new DictionaryForIDDecorator();
		dictionaryForId.setRuleDefine("%DCI[12]");
		assertEquals(12, new Dictionary4IdPattern(dictionaryForId).getDictionaryId().intValue());
		ParamDictionaryDecorator paramDictionary = new ParamDictionaryDecorator();
		paramDictionary.setRuleDefine("%PD[类别]");
		assertEquals("类别", new ParamDictionaryPattern(paramDictionary).getDictionaryName());
		ParamDictionaryForIDDecorator paramDictionaryForId = new ParamDictionaryForIDDecorator();
		paramDictionaryForId.setRuleDefine("%PDI[3]");
		assertEquals(3, new ParamDictionary4IdPattern(paramDictionaryForId).getDictionaryId().intValue());

		OutParameterDecorator out = new OutParameterDecorator();
		out.setRuleDefine("%OP[model:object:field][区县T]");
		OutParameterPattern outPattern = new OutParameterPattern(out);
		assertEquals("object", outPattern.getObjectName());
		assertEquals("field", outPattern.getFieldName());
		// The T after 区县 is not part of the dictionary name.
		assertEquals("区县", outPattern.getDictionaryName());
		OutParameterForIDDecorator outForId = new OutParameterForIDDecorator();
		outForId.setRuleDefine("%OPI[8][9]");
		// The first bracket of %OPI gives the data object detail id.
		assertEquals(8, new OutParameterPattern4IdPattern(outForId).getDataObjectDetailId().intValue());
		ProjectParameterDecorator project = new ProjectParameterDecorator();
		project.setRuleDefine("%PP[area][4]");
		ProjectParameterPattern projectPattern = new ProjectParameterPattern(project);
		assertEquals("area", projectPattern.getFieldName());
		// %PP[area][4] gives the field name first and the dictionary id second.
		assertEquals(4, projectPattern.getDictionaryId().intValue());

		DateDecorator none = new DateDecorator();
		none.setRuleDefine("no segment");
		// Text with no segment leaves the settings unset, so getLength returns null instead of
		// throwing.
		assertNull(new DatePattern(none).getLength());
	}
}
