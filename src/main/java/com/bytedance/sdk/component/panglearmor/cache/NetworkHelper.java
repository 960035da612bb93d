/*
 * Reports connectivity state and hourly record counts through a lazily created singleton. The
 * constructor gets two system services from the held context and sizes the hour window from the
 * cache duration in CacheConfig. Later setWindowHours calls resize that window for the two count
 * methods. getRecentHourlyCounts and getCurrentHourlyCounts each read a record list from
 * RecordStore and put each record's count value into an array slot chosen by how many whole hours
 * it lies before a reference hour. getNetworkType detects the network afresh on every call.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.json.JSONObject;

public class NetworkHelper {
    private ConnectivityManager connectivityManager = null;
    /**
     * Starts at -1 and is overwritten with a value from 0 to 3 each time getNetworkType runs.
     */
    private volatile int networkType = -1; // 当前网络类型
    private TelephonyManager telephonyManager = null;
    /**
     * Length of the arrays returned by both hourly count methods; setWindowHours keeps it within 1
     * to 168, and volatile makes a value set on another thread visible here.
     */
    private volatile int windowHours; // 小时窗口大小

    private static volatile NetworkHelper instance;

    public NetworkHelper() {
        // With no context both managers stay null, so detectNetworkType returns 0 and getSimState
        // returns -1.
        Context context = ContextHolder.getContext();
        if (context != null) {
            connectivityManager
                    = (ConnectivityManager)
                    context
                            .getSystemService(decrypt_string.decrypt(new int[] { 56036, 135,
                                    139, 138, 138, 129, 135, 144, 141, 146,
                                    141, 144, 157 }));
            telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[] { 17522, 2, 26, 29, 28, 23 }));
        }
        // Whole hours of the configured cache duration, truncated: 90 minutes gives 1, and
        // anything under an hour gives 0, which setWindowHours raises to 1.
        setWindowHours((int) (CacheConfig.getInstance().getCacheDurationMillis() / 1000 / 60 / 60));
    }

    /**
     * Double-checked locking on the class; the volatile instance field lets other threads see only
     * a fully built object.
     */
    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Invokes a declared no-argument ConnectivityManager method, looked up by name through
     * reflection, and returns its boolean result. Any exception (method absent, access refused,
     * null or non-boolean result) is swallowed and reads as false.
     */
    private static boolean isMobileDataOn(ConnectivityManager cm) {
        boolean
                isMobileDataOn = false;

        String methodName = decrypt_string.decrypt(new int[] {
                4079, 136, 138, 155, 162, 128, 141, 134, 131, 138, 171,
                142, 155, 142, 170, 129, 142, 141, 131,
                138, 139 });
        try {
            Method getMobileDataEnabledMethod
                    = ConnectivityManager.class.getDeclaredMethod(methodName);
            getMobileDataEnabledMethod.setAccessible(true);
            isMobileDataOn = (boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
        }

        return isMobileDataOn;
    }

    /**
     * 设置网络观察窗口（小时）
     * @param hours 小时数(1-168小时)
     */
    public void setWindowHours(int hours) {

        // Clamps to 1..168: 0 or a negative value becomes 1, 200 becomes 168 (seven days), 24
        // stays 24.
        if (hours < 1)
            this.windowHours = 1;
        else if (hours > 7 * 24)
            this.windowHours = 7 * 24;
        else
            this.windowHours = hours;

    }

    /**
     * 获取最近 windowHours 小时的记录数值，以最后一条记录所在小时为基准。返回数组长度为 windowHours，
     * 索引0表示最新的一个小时，索引windowHours-1表示最旧的一个小时
     */
    public int[] getRecentHourlyCounts() {
        // Allocated before the read, so a missing or empty record list still yields windowHours
        // zeros.
        int[] result = new int[windowHours];

        LinkedList<JSONObject> records = RecordStore.getInstance().getRecords(decrypt_string.decrypt(new int[] { 11554, 81, 82, 125, 76, 71, 86 }));
        if (records == null || records.size() <= 0) {
            return result;
        }

        // 以最后一条记录所在小时为基准
        JSONObject lastRecord = records.getLast();
        // Epoch hour of the last record's timestamp field; a missing field counts as 0.
        final int currentHour
                = (int) (lastRecord.optLong(decrypt_string.decrypt(new int[] { 39331, 215 }), 0) / 1000 / 60 / 60);

        // Records in the same hour overwrite each other, so a slot holds the last such record's
        // count in list order, not a sum. Example: window 24 and last record at epoch hour 480000;
        // a record at hour 479998 lands in slot 2, and one at hour 480030 gives a negative
        // difference and is dropped.
        for (JSONObject record : records) {
            long timestamp = record.optLong(decrypt_string.decrypt(new int[] { 39331, 215 }), 0);
            int count = record.optInt(decrypt_string.decrypt(new int[] { 55681, 247, 224, 237 }), 0);

            int hoursDiff = currentHour - (int) (timestamp / 1000 / 60 / 60);

            // 只统计在窗口内的数据
            if (hoursDiff >= 0 && hoursDiff < windowHours) {
                // 索引0表示最新的一个小时，索引windowHours-1表示最旧的一个小时
                result[hoursDiff] = count;
            }
        }

        return result;
    }

    /**
     * 获取最近 windowHours 小时的记录数值，以当前时间所在小时为基准
     */
    public int[] getCurrentHourlyCounts() {
        int[] result = new int[windowHours];

        LinkedList<JSONObject> records
                = RecordStore.getInstance().getRecords(decrypt_string.decrypt(new int[] { 27614, 173, 174, 129, 173, 189, 172, 187, 187, 176 }));
        if (records == null || records.size() <= 0) {
            return result;
        }

        // Unlike getRecentHourlyCounts, the reference is the wall clock, so the result is all
        // zeros when every record is more than windowHours hours old.
        final int currentHour = (int) (System.currentTimeMillis() / 1000 / 60 / 60); // 获取当前小时数

        for (JSONObject record : records) {
            long timestamp = record.optLong(decrypt_string.decrypt(new int[] { 51122, 198 }), 0);
            int count = record.optInt(decrypt_string.decrypt(new int[] { 55847, 81, 70, 75 }), 0);

            int hoursDiff = currentHour - (int) (timestamp / 1000 / 60 / 60);

            if (hoursDiff >= 0 && hoursDiff < windowHours) {
                result[hoursDiff] = count;
            }
        }

        return result;
    }

    /**
     * 获取当前网络类型 返回：
     * <br>0:未连接
     * <br>1:wifi
     * <br>2:蜂窝网络
     * <br>3:wifi已连接流量开启
     *
     */
    public int getNetworkType() {
        // The field keeps only the latest detection; no earlier result is reused.
        this.networkType = detectNetworkType();
        return networkType;
    }

    /**
     * 检测网络类型
     */
    @SuppressWarnings("deprecation")
    private int detectNetworkType() {
        // Returns 3 for Wi-Fi with the reflected mobile-data check true, 1 for Wi-Fi alone, and 2
        // for cellular without Wi-Fi. It returns 0 for a null manager, an absent or unavailable
        // active network, any other transport, or any exception.
        NetworkInfo networkInfo = null;
        try {
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isAvailable()) {
                // From API 23 the transports of the active Network decide, and Wi-Fi is checked
                // before cellular. A network with neither transport, such as Ethernet, falls
                // through to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities
                                = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            boolean hasCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean hasWifi= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            if (isMobileDataOn(connectivityManager) && hasWifi) {
                                return 3;
                            }
                            if (hasWifi) {
                                return 1; // wifi
                            } else if (hasCellular) {
                                return 2; // 蜂窝
                            }
                        }
                    }
                } else {
                    // Older releases fall back to the legacy NetworkInfo type constants.
                    final int type = networkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return isMobileDataOn(connectivityManager) ? 3 : 1;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns -1 when no TelephonyManager was obtained; otherwise it returns the platform SIM
     * state constant.
     */
    public int getSimState() {
        if (telephonyManager == null) {
            return -1;
        }
        return telephonyManager.getSimState();
    }

}
