/*
 * Turns a text list of daily time windows into Range objects counted in minutes since midnight,
 * and checks whether the current time in a fixed zone lies in any of them. parseTimeRanges splits
 * the text into parts and each part into a start and an end. It converts each with
 * parseMinuteOfDay before building a Range, and isInAnyRange consumes that list. Other helpers
 * give the current minute of day in the default zone and start-of-day timestamps shifted by whole
 * days.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeRangeUtils {

    /**
     * 返回当前时刻的分钟数,即0~1439
     */
    public static int currentMinuteOfDay() {
        // Uses the default zone, while isInAnyRange uses an explicitly named zone, so the two can
        // report different minutes. Example: 13:45 gives 13 * 60 + 45 = 825.
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hourOfDay * 60 + minute;
    }

    /**
     * Locale.CHINA selects the calendar's locale, but the time zone stays the device default. The
     * calendar is set to midnight and then shifted: 0 is today, -1 yesterday, 1 tomorrow, and the
     * add rolls over month and year ends.
     */
    public static long getDayStartMillis(int offsetDay) {
        Calendar todayCalendar = Calendar.getInstance(Locale.CHINA);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        todayCalendar.add(Calendar.DAY_OF_MONTH, offsetDay);
        return todayCalendar.getTimeInMillis();
    }

    /**
     * 把多个时间段组成的字符串解析成Range列表并返回
     */
    public static List<Range> parseTimeRanges(String text) {
        List<Range> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }

        // split never returns null, but text made only of separators yields an empty array and so
        // an empty list.
        String[] parts = text.split(decrypt_string.decrypt(new int[]{19194, 214}));
        if (parts == null || parts.length <= 0) {
            return result;
        }

        for (String part : parts) {
            String[] allTimeStr = part.split(decrypt_string.decrypt(new int[]{30997, 56}));
            // Parts that do not split into exactly two pieces are skipped without logging.
            if (allTimeStr.length != 2) {
                continue;
            }
            String startTime = allTimeStr[0];
            String endTime = allTimeStr[1];
            try {
                // parseMinuteOfDay returns -1 instead of throwing, so a malformed time reaches
                // Range.of as -1. The catch only handles what Range.of throws; a failing part is
                // logged and skipped while later parts are still parsed.
                Range timeRanges = Range.of(parseMinuteOfDay(startTime), parseMinuteOfDay(endTime));
                Logger2.logArgs(decrypt_string.decrypt(new int[]{14928, 49, 54, 54, 53, 51, 36, 112, 34, 49, 62, 55, 53, 112}) + timeRanges);
                result.add(timeRanges);
            } catch (Exception e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{45314, 114, 99, 112, 113, 103, 34, 112, 99, 108, 101, 103, 34, 103, 112, 112, 109, 112}), e);
            }
        }

        return result;
    }

    public static boolean isInAnyRange(List<Range> ranges) {
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        TimeZone timeZone = TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{26163, 116, 126, 103, 24, 11}));

        Calendar c = Calendar.getInstance(timeZone);

        int hour = c.get(Calendar.HOUR_OF_DAY);

        int min = c.get(Calendar.MINUTE);

        // For example, 09:05 gives 9 * 60 + 5 = 545. The first range containing that minute
        // returns true, an empty list gives false, and a null list throws NullPointerException in
        // the loop.
        int mind = hour * 60 + min;

        Object[] args = {
                hour,
                min,
                mind
        };

        Logger2.logArgs(decrypt_string.decrypt(new int[]{40181, 150, 128, 135, 135, 144, 155, 129, 213, 129, 156, 152, 144, 207, 213, 157, 154, 128, 135, 213, 200, 213, 208, 145, 217, 213, 152, 156, 155, 128, 129, 144, 213, 200, 213, 208, 145, 217, 213, 129, 156, 152, 144, 183, 140, 184, 156, 155, 128, 129, 144, 213, 200, 213, 208, 145}), args);

        for (Range range : ranges) {

            if (range.contains(mind)) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{63830, 63, 37, 31, 56, 2, 63, 59, 51, 4, 55, 56, 49, 51, 118, 115, 52}), true);
                return true;
            }

        }

        Logger2.logArgs(decrypt_string.decrypt(new int[]{63830, 63, 37, 31, 56, 2, 63, 59, 51, 4, 55, 56, 49, 51, 118, 115, 52}), false);
        return false;
    }

    /**
     * 把由小时和分钟组成的字符串转换成当天的分钟数，失败返回-1
     */
    public static int parseMinuteOfDay(String HourMinuteString) {
        // Neither piece is range-checked: "25:70" gives 1570 and "-1:30" gives -30. A piece that
        // is not a plain integer throws NumberFormatException, which is caught and gives -1.
        if (TextUtils.isEmpty(HourMinuteString)) {
            return -1;
        }
        String regex = decrypt_string.decrypt(new int[]{3335, 61});
        try {
            String[] split = HourMinuteString.split(regex);
            if (split.length == 2) {
                return Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{54856, 32, 39, 61, 58, 122, 37, 33, 38, 61, 60, 45}), e);
        }
        return -1;
    }
}
