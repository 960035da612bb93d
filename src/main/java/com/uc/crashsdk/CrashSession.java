package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.util.DispatchTask;
import com.uc.crashsdk.util.HandlerPool;
import com.uc.crashsdk.util.Logger;
import com.uc.crashsdk.util.Reporter;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Crash session state manager.
 */
public class CrashSession {

    // Session state flags
    private static boolean matchesTokenA;   // first token matches the main file content
    private static boolean matchesTokenB;   // second token matches the main file content
    private static boolean hasState;        // at least one state file exists
    private static boolean hasPrimaryFile;  // backup state file exists
    private static boolean hasSecondaryFile;// primary flag file exists
    /** Native (or secondary flag file) state was found while no other state file existed. */
    private static boolean hasBackupState;
    /** Tag for the current process */
    private static String cachedTag;
    /** Report mask bits set via setReportMask */
    private static int reportMask;
    /** Whether the native state check has been done */
    private static boolean stateChecked;
    /** Cached native state check result */
    private static boolean stateFlag;
    /** Value pushed to the native layer at index 30 */
    private static boolean enabled = true;
    /** Open stream on the main state file */
    private static RandomAccessFile lockStream;
    /** Force recreate of the main state file */
    private static boolean forceRecreate;
    /** Last written crash state */
    private static String lastState;
    /** Pending state refresh flag */
    private static boolean pendingRefresh;
    /** Pending crash state value: [stateString, sequenceNumber] */
    private static volatile Object[] pendingState;
    public static boolean debugMode;
    public static boolean shouldReport;
    public static boolean crashed;
    /** Use the native bridge */
    public static boolean useNative;
    public static boolean deferred;
    public static boolean autoStart = true;
    public static boolean exitFlag;
    private static final boolean assertionsDisabled = true;
    // --- File paths (lazily computed) ---
    private static String mainFilePath;
    private static String backupFilePath;
    private static String primaryFlagPath;
    private static String secondaryFlagPath;
    private static String lastCrashPath;
    private static String pendingPath;
    private static String sessionTimePath;
    private static String sessionPath;
    private static String lockFilePath;
    private static String nativeLockPath;
    private static String dumpPath;
    private static String logPath;
    private static String tempPath;
    private static String markerPath;
    /** Has entered exited state */
    private static boolean exited;
    /** Session data cleared */
    private static boolean cleared;

    /**
     * Session load flag.
     */
    private static volatile boolean stateLoaded;
    /** Global launch lock. */
    public static final Object launchLock = new Object();
    /** Session load lock. */
    private static final Object loadLock = new Object();
    /** Crash state change lock. */
    private static final Object changeLock = new Object();
    /** Deferred state update task */
    private static Runnable stateTask = new DispatchTask(101);
    /** Session data cleanup done */
    private static boolean cleaned;
    /** Last checkpoint sequence */
    private static long lastSequence = 0L;
    /** Sequence commit lock. */
    private static final Object sequenceLock = new Object();
    /** Crash checkpoint sequence number. */
    private static long sequence = 0L;
    /** Set once the process has been in the foreground. */
    private static boolean wasForeground = false;
    /** Current foreground state. */
    private static boolean foreground = false;
    /**
     * Guard so the engine start-up path runs at most once per process.
     */
    private static boolean enginesStarted = false;
    /** Time of the last foreground/background change. */
    private static long lastForegroundTime = 0L;
    /** Per-activity state found by the lifecycle scan (1 = active, 2 = otherwise). */
    static final WeakHashMap<Activity, Integer> activityStates = new WeakHashMap<>();
    static boolean activitiesScanned = false;
    static String debugAddress = null;
    private static boolean foregroundChecked = false;
    private static boolean mainProcess = false;
    private static boolean nativeStarted = false;
    private static boolean systemUidCache = false;
    private static boolean systemUidChecked = false;
    private static final Object systemUidLock = new Object();
    private static PendingIntent relaunchIntent = null;

    /**
     * Marks the activities as scanned and returns true.
     */
    static boolean matchesTokenAccess() {
        activitiesScanned = true;
        return true;
    }

    /**
     * Returns a short tag string identifying the current process (based on process name).
     * Result is cached. The tag is used as a file-name prefix for crash state files.
     */
    static String getProcessTag() {
        String cached = cachedTag;
        if (cached != null) {
            return cached;
        }
        String processName = CrashEnv.getProcessName();
        if (SdkUtils.isEmpty(processName)) {
            cachedTag = decrypt_string.decrypt(new int[]{40494, 98, 98, 123, 96});
        } else {
            int offset = 0;
            // Names over 48 chars keep their first 48, and the count of dropped chars is appended
            // to the tag. Example: a 50-char name gives offset 2, and the tag ends in "2".
            if (processName.length() > 48) {
                offset = processName.length() - 48;
                processName = processName.substring(0, 48);
            }
            StringBuilder sb = new StringBuilder();
            // getBytes uses the default charset, so a non-ASCII character can yield several bytes.
            // Cast to char, a negative byte falls outside every range and becomes '2'.
            byte[] bytes = processName.getBytes();
            // Bytes are read in reverse order. Lower-case letters become upper-case, '.' becomes
            // '0' and ':' becomes '1'. Other letters and digits are kept, and anything else
            // becomes '2'. Example: "com.a:b" gives "B1A0MOC".
            for (int i = bytes.length - 1; i >= 0; i--) {
                char c = (char) bytes[i];
                if (c == '.') {
                    sb.append('0');
                } else if (c == ':') {
                    sb.append('1');
                } else if (c < 'a' || c > 'z') {
                    if (c < 'A' || c > 'Z') {
                        if (c < '0' || c > '9') {
                            sb.append('2');
                        } else {
                            sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                } else {
                    sb.append((char) (c + 'A' - 'a'));
                }
            }
            if (offset > 0) {
                sb.append(String.valueOf(offset));
            }
            cachedTag = sb.toString();
        }
        return cachedTag;
    }

    /**
     * Builds a file path within the SDK's crash state directory.
     *
     * @param suffix filename suffix
     * @return full file path: directory + processTag + separator + suffix
     */
    private static String buildPath(String suffix) {
        // Every name built here starts with the process tag, so each process keeps its own set of
        // files in the shared directory.
        return CrashConfig.getTagFilesPath()
                + getProcessTag()
                + decrypt_string.decrypt(new int[]{14022, 232})
                + suffix;
    }

    /**
     * Returns the path of the main crash state file.
     * The main file content records the current crash state.
     */
    private static String getMainFilePath() {
        if (mainFilePath == null) {
            mainFilePath = buildPath(decrypt_string.decrypt(new int[]{43095, 36, 36}));
        }
        return mainFilePath;
    }

    /** Backup crash state file path. */
    static String getBackupFilePath() {
        if (backupFilePath == null) {
            backupFilePath = buildPath(decrypt_string.decrypt(new int[]{52190, 189, 170, 180}));
        }
        return backupFilePath;
    }

    /**
     * Primary crash state flag file path.
     */
    private static String getPrimaryFlagPath() {
        if (primaryFlagPath == null) {
            primaryFlagPath = buildPath(decrypt_string.decrypt(new int[]{49744, 51, 36, 62}));
        }
        return primaryFlagPath;
    }

    /**
     * Secondary crash state flag file path.
     */
    private static String getSecondaryFlagPath() {
        if (secondaryFlagPath == null) {
            secondaryFlagPath = buildPath(decrypt_string.decrypt(new int[]{52662, 213, 194, 215}));
        }
        return secondaryFlagPath;
    }

    /**
     * Last crash info file path.
     */
    static String getLastCrashPath() {
        if (lastCrashPath == null) {
            lastCrashPath = buildPath(decrypt_string.decrypt(new int[]{10178, 177, 182}));
        }
        return lastCrashPath;
    }

    /**
     * Lists the files in the crash state directory whose path ends with the given extension.
     *
     * <p>Throws AssertionError if filter string is empty.
     *
     * @param extension extension determining which files to list
     * @return array of matching files, or null if the directory could not be listed
     */
    private static File[] listFilesEndingWith(String extension) {
        // assertionsDisabled is the constant true, so this check never throws.
        if (!assertionsDisabled && extension.length() <= 0) {
            throw new AssertionError();
        }
        File dir = new File(CrashConfig.getTagFilesPath());
        File[] allFiles = dir.listFiles();
        if (allFiles != null) {
            ArrayList<File> matched = new ArrayList<File>();
            for (File f : allFiles) {
                // Matching is on the full path string. The result is an empty array, not null,
                // when the directory lists but nothing matches.
                if (f.getPath().endsWith(extension)) {
                    matched.add(f);
                }
            }
            return matched.toArray(new File[matched.size()]);
        }
        return null;
    }

    /**
     * Lists all crash dump files in the crash state directory.
     *
     * @return array of matching files, or null
     */
    static File[] listDumpFiles() {
        return listFilesEndingWith(decrypt_string.decrypt(new int[]{1993, 231, 186, 189}));
    }

    /**
     * Replaces the known suffix of a path with another suffix.
     *
     * @param tempPath the path, or null
     * @return the converted path, or null if the path is empty, lacks the suffix or is only the suffix
     */
    static String toBaseName(String tempPath) {
        if (tempPath != null && tempPath.length() > 0) {
            String datSuffix = decrypt_string.decrypt(new int[]{47336, 198, 155, 156});
            if (!tempPath.endsWith(datSuffix)) {
                return null;
            }
            // endsWith has already succeeded, so lastIndexOf finds the trailing occurrence and the
            // index is never negative.
            int xPrefix = tempPath.lastIndexOf(datSuffix);
            if (!assertionsDisabled && xPrefix < 0) {
                throw new AssertionError();
            }
            // Strip suffix, append new extension
            String stem = tempPath.substring(0, xPrefix);
            if (stem.length() <= 0) {
                return null;
            }
            return stem + decrypt_string.decrypt(new int[]{43109, 75, 22, 17, 6, 7});
        }
        return null;
    }

    /**
     * Crash-pending flag file path.
     */
    static String getPendingPath() {
        if (pendingPath == null) {
            pendingPath = buildPath(decrypt_string.decrypt(new int[]{9006, 93, 90, 77, 76}));
        }
        return pendingPath;
    }

    /**
     * Lists the native crash files in the crash state directory.
     */
    static File[] listNativeFiles() {
        return listFilesEndingWith(decrypt_string.decrypt(new int[]{31221, 219, 134, 129, 150, 151}));
    }

    /**
     * Native runtime log temp file path.
     */
    static String getTempPath() {
        if (tempPath == null) {
            tempPath = buildPath(decrypt_string.decrypt(new int[]{38665, 107, 104, 125, 96}));
        }
        return tempPath;
    }

    /**
     * Marker file path.
     */
    static String getMarkerPath() {
        if (markerPath == null) {
            markerPath = buildPath(decrypt_string.decrypt(new int[]{39035, 19, 31, 9}));
        }
        return markerPath;
    }

    /**
     * Session lock file path.
     */
    static String getLockFilePath() {
        if (lockFilePath == null) {
            // Not prefixed with the process tag, unlike buildPath, so all processes share this one
            // file.
            lockFilePath = CrashConfig.getTagFilesPath()
                    + decrypt_string.decrypt(new int[]{15961, 44, 41});
        }
        return lockFilePath;
    }

    /**
     * Native layer lock file path.
     */
    public static String getNativeLockPath() {
        if (nativeLockPath == null) {
            nativeLockPath = CrashConfig.getTagFilesPath()
                    + decrypt_string.decrypt(new int[]{23556, 101, 113, 112, 108, 113});
        }
        return nativeLockPath;
    }

    /**
     * Crash dump lock file path.
     */
    public static String getDumpPath() {
        if (dumpPath == null) {
            dumpPath = CrashConfig.getTagFilesPath()
                    + decrypt_string.decrypt(new int[]{55830, 101, 98, 119, 98, 99});
        }
        return dumpPath;
    }

    /**
     * Path where crash state logs are stored.
     */
    static String getLogPath() {
        if (logPath == null) {
            logPath = CrashConfig.getTagFilesPath()
                    + decrypt_string.decrypt(new int[]{39552, 240, 239, 236, 233});
        }
        return logPath;
    }

    static String getSessionPath() {
        if (sessionPath == null) {
            sessionPath = CrashConfig.getTagFilesPath()
                    + decrypt_string.decrypt(new int[]{10728, 158, 141, 154});
        }
        return sessionPath;
    }

    public static String getFileDirPath() {
        return CrashConfig.getTagFilesPath()
                + decrypt_string.decrypt(new int[]{62827, 9, 29, 30});
    }

    static String getCrashDirPath() {
        return CrashConfig.getTagFilesPath()
                + decrypt_string.decrypt(new int[]{61458, 116, 118, 97});
    }

    /**
     * Reads up to the first 8 bytes of the main crash state file.
     */
    static String readMainFileHash() {
        String path = getMainFilePath();
        return SdkUtils.readBytesAsString(new File(path), 8, false);
    }

    /**
     * Returns true if the session data has been cleared.
     */
    static boolean isStateSet() {
        return cleared;
    }

    /**
     * Lazily reads all crash-state files and populates session flags.
     * Called on first access to any hasState / hasTokenA / etc. field.
     * The start of the main file is compared with two tokens.
     */
    private static void ensureLoaded() {
        // Double-checked loading. stateLoaded is volatile, so the unlocked read is enough once
        // loading has finished. After resetSession sets cleared, loading never happens and every
        // flag stays false.
        if (stateLoaded || cleared) {
            return;
        }
        synchronized (loadLock) {
            if (stateLoaded) {
                return;
            }
            // Create root directory if needed
            ensureDirectory(CrashConfig.getTagFilesPath());
            // Read the start of the main file
            String hash = readMainFileHash();
            File backupFile = new File(getBackupFilePath());
            File primaryFile = new File(getPrimaryFlagPath());
            // Only the first 8 bytes of the main file are compared, so a token has to equal that
            // whole prefix.
            matchesTokenA = decrypt_string.decrypt(new int[]{44525, 139}).equals(hash);
            matchesTokenB = decrypt_string.decrypt(new int[]{60511, 61}).equals(hash);
            hasPrimaryFile = backupFile.exists();
            hasSecondaryFile = primaryFile.exists();
            // hasPrimaryFile reflects the backup file and hasSecondaryFile the primary flag file.
            // hasState is true if either exists.
            hasState = hasPrimaryFile || hasSecondaryFile;
            // If no file flag but token matches, check native state as fallback
            if (!hasState && (matchesTokenA || matchesTokenB)) {
                boolean nativeResult = checkNativeState();
                hasBackupState = nativeResult;
                hasState = nativeResult;
            }
            // Clean up the state files when reporting is deferred
            try {
                // Cleanup runs inside the lock and before stateLoaded is set. Other callers wait,
                // then see the flags as they were read before the files were deleted.
                if (shouldDeferReport()) {
                    cleanupFiles();
                }
            } catch (Throwable t) {
                SdkUtils.logException(t);
            }
            // Set even when cleanup threw, so loading is attempted only once per process.
            stateLoaded = true;
        }
    }

    /**
     * Queries the native layer (cmd 15) or the secondary flag file for crash state; cached.
     */
    static boolean checkNativeState() {
        // Cached for the process. The native command or file check runs once, and a later change,
        // such as cleanupFiles removing the flag, is not seen.
        if (!stateChecked) {
            if (useNative) {
                stateFlag = JNIBridge.cmd(15) == 1L;
            } else {
                stateFlag = new File(getSecondaryFlagPath()).exists();
            }
            stateChecked = true;
        }
        return stateFlag;
    }

    /**
     * Stores the flag and pushes it to the native layer at index 30.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        if (useNative) {
            JNIBridge.set(30, value);
        }
    }

    /**
     * Returns true if the main crash state file's content matches the first token.
     */
    static boolean hasTokenA() {
        ensureLoaded();
        return matchesTokenA;
    }

    /**
     * Returns true if the main crash state file's content matches the second token.
     */
    static boolean hasTokenB() {
        ensureLoaded();
        return matchesTokenB;
    }

    /**
     * Returns true if at least one crash state file exists.
     */
    private static boolean hasStateFlag() {
        ensureLoaded();
        return hasState;
    }

    /** True if the backup crash state file exists. */
    private static boolean hasPrimaryState() {
        ensureLoaded();
        return hasPrimaryFile;
    }

    /** True if the primary flag file exists. */
    private static boolean hasSecondaryState() {
        ensureLoaded();
        return hasSecondaryFile;
    }

    /** True if the native crash state was found. */
    private static boolean hasBackupStateFlag() {
        ensureLoaded();
        return hasBackupState;
    }

    /**
     * Returns true if the exited flag has been set (markStarted called).
     */
    static boolean isExitFlagSet() {
        return exited;
    }

    public static void resetSession() {
        ensureDirectory(CrashConfig.getTagFilesPath());
        // cleared makes ensureLoaded return without reading files from now on, so the flags zeroed
        // below stay false for the rest of the process.
        cleared = true;
        matchesTokenA = false;
        matchesTokenB = false;
        hasState = false;
        hasPrimaryFile = false;
        hasSecondaryFile = false;
        hasBackupState = false;
        String[] exts = {
                decrypt_string.decrypt(new int[]{16341, 251, 166, 161}),
                decrypt_string.decrypt(new int[]{34294, 216, 129, 151}),
                decrypt_string.decrypt(new int[]{3779, 237, 160, 162, 175, 175, 161, 162, 160, 168}),
                decrypt_string.decrypt(new int[]{49032, 166, 235, 252, 230}),
                decrypt_string.decrypt(new int[]{7568, 190, 243, 228, 250}),
                decrypt_string.decrypt(new int[]{40336, 190, 243, 228, 241}),
                decrypt_string.decrypt(new int[]{48141, 35, 126, 100, 106, 99, 108, 97})
        };
        String[] exacts = {
                decrypt_string.decrypt(new int[]{54713, 204, 201}),
                decrypt_string.decrypt(new int[]{29465, 120, 108, 109, 113, 108}),
                decrypt_string.decrypt(new int[]{45193, 250, 253, 232, 253, 252}),
                decrypt_string.decrypt(new int[]{54432, 208, 207, 204, 201})
        };
        File dir = new File(CrashConfig.getTagFilesPath());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                boolean shouldDelete = false;
                String name = f.getName();
                // A direct entry of the directory is deleted when its name ends with any suffix in
                // exts or equals a name in exacts. Each match is removed recursively.
                for (String ext : exts) {
                    if (name.endsWith(ext)) {
                        shouldDelete = true;
                        break;
                    }
                }
                if (!shouldDelete) {
                    for (String exact : exacts) {
                        if (name.equals(exact)) {
                            shouldDelete = true;
                            break;
                        }
                    }
                }
                if (shouldDelete) {
                    StringBuilder msg = new StringBuilder(decrypt_string.decrypt(new int[]{22336, 36, 37, 44, 37, 52, 37, 96, 38, 41, 44, 37, 122, 96}));
                    msg.append(f.getPath());
                    Logger.info(decrypt_string.decrypt(new int[]{63407, 204, 221, 206, 220, 199, 220, 203, 196}), msg.toString());
                    SdkUtils.deleteRecursively(f);
                }
            }
        }
        // Then deletes the flag files, if not yet done in this process, and writes the current
        // state.
        cleanupFiles();
    }

    /**
     * Marks the session as exited.
     * Skipped for the system uid range and in restricted mode.
     */
    public static void markStarted() {
        if (exited) {
            return;
        }
        // exited is set before the early returns, so a second call does nothing, even in
        // system-uid or restricted processes. buildStateToken reports exited from now on.
        exited = true;
        if (isSystemUid()) {
            return;
        }
        if (CrashEnv.isRestricted()) {
            return;
        }
        ensureDirectory(CrashConfig.getTagFilesPath());
        // The native flag is pushed before cleanupFiles writes the exited state.
        pushNativeFlag();
        cleanupFiles();
    }

    /**
     * Pushes the current exited flag to the native bridge, if the
     * native SDK is in use.
     */
    private static void pushNativeFlag() {
        if (useNative) {
            JNIBridge.set(26, exited);
        }
    }

    public static String prefixPath(String path) {
        return decrypt_string.decrypt(new int[]{4556, 168, 169, 174, 185, 171, 226, 175, 190, 191, 226}) + path;
    }

    /**
     * Deletes the old crash state flag files (once per process)
     * and writes the current state token to the main file.
     */
    private static void cleanupFiles() {
        if (!cleaned) {
            // The flag files are removed at most once per process. The state write below runs on
            // every call.
            cleaned = true;
            // Delete backup file
            try {
                new File(getBackupFilePath()).delete();
            } catch (Throwable t) {
                SdkUtils.logException(t);
            }
            // Delete primary flag file
            try {
                new File(getPrimaryFlagPath()).delete();
            } catch (Throwable t) {
                SdkUtils.logException(t);
            }
            // Delete secondary flag file
            try {
                // With the native bridge, command 16 is sent instead of deleting the secondary
                // flag file.
                if (useNative) {
                    JNIBridge.cmd(16);
                } else {
                    new File(getSecondaryFlagPath()).delete();
                }
            } catch (Throwable t) {
                SdkUtils.logException(t);
            }
        }
        // Check if state has changed (need to write new crash state)
        Object[] nextState = buildStateToken();
        // Tokens are compared by their string only, because the sequence part differs on every
        // call. A direct write happens only when the state changed and no other write is in
        // flight. Otherwise pendingRefresh makes task 101 write later.
        if (!nextState[0].equals(lastState) && pendingState == null) {
            writeState(nextState);
        } else {
            // No change, but queue a deferred refresh
            pendingRefresh = true;
            schedulePending();
        }
    }

    /**
     * Schedules the pending state-update task if not already scheduled.
     * Re-posts if the token changed.
     */
    private static void schedulePending() {
        // At most one stateTask is queued on handler 1. If one is queued but the current state
        // string differs from the in-flight token, it is cancelled and re-posted.
        if (!HandlerPool.isScheduled(stateTask)) {
            HandlerPool.post(1, stateTask);
        } else {
            Object[] currentPending = pendingState;
            if (currentPending == null || !buildStateToken()[0].equals(currentPending[0])) {
                HandlerPool.cancel(stateTask);
                HandlerPool.post(1, stateTask);
            }
        }
    }

    /**
     * Writes the given state object to the main crash state file.
     *
     * @param stateToken {@code [stateString, sequenceNumber]}
     */
    private static void writeState(Object[] stateToken) {
        // pendingState is published before changeLock is taken. A concurrent cleanupFiles that
        // sees it non-null hands the work to the scheduled task and does not start a second write.
        pendingState = stateToken;
        RandomAccessFile raf;
        synchronized (changeLock) {
            String state = (String) stateToken[0];
            long seq = ((Long) stateToken[1]).longValue();
            // Each buildStateToken call takes the next sequence number. A token built before the
            // one already written carries a smaller number and is dropped, so a late writer cannot
            // overwrite newer state. Equal numbers are accepted.
            if (seq < lastSequence) {
                Logger.warn(
                        decrypt_string.decrypt(new int[]{57979, 24, 9, 26, 8, 19, 8, 31, 16}),
                        String.format(
                                Locale.US,
                                decrypt_string.decrypt(new int[]{50418, 167, 130, 150, 147, 134, 151, 210, 129, 134, 147, 134, 151, 210, 149, 151, 156, 151, 128, 147, 134, 155, 157, 156, 210, 215, 150, 222, 210, 158, 147, 129, 134, 210, 155, 129, 200, 210, 215, 150}),
                                Long.valueOf(seq),
                                Long.valueOf(lastSequence)));
                return;
            }
            lastSequence = seq;
            String filePath = getMainFilePath();
            if (useNative) {
                // Close Java-side file first, then write via native
                raf = lockStream;
                if (raf != null) {
                    SdkUtils.closeQuietly(raf);
                    lockStream = null;
                }
                boolean nativeOk = JNIBridge.nativeChangeState(filePath, state, forceRecreate);
                // forceRecreate applies to one write only. It is reset whether or not the native
                // call succeeds.
                forceRecreate = false;
                if (!nativeOk) {
                    Logger.warn(new StringBuilder(decrypt_string.decrypt(new int[]{5684, 67, 70, 93, 64, 81, 20, 71, 64, 85, 64, 81, 20, 82, 85, 93, 88, 81, 80, 14, 20})).append(state).toString());
                }
            } else {
                raf = lockStream;
                // The stream stays open between writes. It is reopened only when none is open or
                // forceRecreate is set, which task 101 does when the file is missing.
                if (raf == null || forceRecreate) {
                    if (raf != null) {
                        SdkUtils.closeQuietly(raf);
                        lockStream = null;
                    }
                    try {
                        RandomAccessFile openStream = new RandomAccessFile(filePath, decrypt_string.decrypt(new int[]{11464, 186, 191}));
                        lockStream = openStream;
                        openStream.seek(0L);
                        forceRecreate = false;
                    } catch (Exception e) {
                        SdkUtils.logException(e);
                    }
                }
                try {
                    lockStream.write(state.getBytes());
                    // Seeking back to 0 after each write makes the next state overwrite from the
                    // start of the file.
                    lockStream.seek(0L);
                } catch (Exception e2) {
                    SdkUtils.logException(e2);
                }
            }
            // cleanupFiles compares against lastState to skip unchanged writes.
            lastState = state;
        }
        pendingState = null;
    }

    /**
     * Builds a token describing the current session state.
     * Format: [stateString, sequenceNumber]; the state string depends on
     * whether the session has exited or is in the foreground.
     *
     * @return the state token for this moment
     */
    private static Object[] buildStateToken() {
        synchronized (sequenceLock) {
            // Every call uses up a sequence number, including calls that only compare the string
            // (schedulePending, cleanupFiles). Numbers therefore rise but are not consecutive
            // between writes.
            long seq = sequence += 1L;
            // Exited takes precedence over the foreground check. Each call returns exactly one of
            // the three strings.
            if (exited) {
                return new Object[]{decrypt_string.decrypt(new int[]{54924, 233}), Long.valueOf(seq)};
            }
            // isInBackground returns foreground && !exited, so this branch is taken while in the
            // foreground.
            if (isInBackground()) {
                return new Object[]{decrypt_string.decrypt(new int[]{49062, 192}), Long.valueOf(sequence)};
            }
            return new Object[]{decrypt_string.decrypt(new int[]{4969, 11}), Long.valueOf(sequence)};
        }
    }

    /**
     * Ensures the crash-state main directory exists and is a directory.
     * Forwards to {@link #ensureDirectory}.
     *
     * @return true if directory exists/was created
     */
    static boolean ensureMainDir() {
        return ensureDirectory(CrashConfig.getTagFilesPath());
    }

    static boolean ensureFileDir() {
        return ensureDirectory(SdkUtils.getDataDir());
    }

    /**
     * Idempotently creates {@code path} as a directory.
     *
     * @param path directory path
     * @return true if the final filesystem entry is a directory
     */
    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A non-directory entry at path is deleted and the directory is created in its place. The
        // result is false only when that delete fails.
        if (!dir.isDirectory()) {
            Logger.error(decrypt_string.decrypt(new int[]{17519, 12, 29, 14, 28, 7, 28, 11, 4}), decrypt_string.decrypt(new int[]{58921, 106, 91, 72, 90, 65, 9, 69, 70, 78, 9, 77, 64, 91, 76, 74, 93, 70, 91, 80, 9, 94, 72, 90, 9, 89, 69, 72, 74, 76, 77, 9, 75, 80, 9, 72, 9, 79, 64, 69, 76, 8}), null);
            if (dir.delete()) {
                dir.mkdirs();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * True once the process has been in the foreground, or when the marker
     * file does not contain either marker.
     */
    static boolean shouldDeferReport() {
        return wasForeground || !containsMarker();
    }

    /**
     * True while in the foreground, or when the marker file does not
     * contain either marker.
     */
    public static boolean shouldDeferReportNow() {
        return foreground || !containsMarker();
    }

    /**
     * Records a foreground/background change and updates the session state.
     */
    public static void onForegroundChanged(boolean enabledFlag) {
        boolean restricted;
        if (CrashEnv.isRestricted()) {
            return;
        }
        // Coming to the foreground undoes a previous markStarted. exited is cleared and pushed to
        // native before anything else, so the rest of this call treats the session as live.
        if (enabledFlag && exited) {
            // Fix abnormaly exit state
            if (CrashConfig.isDebug()) {
                Log.v(decrypt_string.decrypt(new int[]{27240, 11, 26, 9, 27, 0, 27, 12, 3}), decrypt_string.decrypt(new int[]{62704, 131, 149, 132, 182, 159, 130, 149, 151, 130, 159, 133, 158, 148, 220, 208, 130, 149, 131, 149, 132, 208, 131, 181, 136, 153, 132, 149, 148, 208, 132, 159, 208, 150, 145, 156, 131, 149, 209, 209, 209}));
            }
            exited = false;
            pushNativeFlag();
        }
        if (!CrashEnv.isRestrictedAlt() && !isSystemUid()) {
            restricted = false;
        } else {
            restricted = true;
        }
        long time = System.currentTimeMillis();
        // Only a return to the foreground after an earlier foreground period counts, and 1800000
        // ms is 30 minutes. Example: going to the background at t and returning at t + 31 min
        // posts task 104 with a 1000 ms delay. A first change (lastForegroundTime 0) never
        // triggers it.
        if (wasForeground && !foreground && enabledFlag) {
            long lastFg = lastForegroundTime;
            if (lastFg != 0 && !restricted && time - lastFg > 1800000) {
                HandlerPool.postDelayed(1, new DispatchTask(104), 1000L);
            }
        }
        // Recorded after the check, so the comparison above uses the previous change time.
        lastForegroundTime = time;
        foreground = enabledFlag;
        if (enabledFlag) {
            wasForeground = true;
        }
        // Native gets every change, including for exited or restricted processes. The file-side
        // updates below are skipped for those.
        if (useNative) {
            JNIBridge.nativeSetForeground(enabledFlag);
        }
        // exited can still be true here only when enabledFlag is false.
        if (exited) {
            return;
        }
        if (restricted) {
            return;
        }
        // Normal path: engine init on first foreground, state file cleanup,
        // pending state update, and external listener notification.
        ensureLoaded();
        cleanupFiles();
        if (enabledFlag) {
            AppInfo.setReportEnabled(false);
            // Start the engines once
            if (!enginesStarted) {
                CrashEnv.initEngines();
                enginesStarted = true;
            }
        }
        if (!forceRecreate) {
            schedulePending();
        }
        CrashEnv.notifyForeground(enabledFlag);
    }

    /**
     * True while in the foreground and not exited.
     */
    static boolean isInBackground() {
        return foreground && !exited;
    }

    public static boolean registerLifecycle(Context context) {
        Application app = (Application) context;
        try {
            app.registerActivityLifecycleCallbacks(new ForegroundTracker());
        } catch (Throwable t) {
            SdkUtils.logException(t);
            return false;
        }
        if (CrashConfig.isAutoDetectLifeCycle()) {
            scheduleStartup();
        }
        return true;
    }

    /**
     * Posts the activity scan task (100).
     */
    static void scheduleStartup() {
        HandlerPool.post(2, new DispatchTask(100));
    }

    /**
     * Pushes the debug address to the native layer via JNI bridge, if
     * both the address string and native SDK are set up.
     */
    static void pushDebugAddress() {
        if (useNative && debugAddress != null) {
            JNIBridge.set(129, debugAddress);
        }
    }

    /**
     * Returns the debug address, or a default value if none was set.
     */
    static String getDebugAddress() {
        String addr = debugAddress;
        return addr == null ? decrypt_string.decrypt(new int[]{20131}) : addr;
    }

    /**
     * Dispatches deferred session-management tasks.
     *
     * @param taskId {@link DispatchTask} constant
     */
    public static void runTask(int taskId) {
        Object appObj;
        switch (taskId) {
            case 100: {
                appObj = findApplicationObject();
                if (appObj != null) {
                    Object activityMapOwner = readField(appObj, null, decrypt_string.decrypt(new int[]{1411, 238, 194, 224, 247, 234, 245, 234, 247, 234, 230, 240}));
                    if (activityMapOwner != null) {
                        boolean anyActive = false;
                        boolean scanned = false;
                        try {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) activityMapOwner).entrySet()) {
                                Object record = entry.getValue();
                                if (record != null) {
                                    String activityObjectName = decrypt_string.decrypt(new int[]{19057, 16, 18, 5, 24, 7, 24, 5, 8});
                                    Activity activity = (Activity) readField(record, null, activityObjectName);
                                    if (activity != null) {
                                        // readField returns null for a missing field, and unboxing
                                        // null throws. The catch below logs it, and
                                        // onForegroundChanged is skipped for this scan.
                                        boolean resumed = ((Boolean) readField(record, null, decrypt_string.decrypt(new int[]{36354, 114, 99, 119, 113, 103, 102}))).booleanValue();
                                        boolean stopped = ((Boolean) readField(record, null, decrypt_string.decrypt(new int[]{48211, 32, 39, 60, 35, 35, 54, 55}))).booleanValue();
                                        int state;
                                        synchronized (activityStates) {
                                            // An activity that is neither resumed nor stopped gets
                                            // state 1 and sets anyActive. Any other combination
                                            // gets 2.
                                            if (!resumed && !stopped) {
                                                state = 1;
                                                anyActive = true;
                                            } else {
                                                state = 2;
                                            }
                                            activityStates.put(activity, Integer.valueOf(state));
                                        }
                                    }
                                }
                                // scanned is set per map entry, so an empty map leaves the
                                // foreground state unchanged.
                                scanned = true;
                            }
                            if (scanned) {
                                onForegroundChanged(anyActive);
                            }
                            // Returns after a successful scan. Every failure falls through to
                            // break.
                            return;
                        } catch (Throwable t) {
                            SdkUtils.logException(t);
                        }
                    }
                }
                break;
            }
            case 101:
                try {
                    File mainFile = new File(getMainFilePath());
                    // A missing main file forces the stream to be reopened. Otherwise the write
                    // happens only when a refresh was requested.
                    forceRecreate = !mainFile.exists();
                    if (!forceRecreate && !pendingRefresh) {
                        return;
                    }
                    writeState(buildStateToken());
                    pendingRefresh = false;
                    return;
                } catch (Throwable t) {
                    SdkUtils.logException(t);
                    return;
                }
            case 102:
                // Posts 103 to handler 1, so the flag-file delete runs there rather than on the
                // caller's thread.
                HandlerPool.post(1, new DispatchTask(103));
                return;
            case 103:
                try {
                    SdkUtils.deleteRecursively(new File(getSecondaryFlagPath()));
                    return;
                } catch (Throwable t) {
                    SdkUtils.logException(t);
                    return;
                }
            case 104:
                Reporter.refresh();
                CrashTasks.runTask(102);
                if (isMainProcess()) {
                    CrashEnv.scheduleCheck();
                    return;
                }
                break;
            default:
                // Never throws, since assertionsDisabled is true, so unknown task ids are ignored.
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }
                break;
        }
    }

    /**
     * Looks up, by reflection, the object that holds the activity records:
     * first through fields of the Application, then through a static method
     * of a class found by name.
     *
     * @return the object, or null
     */
    private static Object findApplicationObject() {
        Application app = (Application) SdkUtils.getAppContext();
        // Application.class is passed because getDeclaredField does not search superclasses, and
        // the runtime class may be a subclass.
        Object result = readField(app, Application.class, decrypt_string.decrypt(new int[]{13620, 89, 120, 91, 85, 80, 81, 80, 117, 68, 95}));
        if (result != null && (result = readField(result, null, decrypt_string.decrypt(new int[]{40283, 54, 26, 56, 47, 50, 45, 50, 47, 34, 15, 51, 41, 62, 58, 63}))) != null) {
            return result;
        }
        // Fallback when either field is missing or null: a static no-argument method looked up by
        // name.
        try {
            String activityThreadClassName = decrypt_string.decrypt(new int[]{61566, 31, 16, 26, 12, 17, 23, 26, 80, 31, 14, 14, 80, 63, 29, 10, 23, 8, 23, 10, 7, 42, 22, 12, 27, 31, 26});
            String activityThreadMethodName = decrypt_string.decrypt(new int[]{58602, 137, 159, 152, 152, 143, 132, 158, 171, 137, 158, 131, 156, 131, 158, 147, 190, 130, 152, 143, 139, 142});
            Class<?> cls = Class.forName(activityThreadClassName);
            if (cls == null) {
                return null;
            }
            Method m = cls.getDeclaredMethod(activityThreadMethodName);
            if (m == null) {
                return null;
            }
            m.setAccessible(true);
            return m.invoke(null);
        } catch (Throwable t) {
            SdkUtils.logException(t);
            return null;
        }
    }

    /**
     * Reads a declared field by reflection with setAccessible(true).
     *
     * @param owner     instance to read from; null yields null
     * @param ownerType class to search, or null to use owner's runtime class
     * @param fieldName name to look up
     * @return the field value, or null on any failure
     */
    private static Object readField(Object owner, Class<?> ownerType, String fieldName) {
        if (owner == null) {
            return null;
        }
        if (ownerType == null) {
            ownerType = owner.getClass();
        }
        try {
            // getDeclaredField sees only fields declared on ownerType itself, not inherited ones.
            Field f = ownerType.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Throwable t) {
            SdkUtils.logException(t);
            return null;
        }
    }

    /**
     * Returns true if the current process is the app's main process.
     * Uses {@link AppInfo#packageName} compared to {@link CrashEnv#getProcessName}.
     * Result is cached.
     */
    public static boolean isMainProcess() {
        // Computed once. Index 2 is pushed only for the main process, and an empty package name
        // makes every process non-main.
        if (!foregroundChecked) {
            boolean isMain = false;
            if (!SdkUtils.isEmpty(AppInfo.packageName)
                    && AppInfo.packageName.equals(CrashEnv.getProcessName())) {
                isMain = true;
            }
            if (isMain) {
                mainProcess = true;
                if (useNative) {
                    JNIBridge.set(2, true);
                }
            }
            foregroundChecked = true;
        }
        return mainProcess;
    }

    /**
     * Sets the native-started flag and pushes it to the native layer.
     */
    static void markNativeStarted() {
        nativeStarted = true;
        if (useNative) {
            JNIBridge.set(34, true);
        }
    }

    /**
     * Returns the native-started flag.
     */
    public static boolean isNativeStarted() {
        return nativeStarted;
    }

    /**
     * @return crash state code A (1-6), combining the token matches
     * with whether any state file exists.
     */
    public static int getStateCodeA() {
        // Token B takes precedence over token A. B gives 3 with state and 6 without, A gives 2 and
        // 5, and neither gives 4 and 1.
        boolean hasState = hasStateFlag();
        if (hasTokenB()) {
            return hasState ? 3 : 6;
        } else if (hasTokenA()) {
            return hasState ? 2 : 5;
        } else {
            return hasState ? 4 : 1;
        }
    }

    /**
     * @return finer crash state code B computed from
     * each of the state flags combined with the token matches.
     */
    public static int getStateCodeB() {
        // Token B takes precedence over A. Within a token, the flags are tried in order: backup
        // file, primary flag file, native or secondary state. With no token matched the result is
        // always 1, whatever flags are set.
        boolean primary = hasPrimaryState();
        boolean secondary = hasSecondaryState();
        boolean backup = hasBackupStateFlag();
        if (hasTokenB()) {
            if (primary) return 12;
            if (secondary) return 14;
            if (backup) return 16;
            return 98;
        } else if (hasTokenA()) {
            if (primary) return 11;
            if (secondary) return 13;
            if (backup) return 15;
            return 97;
        } else {
            return 1;
        }
    }

    /**
     * Sets the bitmask controlling which crash report types are submitted.
     */
    public static void setReportMask(int mask) {
        reportMask = mask;
        applyReportMask();
    }

    /**
     * Pushes the report mask (index 27) and the enabled flag (index 30)
     * into the native layer.
     */
    static void applyReportMask() {
        if (useNative) {
            JNIBridge.nativeSet(27, reportMask, decrypt_string.decrypt(new int[]{20910, 159, 156}), null);
            JNIBridge.set(30, enabled);
        }
    }

    /**
     * Returns true if {@code bit} is enabled in the current report mask.
     */
    public static boolean hasReportBit(int bit) {
        // Example: with mask 5 (binary 101), bit 4 gives true and bit 2 gives false. A value with
        // several bits is true if any of them is in the mask.
        return (bit & reportMask) != 0;
    }

    /**
     * Acquires the lock file, runs the task body while holding it,
     * and closes the file on exit.
     * Two backing modes: native JNIBridge path
     * (uses JNIBridge file descriptor), or a Java RandomAccessFile + FileLock
     * path when useNative is false; the Java path runs the task even when
     * the file cannot be opened or locked.
     *
     * @param lock object to synchronize on
     * @param lockPath path to the lock file
     * @param task body to run while holding the lock
     * @return the task's result, or false when the native file open fails
     * or the Java path catches an exception
     */
    public static boolean lockAndRun(Object lock, String lockPath, DispatchTask task) {
        // The monitor serialises threads of this process and the file lock serialises processes.
        // FileChannel.lock throws OverlappingFileLockException when the same JVM already holds an
        // overlapping lock on the file, so the monitor is taken first, and callers locking the
        // same file pass the same lock object.
        synchronized (lock) {
            if (useNative) {
                int fd = JNIBridge.nativeOpenFile(lockPath);
                if (fd < 0) {
                    Logger.error(
                            decrypt_string.decrypt(new int[]{39055, 236, 253, 238, 252, 231, 252, 235, 228}),
                            new StringBuilder(decrypt_string.decrypt(new int[]{36121, 90, 120, 119, 57, 119, 118, 109, 57, 118, 105, 124, 119, 57, 127, 112, 117, 124, 35, 57})).append(lockPath).toString(), null);
                    // When the file cannot be opened the task does not run at all, unlike the Java
                    // path.
                    return false;
                }
                try {
                    boolean locked = false;
                    // A failed native lock is not fatal. The task still runs without the
                    // cross-process lock, and unlock is attempted only when the lock was taken.
                    if (JNIBridge.nativeLockFile(fd, true)) {
                        locked = true;
                    }
                    boolean result;
                    try {
                        result = task.runForResult();
                    } finally {
                        if (locked) {
                            JNIBridge.nativeLockFile(fd, false);
                        }
                    }
                    return result;
                } finally {
                    // The close in the outer finally runs after the unlock, so the descriptor is
                    // released even if the task throws.
                    JNIBridge.nativeCloseFile(fd);
                }
            } else {
                File file = new File(lockPath);
                if (!file.exists()) {
                    try {
                        // A createNewFile failure is only logged. The open below then decides
                        // whether a lock is possible.
                        file.createNewFile();
                    } catch (Exception e) {
                        SdkUtils.logException(e);
                    }
                }
                FileChannel channel = null;
                FileLock fileLock = null;
                boolean result = false;
                try {
                    try {
                        channel = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{11566, 92, 89})).getChannel();
                    } catch (Exception e) {
                        SdkUtils.logException(e);
                        channel = null;
                    }
                    if (channel != null) {
                        try {
                            fileLock = channel.lock();
                        } catch (Exception e) {
                            SdkUtils.logException(e);
                        }
                    }
                    // The task runs whether or not a channel or lock was obtained. An Exception
                    // from it is caught below and yields false. An Error propagates after the lock
                    // is released and the channel closed.
                    try {
                        result = task.runForResult();
                    } finally {
                        if (fileLock != null) {
                            try {
                                fileLock.release();
                            } catch (Exception e) {
                                SdkUtils.logException(e);
                            }
                        }
                    }
                } catch (Exception e3) {
                    SdkUtils.logException(e3);
                } finally {
                    SdkUtils.closeQuietly(channel);
                }
                return result;
            }
        }
    }

    /**
     * Reads up to 512 bytes of the marker file and returns true if it
     * contains either of two markers; false when empty or unreadable.
     */
    private static boolean containsMarker() {
        File markerFile = new File(decrypt_string.decrypt(new int[]{3875, 12, 83, 81, 76, 64, 12, 80, 70, 79, 69, 12, 64, 68, 81, 76, 86, 83}));
        String content = SdkUtils.readBytesAsString(markerFile, 512, false);
        if (!SdkUtils.isEmpty(content)) {
            return content.contains(decrypt_string.decrypt(new int[]{26413, 2, 79, 74, 114, 67, 66, 67, 114, 68, 67, 89, 72, 95, 76, 78, 89, 68, 91, 72})) ||
                    content.contains(decrypt_string.decrypt(new int[]{24531, 252, 177, 178, 176, 184, 180, 161, 188, 166, 189, 183}));
        }
        return false;
    }

    /**
     * True if the process belongs to a special uid range; cached.
     * A static method of android.os.Process is tried by reflection first;
     * when that fails a modulo-100000 check is used (99000-99999).
     */
    public static boolean isSystemUid() {
        // Checked once per process under systemUidLock.
        if (!systemUidChecked) {
            synchronized (systemUidLock) {
                if (!systemUidChecked) {
                    systemUidCache = checkSystemUid();
                    systemUidChecked = true;
                }
            }
        }
        return systemUidCache;
    }

    private static boolean checkSystemUid() {
        String methodName = decrypt_string.decrypt(new int[]{62542, 39, 61, 7, 61, 33, 34, 47, 58, 43, 42});
        try {
            Method method = android.os.Process.class.getDeclaredMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                Object result = method.invoke(null);
                // A failed call or a non-Boolean result falls back to the uid arithmetic below.
                if (result != null && (result instanceof Boolean)) {
                    return ((Boolean) result).booleanValue();
                }
            }
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
        // Android uids repeat every 100000 per user, so the remainder is the per-user id. Example:
        // 1099500 % 100000 = 99500 gives true, and 10123 gives false.
        int uid = android.os.Process.myUid() % 100000;
        return uid >= 99000 && uid <= 99999;
    }

    /**
     * Prepares the PendingIntent used to relaunch the app.
     * Does nothing if already prepared, restricted, system UID, or the
     * restart interval is negative.
     */
    public static void scheduleRelaunch() {
        if (CrashEnv.isRestrictedAlt() || isSystemUid()) {
            return;
        }
        // Prepared once. Later calls keep the first PendingIntent.
        if (relaunchIntent != null) {
            return;
        }
        int interval = CrashConfig.getCrashRestartInterval();
        if (interval < 0) {
            return;
        }
        try {
            Context appContext = SdkUtils.getAppContext();
            // getLaunchIntentForPackage returns null when the package has no launch activity. The
            // resulting exception is logged and relaunchIntent stays null, so
            // scheduleAlarmRelaunch returns false.
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            relaunchIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
    }

    /**
     * If enough time has passed since the last recorded crash restart,
     * updates the timestamp and triggers an alarm-based relaunch.
     */
    static void checkCrashTimestamp(Context context) {
        Logger.debug(decrypt_string.decrypt(new int[]{34640, 2, 53, 35, 36, 49, 34, 36, 112, 17, 0, 0}));
        if (context == null) {
            return;
        }
        if (sessionTimePath == null) {
            sessionTimePath = buildPath(decrypt_string.decrypt(new int[]{23605, 71, 65}));
        }
        String timestampPath = sessionTimePath;
        File timestampFile = new File(timestampPath);
        boolean doRestart = false;
        // Stays -1 when the file is missing or unparsable, and that counts as long enough ago.
        long lastTime = -1;
        try {
            lastTime = Long.parseLong(SdkUtils.readFileHeader(timestampFile));
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
        // The stored value and the interval are both in seconds. Example: stored 5000 and now 5100
        // give 100; with interval 60 that relaunches, with interval 200 it does not.
        long now = System.currentTimeMillis() / 1000;
        // A negative interval disables restarts, as in scheduleRelaunch.
        if (CrashConfig.getCrashRestartInterval() >= 0) {
            if (lastTime <= 0 || now - lastTime > CrashConfig.getCrashRestartInterval()) {
                ensureDirectory(CrashConfig.getTagFilesPath());
                // The new time is written before the relaunch, so a crash soon after the restart
                // falls inside the interval and does not relaunch again.
                SdkUtils.writeString(timestampFile, String.valueOf(now));
                doRestart = true;
            }
        }
        StringBuilder debugMsg = new StringBuilder(decrypt_string.decrypt(new int[]{37244, 16, 29, 15, 8, 40, 21, 17, 25, 70, 92}));
        debugMsg.append(lastTime);
        debugMsg.append(decrypt_string.decrypt(new int[]{7843, 143, 131, 192, 214, 209, 209, 198, 205, 215, 247, 202, 206, 198, 153, 131}));
        debugMsg.append(now);
        debugMsg.append(decrypt_string.decrypt(new int[]{16837, 233, 229, 171, 160, 160, 161, 151, 160, 182, 177, 164, 183, 177, 255, 229}));
        debugMsg.append(doRestart);
        Logger.debug(debugMsg.toString());
        if (!doRestart) {
            return;
        }
        try {
            CrashCallbacks.dispatchCrashRestarting(true);
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
        scheduleAlarmRelaunch();
    }

    /**
     * Schedules a relaunch via AlarmManager (200 ms from now).
     */
    static boolean scheduleAlarmRelaunch() {
        // Needs the intent prepared by scheduleRelaunch.
        if (relaunchIntent == null) {
            Logger.warn(decrypt_string.decrypt(new int[]{62427, 137, 190, 168, 175, 186, 169, 175, 251, 178, 181, 175, 190, 181, 175, 251, 178, 168, 251, 181, 174, 183, 183, 250}));
            return false;
        }
        String logTag = decrypt_string.decrypt(new int[]{34540, 158, 137, 159, 152, 141, 158, 152, 133, 130, 139, 204, 194, 194, 194});
        try {
            Logger.info(decrypt_string.decrypt(new int[]{31163, 216, 201, 218, 200, 211, 200, 223, 208}), logTag);
            Context appContext = SdkUtils.getAppContext();
            AlarmManager alarm = (AlarmManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{7662, 143, 130, 143, 156, 131}));
            // Type 1 is AlarmManager.RTC: wall-clock time, without waking the device. The alarm
            // fires 200 ms from now.
            alarm.set(1, System.currentTimeMillis() + 200, relaunchIntent);
            return true;
        } catch (Throwable t) {
            SdkUtils.logException(t);
            return false;
        }
    }
}
