/*
 * Decides whether a registered package should be sent to a forced client screen, and sends it
 * there. refreshConfig reads an on/off switch and a timeout in seconds from ConfigManager, then
 * hands the timeout to RefreshPoller for repeated checks. requestAndJump posts the package's app
 * details to the server; when the server's nested boolean comes back true, launchForceClient jumps
 * from the current activity through ThreadUtils.runOnUiThread. One shared instance holds the
 * switch, the timeout and an in-flight flag that drops overlapping requests. RefreshPoller.init
 * clears the flag and the switch through reset.
 */
package com.vivo.sdkplugin.poll;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.JumpStateManager;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.HookUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import org.json.JSONObject;

public class ForceClientManager {
    /**
     * Set only by refreshConfig and cleared by reset; RefreshPoller reads it before it starts or
     * repeats a request.
     */
    private boolean enabled = false;
    /**
     * True from the moment a request is sent until either load callback runs, so a second
     * requestAndJump in that window is dropped; reset also clears it.
     */
    private boolean requesting = false;
    /**
     * Retry interval in milliseconds, -1 until refreshConfig parses a value;
     * RefreshPoller.scheduleRetry refuses any value of 0 or below.
     */
    private long timeoutMillis = -1;

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * loading makes that happen once.
     */
    private static class ManagerHolder {
        private static final ForceClientManager instance = new ForceClientManager();
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /**
     * Leaves timeoutMillis as it is, so a previously parsed interval survives a reset.
     */
    public void reset() {
        this.enabled = false;
        this.requesting = false;
    }

    public static ForceClientManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Returns quietly for an empty package, while another request is pending, or when SdkRegistry
     * has no AppInfo for the package; the in-flight flag is set only after these checks, so an
     * early return never leaves it set.
     */
    public void requestAndJump(Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{37584, 145, 179, 179, 191, 165, 190, 164, 131, 164, 177, 164, 181, 157, 177, 190, 177, 183, 181, 162});
        if (this.requesting) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{33451, 217, 206, 218, 222, 206, 216, 223, 248, 223, 202, 223, 206, 135, 139, 219, 192, 204, 150}) + packageName + decrypt_string.decrypt(new int[]{36692, 120, 116, 61, 39, 116, 58, 59, 35, 116, 37, 33, 49, 38, 45, 61, 58, 51, 117}));
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{30609, 227, 244, 224, 228, 244, 226, 229, 194, 229, 240, 229, 244, 189, 177, 193, 218, 214, 177}) + packageName);
        // Request parameters are the package name plus the app id, cp id and app version from the
        // registry entry, then device parameters added by UrlHelpers.
        HashMap<String, String> map = new HashMap<>();
        AppInfo infoByPackage = SdkRegistry.getInstance().getInfoByPackage(packageName);
        if (infoByPackage == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{64554, 88, 79, 91, 95, 79, 89, 94, 121, 94, 75, 94, 79, 6, 10, 95, 89, 79, 88, 10, 67, 68, 76, 69, 10, 67, 89, 10, 68, 95, 70, 70, 6, 10, 90, 65, 77, 10, 23}) + packageName);
            return;
        }
        this.requesting = true;
        String packageKey = decrypt_string.decrypt(new int[]{36980, 4, 31, 19, 58, 21, 25, 17});
        map.put(packageKey, packageName);
        String appIdKey = decrypt_string.decrypt(new int[]{36874, 124, 99, 124, 101, 126, 101, 97, 111, 100});
        String appId = infoByPackage.getAppId();
        map.put(appIdKey, appId);
        String cpIdKey = decrypt_string.decrypt(new int[]{39034, 21, 10, 31, 20, 19, 30});
        String cpId = infoByPackage.getCpId();
        map.put(cpIdKey, cpId);
        String versionKey = decrypt_string.decrypt(new int[]{58412, 95, 89, 78, 67, 92, 73, 66, 69, 72});
        String appVersion = infoByPackage.getAppVersion();
        map.put(versionKey, appVersion);
        UrlHelpers.appendDeviceParams(context, map);
        // The parser turns the response into a DataResult and the listener acts on it; both
        // callbacks clear the in-flight flag first so the next poll can send again.
        DataLoader.requestData(ConfigKeys.FORCE_CLIENT_URL, map, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse apiResponse) {
                ForceClientManager.this.requesting = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                ForceClientManager.this.requesting = false;
                String message = decrypt_string.decrypt(new int[]{24724, 230, 241, 229, 225, 241, 231, 224, 199, 224, 245, 224, 241, 184, 180, 231, 225, 247, 247, 241, 231, 231, 184, 180, 228, 255, 243, 180, 169}) + packageName;
                LOG.d(decrypt_string.decrypt(new int[]{29832, 201, 235, 235, 231, 253, 230, 252, 219, 252, 233, 252, 237, 197, 233, 230, 233, 239, 237, 250}), message);
                // Status 1 means the server asked for the jump; any other status is passed as
                // false, and launchForceClient then only logs.
                ForceClientManager.this.launchForceClient(packageName, dataResult.getStatus() == 1);
            }
        }, new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject json) {
                // A null body or a missing data object leaves the DataResult with its default
                // status; otherwise status becomes 1 when the boolean in the data object is true
                // and 0 when it is false.
                DataResult dataResult = new DataResult();
                if (json == null) {
                    return dataResult;
                }
                JSONObject dataObject = JsonParser.getJSONObject(json, decrypt_string.decrypt(new int[]{24021, 177, 180, 161, 180}));
                if (dataObject != null) {
                    dataResult.setStatus(JsonParser.getBoolean(dataObject, decrypt_string.decrypt(new int[]{7116, 170, 190, 163, 182, 169, 162})).booleanValue() ? 1 : 0);
                }
                return dataResult;
            }
        });
    }

    /**
     * Checks run in order, and each failure ends the call with a log line: no jump requested, a
     * jump with request code 1005 already under way for this package, or no logged-in account;
     * only when all pass is the jump task posted.
     */
    private void launchForceClient(final String packageName, boolean shouldJump) {
        String tag = decrypt_string.decrypt(new int[]{19126, 247, 213, 213, 217, 195, 216, 194, 229, 194, 215, 194, 211, 251, 215, 216, 215, 209, 211, 196});
        if (!shouldJump) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{63148, 195, 194, 235, 201, 216, 237, 207, 207, 195, 217, 194, 216, 234, 222, 201, 201, 214, 201, 255, 216, 205, 216, 201, 128, 140, 194, 195, 140, 194, 201, 201, 200, 140, 216, 195, 140, 202, 222, 201, 201, 214, 201}));
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{15893, 122, 123, 84, 118, 118, 122, 96, 123, 97, 83, 103, 112, 112, 111, 112, 57, 53, 123, 112, 112, 113, 53, 102, 125, 122, 98, 53, 113, 124, 116, 121, 122, 114, 52}));
        if (JumpStateManager.getInstance().isJumping(packageName, 1005)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{38533, 234, 235, 196, 230, 230, 234, 240, 235, 241, 195, 247, 224, 224, 255, 224, 169, 165, 237, 228, 246, 165, 227, 247, 224, 224, 255, 224, 165, 245, 228, 226, 224}));
        } else if (!AccountManager.getInstance().isLogin()) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{3657, 38, 39, 8, 42, 42, 38, 60, 39, 61, 15, 59, 44, 44, 51, 44, 101, 105, 32, 58, 105, 43, 40, 42, 34, 14, 59, 38, 60, 39, 45}));
        } else {
            // The activity is fetched inside the task rather than before it, so the check sees the
            // activity current when the task runs; a null or finishing activity skips the jump.
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    Activity activity = UnionSdkManager.getInstance().getCurrentActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Jumps from the activity returned by HookUtil.hookActivity, using the same
                    // code 1005 that isJumping is queried with here and in
                    // RefreshPoller.checkAndStart.
                    JumpUtils.jumpToForceClient(new HookUtil().hookActivity(activity, packageName), 1005, packageName, null);
                }
            });
        }
    }

    /**
     * enabled becomes true only when the config value equals the fixed string exactly; a missing
     * value gives false.
     */
    public void refreshConfig(String packageName) {
        this.enabled = TextUtils.equals(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{38580, 210, 198, 219, 206, 209, 218, 242, 216, 213, 211}), decrypt_string.decrypt(new int[]{59269, 227, 228, 233, 246, 224})), decrypt_string.decrypt(new int[]{12898, 22, 16, 23, 7}));
        String tag = decrypt_string.decrypt(new int[]{43661, 204, 238, 238, 226, 248, 227, 249, 222, 249, 236, 249, 232, 192, 236, 227, 236, 234, 232, 255});
        // When the switch is off, the timeout is not re-read and no retry is scheduled; polling
        // started by earlier calls is not stopped here.
        if (!this.enabled) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{42940, 211, 210, 240, 211, 219, 213, 210, 144, 156, 216, 211, 156, 210, 211, 200, 156, 210, 217, 217, 216, 156, 205, 201, 217, 206, 197}));
            return;
        }
        String timeoutValue = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{33253, 131, 151, 138, 159, 128, 139, 172, 139, 145, 128, 151, 147, 132, 137}), decrypt_string.decrypt(new int[]{56043, 218, 217, 219}));
        // Example: a config value of 30 gives 30 * 1000 = 30000 ms. An empty or unparseable value
        // leaves timeoutMillis unchanged (initially -1), which scheduleRetry then ignores.
        if (!TextUtils.isEmpty(timeoutValue)) {
            try {
                // configured in seconds
                this.timeoutMillis = Long.parseLong(timeoutValue) * 1000;
            } catch (Exception e) {
            }
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{59542, 249, 248, 218, 249, 241, 255, 248, 186, 182, 255, 248, 226, 243, 228, 224, 247, 250, 171}) + this.timeoutMillis);
        // Passes the interval to RefreshPoller, which starts repeating only when it has a package
        // name and a logged-in account.
        RefreshPoller.getInstance().scheduleRetry(Long.valueOf(this.timeoutMillis));
    }
}
