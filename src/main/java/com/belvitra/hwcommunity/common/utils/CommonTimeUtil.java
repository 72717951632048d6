package com.belvitra.hwcommunity.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations. Times from the server are millisecond counts, often as strings.
 */
public class CommonTimeUtil {

    /** Milliseconds in a day, an hour, a minute and a second. */
    public static final long nd = 1000L * 60 * 60 * 24;
    public static final long nh = 1000L * 60 * 60;
    public static final long nm = 1000L * 60;
    public static final long ns = 1000L;

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "" for null.
     */
    public static String format(Long time, String pattern) {
        return time == null ? "" : format(time.longValue(), pattern);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A millisecond string in the pattern; "" when it is not a number.
     */
    public static String getFormatTime(String time, String pattern) {
        try {
            return format(Long.parseLong(time.trim()), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFormatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getToday() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** A millisecond string as yyyy-MM-dd. */
    public static String getStrTime(String time) {
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /** A millisecond string as yyyy-MM-dd. */
    public static String getStrTime_yyyy(String time) {
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /** A millisecond string as MM-dd. */
    public static String getStrTime_mm_dd(String time) {
        return getFormatTime(time, "MM-dd");
    }

    /** A millisecond string as MM月dd日. */
    public static String getStrTimeMonthDay(String time) {
        return getFormatTime(time, "MM月dd日");
    }

    /** A millisecond string as the time of day, HH:mm. */
    public static String getLastModifiedFomatData(String time) {
        return getFormatTime(time, "HH:mm");
    }

    /** A millisecond string in the pattern. */
    public static String getLastModifiedFomat(String time, String pattern) {
        return getFormatTime(time, pattern);
    }

    /** yyyy-MM-dd HH:mm:ss. */
    public static String getFullTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A time yyyy-MM-dd HH:mm:ss as a millisecond string; "" when it cannot be read.
     */
    public static String getTime(String time) {
        Date date = strToTime(time);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /**
     * A time yyyy-MM-dd HH:mm:ss as a Date; null when it cannot be read.
     */
    public static Date strToTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * The date of a millisecond string moved on by the months.
     */
    public static Date addMonth(String time, int month) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(time.trim()));
        } catch (Exception e) {
            // not a number: count from now
        }
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /**
     * Time left as HH:mm.
     */
    public static String formatLongToHHMM(long time) {
        long hour = time / nh;
        long min = time % nh / nm;
        return String.format(Locale.CHINA, "%02d:%02d", hour, min);
    }

    /**
     * A duration as days, hours and minutes, e.g. 1天2小时5分钟.
     */
    public static String dataDiff(long time) {
        if (time < 0) {
            time = 0;
        }
        long day = time / nd;
        long hour = time % nd / nh;
        long min = time % nd % nh / nm;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(min).append("分钟");
        return sb.toString();
    }

    /**
     * The duration from start to end, as in dataDiff(long).
     */
    public static String dataDiff(long start, long end) {
        return dataDiff(end - start);
    }

    /**
     * The time the minutes after the given time; null minutes count as 0.
     */
    public static long dataDiff(long time, Integer minutes) {
        return time + (minutes == null ? 0 : minutes) * nm;
    }

    /**
     * A millisecond string told relative to now: 刚刚, N分钟前, N小时前, N天前, else the date.
     */
    public static String getfriendlyFormat(String time) {
        long then;
        try {
            then = Long.parseLong(time.trim());
        } catch (Exception e) {
            return "";
        }
        long diff = System.currentTimeMillis() - then;
        if (diff < nm) {
            return "刚刚";
        } else if (diff < nh) {
            return diff / nm + "分钟前";
        } else if (diff < nd) {
            return diff / nh + "小时前";
        } else if (diff < 30 * nd) {
            return diff / nd + "天前";
        }
        return format(then, "yyyy-MM-dd");
    }
}
