/*
 * Runs four independent throttles, A to D, each keeping a last timestamp and a last target in user
 * preferences. A check reports true when less than 10 seconds have passed since the last record,
 * or less than 5 minutes when the target equals the last one. A, B and D record the current time
 * and target whenever they let a call through. C only checks and relies on recordThrottleC to be
 * called separately.
 */
package app.circle.util;

import org.joda.time.DateTime;

import app.common.UserPrefs;

/**
 * 10 秒内，或 5 分钟内同一目标，视为重复
 */
public class RateLimiter {

    public static boolean isThrottledA(String screenName) {
        long currentTime = new DateTime().getMillis();
        long last = UserPrefs.getLongValue("V4U024", 0L);

        // The default last value of 0 lets the first call pass. With last = 1,000,000 and now =
        // 1,008,000, the gap of 8,000 is throttled. At 1,060,000 the gap of 60,000 is throttled
        // only for the same screenName.
        if ((currentTime - last) < 10000L) {
            return true;
        }

        String lastSc = UserPrefs.getStringValue("V4U025", "");
        // A null screenName never equals the stored string, so only the 10-second rule applies to
        // it.
        if (lastSc.equals(screenName) && (currentTime - last) < 300000L) {
            return true;
        }

        recordThrottleA(screenName, currentTime);
        return false;
    }

    public static boolean isThrottledB(String targetId) {
        long currentTime = new DateTime().getMillis();
        long last = UserPrefs.getLongValue("V4U026", 0L);

        if ((currentTime - last) < 10000L) {
            return true;
        }

        String lastT = UserPrefs.getStringValue("V4U027", "");
        if (lastT.equals(targetId) && (currentTime - last) < 300000L) {
            return true;
        }

        recordThrottleB(targetId, currentTime);
        return false;
    }

    public static boolean isThrottledC(String screenName) {
        long currentTime = new DateTime().getMillis();
        long last = UserPrefs.getLongValue("V4U020", 0L);

        if ((currentTime - last) < 10000L) {
            return true;
        }

        // Nothing is recorded here, so repeated passing checks do not start a new window.
        return UserPrefs.getStringValue("V4U021", "").equals(screenName) && (currentTime - last) < 300000L;
    }

    public static boolean isThrottledD(String circleId) {
        long currentTime = new DateTime().getMillis();
        long last = UserPrefs.getLongValue("V4U022", 0L);

        if ((currentTime - last) < 10000L) {
            return true;
        }
        String lastT = UserPrefs.getStringValue("V4U023", "");
        if (lastT.equals(circleId) && (currentTime - last) < 300000L) {
            return true;
        }

        recordThrottleD(circleId, currentTime);
        return false;
    }

    /** 圈子评论、回复的叫法，同 isThrottledA */
    public static boolean isThrottled(String screenName) {
        return isThrottledA(screenName);
    }

    /** 同 recordThrottleA（提交失败时清掉记录） */
    public static void recordSubmit(String screenName, long currentTime) {
        // Overwrites the A time and target with the values given, so the caller decides when both
        // windows start.
        recordThrottleA(screenName, currentTime);
    }

    public static void recordThrottle(String screenName, long currentTime) {
        recordThrottleA(screenName, currentTime);
    }

    public static void recordThrottleA(String screenName, long currentTime) {
        UserPrefs.putUserLong("V4U024", currentTime);
        UserPrefs.putUserString("V4U025", screenName);
    }

    public static void recordThrottleB(String targetId, long currentTime) {
        UserPrefs.putUserLong("V4U026", currentTime);
        UserPrefs.putUserString("V4U027", targetId);
    }

    public static void recordThrottleC(String screenName, long currentTime) {
        UserPrefs.putUserLong("V4U020", currentTime);
        UserPrefs.putUserString("V4U021", screenName);
    }

    public static void recordThrottleD(String circleId, long currentTime) {
        UserPrefs.putUserLong("V4U022", currentTime);
        UserPrefs.putUserString("V4U023", circleId);
    }
}
