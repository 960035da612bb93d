/*
 * Fetches string values through ProviderHelper on a dedicated HandlerThread, caches them in static
 * fields and counts each lookup as a success or a failure. A getter posts a request with
 * postMessage, then blocks in sendAndWait on the shared lock for up to two seconds until the
 * worker's handleMessage stores the result and calls notify. After a getter's first fetch, a
 * ChangeObserver is registered so that later content changes post new fetches without blocking
 * anyone. A scheduled task sends the accumulated counters through ProviderHelper.bulkInsertValues
 * every 600 seconds and resets them. tryGetInstance creates the singleton only when a reflective
 * lookup reports the feature as enabled.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatsManager {

    /**
     * Six success/fail pairs indexed by countEvent ids 0, 1, 2 (counted by the getters) and 8, 9,
     * 10 (counted by the worker after a fetch); the report task reads and resets all twelve.
     */
    private static int firstSuccessCount = 0;
    private static int firstFailCount = 0;
    private static int secondSuccessCount = 0;
    private static int secondFailCount = 0;
    private static int thirdSuccessCount = 0;
    private static int thirdFailCount = 0;
    private static int fourthSuccessCount = 0;
    private static int fourthFailCount = 0;
    private static int fifthSuccessCount = 0;
    private static int fifthFailCount = 0;
    private static int sixthSuccessCount = 0;
    private static int sixthFailCount = 0;

    /**
     * Once true it is never recomputed; a false result is checked again on every isEnabled call.
     */
    private static boolean initialized;

    /**
     * At most one observer per fetch type 0, 1 and 2, created under the class lock in
     * registerObservers.
     */
    private static ChangeObserver mainObserver;
    private static ChangeObserver altObserver;
    private static ChangeObserver thirdObserver;
    private static volatile StatsManager instance;
    private static volatile ProviderHelper sender;

    /**
     * Monitor shared by sendAndWait, which waits on it, and the worker handler, which notifies it.
     */
    private static Object lock = new Object();
    private static HandlerThread workerThread;
    private static Handler workHandler;
    /**
     * Written only by the worker: types 0 and 4 overwrite their cache even with null, while types
     * 1 and 2 keep the previous value when a fetch returns null.
     */
    private static String cachedFirst;
    private static String cachedSecond;

    private static String cachedThird;
    private static String cachedFourth;

    /**
     * Set by the first getInstance call that has a context and never replaced afterwards.
     */
    private static Context appContext;


    /**
     * The worker must exist before any postMessage call, and appContext must already be set by
     * getInstance because ProviderHelper and getVersionCode both use it.
     */
    private StatsManager() {
        super();
        startWorker();
        sender = new ProviderHelper(appContext);
        getVersionCode(appContext);
    }

    private static void initialize() {
        // Enabled when either reflective lookup returns the expected value
        String firstKey = decrypt_string.decrypt(new int[]{24222, 238, 251, 236, 237, 247, 237, 234, 176, 237, 231, 237, 176, 247, 250, 251, 240, 234, 247, 248, 247, 251, 236, 247, 250, 176, 237, 235, 238, 238, 241, 236, 234, 251, 250});
        String defaultValue = decrypt_string.decrypt(new int[]{13630, 14});
        String clazz = invokeReflective(firstKey, defaultValue);
        String expected = decrypt_string.decrypt(new int[]{8294, 87});

        if (expected.equals(clazz)) {
            initialized = true;
            return;
        }
        // The second key is consulted only when the first did not match, and its result alone then
        // decides the flag; if reflection fails, both lookups return defaultValue and the outcome
        // depends on whether it equals expected.
        String secondKey = decrypt_string.decrypt(new int[]{50951, 119, 98, 117, 116, 110, 116, 115, 41, 116, 126, 116, 41, 110, 99, 98, 105, 115, 110, 97, 110, 98, 117, 110, 99});
        String clazz2 = invokeReflective(secondKey, defaultValue);
        initialized = expected.equals(clazz2);
    }
    private static void startWorker() {
         // Every fetch runs serially on this thread's looper, so one slow query delays all queued
         // requests.
         workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{10098, 33, 3, 30, 37, 29, 0, 25, 38, 26, 0, 23, 19, 22}));
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper()) {
            public void handleMessage(Message msg) {
                // Only code 11, which postMessage sets, is handled; any other message is just
                // logged.
                switch (msg.what) {
                    case 11:
                        // The keys match those written by postMessage; for types other than 1, 2
                        // and 6 no string was stored, so str is null.
                        int type = msg.getData().getInt(decrypt_string.decrypt(new int[]{46923, 63, 50, 59, 46}));
                        String str = msg.getData().getString(decrypt_string.decrypt(new int[]{57465, 24, 9, 9, 16, 29}));
                        String result = null;
                        try {
                            result = sender.queryStringValue(type, str);
                            // Each type maps to its own cache and counter: 0 to cachedFirst and id
                            // 8, 1 to cachedSecond and id 9, 2 to cachedThird and id 10, 4 to
                            // cachedFourth; results for types 3 and 5 are logged when null and not
                            // stored.
                            if (type == 0) {
                                cachedFirst = result;
                                countEvent(8, cachedFirst);
                            } else if (type == 1) {
                                if (result != null) {
                                    cachedSecond = result;
                                } else {
                                    ProviderLog.e(decrypt_string.decrypt(new int[]{17105, 135, 156, 130, 142, 130, 149, 154, 142, 146, 189, 184, 180, 191, 165}), decrypt_string.decrypt(new int[]{13781, 178, 176, 161, 245, 163, 180, 188, 177, 245, 179, 180, 188, 185, 176, 177}));
                                }
                                // The cached value is counted, not the fresh result, so a null
                                // fetch after an earlier success still counts as a success.
                                countEvent(9, cachedSecond);
                            } else if (type == 2) {
                                if (result != null) {
                                    cachedThird = result;
                                } else {
                                    ProviderLog.e(decrypt_string.decrypt(new int[]{35279, 153, 130, 156, 144, 156, 139, 132, 144, 140, 163, 166, 170, 161, 187}), decrypt_string.decrypt(new int[]{44377, 62, 60, 45, 121, 56, 56, 48, 61, 121, 63, 56, 48, 53, 60, 61}));
                                }
                                countEvent(10, cachedThird);
                            } else if (type == 3) {
                                if (result == null) {
                                    ProviderLog.e(decrypt_string.decrypt(new int[]{44137, 63, 36, 58, 54, 58, 45, 34, 54, 42, 5, 0, 12, 7, 29}), decrypt_string.decrypt(new int[]{26464, 7, 5, 20, 64, 21, 4, 9, 4, 64, 6, 1, 9, 12, 5, 4}));
                                }
                            } else if (type == 4) {
                                cachedFourth = result;
                            } else if (type == 5) {
                                if (result == null) {
                                    ProviderLog.e(decrypt_string.decrypt(new int[]{26950, 16, 11, 21, 25, 21, 2, 13, 25, 5, 42, 47, 35, 40, 50}), decrypt_string.decrypt(new int[]{55618, 37, 39, 54, 98, 37, 55, 43, 38, 98, 36, 35, 43, 46, 39, 38}));
                                }
                            }
                        } catch (Exception e) {
                            // A failed query leaves every cache unchanged; the notify below still
                            // runs, so a waiting caller is released at once instead of after two
                            // seconds.
                            String ex1 = decrypt_string.decrypt(new int[]{5090, 144, 135, 131, 134, 167, 154, 129, 135, 146, 150, 139, 141, 140, 216}) + e.toString();
                            ProviderLog.e(decrypt_string.decrypt(new int[]{34945, 215, 204, 210, 222, 210, 197, 202, 222, 194, 237, 232, 228, 239, 245}), ex1);
                        }
                        // wake up the caller blocked in sendAndWait
                        synchronized (lock) {
                            // notify wakes a single waiter; a message posted by an observer can
                            // also release a caller waiting on another request, which then returns
                            // whatever its cache holds.
                            lock.notify();
                        }
                        break;
                    default:
                        ProviderLog.e(decrypt_string.decrypt(new int[]{24272, 134, 157, 131, 143, 131, 148, 155, 143, 147, 188, 185, 181, 190, 164}), decrypt_string.decrypt(new int[]{39348, 217, 209, 199, 199, 213, 211, 209, 148, 192, 205, 196, 209, 148, 194, 213, 216, 221, 208}));
                        break;
                }
            }
        };
    }
    /**
     * Calls initialize on each call until it reports enabled, after which the stored flag is
     * returned directly.
     */
    static boolean isEnabled() {
        if (initialized != true) {
            initialize();
        }
        return initialized;
    }
    private void scheduleReport() {
        // A single-thread executor runs the report first 600 s after the singleton is created,
        // then 600 s after each run ends.
        ScheduledExecutorService scheduExec = Executors.newScheduledThreadPool(1);
        scheduExec.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                // Sends nothing while all twelve counters are zero.
                if ((firstSuccessCount + firstFailCount + fourthSuccessCount + fourthFailCount) +
                        (secondSuccessCount + secondFailCount + fifthSuccessCount + fifthFailCount) +
                        (thirdSuccessCount + thirdFailCount + sixthSuccessCount + sixthFailCount) > 0) {
                    ContentValues[] values = new ContentValues[1];
                    values[0] = new ContentValues();
                    // Each column combines a getter pair with the matching worker pair in
                    // formatCounts order, e.g. ids 0 and 8 here, ids 1 and 9 next, ids 2 and 10
                    // last.
                    values[0].put(decrypt_string.decrypt(new int[]{18621, 210, 220, 212, 217}), formatCounts(firstSuccessCount, firstFailCount, fourthSuccessCount, fourthFailCount));
                    values[0].put(decrypt_string.decrypt(new int[]{13394, 36, 51, 59, 54}), formatCounts(secondSuccessCount, secondFailCount, fifthSuccessCount, fifthFailCount));
                    values[0].put(decrypt_string.decrypt(new int[]{53341, 60, 60, 52, 57}), formatCounts(thirdSuccessCount, thirdFailCount, sixthSuccessCount, sixthFailCount));
                    sender.bulkInsertValues(7, decrypt_string.decrypt(new int[]{36393, 95, 64, 95, 70}), values);
                    // Resetting after the insert makes each report cover only the period since the
                    // previous one.
                    firstSuccessCount = firstFailCount = secondSuccessCount = secondFailCount =
                            thirdSuccessCount = thirdFailCount = 0;
                    fourthSuccessCount = fourthFailCount = fifthSuccessCount = fifthFailCount =
                            sixthSuccessCount = sixthFailCount = 0;
                }
            }
        }, 600L, 600L, TimeUnit.SECONDS);
    }
    /**
     * Returns the cache without blocking when it holds a value; otherwise it blocks up to two
     * seconds for a worker fetch, registers the type-0 observer for later changes, and may return
     * null if the fetch failed or timed out. Each call is counted under id 0.
     */
    String getFirstValue() {
        if (cachedFirst != null) {
            countEvent(0, cachedFirst);
            return cachedFirst;
        }
        sendAndWait(0, null);

        if (mainObserver == null) {
            registerObservers(appContext, 0, null);
        }
        countEvent(0, cachedFirst);
        return cachedFirst;
    }
    /**
     * Always blocks for a fresh fetch; it registers no observer and records no count.
     */
    String getFourthValue() {
        sendAndWait(4, null);
        return cachedFourth;
    }
    /**
     * Follows the pattern of getFirstValue with type 1, but passes a fixed string that the worker
     * queries with and that registerObservers appends to the observed URI.
     */
    String getSecondValue() {
        if (cachedSecond != null) {
            countEvent(1, cachedSecond);
            return cachedSecond;
        }
        String str = decrypt_string.decrypt(new int[]{33321, 95, 64, 95, 70});
        sendAndWait(1, str);

            if (altObserver == null) {
                registerObservers(appContext, 1, str);
            }

        countEvent(1, cachedSecond);
        return cachedSecond;
    }
    /**
     * A null result counts as a failure and a non-null one as a success; ids other than 0, 1, 2,
     * 8, 9 and 10 are ignored.
     */
    private static void countEvent(int id, String result) {
        if (id == 0) {
            if (result == null) {
                firstFailCount++;
            } else {
                firstSuccessCount++;
            }
        } else if (id == 1) {
            if (result == null) {
                secondFailCount++;
            } else {
                secondSuccessCount++;
            }
        } else if (id == 2) {
            if (result == null) {
                thirdFailCount++;
            } else {
                thirdSuccessCount++;
            }
        } else if (id == 8) {
            if (result == null) {
                fourthFailCount++;
            } else {
                fourthSuccessCount++;
            }
        } else if (id == 9) {
            if (result == null) {
                fifthFailCount++;
            } else {
                fifthSuccessCount++;
            }
        } else if (id == 10) {
            if (result == null) {
                sixthFailCount++;
            } else {
                sixthSuccessCount++;
            }
        }
    }
    /**
     * Only the first non-null context is kept, preferring its application context so the static
     * field does not hold a shorter-lived context. Returns null only when no context was ever
     * captured and this one is null. Double-checked locking on the volatile field builds the
     * instance and its report schedule once.
     */
    static StatsManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
        }
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                    instance.scheduleReport();
                }
            }
        }
        return instance;
    }
    /**
     * Returns 0 when the package is not installed, after printing the stack trace.
     */
    private static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            code = manager.getPackageInfo(decrypt_string.decrypt(new int[]{12240, 179, 191, 189, 254, 166, 185, 166, 191, 254, 166, 189, 163}), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    /**
     * For counts (3, 1, 5, 0) this appends 3, separator A, 1, separator B, 5, separator A, 0; the
     * first and third separators are the same string.
     */
    private String formatCounts(int success, int fail, int asyncSuccess, int asyncFail) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(success);
        buffer.append(decrypt_string.decrypt(new int[]{39374, 226}));
        buffer.append(fail);
        buffer.append(decrypt_string.decrypt(new int[]{19385, 130}));
        buffer.append(asyncSuccess);
        buffer.append(decrypt_string.decrypt(new int[]{39374, 226}));
        buffer.append(asyncFail);

        return buffer.toString();
    }
    /**
     * Returns null while disabled, so callers must handle a missing manager.
     */
    static StatsManager tryGetInstance(Context context) {
        return isEnabled() ? getInstance(context) : null;
    }
    /**
     * Loads a class by name and calls its static two-String method with key and a fixed second
     * argument. Any Throwable, including a missing class or method, is logged and defaultValue
     * returned; defaultValue itself is never passed to the method.
     */
    private static String invokeReflective(String key, String defaultValue) {
            String clsName = decrypt_string.decrypt(new int[]{31614, 31, 16, 26, 12, 17, 23, 26, 80, 17, 13, 80, 45, 7, 13, 10, 27, 19, 46, 12, 17, 14, 27, 12, 10, 23, 27, 13});
              Class clazz = null;
            try {
                clazz = Class.forName(clsName);
                  Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{43338, 45, 47, 62}), new Class[]{String.class, String.class});
                  String result = (String) method.invoke(clazz, key, decrypt_string.decrypt(new int[]{63197, 237}));
                return result;
            } catch (Throwable e) {
                ProviderLog.e(decrypt_string.decrypt(new int[]{52292, 18, 9, 23, 27, 23, 0, 15, 27, 7, 40, 45, 33, 42, 48}), decrypt_string.decrypt(new int[]{17659, 156, 158, 143, 171, 137, 148, 139, 158, 137, 143, 130, 193, 219, 146, 149, 141, 148, 144, 158, 219, 146, 136, 219, 158, 137, 137, 148, 137}) + e.getMessage());
            }
          return defaultValue;
    }
    /**
     * Does not block; the string goes into the bundle only for types 1, 2 and 6.
     */
    void postMessage(int type, String str) {
        Message message = workHandler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(decrypt_string.decrypt(new int[]{43038, 106, 103, 110, 123}), type);
        if (type == 1 ||  type == 2 || type == 6) {
            bundle.putString(decrypt_string.decrypt(new int[]{36373, 116, 101, 101, 124, 113}), str);
        }
        message.setData(bundle);
        workHandler.sendMessage(message);
    }
    /**
     * The class lock plus null checks keep one observer per tag. Tag 0 watches its URI and all
     * descendants, while tags 1 and 2 watch exact URIs ending in tag2 or in the app's package
     * name. Each observer captures the instance present when it is created; if that is null, its
     * onChange only logs.
     */
    private static void registerObservers(Context context, int tag, String tag2) {
        synchronized (StatsManager.class) {
           if (tag == 0) {
                if (mainObserver == null) {
                    mainObserver = new ChangeObserver(instance, tag, null);
                    context.getContentResolver().registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{17339, 216, 212, 213, 207, 222, 213, 207, 129, 148, 148, 216, 212, 214, 149, 205, 210, 205, 212, 149, 205, 214, 200, 149, 242, 223, 235, 201, 212, 205, 210, 223, 222, 201, 148, 242, 223, 222, 213, 207, 210, 221, 210, 222, 201, 242, 223, 148, 244, 250, 242, 255})), true, mainObserver);
                }
            } else if (tag == 1) {
                if (altObserver == null) {
                    altObserver = new ChangeObserver(instance, tag, tag2);
                    context.getContentResolver().registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{20502, 117, 121, 120, 98, 115, 120, 98, 44, 57, 57, 117, 121, 123, 56, 96, 127, 96, 121, 56, 96, 123, 101, 56, 95, 114, 70, 100, 121, 96, 127, 114, 115, 100, 57, 95, 114, 115, 120, 98, 127, 112, 127, 115, 100, 95, 114, 57, 64, 87, 95, 82, 73}) + tag2), false, altObserver);
                }
            } else if (tag == 2) {
                if (thirdObserver == null) {
                    thirdObserver = new ChangeObserver(instance, tag, tag2);
                    context.getContentResolver().registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{11880, 11, 7, 6, 28, 13, 6, 28, 82, 71, 71, 11, 7, 5, 70, 30, 1, 30, 7, 70, 30, 5, 27, 70, 33, 12, 56, 26, 7, 30, 1, 12, 13, 26, 71, 33, 12, 13, 6, 28, 1, 14, 1, 13, 26, 33, 12, 71}) + context.getPackageName()), false, thirdObserver);
                }
            }
        }
    }
    // Posts the request to the worker thread and blocks up to 2 seconds for its reply
    private void sendAndWait(int mode, String param) {
        // Posting while holding lock means the worker cannot reach its notify until wait has
        // released the monitor, so the reply cannot arrive unnoticed.
        synchronized (lock) {
            postMessage(mode, param);
            long time = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                ProviderLog.e(decrypt_string.decrypt(new int[]{1727, 233, 242, 236, 224, 236, 251, 244, 224, 252, 211, 214, 218, 209, 203}), decrypt_string.decrypt(new int[]{14010, 203, 207, 223, 200, 195, 243, 222, 128, 154, 214, 213, 217, 209, 154, 223, 200, 200, 213, 200}));
            }
            // Two seconds or more means the wait most likely timed out; this only logs, and the
            // caller then reads whatever the cache holds.
            if (SystemClock.uptimeMillis() - time >= 2000L) {
                ProviderLog.d(decrypt_string.decrypt(new int[]{58626, 84, 79, 81, 93, 81, 70, 73, 93, 65, 110, 107, 103, 108, 118}), decrypt_string.decrypt(new int[]{31405, 220, 216, 200, 223, 212, 141, 217, 196, 192, 200, 194, 216, 217}));
            }
        }

    }
}
