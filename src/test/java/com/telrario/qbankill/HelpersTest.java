/*
 * Robolectric tests for the Misc date and time helpers and a few AppConst utilities. Date cases
 * use fixed strings that cross month, year and leap-day boundaries and mix padded and unpadded
 * fields. Helpers that read the clock are checked against each other rather than against fixed
 * values. The AppConst cases cover exit with a SecurityManager catching System.exit, the
 * ANDROID_ID lookup, transaction ids and a missing asset.
 */
package com.telrario.qbankill;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.telrario.qbankill.util.Misc;

import java.security.Permission;
import java.sql.Timestamp;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void dateArithmeticCarriesAcrossMonthAndYearEnds() {
        // Input is zero-padded, but these results print fields without padding, for example
        // minutes as "5".
        assertEquals("2025-1-1 23:5:9", Misc.getAddDaysByDate("2024-12-31 23:05:09", 1));
        assertEquals("2024-2-29 8:0:0", Misc.getAddDaysByDate("2024-03-01 08:00:00", -1));
        assertEquals("2025-1-4 10:0:0", Misc.getAddSevenDayByDateTime("2024-12-28 10:00:00"));
        assertEquals("2024-3-1 0:0:0", Misc.getAddThirtyDayByDateTime("2024-01-31 00:00:00"));
        assertEquals("2025-1-1 0:30:0", Misc.getSystemDateTimeAddHour("2024-12-31 23:30:00", 1));
        assertEquals("2024-12-27 00:00:00", Misc.getSystemDateDecreaseSevenDayBegin("2025-01-03"));
        assertEquals("2023-03-01", Misc.getDateAddDayCount("2023-02-28", 1));
        assertEquals("2024-02-29", Misc.getDateAddDayCount("2024-02-28", 1));
        assertEquals("2025-01-01 08:05:09", Misc.getDatetimeAddDayCount("2024-12-31 08:05:09", 1));
        // 1000 ms added to the last second of a day rolls over to the next day's midnight.
        assertEquals("2024-02-29 00:00:00", Misc.getTimeAddMillisTime("2024-02-28 23:59:59", 1000));
        // 40000 minutes × 60000 ms = 2,400,000,000 ms, which is past the int maximum of
        // 2,147,483,647, so the result must be computed as a long.
        assertEquals(2_400_000_000L, Misc.advanceInMinutes(new Timestamp(0), 40000).getTime());
        // Unparseable input gives "" from the day-count helpers and null from the milliseconds
        // one; a date with no time is rejected by the datetime variant.
        assertEquals("", Misc.getDateAddDayCount("x", 1));
        assertEquals("", Misc.getDatetimeAddDayCount("2024-01-01", 1));
        assertNull(Misc.getTimeAddMillisTime("x", 1));
    }

    @Test
    public void comparisonsFollowDateOrder() {
        // compareTime is true only when the first time is strictly later, whether or not the
        // fields are padded.
        assertTrue(Misc.compareTime("2024-3-5 8:5:10", "2024-03-05 08:05:09"));
        assertFalse(Misc.compareTime("2024-03-05 08:05:09", "2024-3-5 8:5:10"));
        // Equal instants compare false even when one has a ".0" fraction.
        assertFalse(Misc.compareTime("2024-3-5 8:5:9", "2024-03-05 08:05:09.0"));
        // A fractional second counts: 9.5 seconds is later than 9.
        assertTrue(Misc.compareTime("2024-1-1 0:0:9.5", "2024-1-1 0:0:9"));
        assertTrue(Misc.compareTime("2024-10-1 0:0:0", "2024-9-30 23:59:59"));
        assertTrue(Misc.compareTime("2025-1-1 0:0:0", "2024-12-31 23:59:59"));
        assertTrue(Misc.compareTime("2024-1-2 0:0:0", "2024-1-1 23:0:0"));
        assertTrue(Misc.compareTime("2024-1-1 10:0:0", "2024-1-1 9:59:0"));
        // Unparseable input compares false.
        assertFalse(Misc.compareTime("a-b-c 0:0:0", "2024-1-1 0:0:0"));
        // compareFormatDate is true only when the first date is strictly earlier; equal dates give
        // false.
        assertTrue(Misc.compareFormatDate("2024-12-31", "2025-01-01"));
        assertFalse(Misc.compareFormatDate("2025-01-01", "2025-01-01"));
        assertFalse(Misc.compareFormatDate("x", "2025-01-01"));
        assertTrue(Misc.compareFormatTime("2024-12-31 23:59:59", "2025-01-01 00:00:00"));
        assertFalse(Misc.compareFormatTime("2025-01-01 00:00:00", "2024-12-31 23:59:59"));
        assertTrue(Misc.checkInOneDay("2024-3-5", "2024-03-05 23:00:00"));
        assertFalse(Misc.checkInOneDay("2024-03-05", "2024-03-06"));
        // The week check works in either order.
        assertTrue(Misc.checkDatesAndDatesInOneWeek("2025-01-01", "2024-12-30"));
        assertTrue(Misc.checkDatesAndDatesInOneWeek("2024-12-30", "2025-01-01"));
        // This pair straddles a Monday, so weeks are taken to begin on Monday; the last case shows
        // the same week a year apart does not match.
        assertFalse(Misc.checkDatesAndDatesInOneWeek("2025-01-06", "2025-01-05"));
        assertFalse(Misc.checkDatesAndDatesInOneWeek("2025-01-01", "2024-01-01"));
    }

    @Test
    public void dayCountsAndDurations() {
        // daysBetween counts both ends, so the same day gives 1 and the end of a leap February to
        // the first of March gives 2. Reversed order gives a negative count, and bad input gives
        // 0.
        assertEquals(1, Misc.daysBetween("2024-12-31", "2024-12-31"));
        assertEquals(2, Misc.daysBetween("2024-02-28", "2024-03-01"));
        assertEquals(-31, Misc.daysBetween("2025-01-01", "2024-12-01"));
        assertEquals(0, Misc.daysBetween("x", "2024-12-01"));
        // getDaysBetween counts the difference only, so the same day gives 0.
        assertEquals(0, Misc.getDaysBetween("2024-12-31", "2024-12-31"));
        assertEquals(1, Misc.getDaysBetween("2024-12-31", "2025-01-01"));
        assertEquals(29, Misc.getDaysBetweenMax("2024-02-01", "2024-03-01"));
        assertEquals(1, Misc.getDaycountBetweenTimes("2024-12-31 00:00:00", "2025-01-01 00:00:01", false));
        // With the flag true, one day and one extra second count as 2; with it false, as 1.
        assertEquals(2, Misc.getDaycountBetweenTimes("2024-12-31 00:00:00", "2025-01-01 00:00:01", true));
        assertEquals(-1, Misc.getDaycountBetweenTimes("2025-01-01 00:00:01", "2024-12-31 00:00:00", true));
        // 90 seconds gives 2 when the last argument is 1 and 1 when it is 0; reversed order gives
        // -1.
        assertEquals(2, Misc.computeMinuteBetweenDate1WithDate2("2024-01-01 00:01:30", "2024-01-01 00:00:00", 1));
        assertEquals(1, Misc.computeMinuteBetweenDate1WithDate2("2024-01-01 00:01:30", "2024-01-01 00:00:00", 0));
        assertEquals(-1, Misc.computeMinuteBetweenDate1WithDate2("2024-01-01 00:00:00", "2024-01-01 00:01:30", 1));
        assertEquals(3_600_000L, Misc.getSystemTimeAndDateDiscrepancyMillis("2024-01-01 01:00:00", "2024-01-01 00:00:00"));
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second.
        assertEquals("1:1:1", Misc.formatDuring(90_061_000L));
        assertEquals(1, Misc.checkQQGameBlueVipTip(0, 259200));
        assertEquals(0, Misc.checkQQGameBlueVipTip(259201, 0));
    }

    @Test
    public void formsAndValidation() {
        assertEquals("20240305080509", Misc.removeTimeHeng("2024-3-5 8:5:9"));
        // the compact stamp counts hours to 24: a zone where it is now 14:30
        TimeZone zone = TimeZone.getDefault();
        // 52,200,000 ms is 14.5 hours. The offset makes local time 14:30 now; floorMod keeps it
        // within a day, and offsets past half a day are moved negative so the zone stays within
        // ±12 hours.
        long day = 86_400_000L, offset = Math.floorMod(52_200_000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "pm"));
        try {
            // Characters 8 to 10 of the compact stamp are the hour, which must read "14" and not
            // "02".
            assertEquals("14", Misc.getFormatSystemDateTimeNoHeng().substring(8, 10));
        } finally {
            // Restores the zone, so other tests see the default again.
            TimeZone.setDefault(zone);
        }
        // A trailing ".0" is removed, other strings pass through, and null stays null.
        assertEquals("2024-01-05 10:00:00", Misc.deleteTimeTail("2024-01-05 10:00:00.0"));
        assertEquals("2024-01-05", Misc.deleteTimeTail("2024-01-05"));
        assertNull(Misc.deleteTimeTail(null));
        assertFalse(Misc.validateDate(null));
        // All-zero dates, with or without a time, count as invalid.
        assertFalse(Misc.validateDate("0000-00-00"));
        assertFalse(Misc.validateDate("0000-00-00 00:00:00"));
        assertTrue(Misc.validateDate("2001-01-01"));
        // An early date is replaced by a fixed far date, while a normal date passes through
        // unchanged.
        assertEquals("2099-12-31", Misc.getDatimeString("1910-01-01"));
        assertEquals("2024-01-01", Misc.getDatimeString("2024-01-01"));
        // A backtick becomes "`~" and CR LF becomes "`n".
        assertEquals("a`~b`nc", Misc.attrString("a`b\r\nc"));
        assertEquals("", Misc.getSystemDateTime(Misc.MIN_TIMESTAMP));
        // Parsing and formatting round-trips and keeps the ".0" fraction.
        assertEquals("1931-01-01 00:00:00.0", Misc.getSystemDateTime(Misc.stringToTimestamp("1931-01-01 00:00:00")));
        assertNull(Misc.stringToTimestamp("x"));
        assertEquals(0, Misc.getTimeMillisTime("x"));
    }

    @Test
    public void systemDateHelpersAgree() {
        String today = Misc.getFormatSystemDate();
        String first = Misc.getSystemDateThisMonthBeginDate();
        String last = Misc.getSystemDateThisMonthEndDate();
        assertEquals(today, Misc.getSystemDateZero());
        assertTrue(Misc.checkDateIsToday(today));
        assertTrue(Misc.checkDateIsYesterday(Misc.getDateAddDayCount(today, -1)));
        assertEquals(Misc.getDateAddDayCount(today, -1), Misc.getSystemDateReduceOneDay());
        assertEquals(first + " 00:00:00", Misc.getSystemDateThisMonthBegin());
        // The day after this month's last day must be the 1st.
        assertTrue(Misc.getDateAddDayCount(last, 1).endsWith("-01"));
        assertEquals(Misc.getDateAddDayCount(last, 1) + " 00:00:00", Misc.getSystemDateNextMonthBegin());
        // Going back one day from the 1st lands in the previous month, whose first day is then
        // formed from that.
        assertEquals(Misc.getDateAddDayCount(first, -1).substring(0, 8) + "01 00:00:00",
                Misc.getSystemDateBeforeMonthBegin());
        String monday = Misc.getThisWeekMonDay();
        assertEquals(monday, Misc.getMondayOfThisWeek());
        assertTrue(Misc.checkDatesAndDatesInOneWeek(monday, today));
        // The Sunday before this week's Monday falls in a different week.
        assertFalse(Misc.checkDatesAndDatesInOneWeek(Misc.getDateAddDayCount(monday, -1), today));
    }

    @Test
    public void exitFinishesEveryAddedActivityThenExitsWithZero() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        AppConst.addActivity(a);
        AppConst.addActivity(b);
        int[] status = {-1};
        // Stops System.exit so the test JVM lives (allowed on Java 17).
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the manager be installed and the test keep
            // running.
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int s) {
                status[0] = s;
                // Throwing here stops System.exit and carries the recorded status out to the catch
                // below.
                throw new SecurityException();
            }
        });
        try {
            AppConst.exit();
            // Reaching this line would mean exit returned without calling System.exit.
            fail();
        } catch (SecurityException expected) {
        } finally {
            // Removes the manager in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // exit finishes each added activity before it calls System.exit.
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void deviceIdTransactionIdsAndMissingAsset() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric keeps System settings apart from Secure ones.
        Settings.System.putString(context.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // getIMEI returns the ANDROID_ID stored in System settings.
        assertEquals("a1b2c3", AppConst.getIMEI(context));
        // The id is the prefix followed by 13 digits; a null prefix leaves only the digits,
        // without "null".
        assertTrue(AppConst.buildTransaction("img").matches("img\\d{13}"));
        assertTrue(AppConst.buildTransaction(null).matches("\\d{13}"));
        // A missing asset gives null instead of an exception.
        assertNull(AppConst.getImageFromAssetsFile(context, "missing.png"));
    }
}
