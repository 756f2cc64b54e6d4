/*
 * Exercises DateUtils formatting, conversions between epoch seconds, milliseconds and Calendar,
 * and the same-day and deadline checks.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatsMillisAndSecondsWithTheDefaultPattern() {
        TimeZone zone = TimeZone.getDefault();
        // Pinning the default zone to UTC makes epoch 0 read as 1970-01-01 00:00:00; the finally
        // block restores the zone so later tests see the real one.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // A null pattern and an empty pattern are both expected to select the default pattern.
            assertEquals("1970-01-01 00:01:30", DateUtils.formatSeconds(90, null));
            assertEquals("1970-01-01 00:01:30", DateUtils.formatMillis(90_000, ""));
            assertEquals("00:01", DateUtils.formatCalendar(DateUtils.secondsToCalendar(90), "HH:mm"));
            // 90 999 ms converts back to 90 s, so the spare milliseconds are dropped, not rounded
            // up.
            assertEquals(90, DateUtils.toSeconds(DateUtils.millisToCalendar(90_999)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sameDayComparesTheDateOnly() {
        Calendar morning = Calendar.getInstance();
        // Only fields down to the minute are set; seconds and milliseconds stay as they were at
        // creation, and the date-only comparison ignores them.
        morning.set(2026, Calendar.MARCH, 3, 0, 5);
        Calendar night = (Calendar) morning.clone();
        night.set(Calendar.HOUR_OF_DAY, 23);
        Calendar nextDay = (Calendar) morning.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(DateUtils.isSameDay(morning, night));
        assertFalse(DateUtils.isSameDay(night, nextDay));
    }

    @Test
    public void deadlineNeedsAPastMomentAndAClockPastTheMinute() {
        Calendar anHourAgo = Calendar.getInstance();
        anHourAgo.add(Calendar.HOUR_OF_DAY, -1);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        assertTrue(DateUtils.isAfterDeadline(anHourAgo, -1));
        assertFalse(DateUtils.isAfterDeadline(inAnHour, -1));
        // The same past moment no longer counts once the second argument is 24 * 60.
        assertFalse(DateUtils.isAfterDeadline(anHourAgo, 24 * 60));
    }
}
