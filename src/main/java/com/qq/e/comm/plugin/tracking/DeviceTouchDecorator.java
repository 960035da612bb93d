/*
 * Wraps another ReportBuilder and adds device-check results from AdCheckUtil to the AdInfo that
 * the delegate builds. recordTouch handles only touch-down and touch-up events. It writes the
 * touch position, measured from a check origin, into a caller-supplied AdInfo, and it can also
 * attach device-check data and send reports through ReportManager. The config switches are read
 * from the plugin data cache the first time they are needed and are kept in static fields. Every
 * instance in the process shares them, and they are not read again.
 */
package com.qq.e.comm.plugin.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.device.AdCheckUtil;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.StringUtil2;

import org.json.JSONObject;

public class DeviceTouchDecorator implements ReportBuilder {
    private final Context appContext;
    private static  Boolean  touchEnabled;
    private static  Boolean  deviceInfoEnabled;
    private static  Boolean  configLoaded;
    private static  Boolean  useLocalConfig;
    private static  String       cachedValue;
    private final       ReportBuilder delegate;

    public DeviceTouchDecorator(Context context, ReportBuilder delegate) {
        this.appContext = context.getApplicationContext();
        this.delegate = delegate;
    }

    @Override
    public AdInfo buildReport() {
        // The delegate builds first, so the fields below are added to the same AdInfo object the
        // delegate returned.
        AdInfo report = this.delegate.buildReport();
        report.checkState = String.valueOf(AdCheckUtil.getCheckState());
        // One cache value sets both flags, and 1 is used when the key is absent. For example, 1
        // makes both flags true, so the ad flag is cached. 2 gives configLoaded true and
        // useLocalConfig false, so the flag is fetched fresh on every build. 0 or a negative value
        // leaves report.adFlag unset.
        if (configLoaded == null || useLocalConfig == null) {
            int cfgVal = PluginManager.getInstance().
                                       getDataCache().
                                       getInt(decrypt_string.decrypt(new int[] {2245, 164, 182, 172, 166, 166}), 1);
            configLoaded = cfgVal > 0;
            useLocalConfig = cfgVal == 1;
        }

        if (DeviceTouchDecorator.configLoaded) {
            report.adFlag = DeviceTouchDecorator.useLocalConfig ? getStoredAdFlag() : String.valueOf(AdCheckUtil.getAdFlag());
        }

        report.checkMode = String.valueOf(AdCheckUtil.getCheckMode());
        report.checkPairValue = String.valueOf(AdCheckUtil.getCheckPair().second);
        report.checkLevel = String.valueOf(AdCheckUtil.getCheckLevel());
        report.checkStatus = String.valueOf(AdCheckUtil.getCheckStatus());
        report.checkMarker = decrypt_string.decrypt(new int[] {54233, 235});

        report.checkName = AdCheckUtil.getCheckName();
        report.checkVersion = AdCheckUtil.getCheckVersion();
        report.checkCode = String.valueOf(AdCheckUtil.getCheckCode());
        return report;
    }

    /**
     * The first non-empty value is kept in the static field, so every later build in the process
     * reuses it instead of calling AdCheckUtil again.
     */
    private static String getStoredAdFlag() {
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = String.valueOf(AdCheckUtil.getAdFlag());
        }

        return cachedValue;
    }

    public void recordTouch(MotionEvent event, boolean record, AdInfo report, int offsetX, int offsetY) {
        if (event == null || report == null || this.appContext == null) return;

        int action = event.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Moves, cancels and other actions
        // leave the report untouched.
        if (action != 0 && action != 1) return;

        ConfigManager cache = PluginManager.getInstance().getDataCache();

        // This is read once per process, with a default of 0, so touch checks stay off unless the
        // cached value is exactly 1.
        if (touchEnabled == null) {
            touchEnabled = Boolean.valueOf(cache.getInt(decrypt_string.decrypt(new int[] {11437, 194, 217, 238, 197, 200, 206, 198}), 0) == 1);
        }

        int zeroIndex;
        String indexKey = decrypt_string.decrypt(new int[] {28529, 21, 16, 5, 16});
        String dataKey = decrypt_string.decrypt(new int[] {17737, 42, 40, 37, 37, 44, 59});

        if (touchEnabled && AdCheckUtil.isTouchCheckEnabled()) {
            JSONObject details = AdCheckUtil.getTouchCheckInfo();
            // A missing index becomes -1 and takes the negative branch below, which writes -999
            // coordinates.
            zeroIndex = details.optInt(indexKey, -1);
            float startX = StringUtil2.parseFloatOrDefault(details.optString(decrypt_string.decrypt(new int[] {14164, 59, 50, 50, 39, 49, 32, 44})), 0f);
            float startY = StringUtil2.parseFloatOrDefault(details.optString(decrypt_string.decrypt(new int[] {42198, 185, 176, 176, 165, 179, 162, 175})), 0f);

            if (zeroIndex >= 0) {
                int posX, posY;
                // When record is true, raw screen coordinates are used. Otherwise the view-local
                // coordinates are shifted by the caller's offsets. For example, getX 50, startX 10
                // and offsetX 100 give 140 px, which is then converted to dp.
                if (record) {
                    posX = (int) (event.getRawX() - startX);
                    posY = (int) (event.getRawY() - startY);

                } else {
                    posX = (int) (event.getX() - startX) + offsetX;
                    posY = (int) (event.getY() - startY) + offsetY;
                }

                if (action == 0) {
                    report.downCheckIndex = String.valueOf(zeroIndex);
                    report.downCheckX = String.valueOf(DisplayUtil.pxToDp(this.appContext, posX));
                    report.downCheckY = String.valueOf(DisplayUtil.pxToDp(this.appContext, posY));

                    // Index 0 records only coordinates. A positive index also copies the check
                    // data and sends a report with the full details object.
                    if (zeroIndex > 0) {
                        report.downCheckData = details.optString(dataKey);
                        ReportManager.report(9300003, null, action, new ReportExtras(details));
                    }

                } else if (action == 1) {
                    report.upCheckIndex = String.valueOf(zeroIndex);
                    report.upCheckX = String.valueOf(DisplayUtil.pxToDp(this.appContext, posX));
                    report.upCheckY = String.valueOf(DisplayUtil.pxToDp(this.appContext, posY));

                    if (zeroIndex > 0) {
                        report.upCheckData = details.optString(dataKey);
                        ReportManager.report(9300003, null, action, new ReportExtras(details));
                    }
                }
            } else if (action == 0){
                report.downCheckIndex = String.valueOf(zeroIndex);
                report.downCheckX = String.valueOf(-999);
                report.downCheckY = String.valueOf(-999);
            } else if (action == 1){
                report.upCheckIndex = String.valueOf(zeroIndex);
                report.upCheckX = String.valueOf(-999);
                report.upCheckY = String.valueOf(-999);
            }
        }

        // This switch is independent of the touch switch, so device data can be added even when
        // touch checks are off. It is evaluated on both down and up, so a positive index sends a
        // report for each.
        if (deviceInfoEnabled == null) {
            deviceInfoEnabled = cache.getInt(decrypt_string.decrypt(new int[] {8938, 140, 137, 169, 130, 143, 137, 129}), 0) == 1;
        }

        if (deviceInfoEnabled) {
            JSONObject info = AdCheckUtil.getDeviceCheckInfo();
            zeroIndex = info.optInt(indexKey, -1);
            report.deviceCheckIndex = String.valueOf(zeroIndex);
            if (zeroIndex > 0) {
                report.deviceCheckData = info.optString(dataKey);
                ReportManager.report(9300002, null, 0, new ReportExtras(info));
            }
        }
    }
}
