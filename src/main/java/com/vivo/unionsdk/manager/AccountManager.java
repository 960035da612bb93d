/*
 * Keeps one process-wide record of the app's account state and activity lifecycle, and sends
 * login, logout and cancel results to callbacks stored under activity class names. init must run
 * before anything else. The first call stores the application context, package name and app type,
 * registers the lifecycle listener and starts RefreshPoller; later calls only reset the stats
 * keys. The lifecycle listener keeps the current activity, per-class visibility and the list of
 * resumed instances up to date. openClientPage reads these to choose the activity it launches
 * from, and they also decide when RefreshPoller is started or asked to refresh.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.poll.ForceClientManager;
import com.vivo.sdkplugin.poll.RefreshPoller;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cache2.StatsCache;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.sdkplugin.poll.PollManager;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    private String packageName;
    /**
     * Stored under each activity's canonical class name, so a second registration from the same
     * class replaces the first. Null until the first registerCallback call.
     */
    private HashMap<String, VivoAccountCallback> callbacks;

    /**
     * Null until the first init. Its nullness is how init tells a first call from a repeat, and it
     * is also how dispatchLoginResult decides whether to write the preference flag.
     */
    private Context context;
    private AppInfo loginInfo;

    private int appType;

    /**
     * Set true only when an accepted activity resumes; every other lifecycle event sets it false.
     */
    private boolean foreground;
    private Activity currentActivity = null;
    /**
     * Tracks visibility per class name, not per instance. If two instances of one class are open,
     * pausing either marks the whole class invisible.
     */
    private HashMap<String, Boolean> activityVisible = new HashMap<String, Boolean>();
    /**
     * Holds resumed instances, so it can tell apart several instances of one class, which
     * activityVisible cannot.
     */
    private ArrayList<Activity> resumedActivities = new ArrayList<>();

    public AppInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean hasVisibleActivity() {
        // True if at least one class is currently marked visible.
        return activityVisible.containsValue(true);
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still get a
     * single shared instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static AccountManager instance;

    public void init(Context context, VivoConfigInfo configInfo) {
        StatsCache.initAllowedKeys(context.getApplicationContext());
        final String TAG = decrypt_string.decrypt(new int[]{16767, 40, 26, 29, 50, 30, 17, 30, 24, 26, 13});
        // Only the first call takes this branch; every later call leaves the stored context,
        // package name and app type unchanged.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();

            LOG.i(TAG, decrypt_string.decrypt(new int[]{26680, 123, 104, 24, 81, 86, 78, 87, 83, 93, 24, 81, 86, 81, 76,
                    20, 24, 72, 83, 95, 24, 5, 24}) + this.packageName
                    + decrypt_string.decrypt(new int[]{20270, 14, 14, 79, 94, 94, 122, 87, 94, 75, 14, 19, 14})
                    + this.appType + decrypt_string.decrypt(new int[]{59286, 186, 182, 229, 242, 253, 192, 243, 228, 229,
                    255, 249, 248, 182, 171, 182})
                    + decrypt_string.decrypt(new int[]{29703, 51, 41, 63, 41, 48, 41, 55})
                    + decrypt_string.decrypt(new int[]{49783, 91, 87, 31, 24, 4, 3, 33, 18, 5, 4, 30, 24, 25, 87, 74,
                    87}) + ClientSession.getInstance().getSessionInfo());
            ConfigPrefs configPrefs = ConfigPrefs.getInstance(context);
            // The poll check runs only when the flag stored under this package name is true; a
            // missing flag counts as false.
            if (configPrefs.getBoolean(context.getPackageName(), false)) {
                PollManager.getInstance().check(context);
            }
            // The cast relies on the application context being the Application object, which is
            // what a normal app returns from getApplicationContext.
            registerLifecycleCallbacks((Application) this.context);
            StatsCache.resetAllowedKeys(false, this.context);
            RefreshPoller.getInstance().init(this.context, packageName);
        } else {
            LOG.w(TAG, decrypt_string.decrypt(new int[]{27128, 142, 145, 142, 151, 216, 139, 156, 147, 216, 144, 153, 139,
                    216, 145, 150, 145, 140, 153, 145, 148, 157, 156, 217}));
            StatsCache.resetAllowedKeys(false, this.context);
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is ignored. A null callback, however, is stored and then skipped during
        // dispatch.
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * A login means actionType 0 together with a non-null appInfo. actionType 2 is a logout. Every
     * other case is treated as a cancel, and that includes actionType 0 with a null appInfo.
     */
    public void dispatchLoginResult(int actionType, AppInfo appInfo, int reasonCode) {
        boolean isLogin = false;
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (actionType == 0 && appInfo != null) {
                isLogin = true;
                ForceClientManager.getInstance().refreshConfig(packageName);
            }
            // commit writes synchronously, so the flag is on disk before any callback runs. It is
            // skipped when init has not run.
            preferences.edit().putBoolean(decrypt_string.decrypt(new int[]{49130, 137, 133, 135, 196, 156, 131, 156, 133, 196,
                    159, 132, 131, 133, 132, 153, 142, 129, 196, 163, 185, 181, 166, 165, 173, 163, 164}), isLogin).commit();
        }

        VivoAccountCallback userCallback;
        if (appInfo != null) {
            // The token is stored whenever appInfo is present, whatever the action type.
            AppInfoProvider.getInstance(this.context).setToken(appInfo.getToken());
        }
        if (callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                userCallback = entry.getValue();
                if (userCallback != null) {
                    String keyTAG = decrypt_string.decrypt(new int[]{3126, 97, 83, 84, 123, 87, 88, 87, 81, 83, 68});
                    // This fallback name is used only when an entry has a null key; otherwise the
                    // map key replaces it.
                    String keyName = decrypt_string.decrypt(new int[]{45217});
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        keyName = entry.getKey();
                        LOG.d(keyTAG, decrypt_string.decrypt(new int[]{63506, 113, 115, 126, 126, 112, 115, 113, 121, 89, 119, 107,
                                50, 47, 50}) + keyName);
                    }
                    LOG.d(keyTAG, decrypt_string.decrypt(new int[]{31206, 133, 135, 138, 138, 132, 135, 133, 141, 198, 219, 198}) + userCallback.toString());
                    // Used only in the log line written when a plugin-registered callback skips
                    // reporting.
                    String targetActivityCanonicalName = decrypt_string.decrypt(new int[]{53169, 157, 145, 223, 222, 145, 223, 212, 212, 213, 145,
                            197, 222, 145, 210, 208, 221});
                    if (actionType == 0 && appInfo != null) {
                        userCallback.onVivoAccountLogin(appInfo.getUserName(), appInfo.getOpenId(), appInfo.getAuthToken());
                        // Callbacks registered by the plugin activity are not reported here
                        try {
                            // The callback has already been invoked at this point; continue skips
                            // only the report for this entry.
                            if (TextUtils.equals(PluginActivity.class.getCanonicalName(), keyName)) {
                                LOG.d(keyTAG, decrypt_string.decrypt(new int[]{63506, 113, 115, 126, 126, 112, 115, 113, 121, 89, 119, 107,
                                        50, 47, 50}) + keyName + targetActivityCanonicalName);
                                continue;
                            }
                        } catch (Throwable ignored) {
                        }
                        // One report is sent for each non-plugin callback, so two registered
                        // activities produce two login reports.
                        reportLoginEvent(actionType, appInfo.getToken(), appInfo.getOpenId());
                    } else if (actionType == 2) {
                        // Logouts notify the callbacks but send no report.
                        userCallback.onVivoAccountLogout(reasonCode);
                    } else {
                        userCallback.onVivoAccountLoginCancel();
                        try {
                            if (TextUtils.equals(PluginActivity.class.getCanonicalName(), keyName)) {
                                LOG.d(keyTAG, decrypt_string.decrypt(new int[]{63506, 113, 115, 126, 126, 112, 115, 113, 121, 89, 119, 107,
                                        50, 47, 50}) + keyName + targetActivityCanonicalName);
                                continue;
                            }
                        } catch (Throwable ignored) {
                        }
                        // A cancel report carries no token or openId.
                        reportLoginEvent(actionType, null, null);
                    }
                }
            }
        }
        // The flag is true for every actionType other than 0. For example, actionType 2 passes
        // true, while actionType 0 with a null appInfo passes false even though the callbacks were
        // told the login was cancelled.
        StatsCache.resetPrimaryKeys(actionType != 0, this.context);
    }

    /**
     * Builds a map with three fixed keys, where the second key holds a login-type value chosen
     * from actionType, and sends it together with the stored app type, the package name and the
     * given token and openId.
     */
    private void reportLoginEvent(int actionType, String token, String openId) {
        String loginType = null;
        if (actionType == 0) {
            loginType = decrypt_string.decrypt(new int[]{8113, 129});
        } else if (actionType == 2) {
            // Type 2 leaves the value null; dispatchLoginResult never reaches this method for
            // logouts.
            loginType = null;
        } else {
            loginType = decrypt_string.decrypt(new int[]{57403, 10});
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{57862, 109, 99, 127}), decrypt_string.decrypt(new int[]{32853, 100, 108, 98}));
        map.put(decrypt_string.decrypt(new int[]{28343, 212, 194, 196, 195, 216, 218, 134}), loginType);
        map.put(decrypt_string.decrypt(new int[]{25980, 31, 9, 15, 8, 19, 17, 78}), decrypt_string.decrypt(new int[]{30364, 169}));
        ReportHelper.reportWithSdkAndKey(map, context, appType, packageName, token, openId);
    }

    /**
     * Only whether text is empty is reported, as one of two fixed values; the text itself is never
     * sent.
     */
    public void showTip(final String text) {

        // This is null until init runs, and it is passed to ReportHelper as is.
        Context ctx = this.context;
        final String strTip;
        if (TextUtils.isEmpty(text)) {
            strTip = decrypt_string.decrypt(new int[]{20836, 85});
        } else {
            strTip = decrypt_string.decrypt(new int[]{11180, 156});
        }
        ReportHelper.reportEvent(ctx, decrypt_string.decrypt(new int[]{12486, 255, 246, 245, 242}), new String[]{strTip});
    }

    public void openClientPage(Activity activity, final String extInfo, int pageType) {
        // Returns silently unless extInfo is an http or https URL, so an empty or null value opens
        // nothing.
        if (!URLUtil.isNetworkUrl(extInfo)) {
            return;
        }
        // Any failure while loading keys or collecting ids is swallowed, so the jump still
        // happens.
        try {
            // pageType 0 loads the primary keys and 1 the secondary keys. Any other value loads
            // neither but still collects device ids.
            if (pageType == 0) {
                StatsCache.loadPrimaryKeys(activity.getApplicationContext());
            } else if (pageType == 1) {
                StatsCache.loadSecondaryKeys(activity.getApplicationContext());
            }
            collectDeviceIds(activity.getApplicationContext());
        } catch (Throwable throwable) {

        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{54493, 183, 130, 169, 164, 173, 184}), String.valueOf(1001));
        params.put(decrypt_string.decrypt(new int[]{42978, 149, 135, 128, 183, 144, 142}), extInfo);
        params.put(decrypt_string.decrypt(new int[]{1460, 196, 213, 211, 209, 224, 205, 196, 209}), String.valueOf(pageType));
        // The most recently resumed accepted activity is preferred. The passed activity is used
        // only when no such activity exists, for example before the first resume or after it has
        // been destroyed.
        Activity triggeredActivity = activity;
        if (currentActivity != null) {
            triggeredActivity = currentActivity;
        }
        JumpUtils.jumpToClientActivity(triggeredActivity, decrypt_string.decrypt(new int[]{58407, 81, 78, 81, 72, 82, 73, 78, 72, 73, 29, 8, 8, 82, 73, 78, 72,
                73, 9, 81, 78, 81, 72, 9, 68, 72, 74, 8, 72, 87, 66, 73, 77, 82, 74, 87}), activity.getPackageName(), params);
    }

    private void collectDeviceIds(Context context) {
        try {
            // Ids are gathered here only when the host is not expected to supply them. Errors are
            // logged and do not propagate.
            if (!Device.needHostGetDeviceId()) {
                Device.getDeviceAvalidIds(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            LOG.e(decrypt_string.decrypt(new int[]{47770, 205, 255, 248, 215, 251, 244, 251, 253, 255, 232}),
                    decrypt_string.decrypt(new int[]{26911, 122, 109, 109, 112, 109}), throwable);
        }
    }

    /** True while an account is signed in (set by setLoginInfo, cleared with null on logout). */
    public boolean isLogin() {
        return loginInfo != null;
    }

    public void setLoginInfo(AppInfo appInfo) {
        // Passing null marks the account as signed out for isLogin.
        loginInfo = appInfo;
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The events that only clear foreground leave the visibility and resumed-list
                // bookkeeping unchanged.
                foreground = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Activities rejected by the filter leave every field unchanged, including
                // currentActivity and the poller.
                if (ActivityFilter.accept(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    foreground = true;
                    activityVisible.put(activity.getClass().getCanonicalName(), true);
                    // Prevents a repeated resume of the same instance from adding a duplicate
                    // entry, which would keep the list non-empty after a single pause.
                    if (!resumedActivities.contains(activity)) {
                        resumedActivities.add(activity);
                    }
                    // Runs on every accepted resume, not only the first one.
                    RefreshPoller.getInstance().checkAndStart(packageName);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                foreground = false;
                // Unlike resume, pause applies no filter, so any paused activity marks its class
                // invisible.
                activityVisible.put(activity.getClass().getCanonicalName(), false);
                resumedActivities.remove(activity);
                // For example, with two resumed instances, pausing one sends no request; pausing
                // the second empties the list and asks the poller to refresh.
                if (resumedActivities.isEmpty()) {
                    RefreshPoller.getInstance().requestRefresh(packageName);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                foreground = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                foreground = false;
                // The reference is cleared only if this exact instance is the current one, so
                // destroying some other activity leaves it in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // The callback is removed by class name, so destroying one instance also drops
                    // the callback for any other live instance of the same class.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
