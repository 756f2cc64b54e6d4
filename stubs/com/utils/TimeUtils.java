/*
 * Stand-in for the camera SDK's time helper com.utils.TimeUtils.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" as a Calendar, or null when the text is not such a time. */
    public static Calendar getNormalFormatCalender(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        fmt.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(fmt.parse(time.trim()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Minutes of the day as "HH:mm" (e.g. 90 -> "01:30"). */
    public static String formatTimes(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
