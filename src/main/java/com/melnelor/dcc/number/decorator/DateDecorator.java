/*
 * Reads one Calendar field from the given date, or from the current time, and pads it with the
 * shared fill.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.bdf.util.format.Parse;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期段：%DT[类型长度]，类型 Y 年、M 月、D 日，如 %DT[Y4]、%DT[M2]
 * <p>
 * 取编号日期的年、月或日，左补零到长度；年比长度长时保留末几位，如 %DT[Y2] 得 26。
 */
public class DateDecorator extends AbstractNumberRuleDecorator {

	private Date date;

	public DateDecorator() {
	}

	/**
	 * @param date
	 *            编号日期，为 null 时取当前时间
	 */
	public DateDecorator(Date date) {
		this.date = date;
	}

	@Override
	public String getRegex() {
		return "%DT\\[([YMD])(\\d+)\\]";
	}

	/**
	 * 日期类型字母（Y、M、D）的字符值，未命中时为 0
	 */
	public int getDateType() {
		String type = group(1);
		return type == null ? 0 : type.charAt(0);
	}

	public Integer getDateLength() {
		return Parse.getInteger(group(2), null);
	}

	@Override
	protected String getSegmentValue() {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		int type = getDateType();
		int value = type == 'Y' ? calendar.get(Calendar.YEAR)
				: type == 'M' ? calendar.get(Calendar.MONTH) + 1 : calendar.get(Calendar.DAY_OF_MONTH);
		Integer length = getDateLength();
		String text = fill(value, length);
		// Only the year is trimmed: month 3 with %DT[M2] gives 03, but day 15 with %DT[D1] stays
		// 15.
		return type == 'Y' && text.length() > length ? text.substring(text.length() - length) : text;
	}
}
