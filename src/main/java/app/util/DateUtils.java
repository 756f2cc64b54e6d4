package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    /**
     * 获取当前时间Date
     * @return Date
     */
    public static Date now() {
        return new Date();
    }

    /**
     * 格式化时间戳
     * @param timestamp 毫秒级
     * @param pattern 时间格式"yyyy-MM-dd HH:mm:ss"
     * @return 格式化的时间
     */
    public static String formatMillis(long timestamp, String pattern) {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss". formatCalendar has no such
        // fallback.
        if (pattern == null || pattern.isEmpty())
            pattern = "yyyy-MM-dd HH:mm:ss";

        // Uses the default locale and time zone. A new formatter per call keeps the methods usable
        // from several threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date(timestamp));
    }

    /**
     * 毫秒的时间戳转换成Calendar
     * @param millis 毫秒级时间戳
     */
    public static Calendar millisToCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        return calendar;
    }

    /**
     * 格式化时间戳
     * @param timestamp 秒级
     * @param pattern 时间格式"yyyy-MM-dd HH:mm:ss"
     * @return 格式化的时间
     */
    public static String formatSeconds(long timestamp, String pattern) {
        if (pattern == null || pattern.isEmpty())
            pattern = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        //这里的时间戳是‘秒’所以需要✖1000转毫秒
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 秒的时间戳转换成Calendar
     * @param seconds 秒级时间戳
     */
    public static Calendar secondsToCalendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        // Seconds to milliseconds, e.g. 90 s becomes 90000 ms.
        calendar.setTime(new Date(seconds * 1000));
        return calendar;
    }

    /**
     * 判断当前时间是否已经过期
     * @param date 时间点
     * @return 是或否
     */
    public static boolean isExpired(Date date) {
        // Strictly later: a date equal to now to the millisecond is not expired.
        return now().getTime() > date.getTime();
    }

    /**
     * 格式化Calendar
     * @param cal 日历
     * @param pattern 时间格式"yyyy-MM-dd"
     */
    public static String formatCalendar(Calendar cal, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(cal.getTime());
    }
    /**
     * 格式化Date
     * @param date 日期
     * @param pattern 时间格式"yyyy-MM-dd"
     */
    public static String formatDate(Date date, String pattern) {
        if (pattern == null || pattern.isEmpty())
            pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 是否同一天
     * @param cal1 时间1
     * @param cal2 时间2
     * @return 是否
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Each calendar's fields are read in its own time zone.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否已过截止时间
     * @param current 比较的时间
     * @param deadLineTime 截止时间（小时和分钟）
     * @return 是否
     */
    public static boolean isAfterDeadline(Calendar current, int deadLineTime) {
        Calendar now = Calendar.getInstance();
        // deadLineTime is minutes since midnight, e.g. 17:30 is 1050. The result is true only when
        // now is after current and the clock is past that minute.
        int time = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return now.compareTo(current) > 0 && time > deadLineTime;
    }

    public static long toSeconds(Calendar calendar){
        // Integer division drops the remainder: 1999 ms becomes 1 s.
        return calendar.getTimeInMillis() / 1000;
    }

    public static Calendar toCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
