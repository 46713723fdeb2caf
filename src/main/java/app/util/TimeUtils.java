/*
 * Static helpers that turn epoch-millisecond timestamps and numeric durations into display
 * strings, using Joda-Time DateTime in the default time zone and Android string resources for unit
 * words. Relative and date formats compare the value against a fresh "now" taken on each call, and
 * most date formats drop the year when it matches the current year. Duration formats split a count
 * into days, hours, minutes and seconds by integer division and pad fields to two digits. No state
 * is kept between calls; formatShortDate reuses formatTimeAgo for recent times.
 */
package app.util;

import android.content.Context;

import com.sylefen.manager_jinka.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Years;

/**
 * 关于时间的工具
 */
public class TimeUtils {

    /**
     * 格式化为刚刚，X秒前，X分钟前，X小时前，X天前，X月前,X年前
     */
    public static String formatTimeAgo(Context context, long dateTime) {
        long second = 0, minute = 0, hour = 0, day = 0, month = 0, year = 0;
        DateTime nowDay = new DateTime();
        DateTime oldDay = new DateTime(dateTime);
        // All six differences are computed up front, then checked from the largest unit down, so
        // the first nonzero unit wins: 90 minutes ago gives year, month and day 0 and hour 1,
        // returning "1" plus time_utils_008.
        second = Seconds.secondsBetween(oldDay, nowDay).getSeconds();
        minute = Minutes.minutesBetween(oldDay, nowDay).getMinutes();
        hour = Hours.hoursBetween(oldDay, nowDay).getHours();
        day = Days.daysBetween(oldDay, nowDay).getDays();
        month = Months.monthsBetween(oldDay, nowDay).getMonths();
        year = Years.yearsBetween(oldDay, nowDay).getYears();
        if (year > 0) {
            return year + context.getString(R.string.time_utils_005);
        }
        if (month > 0) {
            return month + context.getString(R.string.time_utils_006);
        }
        if (day > 0) {
            return day + context.getString(R.string.time_utils_007);
        }
        if (hour > 0) {
            return hour + context.getString(R.string.time_utils_008);
        }
        if (minute > 0) {
            return minute + context.getString(R.string.time_utils_009);
        }
        // Differences of 30 seconds or less fall through to the final string, as do future
        // timestamps, whose differences are all negative.
        if (second > 30) {
            return second + context.getString(R.string.time_utils_010);
        }
        return context.getString(R.string.time_utils_011);
    }


    /**
     * 一天之内格式化为X秒前等，否则格式化为日期
     */
    public static String formatShortDate(Context context, long dateTime,
                                         boolean withYear) {
        DateTime nowDay = new DateTime();
        DateTime oldDay = new DateTime(dateTime);

        // 86400000 is the number of milliseconds in 24 hours, so this is a rolling window rather
        // than a calendar day: yesterday evening still formats as relative, and future times also
        // take this branch.
        if (nowDay.getMillis() - oldDay.getMillis() < 86400000L) {
            return formatTimeAgo(context, dateTime);
        } else {
            if (withYear) {
                // With withYear set, the year appears only when it differs from the current year;
                // without it, the year is always omitted.
                return oldDay
                        .toString(nowDay.getYear() == oldDay.getYear() ? "MM-dd"
                                : "yyyy-MM-dd");
            } else {
                return oldDay.toString("MM-dd");
            }

        }
    }

    /**
     * 将时分秒格式化成 xx:xx:xx，超过一天时前面加上天数
     * <p/>
     * 小于等于0返回00:00:00
     */
    public static String formatClock(Context context,long time) {
        // Milliseconds are truncated to whole seconds first; 90061000 ms gives 90061 s, which
        // splits into day 1, hour 1 (25 % 24), minute 1 and second 1, producing "1 <day unit>
        // 01:01:01".
        long second = 0, minute = 0, hour = 0, value = time / 1000;
        // Any value under one second, including negatives, returns all zeros.
        if (value <= 0) return "00:00:00";
        second = value % 60;
        minute = value / 60 % 60;
        hour = value / 60 / 60 % 24;
        long day = value / 24 / 60 / 60;
        StringBuilder builder = new StringBuilder();
        if (day > 0) {
            builder.append(day).append(" " + context.getString(R.string.time_utils_001) + " ");
        }
        // Each field is padded to two digits by hand; the day count is never padded, and hour
        // stays within 0 to 23 because of the % 24.
        if (hour > 9) {
            builder.append(hour);
        } else {
            builder.append(0).append(hour);
        }
        builder.append(":");
        if (minute > 9) {
            builder.append(minute);
        } else {
            builder.append(0).append(minute);
        }
        builder.append(":");
        if (second > 9) {
            builder.append(second);
        } else {
            builder.append(0).append(second);
        }
        return builder.toString();
    }

    public static String formatDotDate(long dataTime) {
        DateTime oldDay = new DateTime(dataTime);
        DateTime nowDay = new DateTime();
        return oldDay
                .toString(nowDay.getYear() == oldDay.getYear() ? "MM.dd"
                        : "yyyy.MM.dd");
    }

    public static String formatDotDateTime(long dataTime) {
        DateTime oldDay = new DateTime(dataTime);
        DateTime nowDay = new DateTime();
        return oldDay.toString(nowDay.getYear() == oldDay.getYear() ? "MM.dd HH:mm"
                : "yyyy.MM.dd HH:mm");
    }

    public static String formatDashDateTime(long dataTime) {
        DateTime oldDay = new DateTime(dataTime);
        DateTime nowDay = new DateTime();
        return oldDay.toString(nowDay.getYear() == oldDay.getYear() ? "MM-dd HH:mm"
                : "yyyy-MM-dd HH:mm");
    }

    /**
     * A same-day match needs both year and day-of-year to agree, so only today's times are shown
     * as bare HH:mm.
     */
    public static String formatDateTimeSmart(long dataTime) {
        DateTime oldDay = new DateTime(dataTime);
        DateTime nowDay = new DateTime();

        if (nowDay.getYear() == oldDay.getYear()) {
            if (nowDay.getDayOfYear() == oldDay.getDayOfYear()) {
                return oldDay.toString("HH:mm");
            }
            return oldDay.toString("MM-dd HH:mm");
        } else {
            return oldDay.toString("yyyy-MM-dd HH:mm");
        }
    }

    public static String formatDashDate(long dataTime) {
        DateTime oldDay = new DateTime(dataTime);
        DateTime nowDay = new DateTime();
        return oldDay
                .toString(nowDay.getYear() == oldDay.getYear() ? "MM-dd"
                        : "yyyy-MM-dd");
    }

    /**
     * 将时分秒格式化成 xx:xx，有小时或天数时前面加上
     */
    public static String formatMinutesSeconds(Context context,long value) {
        // Same split as formatClock, but the hour is shown only when it is nonzero or days are
        // present: 3725000 ms gives "01:02:05", while 125000 ms gives "02:05".
        long second = 0, minute = 0, hour = 0, value2 = value / 1000;
        if (value2 <= 0) {
            return "00:00";
        }
        second = value2 % 60;
        minute = value2 / 60 % 60;
        hour = value2 / 60 / 60 % 24;
        long day = value2 / 24 / 60 / 60;
        String str = ((minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second
                : "0" + second));
        if (day > 0) {
            return day + " " + context.getString(R.string.time_utils_001) + " " + (hour > 9 ? hour : "0" + hour) + ":"
                    + str;
        } else if (hour > 0) {
            return (hour > 9 ? hour : "0" + hour) + ":" + str;
        } else {
            return str;
        }
    }

    /**
     * 时间格式/02:00
     */
    public static String formatSlashTime(int time) {
        // The input is read as minutes, and hours are not wrapped at 24: 125 gives hour 2 and min
        // 5, so the result is "/02:05".
        int hour = time / 60;
        int min = time % 60;
        if (hour < 10 && min < 10) {
            return "/0" + hour + ":0" + min;
        } else if (hour < 10) {
            return "/0" + hour + ":" + min;
        } else if (min < 10) {
            return "/" + hour + ":0" + min;
        }
        return "/" + hour + ":" + min;
    }

    /**
     * 将秒数格式化为X分钟或X小时X分钟
     */
    public static String formatMinuteDuration(Context context, int longTime) {
        // Seconds are truncated to whole minutes, so anything under 60 seconds yields "0" plus the
        // minute unit; 3720 gives 62 minutes, which becomes "1" hour and "2" minutes.
        int minute = longTime / 60;
        if (minute < 60) {
            return minute + context.getString(R.string.time_utils_003);
        }
        int hour = (minute / 60);
        int leftMinute = (minute % 60);
        return hour + context.getString(R.string.time_utils_002) + leftMinute + context.getString(R.string.time_utils_003);
    }

    public static String formatDateResource(Context context, long time) {
        DateTime date = new DateTime(time);
        // The pattern comes from a string resource, so the layout can differ per app locale.
        return date.toString(context.getString(R.string.time_utils_012));
    }

    public static String formatDateTimeResource(Context context, long time) {
        DateTime date = new DateTime(time);
        return date.toString(context.getString(R.string.time_utils_013));
    }

    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatMmSs(long second) {
        // Minutes are not wrapped into hours, so 3725 seconds gives "62:05"; %02d pads both
        // fields.
        long minute = second / 60;
        second = second % 60;
        return String.format(Locale.CHINESE, "%02d:%02d", minute, second);
    }

    public static String formatSecondsShort(long second) {
        // Inputs up to and including 60 return raw seconds with "s". Above that, the second field
        // holds minutes, not seconds: 3725 gives hour 1 and minute 2, so the result is "01:02".
        if (second <= 60) return second + "s";
        long hour = second / 3600;
        second = second / 60 % 60;
        return String.format(Locale.CHINESE, "%02d:%02d", hour, second);
    }

    public static String formatMinutesText(Context context, long second) {
        // 125 gives "2" plus the minute unit, then "5" plus the second unit; 120 drops the
        // zero-second part.
        if (second < 60) {
            return second + context.getString(R.string.time_utils_004);
        }
        long minute = second / 60;
        second = second % 60;
        if (second > 0) {
            return minute + context.getString(R.string.time_utils_003) + second + context.getString(R.string.time_utils_004);
        } else {
            return minute + context.getString(R.string.time_utils_003);
        }
    }

    /**
     * @param time 毫秒 3700000毫秒==>1小时1分
     */
    public static String formatDurationShort(Context context, long time) {
        // Day-level output shows hours but drops minutes, so 90000000 ms (25 hours) gives "1" day
        // and "1" hour; anything under a minute is raised to 1 minute below.
        long minute = time / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        hour %= 24;
        minute %= 60;
        if (day > 0) {
            return day + context.getString(R.string.time_utils_001) + (hour > 0 ? (hour + context.getString(R.string.time_utils_002)) : "");
        }
        if (hour > 0) {
            return hour + context.getString(R.string.time_utils_002) + (minute > 0 ? (minute + context.getString(R.string.time_utils_003)) : "");
        }
        // 时间小于1分钟，显示1分钟
        return Math.max(1, minute) + context.getString(R.string.time_utils_003);
    }

    /**
     * 格式化为X天 X小时 X分钟，各部分以空格分隔
     */
    public static String formatDurationFull(Context context, long time) {
        // Same split as formatDurationShort, but parts are space-separated and minutes are kept
        // alongside days; 93900000 ms gives day 1, hour 2 and minute 5.
        long minute = time / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        hour %= 24;
        minute %= 60;
        if (day > 0) {
            return day + context.getString(R.string.time_utils_001) + " "
                    + (hour > 0 ? (hour + context.getString(R.string.time_utils_002) + " ") : "")
                    + (minute > 0 ? (minute + context.getString(R.string.time_utils_003)) : "");
        }
        if (hour > 0) {
            return hour + context.getString(R.string.time_utils_002) + " " + (minute > 0 ? (minute + context.getString(R.string.time_utils_003)) : "");
        }
        return Math.max(1, minute) + context.getString(R.string.time_utils_003);
    }


    /**
     * 判断两个时间是否在同一天
     */
    public static boolean isSameDay(long time, long time2) {
        // Both instants are read in the default time zone, so the result depends on that zone near
        // midnight.
        DateTime nowDay = new DateTime(time);
        DateTime oldDay = new DateTime(time2);
        return nowDay.getYear() == oldDay.getYear() &&
                nowDay.getDayOfYear() == oldDay.getDayOfYear();
    }

    public static String formatPlaybackTime(long time) {
        String playbackTime;
        // Under a minute, the result shows seconds with two decimals, so 1500 ms gives "1.50"; the
        // format uses the default locale, so the decimal separator may vary. From a minute up, it
        // shows mm:ss with minutes not wrapped into hours, so 65000 ms gives "01:05".
        if (time < 60000) {
            playbackTime = String.format("%.2f", time * 1.0 / 1000);
        } else {
            long min = time / 60000;
            long sec = time % 60000 / 1000;
            if (min < 10) {
                if (sec < 10) {
                    playbackTime = "0" + min + ":" + "0" + sec;
                } else {
                    playbackTime = "0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    playbackTime = min + ":" + "0" + sec;
                } else {
                    playbackTime = min + ":" + sec;
                }
            }

        }
        return playbackTime;
    }
}
