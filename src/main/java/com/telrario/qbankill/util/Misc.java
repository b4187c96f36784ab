/*
 * Static helpers that read the system clock through Calendar, shift it by minutes, hours, days or
 * months, and render the result as text or as java.sql.Timestamp. Text results put year, month and
 * day before hour, minute and second. Many hand-built strings leave month, day and time parts
 * unpadded, while the SimpleDateFormat-based ones pad them; removeTimeHeng turns the unpadded form
 * into a compact digits-only stamp. Each parsing helper creates its own SimpleDateFormat and
 * Calendar per call and catches parse failures, falling back to an empty string, null, 0 or false
 * depending on the method.
 */
package com.telrario.qbankill.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Misc {

	/**
	 * Far-future upper bound written in the same "yyyy-MM-dd HH:mm:ss" layout that
	 * Timestamp.valueOf and the parsing helpers below accept.
	 */
	public static final String MAXDATE = "2050-12-31 23:59:59";
	/**
	 * Built by getMinTimestamp when the class loads; its year, 1930, is below the 1931 cutoff in
	 * getSystemDateTime(Timestamp), so formatting this value yields an empty string.
	 */
	public final static Timestamp MIN_TIMESTAMP = getMinTimestamp();

	public static Timestamp getCurrentTimestamp(){
		return new Timestamp(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * 获取10分钟之前的时间戳
	 * @return
	 */
	public static Timestamp getTenMinutesAgo() {
		return advanceInMinutes(getCurrentTimestamp(), -10);
	}

	public static Timestamp advanceInMinutes(Timestamp ts, int minutes) {
		// The cast to long comes before the multiplication, so large offsets do not wrap: 40000
		// minutes is 2,400,000,000 ms, which exceeds the int maximum of 2,147,483,647.
		long t = ts.getTime() + ((long)minutes * 60 * 1000);
		return new Timestamp(t);
	}

	public static Timestamp calToTimestamp(Calendar cal) {
		return new Timestamp(cal.getTimeInMillis());
	}

	public static Timestamp getMinTimestamp() {
		// Timestamp.valueOf reads this text as local time in the JVM's default time zone.
		return Timestamp.valueOf("1930-01-01 00:00:00");
	}

	/**
	 * Appends a fixed midnight suffix without checking searchDate, so a "yyyy-MM-dd" input becomes
	 * a start-of-day string, and a null input is appended as the text "null".
	 */
	public static String getSystemDateBeginTotal(String searchDate) {
		StringBuffer crDate = new StringBuffer();
		crDate.append(searchDate);
		crDate.append(" ");
		crDate.append("00");
		crDate.append(":");
		crDate.append("00");
		crDate.append(":");
		crDate.append("00");
		return crDate.toString();
	}

	/**
	 * Same as getSystemDateBeginTotal but with the last second of the day, giving an inclusive end
	 * bound for the supplied date.
	 */
	public static String getSystemDateEndTotal(String searchDate) {
		StringBuffer crDate = new StringBuffer();
		crDate.append(searchDate);
		crDate.append(" ");
		crDate.append("23");
		crDate.append(":");
		crDate.append("59");
		crDate.append(":");
		crDate.append("59");
		return crDate.toString();
	}

	/**
	 * Month is MONTH + 1 because Calendar counts months from 0. Neither month nor day is padded,
	 * so the fifth day of the third month gives "yyyy-3-5 00:00:00".
	 */
	public static String getSystemDateBegin() {
		Calendar cal = Calendar.getInstance();
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");

		crDate.append("00");
		crDate.append(":");
		crDate.append("00");
		crDate.append(":");
		crDate.append("00");

		return crDate.toString();
	}

	/**
	 * Mirrors getSystemDateBegin with 23:59:59, so the two together bound today inclusively in the
	 * same unpadded layout.
	 */
	public static String getSystemDateEnd() {
		Calendar cal = Calendar.getInstance();
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");

		crDate.append("23");
		crDate.append(":");
		crDate.append("59");
		crDate.append(":");
		crDate.append("59");
		return crDate.toString();
	}

	public static String getSystemDateThisMonthBegin() {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			// Only the month needs padding here; the day is always the literal "01", so the result
			// keeps a fixed width such as "yyyy-03-01 00:00:00".
			if (cal.get(Calendar.MONTH) + 1 < 10) {
				crDate.append("0");
			}
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append("01");
			crDate.append(" ");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	public static String getSystemDateNextMonthBegin() {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			// 现在月份大于12的时候需要进位
			if ((cal.get(Calendar.MONTH) + 1 + 1) > 12) {
				crDate.append(cal.get(Calendar.YEAR) + 1);
				crDate.append("-01");
			} else {
				crDate.append(cal.get(Calendar.YEAR));
				crDate.append("-");
				if ((cal.get(Calendar.MONTH) + 1 + 1) < 10) {
					crDate.append("0");
				}
				crDate.append((cal.get(Calendar.MONTH) + 1 + 1));
			}

			crDate.append("-");
			crDate.append("01");
			crDate.append(" ");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	/**
	 * 比本月小1个月的月初时间戳
	 * @return
	 */
	public static String getSystemDateBeforeMonthBegin() {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();// 当前时间的月份
			int year = cal.get(Calendar.YEAR);
			// The zero-based month is kept on purpose: its value equals the previous month counted
			// from 1. In the third month MONTH is 2, which prints as "02". In January MONTH is 0,
			// so the code moves back a year and uses 12.
			int month = cal.get(Calendar.MONTH);
			// 一月时上个月为去年十二月
			if (month == 0) {
				year--;
				month = 12;
			}
			crDate.append(year);
			crDate.append("-");
			if (month < 10) {
				crDate.append("0");
			}
			crDate.append(month);
			crDate.append("-");
			crDate.append("01");
			crDate.append(" ");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	/**
	 * " 00:00:00" is appended before parsing, so searchDate is expected to be a bare "yyyy-MM-dd".
	 * Seven days are subtracted, with Calendar carrying across month and year ends. The output is
	 * unpadded, and a parse failure returns an empty string.
	 */
	public static String getSystemDateDecreaseSevenDayBegin(String searchDate) {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal.setTime(sdf.parse(searchDate + " 00:00:00"));// 设置成你传过来的date
			cal.add(Calendar.DATE, -7);// 这里如果是得到前一天就加一个负号，如果是七天后就直接加7天
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append(cal.get(Calendar.DAY_OF_MONTH));
			crDate.append(" ");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
			crDate.append(":");
			crDate.append("00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}


	/**
	 * Unlike getSystemDate, this pads both month and day, giving today as a fixed-width
	 * "yyyy-MM-dd" with no time part.
	 */
	public static String getSystemDateZero() {
		Calendar time = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		sb.append(time.get(Calendar.YEAR));
		sb.append("-");
		if (time.get(Calendar.MONTH) + 1 < 10) {
			sb.append("0");
		}
		sb.append(time.get(Calendar.MONTH) + 1);
		sb.append("-");
		if (time.get(Calendar.DAY_OF_MONTH) < 10) {
			sb.append("0");
		}
		sb.append(time.get(Calendar.DAY_OF_MONTH));
		return sb.toString();
	}

	/**
	 * Same padded layout as getSystemDateZero, one day back; Calendar.add moves the month and year
	 * too when today is the first of a month or year.
	 */
	public static String getSystemDateReduceOneDay() {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.DATE, -1);
		StringBuffer sb = new StringBuffer();
		sb.append(time.get(Calendar.YEAR));
		sb.append("-");
		if (time.get(Calendar.MONTH) + 1 < 10) {
			sb.append("0");
		}
		sb.append(time.get(Calendar.MONTH) + 1);
		sb.append("-");
		if (time.get(Calendar.DAY_OF_MONTH) < 10) {
			sb.append("0");
		}
		sb.append(time.get(Calendar.DAY_OF_MONTH));
		return sb.toString();
	}

	/**
	 * Every field is unpadded, so 09:05:03 prints as "9:5:3". getDate and removeTimeHeng both
	 * expect exactly this "date space time" shape.
	 */
	public static String getSystemDateTime() {
		Calendar cal = Calendar.getInstance();
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeAddOneDay() {
		Calendar cal = Calendar.getInstance();
		// Calendar.add carries into month and year, so adding one day to the last day of a month
		// yields the first day of the next.
		cal.add(Calendar.DATE, 1);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDate() {
		Calendar cal = Calendar.getInstance();
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		return crDate.toString();
	}

	public static String getSystemDateSeven() {
		Calendar cal = Calendar.getInstance();
		// Subtracting 6 rather than 7 makes this date and today span seven calendar days, counting
		// both ends.
		cal.add(Calendar.DATE, -6);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		return crDate.toString();
	}

	public static String getSystemDateTimeEditMinute(int count) {
		Calendar cal = Calendar.getInstance();
		// count may be negative to move backwards; minutes overflow into hours, days and beyond
		// through Calendar.add.
		cal.add(Calendar.MINUTE, count);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeReduceThirtyMinute() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -30);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeReduceOneHour() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, -1);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	/**
	 * Returns true only when dateTime is strictly later than compareDateTime. Both arguments must
	 * hold a "y-M-d" date, one space and an "H:m:s" time. Because the splitting runs before the
	 * try block, a string without a space throws out of this method instead of returning false.
	 */
	public static boolean compareTime(String dateTime, String compareDateTime) {
		String[] beginDateTime = dateTime.split(" ");
		String[] endDateTime = compareDateTime.split(" ");
		int beginLen = beginDateTime.length;
		int endLen = endDateTime.length;
		String[] time = beginDateTime[0].split("-");
		String[] endTime = endDateTime[0].split("-");
		int timeLen = time.length;
		int endLen1 = endTime.length;
		String[] HM = beginDateTime[1].split(":");
		String[] endHM = endDateTime[1].split(":");
		int hmLen = HM.length;
		int endhmLen = endHM.length;
		try {
			// Fields are compared one at a time from year down to second, parsing each as a
			// number, so unpadded forms like "9" and "09" compare equal.
			if (Integer.parseInt(time[0]) > Integer.parseInt(endTime[0])) {
				return true;
			} else {
				if (Integer.parseInt(time[0]) < Integer.parseInt(endTime[0])) {
					return false;
				} else {
					if (Integer.parseInt(time[1]) > Integer.parseInt(endTime[1])) {
						return true;
					} else {
						if (Integer.parseInt(time[1]) < Integer.parseInt(endTime[1])) {
							return false;
						} else {
							if (Integer.parseInt(time[2]) > Integer
									.parseInt(endTime[2])) {
								return true;
							} else {
								if (Integer.parseInt(time[2]) < Integer
										.parseInt(endTime[2])) {
									return false;
								} else {
									if (Integer.parseInt(HM[0]) > Integer
											.parseInt(endHM[0])) {
										return true;
									} else {
										if (Integer.parseInt(HM[0]) < Integer
												.parseInt(endHM[0])) {
											return false;
										} else {
											if (Integer.parseInt(HM[1]) > Integer
													.parseInt(endHM[1])) {
												return true;
											} else {
												if (Integer.parseInt(HM[1]) < Integer
														.parseInt(endHM[1])) {
													return false;
												} else {
													// Seconds are parsed as double, so a fractional part
													// such as "3.5" is compared by value.
													if (Double.parseDouble(HM[2]) > Double
															.parseDouble(endHM[2])) {
														return true;
													} else {
														if (Double
																.parseDouble(HM[2]) < Double
																.parseDouble(endHM[2])) {
															return false;
														} else {
															// Identical instants are not later, so equality
															// yields false.
															return false;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a number in either string fails to parse or a field is missing, in
		// which case the comparison reports false.
		return false;
	}

	public static String getSystemDateTimeReduceOneDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeReduceThirty() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -30);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeMONTHReduceN(int n) {
		Calendar cal = Calendar.getInstance();
		// Calendar.add clamps the day when the target month is shorter: the 31st of a month minus
		// one month, landing in a 30-day month, becomes the 30th.
		cal.add(Calendar.MONTH, -n);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	/**
	 * 时间格式化输出
	 *
	 * @param time
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getSystemDateTime(Timestamp time) {
		if (time == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time.getTime());
		// Years before 1931 are treated as "no value" and print as empty, which covers
		// MIN_TIMESTAMP.
		if (c.get(Calendar.YEAR) < 1931) {
			return "";
		}
		// Timestamp.toString always includes a fractional part, so whole seconds end in ".0";
		// deleteTimeTail can strip it.
		return time.toString();
	}

	/**
	 * 类型转换
	 *
	 * @param str
	 * @return java.sql.Timestamp
	 */
	public static Timestamp stringToTimestamp(String str) {
		try {
			// valueOf needs "yyyy-[m]m-[d]d hh:mm:ss" with optional fractional seconds. Any
			// exception, including one for a null argument, is caught and turned into a null
			// result.
			return Timestamp.valueOf(str);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static StringBuffer getUniqString(String prefix) {
		// The suffix is the current epoch milliseconds, so two calls with the same prefix within
		// one millisecond produce equal values.
		return new StringBuffer(prefix).append(System.currentTimeMillis());
	}

	/**
	 * 属性字串替换。过滤"`"符。
	 */
	public static String attrString(String attrValue) {
		// Backticks are escaped to "`~" before newlines become "`n". With the order reversed, the
		// backtick in each inserted "`n" would itself be rewritten to "`~n". Carriage returns are
		// dropped, and null maps to "".
		return attrValue != null ? attrValue.replaceAll("`", "`~").replaceAll(
				"\r", "").replaceAll("\n", "`n") : "";
	}

	public static String getDatimeString(String datime) {
		// Null, all-zero dates and the listed placeholder date all map to one far-future date-only
		// value; any other text is returned unchanged.
		if (datime == null || datime.equals("0000-00-00 00:00:00")
				|| datime.equals("0000-00-00") || datime.equals("1910-01-01")) {
			return "2099-12-31";
		} else {
			return datime;
		}
	}

	/**
	 * 获取服务器系统时间的年月日时间
	 *
	 * @return
	 */
	public static String getDate() {
		String systemDateTime = Misc.getSystemDateTime();
		// getSystemDateTime always places a single space between date and time, so everything
		// before it is the unpadded date, for example "yyyy-3-5".
		String split = systemDateTime.substring(0, systemDateTime.indexOf(" "));
		if ("".equals(split)) {
			return null;
		}
		return split;
	}

	/**
	 * 判断日期是否有效
	 *
	 * @param datetime
	 *            2001-01-01
	 * @return
	 */
	public static boolean validateDate(String datetime) {
		// Only null and the two all-zero forms are rejected; the text is not otherwise parsed, so
		// any other string counts as valid.
		if (datetime == null || "0000-00-00".equals(datetime)
				|| "0000-00-00 00:00:00".equals(datetime)) {
			return false;
		}
		return true;
	}

	public static String getSystemDateTimeAddSevenDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 7);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getAddSevenDayByDateTime(String searchDate) {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Unlike getSystemDateDecreaseSevenDayBegin, this parses searchDate directly, so it
			// must already include a time part.
			cal.setTime(sdf.parse(searchDate));// 设置成你传过来的date
			cal.add(Calendar.DATE, 7);// 这里如果是得到前一天就加一个负号，如果是七天后就直接加7天
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append(cal.get(Calendar.DAY_OF_MONTH));
			crDate.append(" ");
			crDate.append(cal.get(Calendar.HOUR_OF_DAY));
			crDate.append(":");
			crDate.append(cal.get(Calendar.MINUTE));
			crDate.append(":");
			crDate.append(cal.get(Calendar.SECOND));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	public static String getAddThirtyDayByDateTime(String searchDate) {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置时间格式
			cal.setTime(sdf.parse(searchDate));// 设置成你传过来的date
			cal.add(Calendar.DATE, 30);// 这里如果是得到前一天就加一个负号，如果是七天后就直接加7天
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append(cal.get(Calendar.DAY_OF_MONTH));
			crDate.append(" ");
			crDate.append(cal.get(Calendar.HOUR_OF_DAY));
			crDate.append(":");
			crDate.append(cal.get(Calendar.MINUTE));
			crDate.append(":");
			crDate.append(cal.get(Calendar.SECOND));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	public static String getAddDaysByDate(String searchDate, int day) {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal.setTime(sdf.parse(searchDate));// 设置成你传过来的date
			// day may be negative; the parsed time of day is kept, and the output is unpadded, or
			// empty when parsing fails.
			cal.add(Calendar.DATE, day);// 这里如果是得到前一天就加一个负号，如果是七天后就直接加7天
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append(cal.get(Calendar.DAY_OF_MONTH));
			crDate.append(" ");
			crDate.append(cal.get(Calendar.HOUR_OF_DAY));
			crDate.append(":");
			crDate.append(cal.get(Calendar.MINUTE));
			crDate.append(":");
			crDate.append(cal.get(Calendar.SECOND));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	/**
	 * @Decription 返回当前时间加30天后的时间
	 */
	public static String getSystemDateTimeAddThirtyDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 30);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	public static String getSystemDateTimeReduceTenMinutes() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -10);
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.YEAR));
		crDate.append("-");
		crDate.append(cal.get(Calendar.MONTH) + 1);
		crDate.append("-");
		crDate.append(cal.get(Calendar.DAY_OF_MONTH));
		crDate.append(" ");
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	/**
	 * 根据时间戳增加小时
	 *
	 * @param curData
	 * @param hour
	 * @return
	 */
	public static String getSystemDateTimeAddHour(String curData, int hour) {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置时间格式
			cal.setTime(sdf.parse(curData));// 设置成你传过来的date
			// HOUR_OF_DAY additions carry into the date, so adding 5 hours to 22:00 gives 3:0:0 on
			// the next day.
			cal.add(Calendar.HOUR_OF_DAY, hour);
			crDate.append(cal.get(Calendar.YEAR));
			crDate.append("-");
			crDate.append(cal.get(Calendar.MONTH) + 1);
			crDate.append("-");
			crDate.append(cal.get(Calendar.DAY_OF_MONTH));
			crDate.append(" ");
			crDate.append(cal.get(Calendar.HOUR_OF_DAY));
			crDate.append(":");
			crDate.append(cal.get(Calendar.MINUTE));
			crDate.append(":");
			crDate.append(cal.get(Calendar.SECOND));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();

	}

	public static long getSystemTimeAndDateDiscrepancyMillis(String endDate,
			String beginDate) {
		long difference = 0L;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calEnd = Calendar.getInstance();
			calEnd.setTime(sdf.parse(endDate));
			Calendar calBegin = Calendar.getInstance();
			calBegin.setTime(sdf.parse(beginDate));
			// The result is end minus begin. It is 0 if either string
			// fails to parse.
			difference = calEnd.getTimeInMillis() - calBegin.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return difference;
	}

	public static boolean checkDateIsToday(String subDate) {
		boolean isToday = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nowData = sdf.format(Calendar.getInstance().getTime());
			Calendar cal = Calendar.getInstance();
			// DateFormat.parse reads from the start of the string and ignores trailing text, so a
			// full "yyyy-MM-dd HH:mm:ss" value is accepted as well. Reformatting normalizes
			// unpadded input before the string comparison with today.
			Date newSubData = sdf.parse(subDate);
			cal.setTime(newSubData);
			String subData = sdf.format(cal.getTime());
			if (nowData.equals(subData)) {
				isToday = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isToday;
	}

	public static boolean checkDateIsYesterday(String subDate) {
		boolean bool = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nowData = sdf.format(Calendar.getInstance().getTime());
			Calendar cal = Calendar.getInstance();
			Date newSubData = sdf.parse(subDate);
			cal.setTime(newSubData);
			// Instead of moving today back, the subject date is moved forward one day and compared
			// with today. Failure to parse yields false.
			cal.add(Calendar.DATE, 1);
			String subData = sdf.format(cal.getTime());
			if (nowData.equals(subData)) {
				bool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	public static String getFormatSystemDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static String getFormatSystemDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static String getFormatSystemDateTimeNoHeng() {
		// Same pattern as get24FormatSystemDateTimeNoHeng: 14 padded digits with no separators.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static int daysBetween(String smdate, String bdate) {
		long day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();

			// Both dates are parsed at midnight, so the difference is a whole number of days. It
			// is negative when bdate comes first.
			day = (time2 - time1) / (1000 * 3600 * 24);
			// Equal dates are reported as 1 day rather than 0. A parse failure leaves day at 0 and
			// returns 0.
			if (day == 0) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(String.valueOf(day));
	}

	public static int getDaysBetween(String smdate, String bdate) {
		long day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();
			// Same calculation as daysBetween without the minimum of 1, so equal dates give 0.
			day = (time2 - time1) / (1000 * 3600 * 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(String.valueOf(day));
	}

	public static int getDaysBetweenMax(String smdate, String bdate) {
		long day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();

			long diff = time2 - time1;

			day = diff / (1000 * 3600 * 24);

			// Any remainder rounds the count up, so a 25-hour gap gives 1 + 1 = 2. A negative
			// remainder does not, so negative gaps truncate toward zero.
			if (diff % (1000 * 3600 * 24) > 0) {
				day++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(String.valueOf(day));
	}

	public static String getSystemDateThisMonthBeginDate() {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			// Setting DATE to 1 keeps month and year, giving the first day of the current month.
			cal.set(Calendar.DATE, 1);
			String beginDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(cal.getTime());
			crDate.append(beginDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();
	}

	public static String getSystemDateThisMonthEndDate() {
		StringBuffer crDate = new StringBuffer();
		try {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			// roll changes only the day field and wraps within the month without touching month or
			// year, so rolling day 1 back by one gives the last day: 31, 30, 29 or 28.
			cal.roll(Calendar.DATE, -1);
			String beginDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(cal.getTime());
			crDate.append(beginDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crDate.toString();

	}

	/**
	 *
	 * @param curDate 当前时间
	 * @param subDate 订单时间
	 * @return true--同一周内,false--不是同一周
	 */
	public static boolean checkDatesAndDatesInOneWeek(String curDate, String subDate) {
		boolean bool = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date newCurData = sdf.parse(curDate);
			Date newSubData = sdf.parse(subDate);
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			// Weeks start on Monday for both calendars, so a Sunday falls in the same week as the
			// preceding Monday.
			cal1.setFirstDayOfWeek(Calendar.MONDAY);
			cal2.setFirstDayOfWeek(Calendar.MONDAY);
			cal1.setTime(newCurData);
			cal2.setTime(newSubData);
			int year = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
			if (year == 0) {
				if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
					bool = true;
				}
			} else {
				// Week numbers at a year boundary can belong to the adjacent year. When cal2's
				// year is one earlier and cal2 is in December (MONTH 11), equal WEEK_OF_YEAR
				// values are accepted as the same week.
				if ((year == 1) && (cal2.get(Calendar.MONTH) == 11)) {
					if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
							.get(Calendar.WEEK_OF_YEAR)) {
						bool = true;
					}
				} else {
					// Mirror case: cal1 is one year earlier and in December. Any other year gap
					// leaves the result false.
					if ((year == -1) && (cal1.get(Calendar.MONTH) == 11)) {
						if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
								.get(Calendar.WEEK_OF_YEAR)) {
							bool = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 判断是否在同一天
	 *
	 * @param curDate
	 * @param subDate
	 * @return
	 */
	public static boolean checkInOneDay(String curDate, String subDate) {
		boolean isToDay = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			Date newSubData = sdf.parse(curDate);
			cal.setTime(newSubData);
			String tDate = sdf.format(cal.getTime());
			Calendar cal2 = Calendar.getInstance();
			Date newSubData2 = sdf.parse(subDate);
			cal2.setTime(newSubData2);
			String dDate = sdf.format(cal2.getTime());
			// Both inputs are parsed and reformatted, so padding differences and any trailing time
			// part are ignored before comparing the date text.
			if (tDate.equals(dDate)) {
				isToDay = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isToDay;
	}

	/**
	 * Hour, minute and second are unpadded, matching the time part of getSystemDateTime.
	 */
	public static String getSystemTime() {
		Calendar cal = Calendar.getInstance();
		StringBuffer crDate = new StringBuffer();
		crDate.append(cal.get(Calendar.HOUR_OF_DAY));
		crDate.append(":");
		crDate.append(cal.get(Calendar.MINUTE));
		crDate.append(":");
		crDate.append(cal.get(Calendar.SECOND));
		return crDate.toString();
	}

	/**
	 * 如果date1在date2之前返回true
	 *
	 * @param date1
	 *            yyyy-MM-dd
	 * @param date2
	 * @return
	 */
	public static boolean compareFormatDate(String date1, String date2) {
		boolean bool = false;
		try {
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			cal1.setTime(sdf.parse(date1));
			cal2.setTime(sdf.parse(date2));
			// before is strict, so equal dates give false. A parse failure is swallowed and also
			// gives false.
			bool = cal1.before(cal2);
		} catch (Exception ex) {

		}

		return bool;
	}

	/**
	 * 如果time1在time2之前返回true
	 *
	 * @param time1
	 *            "yyyy-MM-dd HH:mm:ss"
	 * @param time2
	 * @return
	 */
	public static boolean compareFormatTime(String time1, String time2) {
		boolean bool = false;
		try {
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal1.setTime(sdf.parse(time1));
			cal2.setTime(sdf.parse(time2));
			// Same rule as compareFormatDate at second precision: strictly earlier gives true;
			// equal or unparsable gives false.
			bool = cal1.before(cal2);
		} catch (Exception ex) {

		}

		return bool;
	}

	/**
	 * 给定一个日期，与天数，转成新日期。
	 *
	 * @param date
	 *            yyyy-MM-dd
	 * @param days
	 * @return
	 */
	public static String getDateAddDayCount(String date, int days) {
		String newDate = "";
		try {
			Calendar cal1 = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			cal1.setTime(sdf.parse(date));
			// days may be negative; the result is padded "yyyy-MM-dd", or "" when date cannot be
			// parsed.
			cal1.add(Calendar.DATE, days);
			newDate = sdf.format(cal1.getTime());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return newDate;
	}

	public static String getDatetimeAddDayCount(String date, int days) {
		String newDate = "";
		try {
			Calendar cal1 = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal1.setTime(sdf.parse(date));
			// Keeps the parsed time of day and returns padded "yyyy-MM-dd HH:mm:ss", or "" on
			// parse failure.
			cal1.add(Calendar.DATE, days);
			newDate = sdf.format(cal1.getTime());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return newDate;
	}

	/**
	 * 计算time1到time2的天数差。
	 *
	 * @param time1
	 *            yyyy-MM-dd HH:mm:ss
	 * @param time2
	 * @param isMod
	 *            不足整天时是否补1
	 * @return
	 */
	public static long getDaycountBetweenTimes(String time1, String time2,
			boolean isMod) {
		long day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal1.setTime(sdf.parse(time1));
			cal2.setTime(sdf.parse(time2));
			long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
			day = diff / (1000 * 3600 * 24);
			// With isMod, a partial day rounds up: 36 hours gives 1 + 1 = 2. A negative diff has a
			// non-positive remainder in Java, so it truncates toward zero and is not rounded.
			if (isMod && ((diff % (1000 * 3600 * 24)) > 0)) {
				day++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return day;
	}

	/**
	 * 计算当前时间与目标时间相差的分钟数。当不足整分钟是的处理。
	 *
	 * @param date
	 * @param flag
	 *            不足整分钟补0=0，补1=1。
	 * @return
	 */
	public static long computeMinuteBetweenDateWithToday(String date, int flag) {
		long second = computeSecondBetweenDateWithToday(date);
		// flag multiplies the round-up, so 0 and 1 give floor or ceiling. For 125 seconds, flag 0
		// gives 2 and flag 1 gives 3.
		return second / 60 + flag * (second % 60 > 0 ? 1 : 0);
	}

	/**
	 * 计算当前时间与目标时间相差的秒数
	 *
	 * @param date
	 * @return
	 */
	public static long computeSecondBetweenDateWithToday(String date) {
		Calendar fromDate = Calendar.getInstance();
		Calendar toDate = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If parsing fails, toDate remains the instant it was created, just after fromDate, so
			// the result is usually 0 seconds.
			toDate.setTime(sdf.parse(date));
		} catch (Exception e) {

		}

		// The two calendars are swapped so that fromDate is the later one. The result is therefore
		// the absolute gap whether the target lies in the past or the future.
		if (!toDate.before(fromDate)) {
			Calendar lc = toDate;
			toDate = fromDate;
			fromDate = lc;
		}
		long toDateTime = toDate.getTimeInMillis();
		long fromDateTime = fromDate.getTimeInMillis();

		long millSecond = (fromDateTime - toDateTime);
		return millSecond / 1000;
	}

	/**
	 * 时间戳加差
	 *
	 * @param date
	 * @param addMillisTime
	 * @return
	 */
	public static String getTimeAddMillisTime(String date, long addMillisTime) {
		String newDate = null;
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
			cal.setTime(sdf.parse(date)); // 设置成你传过来的date
			// The offset is added in raw milliseconds and may be negative. A parse failure returns
			// null rather than an empty string.
			cal.setTimeInMillis(cal.getTimeInMillis() + addMillisTime);
			newDate = sdf.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDate;
	}

	/**
	 * 计算date1与date2相差的分钟数。当不足整分钟是的处理。
	 *
	 * @param date1
	 *            "yyyy-MM-dd HH:mm:ss"
	 * @param date2
	 *            "yyyy-MM-dd HH:mm:ss"
	 * @param flag
	 *            不足整分钟补0=0，补1=1。
	 * @return
	 */
	public static long computeMinuteBetweenDate1WithDate2(String date1,
			String date2, int flag) {
		long min = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(sdf.parse(date1));

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(sdf.parse(date2));

			long diff = cal1.getTimeInMillis() - cal2.getTimeInMillis();

			min = diff / (60 * 1000);
			// Java remainder keeps the sign of diff, so only a positive leftover triggers the
			// round-up when flag is 1; negative gaps truncate toward zero.
			min += flag * (diff % (60 * 1000) > 0 ? 1 : 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return min;
	}

	/**
	 * 返回本周周一时间
	 *
	 * @return
	 */
	public static String getThisWeekMonDay() {
		// 获得当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		Calendar cal_3 = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and mapping Sunday to 7
		// numbers Monday as 1, and adding 1 - d steps back to Monday. On Wednesday d is 3, so the
		// date moves back 2 days.
		int d = cal_3.get(Calendar.DAY_OF_WEEK) - 1;
		if (d == 0) {
			d = 7;
		}
		cal_3.add(Calendar.DAY_OF_MONTH, -d + 1);
		return sdf.format(cal_3.getTime());
	}

	/**
	 * 获取当前时间与1970年1月1日 00：00相差 的 秒
	 * @return
	 */
	public static long getCurrentTimeInSecond(){
		// Integer division drops the milliseconds, giving whole seconds since the epoch.
		return Calendar.getInstance().getTimeInMillis()/1000;
	}

	public static String removeTimeHeng(String timeStamp) {
		// Expects the "date space H:m:s" shape produced by getSystemDateTime; a string without a
		// space throws when allTime[1] is read.
		String[] allTime = timeStamp.split(" ");
		String[] time = allTime[0].split("-");
		String[] hm1 = allTime[1].split(":");

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < time.length; i++) {
			String s = time[i];
			// Only single-character parts are padded, so "9:5:3" becomes "090503" and the whole
			// value becomes 14 digits when the year has four.
			if (s.length() == 1) {
				s = "0" + s;
			}
			sb.append(s);
		}
		for (int i = 0; i < hm1.length; i++) {
			String s = hm1[i];
			if (s.length() == 1) {
				s = "0" + s;
			}
			sb.append(s);
		}

		return sb.toString();
	}

	public static String get24FormatSystemDateTimeNoHeng() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static String getMondayOfThisWeek() {
		Calendar c = Calendar.getInstance();
		// Same Monday calculation as getThisWeekMonDay. Here the date is formatted first and the
		// midnight suffix is appended as text.
		int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week == 0)
			day_of_week = 7;
		c.add(Calendar.DATE, -day_of_week + 1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime()) + " 00:00:00";
	}

	/**
	 * 根据差用于格式化
	 *
	 * @param mss
	 * @return
	 */
	public static String formatDuring(long mss) {
		// Whole days are discarded by the first modulo, and no field is padded: 90,061,000 ms (1
		// day, 1 h, 1 min, 1 s) gives "1:1:1".
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return hours + ":" + minutes + ":" + seconds;
	}

	/**
	 * 去掉时间后面的零
	 *
	 * @param datetime
	 * @return
	 */
	public static String deleteTimeTail(String datetime) {
		// Cuts at the first ".0", which removes the ".0" that Timestamp.toString adds for whole
		// seconds; a fraction like ".05" is cut as well.
		if (datetime != null && datetime.indexOf(".0") != -1) {
			return datetime.substring(0, datetime.indexOf(".0"));
		}
		return datetime;
	}

	/**
	 * 方法功能描述：计算当前时间与时间戳相差的分钟数
	 *
	 * @param timeStamp
	 * @return long 返回类型
	 */
	public static long computeMinuteBetweenTimestampWithSystemTimestamp(long timeStamp) {
		long currentTimeStamp = System.currentTimeMillis();
		// Truncating division gives whole minutes. The value is negative when timeStamp lies in
		// the future.
		return (currentTimeStamp - timeStamp) / 60000;
	}

	public static long getTimeMillisTime(String date) {
		// Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" value; a parse failure leaves 0,
		// the same value as the epoch itself.
		long newDate = 0;
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
			cal.setTime(sdf.parse(date)); // 设置成你传过来的date
			newDate = cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDate;
	}

	public static int checkQQGameBlueVipTip(int serverTime,int validTime){
        // The absolute gap between the two values is compared with 3*24*60*60 = 259,200. A gap of
        // exactly 259,200 still returns 1, and any larger gap returns 0.
        int diffTime = serverTime >validTime ? serverTime-validTime : validTime-serverTime;
		if(diffTime > 3*24*60*60){
	       return 0;
		}else{
		   /*
			* 3 days
			*/
		   return 1;
		}
	}
}
