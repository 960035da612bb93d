/*
 * Reports application-not-responding events: start() sets up a file observer (EventObserver before
 * Lollipop, FileWatchdog otherwise), and report(...) builds and sends an ANR report. report
 * samples a main-thread stack and an ANR state, checks the configured crash filter, and can swap
 * the sample for a stack parsed from a log file by parseLogFile. parseLogFile reads the file
 * forward in one pass through readMatchingLine and readBlock, so the order of lines in the file
 * matters. The last handled log time is shared through lastLogTime and persisted in
 * SharedPreferences, so the 20-second duplicate window also holds across restarts.
 */
package com.bytedance.anr.watch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.crash.report.CrashReportData;
import com.bytedance.crash.util.CrashFileUtils;
import com.bytedance.crash.util.IoUtils;
import com.bytedance.crash.util.LogUtils;
import com.bytedance.init.ConfigManager;
import com.bytedance.init.CrashFilter;
import com.bytedance.init.CrashInfo;
import com.bytedance.init.CrashListener;
import com.bytedance.perf.flags.ReportManager;
import com.bytedance.report.params.CollectorManager;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogWatcher {
    /**
     * Millisecond time of the last log accepted by parseLogFile. It is loaded in the constructor,
     * written back whenever a new log is accepted, and 0 means none yet.
     */
    private volatile long lastLogTime;
    private final SharedPreferences prefs;
    private final Context context;
    private EventObserver fileObserver;
    private FileWatchdog modernObserver;
    private volatile boolean started = false;
    /**
     * Static, so every instance shares it. It is read on each report call and passed to
     * AnrStateUtils.getMainThreadStackJson.
     */
    static volatile boolean sampleEnabled = true;

    public LogWatcher(Context context) {
        // Only an Application context is accepted. It is kept for the watcher's lifetime and used
        // for the package name and preferences.
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{22556,127,115,114,104,121,100,104,60,113,105,111,104,60,114,115,104,60,126,121,60,114,105,112,112,60,115,110,60,114,115,104,60,125,108,108,112,117,127,125,104,117,115,114}));
        }
        this.context = context;
        prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{33570,67,76,80,125,79,77,76,75,86,77,80,125,86,67,64,78,71}), Context.MODE_PRIVATE);
        // Restores the last handled log time so a log already seen before a restart is still
        // skipped, defaulting to 0 when nothing was stored.
        lastLogTime = prefs.getLong(decrypt_string.decrypt(new int[]{21888,244,242,225,227,229,223,225,238,242,223,232,225,240,240,229,238,223,244,233,237,229}), 0);
    }

    public void start() {
        // Once started is set, later calls return here and create no further observers.
        if (started) return;
        // Below Lollipop an EventObserver on a fixed path with flag 8 is started explicitly.
        // Otherwise a FileWatchdog is only constructed with this watcher, and nothing here calls a
        // start method on it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fileObserver = new EventObserver(this, decrypt_string.decrypt(new int[]{19272,103,44,41,60,41,103,41,38,58,103}), 8);
            fileObserver.startWatching();
        } else {
            modernObserver = new FileWatchdog(this);
        }
        started = true;
    }

    /**
     * Returns false only when the state is empty or the crash filter is missing, disabled or
     * throws. Once those checks pass it returns true, whether or not a report was actually sent.
     */
    boolean report(int pollSeconds, String logPath, int watchdogIntervalSeconds) {
        JSONObject stackJson = null;
        try {
            stackJson = AnrStateUtils.getMainThreadStackJson(sampleEnabled);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String state = AnrStateUtils.getAnrState(this.context, watchdogIntervalSeconds);
        // An empty state ends the call, and the stack already sampled is discarded.
        if (TextUtils.isEmpty(state)) return false;

        boolean uploadEnabled = true;
        try {
            CrashFilter filter = ConfigManager.getInstance().getCrashFilter();
            if (filter == null) return false;
            uploadEnabled = filter.isEnabled();
        } catch (Throwable t) {
            return false;
        }
        if (!uploadEnabled) return false;

        // The log file is parsed only when pollSeconds is exactly 200. A non-empty parsed result
        // replaces the sampled stack, while null or empty keeps the sample.
        if (pollSeconds == 200) {
            JSONObject logStack = parseLogFile(logPath, Process.myPid(), this.context.getPackageName());
            if (logStack != null && logStack.length() > 0) {
                stackJson = logStack;
            }
        }
        // With no stack at all nothing is sent, yet the method still reaches the final return
        // true.
        if (stackJson != null && stackJson.length() > 0) {
            try {
                stackJson.put(decrypt_string.decrypt(new int[]{19613,237,244,249}), Process.myPid());
                stackJson.put(decrypt_string.decrypt(new int[]{49245,45,60,62,54,60,58,56}), this.context.getPackageName());
                stackJson.put(decrypt_string.decrypt(new int[]{7621,172,182,154,183,160,168,170,177,160,154,181,183,170,166,160,182,182}), 0);

                CrashReportData crashReportData = new CrashReportData(new JSONObject());
                crashReportData.put(decrypt_string.decrypt(new int[]{24592,116,113,100,113}), stackJson.toString());
                crashReportData.put(decrypt_string.decrypt(new int[]{1726,215,205,225,223,208,204}), 1);
                crashReportData.put(decrypt_string.decrypt(new int[]{684,216,197,193,201,223,216,205,193,220}), System.currentTimeMillis());
                crashReportData.put(decrypt_string.decrypt(new int[]{24294,131,144,131,136,146,185,146,159,150,131}), decrypt_string.decrypt(new int[]{13055,158,145,141}));
                crashReportData.put(decrypt_string.decrypt(new int[]{14202,27,20,8,37,14,19,23,31}), System.currentTimeMillis());
                crashReportData.put(decrypt_string.decrypt(new int[]{16633,154,139,152,138,145,166,141,144,148,156}), System.currentTimeMillis());
                crashReportData.put(decrypt_string.decrypt(new int[]{37295,206,193,221,240,198,193,201,192}), state);

                // The data is decorated first, then a log entry is written, then the decorated
                // data is sent and listeners are notified. A throw at any step is logged and falls
                // through to return true, possibly after earlier steps already ran.
                CrashReportData apply = CollectorManager.getInstance().decorate(CrashInfo.ANR, crashReportData);
                CrashFileUtils.writeLogEntry(this.context, CrashInfo.ANR.getName(), null);
                ReportManager.getInstance().report(apply.getData());
                notifyListeners(state);
                return true;
            } catch (Throwable e) {
                LogUtils.logWarning(e);
            }
        }
        return true;
    }

    private static void notifyListeners(String state) {
        // Runs inside report's try block, so a listener that throws stops the remaining listeners
        // and is logged there.
        for (CrashListener lis : ConfigManager.getInstance().getCrashListeners()) {
            lis.onCrash(CrashInfo.ANR, state, null);
        }
    }

    /**
     * Returns a JSON object holding the log time and one ANR block only when the file's time line
     * names targetPid, its package line names targetPkg (ignoring case), the log lies outside the
     * 20-second window, and an accepted tag block follows. Any parse or index error is caught and
     * yields null, and the reader is closed in every case.
     */
    public JSONObject parseLogFile(String filePath, int targetPid, String targetPkg) {
        if (TextUtils.isEmpty(filePath)) return null;

        File file = new File(filePath);
        if (!file.exists() || !file.canRead()) return null;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));

            Pattern timePattern = Pattern.compile(decrypt_string.decrypt(new int[]{42822,107,61,115,59,26,53,54,47,34,26,53,26,34,109,26,53,39,50,26,53,26,34,109,107,26,34,109,107,26,34,109,26,53,26,34,61,116,59,124,26,34,61,116,59,124,26,34,61,116,59,26,53,107,61,115,59}));
            Pattern pidPattern = Pattern.compile(decrypt_string.decrypt(new int[]{27441,28,74,4,76,109,66,84,95,85,109,66,109,85,26,109,66,28,74,4,76}));
            Pattern pkgPattern = Pattern.compile(decrypt_string.decrypt(new int[]{46398,125,83,90,98,77,82,87,80,91,4,98,77,22,98,109,21,23}));
            Pattern tagPattern = Pattern.compile(decrypt_string.decrypt(new int[]{6201,27,23,18,27,101,74,17,93,88,92,84,86,87,101,74,16,66,9,21,8,68,73,75,80,86,4,101,93,18,101,74,77,80,93,4,101,93,18,101,74,23,19}));

            SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{13885,68,68,68,68,16,112,112,16,89,89,29,117,117,7,80,80,7,78,78}), Locale.US);
            JSONObject data = null;
            boolean anrFound = false;
            long logTime = 0L;

            // The matched line is split on one separator: field 2 must equal the pid, and fields 4
            // and 5, joined, form the timestamp for dateFormat. A line with fewer fields throws
            // and ends in the catch with null.
            Object[] timeMatch = readMatchingLine(reader, timePattern);
            if (timeMatch != null) {
                long targetLogTime = Long.parseLong(timeMatch[1].toString().split(decrypt_string.decrypt(new int[]{18287,51,28}))[2]);
                logTime = dateFormat.parse(timeMatch[1].toString().split(decrypt_string.decrypt(new int[]{18287,51,28}))[4] + decrypt_string.decrypt(new int[]{15053,237}) + timeMatch[1].toString().split(decrypt_string.decrypt(new int[]{18287,51,28}))[5]).getTime();

                // Reading resumes after the time line, so the package line has to come later in
                // the file.
                Object[] pkgMatch = readMatchingLine(reader, pkgPattern);
                if (pkgMatch != null) {
                    String procDesc = pkgMatch[1].toString().split(decrypt_string.decrypt(new int[]{18287,51,28}))[2];
                    if (targetLogTime != targetPid || !procDesc.equalsIgnoreCase(targetPkg)) return null;
                    // Skip a log already handled within 20 seconds of this one
                    if (lastLogTime == 0L || Math.abs(lastLogTime - logTime) >= 20000L) {
                        // Set before any ANR block is found, so a log that ends up returning null
                        // still blocks other logs within 20 seconds of it.
                        lastLogTime = logTime;
                        if (prefs != null) {
                            prefs.edit().putLong(decrypt_string.decrypt(new int[]{52146,198,192,211,209,215,237,211,220,192,237,218,211,194,194,215,220,237,198,219,223,215}), lastLogTime).apply();
                        }
                        data = new JSONObject();
                        data.put(decrypt_string.decrypt(new int[]{19473,112,127,99,69,120,124,116}), logTime);

                        Object[] tagMatch;
                        while ((tagMatch = readMatchingLine(reader, pidPattern, tagPattern)) != null) {
                            // A pid-pattern line found before any tag line ends the search. The
                            // identity comparison works because readMatchingLine returns the very
                            // Pattern object it was given.
                            if (tagMatch[0] != tagPattern) break;
                            String tagName = decrypt_string.decrypt(new int[]{10533});
                            java.util.regex.Matcher m = Pattern.compile(decrypt_string.decrypt(new int[]{50651,249,245,240,249})).matcher(tagMatch[1].toString());
                            // Drops the first and last character of the match, so a six-character
                            // match yields its middle four.
                            if (m.find()) tagName = m.group().substring(1, m.group().length() - 1);

                            int threadId = -1;
                            m = Pattern.compile(decrypt_string.decrypt(new int[]{288,84,73,68,29,124,68,11})).matcher(tagMatch[1].toString());
                            if (m.find()) {
                                String s = m.group();
                                // The id is the text after the first occurrence of a separator
                                // character. Non-numeric text throws, and the whole parse then
                                // returns null.
                                threadId = Integer.parseInt(s.substring(s.indexOf(decrypt_string.decrypt(new int[]{5442,127})) + 1));
                            }

                            // The block is read before the checks, so the lines of a skipped tag
                            // are consumed and the next search starts after them.
                            String content = readBlock(reader);
                            if (threadId == -1 || TextUtils.isEmpty(tagName) || TextUtils.isEmpty(content)) continue;
                            // Only one tag name is accepted, and the first such block that has a
                            // thread id and content wins.
                            if (!tagName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{12684,225,237,229,226}))) continue;

                            anrFound = true;
                            data.put(decrypt_string.decrypt(new int[]{35437,0,12,4,3,62,25,12,14,6,43,31,2,0,57,31,12,14,8}), content);
                            break;
                        }

                        if (!anrFound) return null;
                        data.put(decrypt_string.decrypt(new int[]{1684,224,252,230,241,245,240,203,250,225,249,246,241,230}), 1);
                        return data;
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return null;
    }

    /**
     * Consumes lines until one fully matches one of the patterns, tried in the given order, and
     * returns that pattern with the line. Non-matching lines are lost. End of file or any error,
     * including a read error, returns null.
     */
    private Object[] readMatchingLine(BufferedReader reader, Pattern... patterns) throws IOException {
        if (reader == null || patterns == null || patterns.length <= 0) return null;
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Pattern p : patterns) {
                    Matcher m = p.matcher(line);
                    if (m.matches()) return new Object[]{p, line};
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private String readBlock(BufferedReader reader) throws IOException {
        if (reader == null) return null;
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // A blank or whitespace-only line ends the block and is consumed. At end of file the
            // collected text is returned as is, which is empty if no line was read.
            if (line.trim().length() <= 0) break;
            sb.append(line).append(decrypt_string.decrypt(new int[]{2210,168}));
        }
        return sb.toString();
    }
}
