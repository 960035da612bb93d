/*
 * Central singleton that connects a game to channel plugins, forwards Application and Activity
 * lifecycle events, and runs login authentication. The Application hooks (onAppAttachBaseContext
 * or SDKAppAttachBaseContext) load configuration from assets and create up to three proxy
 * listeners from manifest meta-data; the create, configuration and terminate hooks then forward to
 * those same proxies. init stores the game Activity and starts the six plugin singletons, after
 * which the Activity lifecycle methods fan out to the registered IActivityCallback list. A login
 * result passed to onLoginResult starts either a signed test login or an AuthTask on the network
 * pool. A successful token is stored through setAuthResult and reported to every
 * IYDActivitySDKListener through onAuthResult and onRealNameResult. The loaded params, the token,
 * the current Activity and the two listener lists are shared by all of these paths.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.bean.Validator;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDAnalytics;
import com.valtevio.rhsdk.plugin.YDDownload;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDPush;
import com.valtevio.rhsdk.plugin.YDShare;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.ui.RealNameDialog;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.utils.YDHttpUtils;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.valtevio.rhsdk.verify.YDVerify;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * All state lives in the one instance returned by getInstance, except mExtensionParams and
 * MSA_OAID, which are static fields; the private constructor keeps other classes from creating
 * instances.
 */
public class YDSDK {

    /**
     * 联运游戏入口Application：Metadata配置
     */
    private static final String APP_GAME_NAME = "YDRHSDK_Game_Application";

    private static final String APP_PROXY_NAME = "YD_APPLICATION_PROXY_NAME";
    private static final String APP_CHANNEL_PROXY_NAME = "YD_APPLICATION_CHANNEL_PROXY_NAME";
    /**
     * Static, so the value stored by setExtensionParams is shared by the whole process; it stays
     * empty until a game calls the setter.
     */
    private static String mExtensionParams = "";

    private static final String LOGIC_CHANNEL_PREFIX = "ydtxchannel_";

    private static final String YDRH_AUTH_URL = "YDRH_AUTH_URL";
    private static final String YDRH_OVERSEAS_AUTH_URL = "YDRH_OVERSEAS_AUTH_URL";
    private static final String DEFAULT_PKG_NAME = "com.valtevio.rhsdk";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static YDSDK instance;

    /**
     * Filled by PluginFactory during the attach-base-context hooks, and only when the expected
     * asset exists; while it is null every getter below returns its fallback value.
     */
    private SDKParams developInfo;

    /**
     * Loaded from a second asset, and only when that asset exists; getAESSecretKey is the only
     * reader in this class.
     */
    private SDKParams developEncryptInfo;
    /**
     * Replaced by setAuthResult after a successful authentication; until then it holds a fixed
     * initial string, and sdkUserName below follows the same rule.
     */
    private String sdkUserId = decrypt_string.decrypt(new int[]{25839});
    private String sdkUserName = decrypt_string.decrypt(new int[]{25839});

    private int permissionCheck;
    private int REQUEST_READ_PHONE_STATE = 123;
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 234;
    private boolean isSend = false;
    private String thirdChannelId = decrypt_string.decrypt(new int[]{18005, 102});

    private boolean isGranted;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, keeps two threads that both passed the first check from each building an instance.
     */
    public static YDSDK getInstance() {
        if (instance == null) {
            synchronized (YDSDK.class) {
                if (instance == null) {
                    instance = new YDSDK();
                }
            }
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public SDKParams getEncryptSDKParams() {
        return developEncryptInfo;
    }

    /**
     * init sets this to true on every call, so a false stored before init is overwritten.
     */
    public void setPolicyGrantResult(boolean result) {
        isGranted = result;
    }

    /**
     * Public static flag; nothing in this class writes it, so only outside code changes it.
     */
    public static boolean isLogin;
    /**
     * Stays null until setAuthResult stores a successful token or getUToken builds its
     * placeholder.
     */
    private UToken tokenData = null;

    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Chooses the test or production host in getHostURL; together with isUserSupport it also
     * decides whether onLoginResult runs doTestLogin.
     */
    private boolean isTest = false;

    /**
     * 联运游戏自定义扩展参数
     *
     * @param extensionParams 透传字符串
     */
    public void setExtensionParams(String extensionParams) {
        // The incoming value is logged before it is stored; because the field is static, each call
        // overwrites the value set by the previous one.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{15027, 192, 214, 199, 246, 203, 199, 214, 221, 192, 218, 220, 221, 227, 210, 193, 210, 222, 192, 147, 158, 158, 141, 147, 214, 203, 199, 214, 221, 192, 218, 220, 221, 137}) + extensionParams);
        YDSDK.mExtensionParams = extensionParams;
    }

    public String getExtensionParams() {
        return mExtensionParams;
    }

    public boolean getPolicyGrantResult() {
        return isGranted;
    }

    /**
     * Cache for getLogicChannel; 0 means either not looked up yet or no channel found.
     */
    private int channel;

    /**
     * 获取逻辑渠道号，读取一次后缓存
     *
     * @return integer
     */
    public int getLogicChannel() {
        // Only a positive value counts as cached, so when the lookup yields 0 it is repeated on
        // every call.
        if (channel > 0) {
            return channel;
        }

        final String prefix = decrypt_string.decrypt(new int[]{37458, 43, 54, 38, 42, 49, 58, 51, 60, 60, 55, 62, 13});

        // The application field is set by the Application hooks, so this lookup needs one of them
        // to have run first.
        String ydtxChannel = SDKTools.getLogicChannel(application, prefix);
        if (!TextUtils.isEmpty(ydtxChannel)) {
            // Integer.valueOf parses the stored digits. For example, a lookup of "12" caches 12. A
            // non-numeric value throws NumberFormatException, which is not caught here.
            channel = Integer.valueOf(ydtxChannel);
        } else {
            channel = 0;
        }

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{22380, 76, 65, 24, 4, 5, 31, 66, 15, 4, 13, 2, 2, 9, 0, 76}) + channel);

        return channel;
    }

    /**
     * 获取渠道名
     */
    public String getChannel() {
        // The string getters below share one shape: with no loaded params, or when the key is
        // missing, they return a fixed fallback string; otherwise they return the stored value.
        // None of them returns null.
        if (developInfo != null) {
            String channel = decrypt_string.decrypt(new int[]{41446, 191, 162, 180, 174, 185, 165, 142, 135, 136, 136, 131, 138});
            if (developInfo.contains(channel)) {
                return developInfo.getString(channel);
            } else {
                return decrypt_string.decrypt(new int[]{15328});
            }
        } else {
            return decrypt_string.decrypt(new int[]{15328});
        }
    }

    /**
     * 获取平台id
     */
    public String getPid() {
        // Same lookup rule as getChannel, with its own key and fallback.
        if (developInfo != null) {
            String pid = decrypt_string.decrypt(new int[]{70, 31, 2, 20, 14, 25, 22, 15, 2});
            if (developInfo.contains(pid)) {
                return developInfo.getString(pid);
            } else {
                return decrypt_string.decrypt(new int[]{6770});
            }
        } else {
            return decrypt_string.decrypt(new int[]{6770});
        }
    }

    /**
     * 获取加密Key
     */
    public String getAESSecretKey() {
        // Reads developEncryptInfo rather than developInfo, so it depends on the second asset
        // having been found during attach.
        if (developEncryptInfo != null) {
            String aesKey = decrypt_string.decrypt(new int[]{17969, 104, 117, 99, 121, 110, 112, 116, 98, 110, 98, 84, 82, 67, 84, 69, 122, 84, 72});
            if (developEncryptInfo.contains(aesKey)) {
                return developEncryptInfo.getString(aesKey);
            } else {
                return decrypt_string.decrypt(new int[]{47255});
            }
        } else {
            return decrypt_string.decrypt(new int[]{47255});
        }
    }

    /**
     * 根据当前渠道
     */
    public int getCurrChannel(String name) {
        // Maps a plugin name to the int app id configured for it. Seven names share one key, five
        // other names each have their own key, and any other name returns 0. name.equals is called
        // on the argument, so a null name throws NullPointerException. When developInfo is null
        // the method logs and returns 0 before comparing anything.
        int appId = 0;
        if (developInfo == null || developInfo.equals(decrypt_string.decrypt(new int[]{20495}))) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17225, 114942, 69791, 115363, 74816, 77161, 119578, 0, 13, 74220, 120400}));
            return appId;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{53541, 106, 114, 107, 122, 100, 102, 102, 106, 112, 107, 113}))
                || name.equals(decrypt_string.decrypt(new int[]{28040, 199, 223, 198, 215, 205, 197, 201, 193, 196}))
                || name.equals(decrypt_string.decrypt(new int[]{37824, 143, 151, 142, 159, 144, 136, 143, 142, 133}))
                || name.equals(decrypt_string.decrypt(new int[]{6451, 124, 100, 125, 108, 124, 127, 119, 108, 114, 112, 112, 124, 102, 125, 103, 108, 98, 102, 118, 96, 103, 122, 124, 125}))
                || name.equals(decrypt_string.decrypt(new int[]{4504, 215, 207, 214, 199, 215, 212, 220, 199, 217, 219, 219, 215, 205, 214, 204, 199, 200, 207}))
                || name.equals(decrypt_string.decrypt(new int[]{15762, 221, 197, 220}))
                || name.equals(decrypt_string.decrypt(new int[]{57075, 188, 164, 189, 172, 162, 166, 186, 176, 184, 172, 161, 182, 180, 172, 178, 176, 176, 188, 166, 189, 167}))) {
            // getInt is called here without a contains check, unlike in getAppID, so the value for
            // a missing key depends on SDKParams.
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{32423, 254, 227, 245, 239, 248, 232, 240, 233, 248, 228, 207, 198, 201, 201, 194, 203}));
        } else if (name.equals(decrypt_string.decrypt(new int[]{18340, 229, 232, 237, 251, 244, 229, 253}))) {
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{13019, 130, 159, 137, 147, 132, 154, 151, 146, 132, 139, 154, 130, 132, 152, 179, 186, 181, 181, 190, 183}));
        } else if (name.equals(decrypt_string.decrypt(new int[]{22171, 218, 203, 203, 215, 222}))) {
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{34380, 21, 8, 30, 4, 19, 13, 28, 28, 0, 9, 19, 15, 36, 45, 34, 34, 41, 32}));
        } else if (name.equals(decrypt_string.decrypt(new int[]{48717, 26, 8, 4, 21, 4, 3, 18, 29, 12, 20}))) {
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{26506, 211, 206, 216, 194, 213, 221, 207, 195, 210, 195, 196, 213, 218, 203, 211, 213, 201, 226, 235, 228, 228, 239, 230}));
        } else if (name.equals(decrypt_string.decrypt(new int[]{8774, 0, 7, 5, 3, 4, 9, 9, 13}))) {
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{57239, 206, 211, 197, 223, 200, 209, 214, 212, 210, 213, 216, 216, 220, 200, 212, 255, 246, 249, 249, 242, 251}));
        } else if (name.equals(decrypt_string.decrypt(new int[]{23745, 134, 142, 142, 134, 141, 132}))) {
            appId = developInfo.getInt(decrypt_string.decrypt(new int[]{57334, 175, 178, 164, 190, 169, 177, 185, 185, 177, 186, 179, 169, 181, 158, 151, 152, 152, 147, 154}));
        }
        return appId;
    }

    /**
     * Returns 0 both when params are not loaded and when the key is absent, so a caller cannot
     * tell these cases apart from a configured 0.
     */
    public int getAppID() {
        if (developInfo != null) {
            String appId = decrypt_string.decrypt(new int[]{40150, 143, 146, 132, 158, 137, 151, 134, 134, 159, 146});
            if (developInfo.contains(appId)) {
                return developInfo.getInt(appId);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取平台key
     */
    public String getAppKey() {
        // Same lookup rule as getChannel.
        if (developInfo != null) {
            String appKey = decrypt_string.decrypt(new int[]{4349, 164, 185, 175, 181, 162, 188, 173, 173, 182, 184, 164});
            if (developInfo.contains(appKey)) {
                return developInfo.getString(appKey);
            } else {
                return decrypt_string.decrypt(new int[]{30925});
            }
        } else {
            return decrypt_string.decrypt(new int[]{30925});
        }
    }

    /**
     * 获取上报key
     */
    public String getReportKey() {
        // Same lookup rule as getChannel.
        if (developInfo != null) {
            String reportKey = decrypt_string.decrypt(new int[]{8407, 142, 147, 133, 159, 136, 133, 146, 135, 152, 133, 131, 156, 146, 142});
            if (developInfo.contains(reportKey)) {
                return developInfo.getString(reportKey);
            } else {
                return decrypt_string.decrypt(new int[]{19986});
            }
        } else {
            return decrypt_string.decrypt(new int[]{19986});
        }
    }

    /**
     * 获取支付key
     */
    public String getPayKey() {
        // Same lookup rule as getChannel.
        if (developInfo != null) {
            String payKey = decrypt_string.decrypt(new int[]{62983, 94, 67, 85, 79, 88, 87, 70, 94, 76, 66, 94});
            if (developInfo.contains(payKey)) {
                return developInfo.getString(payKey);
            } else {
                return decrypt_string.decrypt(new int[]{59145});
            }
        } else {
            return decrypt_string.decrypt(new int[]{59145});
        }
    }

    /**
     * 获取支付方式
     */
    public String getChannelPayMethod() {
        // Same lookup rule as getChannel.
        if (developInfo != null) {
            String payWay = decrypt_string.decrypt(new int[]{1843, 106, 119, 97, 123, 108, 99, 114, 106, 126, 118, 103, 123, 124, 119});
            if (developInfo.contains(payWay)) {
                return developInfo.getString(payWay);
            } else {
                return decrypt_string.decrypt(new int[]{51020});
            }
        } else {
            return decrypt_string.decrypt(new int[]{51020});
        }
    }

    /**
     * 是否有鉴权功能
     *
     * @return True or False
     */
    public boolean isAuth() {
        // getAuthURL builds its value by string concatenation, which never yields null, so this
        // returns true. As a result, onLoginResult takes the AuthTask branch whenever the
        // test-login condition is false.
        return getAuthURL() != null;
    }

    /**
     * 获取联运实名接口url
     *
     * @return
     */
    public String getAuthURL() {
        // Appends a fixed path to the host chosen by getHostURL, so toggling isTest also switches
        // this URL.
        return getHostURL() + decrypt_string.decrypt(new int[]{27040, 143, 202, 211, 207, 206, 143, 193, 213, 212, 200, 246, 146, 143, 204, 207, 199, 201, 206});
    }

    /**
     * 获取联运域名
     *
     * @return
     */
    public String getHostURL() {
        // Chooses between two fixed base URLs based on isTest; setIsTest has to be called before a
        // request reads this for the change to apply to it.
        return isTest ? decrypt_string.decrypt(new int[]{8702, 150, 138, 138, 142, 196, 209, 209, 134, 134, 134, 208, 134, 134, 208, 134, 134, 208, 134, 134, 196, 198, 206, 200, 200}) : decrypt_string.decrypt(new int[]{64450, 170, 182, 182, 178, 248, 237, 237, 186, 186, 186, 236, 186, 186, 186, 186, 186, 236, 161, 172});
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private YDSDK() {

    }

    /**
     * The game Activity, set by init or setContext. getContext, getContextParent,
     * getApplicationName, realNameRegister and the error tips all read it, so they need one of
     * those calls to have run first.
     */
    private Activity context;
    /**
     * Set by every Application hook below; before any of them runs, getApplication logs an error
     * and returns null.
     */
    private Application application;

    /**
     * Game-facing listeners that receive every result dispatcher in this class, called in
     * registration order.
     */
    private List<IYDActivitySDKListener> listeners = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList, so lifecycle dispatch iterates a snapshot. A callback can register
     * another callback during dispatch without a ConcurrentModificationException; the new callback
     * is first called on the next event.
     */
    private List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList<IActivityCallback>();
    /**
     * Proxies created from manifest meta-data. Each attach hook clears and refills this list, so
     * dispatch order is the order in which they are added there.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);
    /**
     * Bound to the main Looper when the singleton is built, so anything posted from any thread
     * runs on the UI thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置回调接口
     *
     * @param listener 监听者
     */
    public void setSDKListener(IYDActivitySDKListener listener) {
        // Null and already registered listeners are ignored, so registering the same listener
        // twice still produces one callback per event.
        if (listeners.contains(listener) || listener == null) {
            return;
        } else {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{53695, 204, 218, 203, 236, 251, 244, 243, 214, 204, 203, 218, 209, 218, 205, 111622, 114026, 88340, 252, 239, 89532, 107671}));
            listeners.add(listener);
        }
    }

    /**
     * Same null and duplicate rule as setSDKListener.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (activityCallbacks.contains(callback) || callback == null) {
            return;
        } else {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Logs an error and returns null when no Application hook has run yet, so callers need to
     * handle null.
     */
    public Application getApplication() {
        if (application != null) {
            return application;
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{18960, 119, 117, 100, 81, 96, 96, 124, 121, 115, 113, 100, 121, 127, 126, 48, 94, 69, 92, 92}));
            return null;
        }
    }

    /**
     * 获取第三方用户Id
     *
     * @return 用户ID
     */
    public String getThirdUserId() {
        // Returns the user id from the last successful setAuthResult, or the initial fixed string
        // before any success.
        return sdkUserId;
    }

    /**
     * 获取第三方用户名
     */
    public String getThirdUserName() {
        // Follows the same rule as getThirdUserId.
        return sdkUserName;
    }

    /**
     * YD接口Id
     */
    private String YD_API_ID = decrypt_string.decrypt(new int[]{25839});

    /**
     * 获取YD接口Id
     */
    public String getYDApiId() {
        // Returns whatever setYDApiId stored last, or the initial fixed string.
        return YD_API_ID;
    }

    /**
     * 设置YD接口Id
     *
     * @param ydApiId apiId
     */
    public void setYDApiId(String ydApiId) {
        YD_API_ID = ydApiId;
    }

    /**
     * 获取Token数据
     */
    public UToken getUToken() {
        // Before any successful authentication, this builds a placeholder token with a fixed user
        // id and error message and caches it. Later calls return that same placeholder until
        // setAuthResult replaces it with a successful token, so the result is never null.
        if (tokenData == null) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{38418, 119, 96, 96, 125, 96, 50, 40, 50, 96, 119, 99, 103, 119, 97, 102, 50, 117, 119, 102, 71, 70, 125, 121, 119, 124, 50, 123, 97, 50, 92, 71, 94, 94}));
            tokenData = new UToken();
            tokenData.setUserId(decrypt_string.decrypt(new int[]{65215, 138, 139}));
            tokenData.setErrorMsg(decrypt_string.decrypt(new int[]{33448, 218, 205, 217, 221, 205, 219, 220, 136, 207, 205, 220, 253, 252, 199, 195, 205, 198, 136, 193, 219, 136, 230, 253, 228, 228}));
        }
        return tokenData;
    }

    /**
     * Forwards process termination to each proxy in list order.
     */
    public void onTerminate() {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyTerminate();
        }
    }

    /**
     * 应用创建时，创建Application
     */
    public void onAppCreate(Application application) {
        // Has to follow onAppAttachBaseContext, which fills applicationListeners; if called first,
        // the loop finds an empty list and no proxy receives onProxyCreate.
        this.application = application;
        Log.d(decrypt_string.decrypt(new int[]{22181, 252, 225, 247, 237, 246, 225, 238}), decrypt_string.decrypt(new int[]{24223, 240, 241, 222, 239, 239, 220, 237, 250, 254, 235, 250}));

        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyCreate();
        }
    }

    /**
     * 此方法设置在Application的attachBaseContext方法中
     *
     * @param application Application实例
     * @param context     Context
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        // Clearing first keeps a repeated attach call from registering the same proxies twice.
        applicationListeners.clear();
        this.application = application;
        Log.d(decrypt_string.decrypt(new int[]{14492, 197, 216, 206, 212, 207, 216, 215}), decrypt_string.decrypt(new int[]{53312, 47, 46, 1, 48, 48, 1, 52, 52, 33, 35, 40, 2, 33, 51, 37, 3, 47, 46, 52, 37, 56, 52, 104, 105, 96, 109, 96}));
        // 获取设置信息
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{64443, 194, 223, 228, 223, 222, 205, 222, 215, 212, 203, 222, 201, 228, 216, 212, 213, 221, 210, 220, 200, 149, 203, 201, 212, 203, 222, 201, 207, 210, 222, 200}))) {
            // Params are loaded only when the named asset exists; otherwise developInfo keeps its
            // previous value, which is null on a fresh start.
            developInfo = PluginFactory.getInstance().getSDKParams(context);
        }
        // Plugin info is loaded whether or not the params asset was found.
        PluginFactory.getInstance().loadPluginInfo(context);

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{58539, 210, 207, 244, 216, 206, 223, 223, 194, 197, 204, 216, 133, 223, 211, 223}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(context);
        }

        // Each call reads a class name from manifest meta-data under the given key. A missing
        // entry or a failed instantiation yields null, and that proxy is simply left out below.
        IApplicationListener firstProxy = newApplicationInstance(application, decrypt_string.decrypt(new int[]{38390, 175, 178, 169, 183, 166, 166, 186, 191, 181, 183, 162, 191, 185, 184, 169, 166, 164, 185, 174, 175, 169, 184, 183, 187, 179}));

        IApplicationListener secondProxy = newApplicationInstance(application, decrypt_string.decrypt(new int[]{18456, 65, 92, 74, 80, 75, 92, 83, 71, 95, 121, 117, 125, 71, 89, 104, 104, 116, 113, 123, 121, 108, 113, 119, 118}));
        IApplicationListener proxy2 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{16319, 230, 251, 224, 254, 239, 239, 243, 246, 252, 254, 235, 246, 240, 241, 224, 252, 247, 254, 241, 241, 250, 243, 224, 239, 237, 240, 231, 230, 224, 241, 254, 242, 250}));

        if (firstProxy != null) {
            applicationListeners.add(firstProxy);
        }

        if (secondProxy != null) {
            applicationListeners.add(secondProxy);
        }

        if (proxy2 != null) {
            applicationListeners.add(proxy2);
        }


        // Dispatch starts only after all proxies are collected, in the order first, second, third.
        // An exception from one proxy propagates to the caller and skips the proxies after it.
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyAttachBaseContext(context);
        }
    }

    /**
     * The application argument is not read; only the proxies receive the new configuration.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyConfigurationChanged(newConfig);
        }

    }

    /**
     * 读取meta-data中配置的类名并反射创建代理实例
     */
    private IApplicationListener newApplicationInstance(Application application, String defaultClsName) {

        // The second argument is the meta-data key, kept in tmpDefault only for logging; the class
        // actually loaded is the value SDKTools.getMetaData returns for that key.
        String tmpDefault = defaultClsName;
        String tag = decrypt_string.decrypt(new int[]{36574, 135, 154, 140, 150, 141, 154, 149});
        Log.d(tag, decrypt_string.decrypt(new int[]{30754, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 76, 71, 85, 99, 82, 82, 78, 75, 65, 67, 86, 75, 77, 76, 107, 76, 81, 86, 67, 76, 65, 71, 10, 11, 2, 79, 71, 86, 67, 108, 67, 79, 71, 24}) + tmpDefault);
        String proxyClsName = SDKTools.getMetaData(application, defaultClsName);
        Log.d(tag, decrypt_string.decrypt(new int[]{38215, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 41, 34, 48, 6, 55, 55, 43, 46, 36, 38, 51, 46, 40, 41, 14, 41, 52, 51, 38, 41, 36, 34, 111, 110, 103, 55, 53, 40, 63, 62, 6, 55, 55, 9, 38, 42, 34, 125}) + proxyClsName);

        IApplicationListener proxyImp = null;
        // A value that starts with the short fixed prefix gets a fixed package string prepended
        // before the class is loaded.
        if (proxyClsName != null && !SDKTools.isNullOrEmpty(proxyClsName)) {
            if (proxyClsName.startsWith(decrypt_string.decrypt(new int[]{61227, 5}))) {
                proxyClsName = decrypt_string.decrypt(new int[]{7582, 253, 241, 243, 176, 231, 250, 234, 230, 176, 236, 246, 237, 250, 245}) + proxyClsName;
            }
            try {
                // Class.newInstance needs a public no-argument constructor. The three reflective
                // failures are swallowed and yield null, but a loaded class that does not
                // implement IApplicationListener throws ClassCastException, which is not caught.
                proxyImp = (IApplicationListener) Class.forName(proxyClsName).newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return proxyImp;
    }

    /**
     * 初始化，建议在Activity的OnCreate中初始化
     *
     * @param context 上下文
     */
    public void init(Activity context) {
        // The Activity is stored before anything else, so plugin initialisation in doInit can
        // reach it through getContext.
        this.context = context;
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{50121, 160, 167, 160, 189, 108144, 110364, 84834, 138, 153, 85962, 112353, 81093, 170, 166, 167, 189, 172, 177, 189, 81107}) + context);
        // Registers three network exception types with the shared OkHttpService before doInit
        // runs.
        OkHttpService.service().addWhiteException(ProtocolException.class);
        OkHttpService.service().addWhiteException(SocketException.class);
        OkHttpService.service().addWhiteException(EOFException.class);

        // Marks the policy as granted on every init call, overriding any earlier
        // setPolicyGrantResult(false).
        setPolicyGrantResult(true);
        doInit();
    }

    /**
     * Replaces the stored Activity without running doInit again.
     */
    public void setContext(Activity context) {
        this.context = context;
    }

    public void doInit() {
        // All six plugins share one try block, so an exception in one skips every plugin after it.
        // The order user, pay, push, share, analytics, download therefore decides which plugins
        // are left uninitialised.
        try {
            YDUser.getInstance().init();
            YDPay.getInstance().init();
            YDPush.getInstance().init();
            YDShare.getInstance().init();
            YDAnalytics.getInstance().init();
            YDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化截屏监听
     *
     * @param context Context
     */
    public void initScreenShot(Context context) {
        // Registers one listener on the ScreenShotListenManager for this context and starts it.
        // Both listener methods report through onResult, so doTDReport and the game listeners
        // receive code 76 with the image path for a captured shot, and code 78 with a fixed
        // message for a shot event.
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(context);
        ScreenShotListenManager.OnScreenShotListener onScreenShotListener = new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{3559, 180, 132, 149, 130, 130, 137, 180, 143, 136, 147, 171, 142, 148, 147, 130, 137, 170, 134, 137, 134, 128, 130, 149, 203, 136, 137, 180, 143, 136, 147, 202, 202, 202, 217, 199, 142, 138, 134, 128, 130, 183, 134, 147, 143, 199, 218, 199}) + imagePath);
                getInstance().onResult(76, imagePath);
            }

            @Override
            public void onShotEvent() {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{56836, 87, 103, 118, 97, 97, 106, 87, 108, 107, 112, 72, 109, 119, 112, 97, 106, 73, 101, 106, 101, 99, 97, 118, 41, 41, 41, 58, 36, 107, 106, 87, 108, 107, 112, 65, 114, 97, 106, 112}));
                getInstance().onResult(78, decrypt_string.decrypt(new int[]{31776}));
            }
        };

        manager.setListener(onScreenShotListener);
        manager.startListen(context);
    }

    /**
     * 在主线程执行
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns, and a
        // null runnable is skipped. From any other thread it is posted to the main Handler and
        // runs later.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == looper) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (mainThreadHandler != null) {
                mainThreadHandler.post(runnable);
            } else if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    /**
     * 在主线程延时执行
     *
     * @param runnable
     * @param delayMillis 延时时间（毫秒）
     */
    public void runOnMainThread(Runnable runnable, int delayMillis) {
        // Posts even when called on the main thread, so the runnable runs on the main Looper after
        // at least delayMillis.
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(runnable, delayMillis);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }


    public Activity getContext() {
        return context;
    }

    /**
     * Needs init or setContext first; with no stored Activity the call throws
     * NullPointerException.
     */
    public Activity getContextParent() {
        return context.getParent();
    }

    /**
     * 回调结果
     *
     * @param code 码
     * @param msg  消息
     */
    public void onResult(int code, String msg) {
        // Reports the code and message once through YDUtils.doTDReport, then passes them to every
        // listener in registration order; with no listeners only the report happens. It runs on
        // the caller's thread, which for doTestLogin and doOverseasTestLogin is a network pool
        // thread.
        YDUtils.doTDReport(code, msg);
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9233, 126, 127, 67, 116, 98, 100, 125, 101, 94927, 108562, 82, 65, 121629, 114, 126, 117, 116, 43}) + code + decrypt_string.decrypt(new int[]{47409, 29, 92, 66, 86, 11}) + msg);
            listener.onResult(code, msg);
        }
    }

    /**
     * 登录结果
     *
     * @param result 结果
     */
    public void onLoginResult(String result) {
        // Notifies listeners first, then authenticates the raw login result. If the user plugin
        // does not support the named protocol and isTest is on, a test login runs on the network
        // pool. Otherwise, because isAuth is true, AuthTask authenticates result on the same pool.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58235, 113787, 113328, 103680, 95549, 96759, 92346, 85, 85, 85, 85}));
        // A listener exception skips the remaining listeners, sets UConfigs.state to 4 and is
        // printed, but the authentication step below still starts.
        try {
            for (IYDActivitySDKListener listener : listeners) {
                listener.onLoginResult(result);
            }
        } catch (Exception e) {
            UConfigs.state = 4;
            e.printStackTrace();
        }
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{41153, 173, 174, 166, 168, 175}))
                && isIsTest()) {

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{11800, 83001, 85191, 88163, 94541, 114178, 106975, 111764, 107993}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doTestLogin();
                }
            });


        } else if (isAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{46382, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 66, 65, 73, 71, 64, 14, 71, 93, 14, 65, 69, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}));
            // result reaches doInBackground as args[0]; an empty string makes AuthTask use tourist
            // authentication.
            new AuthTask().executeOnExecutor(ThreadServiceUtil.get().netThreads(), result);
        }
    }

    /**
     * Overseas variant. Unlike the one-argument method, listener exceptions here are not caught
     * and propagate before any authentication starts, and the test-login branch does not check
     * isTest.
     */
    public void onLoginResult(String result, String LoginParams) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{42371, 129667, 130120, 116980, 130197, 119800, 78789, 81679, 77378, 173, 173, 173, 173}));

        for (IYDActivitySDKListener listener : listeners) {
            listener.onLoginResult(result);
        }
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{32548, 72, 75, 67, 77, 74}))) {

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{31844, 71237, 73403, 68127, 74545, 126078, 127907, 124648, 128933}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                @Override
                public void run() {
                    doOverseasTestLogin();
                }
            });
        } else if (isOverseasAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60033, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 238, 247, 228, 243, 242, 228, 224, 242, 161, 237, 238, 230, 232, 239, 161, 232, 242, 161, 238, 234, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172, 172}));
            // LoginParams goes to the task constructor and is forwarded to YDVerify as the login
            // type, while result goes in as args[0].
            new OverseasAuthTask(LoginParams).executeOnExecutor(ThreadServiceUtil.get().netThreads(), result);
        }

    }

    /**
     * Signs and posts a fixed test login request. On success it runs the completion steps of a
     * successful AuthTask without the real-name checks: result code 4, setAuthResult,
     * onAuthResult, and a real-name result marked true. Because it runs on a network pool thread,
     * every listener callback and tip it triggers is made from that thread.
     */
    private void doTestLogin() {
        String successMsg = decrypt_string.decrypt(new int[]{36342, 124887, 126761, 129933, 119459, 126950, 122729});
        String tag = decrypt_string.decrypt(new int[]{34553, 155, 202, 206, 156, 154, 206, 206, 193, 192, 202, 155, 154, 205, 202, 202, 154, 155, 156, 157, 205, 207, 200, 201, 156, 159, 206, 200, 152, 201, 203, 200, 155});
        String url = decrypt_string.decrypt(new int[]{39739, 83, 79, 79, 75, 1, 20, 20, 10, 9, 15, 21, 12, 10, 21, 8, 15, 21, 15, 14, 1, 3, 11, 13, 13, 20, 81, 72, 84, 85, 20, 90, 78, 79, 83, 109, 9, 20, 87, 84, 92, 82, 85});
        Map<String, String> map = new HashMap<>();
        try {
            map.put(decrypt_string.decrypt(new int[]{14463, 11, 22, 28, 20, 26, 11}), decrypt_string.decrypt(new int[]{30470, 125, 123}));
            // The same timestamp value goes into both the signed string and the request map, so
            // the two stay consistent only as long as both use this single variable.
            long timestamp = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder();
            // The signed text is a fixed prefix, the millisecond timestamp, a one-character
            // separator and the fixed tag, joined in that order; the MD5 of this text in lower
            // case becomes the sign field.
            stringBuilder.append(decrypt_string.decrypt(new int[]{36185, 45, 48, 58, 50, 60, 45, 100, 34, 36}));
            stringBuilder.append(decrypt_string.decrypt(new int[]{44127, 121, 43, 54, 50, 58, 44, 43, 62, 50, 47, 98}));
            stringBuilder.append(timestamp);
            stringBuilder.append(decrypt_string.decrypt(new int[]{5069, 235}));

            stringBuilder.append(tag);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{40651, 184, 169, 235, 241, 235}) + stringBuilder.toString());
            String sign = EncryptUtils.md5(stringBuilder.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{116, 7, 29, 19, 26, 84, 78, 84}) + sign);

            map.put(decrypt_string.decrypt(new int[]{23025, 133, 152, 156, 148, 130, 133, 144, 156, 129}), String.valueOf(timestamp));
            map.put(decrypt_string.decrypt(new int[]{35338, 126, 98, 99, 120, 110, 73, 98, 107, 100, 100, 111, 102, 67, 110}), String.valueOf(3));
            map.put(decrypt_string.decrypt(new int[]{1165, 254, 228, 234, 227}), sign);
            map.put(decrypt_string.decrypt(new int[]{20692, 160, 177, 186, 177, 185, 177, 186, 160, 157, 176}), String.valueOf(7606723));

            String resultStr = null;
            try {
                resultStr = YDHttpUtils.loginV2OKHttpPost(url, map);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{42636, 117933, 115795, 119031, 129497, 131005, 76713, 160, 233, 254, 254, 227, 254, 193, 255, 235, 172, 182, 172}) + e.getMessage());
            }
            // A transport failure is only logged; resultStr stays null and the method returns
            // without notifying any listener.
            if (resultStr == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{11322, 91, 79, 78, 82, 104, 95, 73, 79, 86, 78, 26, 0, 26}) + resultStr);
                // parseAuthResult throws on malformed JSON or a missing status field; the catch
                // below only logs that, so listeners hear nothing.
                UToken uToken = parseAuthResult(resultStr);
                if (uToken.isSuc()) {
                    getInstance().onResult(4, successMsg);
                    YDLogger.getInstance().t(successMsg);
                    getInstance().setAuthResult(uToken);
                    getInstance().onAuthResult(uToken);
                    getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                } else {
                    // A non-zero status shows the server's error text as a tip and sends listeners
                    // code 5.
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{8506, 84763, 82917, 87873, 97903, 113590, 109307, 96267, 109599, 22, 95, 72, 72, 85, 72, 119, 73, 93, 0}) + uToken.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{34081, 126720, 124926, 127834, 121460, 73645, 69344, 121872, 67588}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{51254, 27, 27, 27, 107031, 109289, 114253, 104291, 86714, 82935, 102663, 83219, 27, 27, 27, 4, 98, 94, 83, 22, 91, 83, 69, 69, 87, 81, 83, 22, 83, 78, 85, 83, 70, 66, 95, 89, 88, 12, 22}) + e.getMessage());
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{8662, 251, 251, 251, 84983, 82697, 87981, 97923, 113498, 109079, 96487, 109811, 251, 251, 251, 231, 130, 190, 179, 246, 187, 179, 165, 165, 183, 177, 179, 246, 179, 174, 181, 179, 166, 162, 191, 185, 184, 236, 246}) + e.getMessage());
        }
    }

    /**
     * Same flow as doTestLogin, with its own fixed URL, tag and fixed numeric field. Changes to
     * the signing steps need to be made in both methods.
     */
    private void doOverseasTestLogin() {
        String successMsg = decrypt_string.decrypt(new int[]{3897, 91416, 93670, 96578, 86124, 93481, 89510});
        String tag = decrypt_string.decrypt(new int[]{44958, 171, 232, 241, 247, 255, 168, 242, 172, 255, 243, 251, 251, 166, 175, 168, 247, 168, 228, 230, 241, 240, 242, 249, 245, 246, 243, 251, 236, 248, 250, 170, 241});
        String url = decrypt_string.decrypt(new int[]{44197, 205, 209, 209, 213, 159, 138, 138, 157, 139, 151, 148, 146, 139, 148, 149, 139, 156, 157, 159, 157, 149, 147, 147, 138, 207, 214, 202, 203, 138, 196, 208, 209, 205, 243, 151, 138, 201, 202, 194, 204, 203});
        Map<String, String> map = new HashMap<>();
        try {
            map.put(decrypt_string.decrypt(new int[]{47302, 178, 175, 165, 173, 163, 178}), decrypt_string.decrypt(new int[]{9465, 130, 132}));
            long timestamp = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decrypt_string.decrypt(new int[]{1644, 24, 5, 15, 7, 9, 24, 81, 23, 17}));
            stringBuilder.append(decrypt_string.decrypt(new int[]{40063, 89, 11, 22, 18, 26, 12, 11, 30, 18, 15, 66}));
            stringBuilder.append(timestamp);
            stringBuilder.append(decrypt_string.decrypt(new int[]{53963, 237}));

            stringBuilder.append(tag);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{39873, 178, 163, 225, 251, 225}) + stringBuilder.toString());
            String sign = EncryptUtils.md5(stringBuilder.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{1130, 25, 3, 13, 4, 74, 80, 74}) + sign);

            map.put(decrypt_string.decrypt(new int[]{15314, 166, 187, 191, 183, 161, 166, 179, 191, 162}), String.valueOf(timestamp));
            map.put(decrypt_string.decrypt(new int[]{58177, 53, 41, 40, 51, 37, 2, 41, 32, 47, 47, 36, 45, 8, 37}), String.valueOf(3));
            map.put(decrypt_string.decrypt(new int[]{58202, 41, 51, 61, 52}), sign);
            map.put(decrypt_string.decrypt(new int[]{8887, 195, 210, 217, 210, 218, 210, 217, 195, 254, 211}), String.valueOf(7606711));

            String resultStr = null;
            try {
                resultStr = YDHttpUtils.loginV2OKHttpPost(url, map);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55293, 114140, 111906, 106886, 100520, 102092, 88792, 209, 152, 143, 143, 146, 143, 176, 142, 154, 221, 199, 221}) + e.getMessage());
            }
            // As in doTestLogin, a null response ends the method silently.
            if (resultStr == null) {
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{48644, 101, 113, 112, 108, 86, 97, 119, 113, 104, 112, 36, 62, 36}) + resultStr);
                UToken uToken = parseAuthResult(resultStr);
                if (uToken.isSuc()) {
                    getInstance().onResult(4, successMsg);
                    YDLogger.getInstance().t(successMsg);
                    getInstance().setAuthResult(uToken);
                    getInstance().onAuthResult(uToken);
                    getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                } else {
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{22634, 78411, 80565, 77329, 67391, 115430, 119723, 65883, 120143, 70, 15, 24, 24, 5, 24, 39, 25, 13, 80}) + uToken.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{16551, 76422, 74360, 79580, 73714, 121387, 117606, 72086, 118146}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61548, 65, 65, 65, 105037, 103091, 99863, 110393, 92896, 97197, 108893, 97609, 65, 65, 65, 94, 56, 4, 9, 76, 1, 9, 31, 31, 13, 11, 9, 76, 9, 20, 15, 9, 28, 24, 5, 3, 2, 86, 76}) + e.getMessage());
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{40389, 232, 232, 232, 128996, 130842, 125886, 115344, 67401, 71172, 115956, 69856, 232, 232, 232, 244, 145, 173, 160, 229, 168, 160, 182, 182, 164, 162, 160, 229, 160, 189, 166, 160, 181, 177, 172, 170, 171, 255, 229}) + e.getMessage());
        }
    }

    /**
     * 解析认证联运结果
     *
     * @param authResult 认证结果
     * @return
     * @throws Exception
     */
    private static UToken parseAuthResult(String authResult) throws Exception {
        // Turns an auth response into a UToken without throwing for a non-zero status. Status 0
        // builds a token from nine fields of the nested data object plus the raw data JSON. Any
        // other status yields a token holding only an error message that ends with that status.
        // Null or empty input yields an error-only token. Malformed JSON, a missing status or a
        // missing data object throws JSONException to the caller.
        UToken uToken;
        if (authResult != null && !TextUtils.isEmpty(authResult)) {
            JSONObject core = new JSONObject(authResult);
            int stateCode = core.getInt(decrypt_string.decrypt(new int[]{56479, 235, 254, 237, 236, 192, 237, 250, 235}));
            if (stateCode == 0) {
                JSONObject data = core.getJSONObject(decrypt_string.decrypt(new int[]{48904, 108, 105, 124, 105}));
                // optString and optInt return an empty string or 0 for absent fields, so a sparse
                // data object still produces a token instead of failing.
                uToken = new UToken(data.optString(decrypt_string.decrypt(new int[]{23275, 158, 152, 142, 153, 162, 143})),
                        data.optString(decrypt_string.decrypt(new int[]{9240, 109, 118, 113, 126, 113, 125, 124, 76, 119, 115, 125, 118})),
                        data.optInt(decrypt_string.decrypt(new int[]{22310, 79, 66, 67, 72, 82, 79, 82, 95, 117, 82, 71, 82, 83, 85})),
                        data.optInt(decrypt_string.decrypt(new int[]{61367, 197, 210, 214, 219, 246, 194, 195, 223, 210, 217, 195, 222, 212, 214, 195, 222, 216, 217, 227, 206, 199, 210})),
                        data.optInt(decrypt_string.decrypt(new int[]{15930, 91, 93, 95})),
                        data.optString(decrypt_string.decrypt(new int[]{9100, 233, 244, 248, 233, 226, 255, 229, 227, 226})),
                        data.optString(decrypt_string.decrypt(new int[]{24246, 194, 222, 223, 196, 210, 227, 197, 211, 196, 255, 210})),
                        data.optString(decrypt_string.decrypt(new int[]{50677, 129, 157, 156, 135, 145, 160, 134, 144, 135, 187, 148, 152, 144})),
                        data.optString(decrypt_string.decrypt(new int[]{37988, 6, 17, 23, 13, 33, 28, 16})), data.toString());
            } else {
                // For example, status 1001 gives a message ending in 1001, which callers later
                // show through getErrorMsg.
                String errorStr = decrypt_string.decrypt(new int[]{336, 60, 63, 55, 57, 62, 112, 49, 37, 36, 56, 112, 54, 49, 57, 60, 53, 52, 126, 112, 36, 56, 53, 112, 35, 36, 49, 36, 53, 112, 57, 35, 112}) + stateCode;
                YDLogger.getInstance().i(errorStr);
                uToken = new UToken().setErrorMsg(errorStr);
            }
        } else {
            uToken = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{22529, 105, 117, 117, 113, 33, 115, 100, 114, 113, 110, 111, 114, 100, 33, 104, 114, 33, 111, 116, 109, 109, 33}));
        }
        return uToken;
    }

    /**
     * 切换登录结果
     */
    public void onSwitchAccount() {
        // Fans out to every listener in registration order; the other plain dispatchers below
        // follow the same pattern.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * 切换账号结果
     */
    public void onSwitchAccount(String result) {
        // Passes the switch result unchanged to each listener.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount(result);
        }
    }

    /**
     * 退出登录结果
     */
    public void onLogout() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * 鉴权结果
     *
     * @param token UToken
     */
    public void setAuthResult(UToken token) {
        // Only a successful token replaces the user id, user name and tokenData. A failed token
        // leaves the previous login's values in place, so getThirdUserId keeps returning the last
        // successful user.
        if (token.isSuc()) {
            sdkUserId = token.getThirdUserId();
            sdkUserName = token.getThirdUserName();
            tokenData = token;
        }
    }

    /**
     * 鉴权结果回调
     *
     * @param removeNull UToken
     */
    public void onAuthResult(UToken removeNull) {
        // UConfigs.state is set to 6 before dispatch, so it changes even when no listener is
        // registered.
        UConfigs.state = 6;
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{44916, 121103, 127009, 79352, 74933, 118116, 130539, 86136, 73888, 129450, 122077, 128194, 117252, 117786, 119213, 55, 36, 86136, 120959, 115020, 118139, 130801, 117083, 129874, 77705, 115735, 127308, 118205, 130210, 115020, 118139, 116857, 130517, 129308, 130403, 75548}));
            listener.onAuthResult(removeNull);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{45961, 230, 231, 200, 252, 253, 225, 219, 236, 250, 252, 229, 253, 169, 164, 164, 183, 169, 250, 253, 232, 253, 236, 169, 179, 169}) + UConfigs.state);
        }
    }

    /**
     * 玩家同意退出结果
     */
    public void onSureQuitResult() {
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSureQuitResult();
        }
    }

    /**
     * 玩家取消退出结果
     */
    public void onCancelQuitResult() {

        for (IYDActivitySDKListener listener : listeners) {
            listener.onCancelQuitResult();
        }
    }

    /**
     * 实名认证结果
     */
    public void onRealNameResult(URealNameInfo realNameInfo) {
        // Carries the URealNameInfo built by AuthTask, OverseasAuthTask or the test logins to each
        // listener.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onRealNameResult(realNameInfo);
        }
    }

    /**
     * 实名注册
     */
    public void realNameRegister(int status) {

        // The dialog is built on the stored Activity and shown at once, so this has to run on the
        // main thread after init or setContext. AuthTask calls it from onPostExecute, which meets
        // that requirement.
        new RealNameDialog(getInstance().getContext(), status).show();

    }

    /**
     * Forwards the result unchanged to each IActivityCallback in registration order.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{49298, 253, 252, 211, 241, 230, 251, 228, 251, 230, 235, 192, 247, 225, 231, 254, 230}));
                cb.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49169, 126, 127, 83, 112, 114, 122, 65, 99, 116, 98, 98, 116, 117, 57, 56}));
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{1107, 60, 61, 18, 48, 39, 58, 37, 58, 39, 42, 1, 54, 32, 38, 63, 39}));
                cb.onBackPressed();
            }
        }
    }

    /**
     * The Activity lifecycle forwarders from here on share one pattern: log, then call the same
     * method on every registered callback.
     */
    public void onCreate() {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{37067, 164, 165, 136, 185, 174, 170, 191, 174, 71776, 72904, 124387}));
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{25100, 99, 98, 79, 126, 105, 109, 120, 105}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{41656, 215, 214, 235, 204, 217, 202, 204}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onStart();
            }
        }
    }

    /**
     * True between onResume and the next onPause; setContinueGame overrides it until the next of
     * those calls.
     */
    public boolean isContinueGame() {
        return isContinueGame;
    }

    public void setContinueGame(boolean continueGame) {
        isContinueGame = continueGame;
    }

    private boolean isContinueGame = false;

    /**
     * isContinueGame is cleared before forwarding, so callbacks that read it during onPause
     * already see false.
     */
    public void onPause() {
        isContinueGame = false;

        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16644, 107, 106, 84, 101, 113, 119, 97}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onPause();
            }
        }
    }

    /**
     * isContinueGame is set before forwarding, so callbacks that read it during onResume already
     * see true.
     */
    public void onResume() {
        isContinueGame = true;

        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{37585, 190, 191, 131, 180, 162, 164, 188, 180}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{42958, 161, 160, 128, 171, 185, 135, 160, 186, 171, 160, 186}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18567, 232, 233, 212, 243, 232, 247}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7778, 13, 12, 38, 7, 17, 22, 16, 13, 27}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{42258, 125, 124, 64, 119, 97, 102, 115, 96, 102}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28450, 77, 76, 97, 77, 76, 68, 75, 69, 87, 80, 67, 86, 75, 77, 76, 97, 74, 67, 76, 69, 71, 70}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{47836, 179, 178, 143, 189, 170, 185, 149, 178, 175, 168, 189, 178, 191, 185, 143, 168, 189, 168, 185}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * In direct mode YDAutoPermission handles the result first, and then every callback still
     * receives it, so both can react to the same request code.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (YDAutoPermission.getInstance().isDirectPermission()) {
            YDAutoPermission.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
        if (activityCallbacks != null) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{25167, 32, 33, 29, 42, 62, 58, 42, 60, 59, 31, 42, 61, 34, 38, 60, 60, 38, 32, 33, 29, 42, 60, 58, 35, 59, 67574, 69274}));
            for (IActivityCallback cb : activityCallbacks) {
                cb.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 是否支持联运协议
     *
     * @param modelName  协议名
     * @return True or False
     */
    public boolean isUserSupport(String modelName) {
        // Delegates to the user plugin and logs the answer; onLoginResult and both auth tasks use
        // it to choose their branch.
        boolean isUser = YDUser.getInstance().isSupport(modelName);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9796, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 45, 55, 17, 55, 33, 54, 23, 49, 52, 52, 43, 54, 48, 100, 34, 40, 37, 35, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105}) + modelName + decrypt_string.decrypt(new int[]{10832, 125, 125, 125, 110}) + isUser);

        return isUser;
    }


    /**
     * 是否支持联运支付
     *
     * @param modelName 联运插件名
     * @return True or False
     */
    public boolean isPaySupport(String modelName) {
        // Pay counterpart of isUserSupport, delegating to the pay plugin.
        boolean isPay = YDPay.getInstance().isSupport(modelName);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{37080, 245, 245, 245, 245, 245, 245, 245, 245, 245, 245, 245, 177, 171, 136, 185, 161, 139, 173, 168, 168, 183, 170, 172, 248, 190, 180, 185, 191, 240, 241, 245, 245, 245, 245, 245, 245, 245, 245, 245, 245, 245}) + modelName + decrypt_string.decrypt(new int[]{6741, 120, 120, 120, 107}) + isPay);

        return isPay;
    }

    /**
     * Authenticates off the main thread and applies the outcome on it. doInBackground runs on the
     * executor given to executeOnExecutor, and onPostExecute runs on the main thread, which is why
     * the dialog and tips are shown only there.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {

        /**
         * With a limit of 1 the loop makes a single attempt; a larger limit would retry until a
         * successful token or the limit is reached.
         */
        private static final int attempt_size = 1;
        /**
         * Reset in the constructor; each task instance is executed once, so counting starts at 0.
         */
        private volatile int count = 0;
        Context context;

        public AuthTask() {
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... args) {
            String data = args[0];
            UToken token = null;
            while (count < attempt_size) {
                count++;
                if (TextUtils.isEmpty(data)) {
                    // An empty login result selects tourist authentication; otherwise the raw
                    // result is verified.
                    token = YDVerify.touristAuth();
                } else {
                    token = YDVerify.auth(data);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{19002, 111, 110, 85, 81, 95, 84, 0}) + token + decrypt_string.decrypt(new int[]{33934, 174, 239, 250, 250, 235, 227, 254, 250, 174}) + count);
                if (token.isSuc()) {
                    break;
                }
            }

            // Guarantees that onPostExecute receives a token: if no attempt produced one, an
            // error-only token is used.
            if (token == null) {
                token = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{43680, 210, 197, 209, 213, 197, 211, 212, 128, 210, 197, 211, 213, 204, 212, 128, 201, 211, 128, 238, 245, 236, 236}));
            }

            return token;
        }

        @Override
        protected void onPostExecute(UToken uToken) {
            // A successful token is stored first, so listeners reached from here already see the
            // new user through getThirdUserId.
            if (uToken.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{33710, 128469, 122107, 71970, 67695, 123326, 119089, 130, 122792, 128646, 123289, 117839, 123841, 120176, 69549, 130423, 237, 254}));
                getInstance().setAuthResult(uToken);

                //TODO 验证是否实名注册
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{17795, 242, 246, 230, 241, 250, 194, 237, 247, 234, 194, 231, 231, 234, 224, 247, 234, 236, 237}))) {
                    // This branch applies only when the user plugin does not support the named
                    // module; otherwise onAuthResult is called directly and no real-name result is
                    // sent.
                    int isRealName = uToken.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{38755, 116784, 116014, 118013, 115566, 72903, 72866, 124373, 128866, 127308, 89}) + isRealName);
                    // Real-name rules. Open flag 1 always authenticates, and reports a true result
                    // for status 2 or 3 and a false one otherwise. Open flag 2 or 3 with status 1
                    // shows RealNameDialog with the open flag and reports nothing yet. Every other
                    // case reports true for status 2 or 3 and false otherwise. For example: open 2
                    // and status 1 shows the dialog; open 2 and status 3 gives onAuthResult plus a
                    // true result; open 0 and status 0 gives onAuthResult plus a false result.
                    if (uToken.getOpenRealNameAuth() == 1) {
                        if (isRealName == 2 || isRealName == 3) {
                            getInstance().onAuthResult(uToken);
                            //TODO 已登录并且已实名
                            getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                        } else {
                            getInstance().onAuthResult(uToken);
                            //TODO 未实名
                            getInstance().onRealNameResult(new URealNameInfo(false, uToken.getRealNameAuthStatus(), uToken.getAge()));
                        }

                    } else if ((uToken.getOpenRealNameAuth() == 2 && uToken.getRealNameAuthStatus() == 1) || (uToken.getOpenRealNameAuth() == 3 && uToken.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{21944, 116130, 121471, 65974, 67144, 79391, 67470, 68226, 67470, 68280, 65943, 69158, 65973, 122396, 122489, 77615, 67163}));
                        getInstance().realNameRegister(uToken.getOpenRealNameAuth());
                    } else if (isRealName == 2 || isRealName == 3) {
                        getInstance().onAuthResult(uToken);
                        //TODO 已登录并且已实名
                        getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                    } else {
                        getInstance().onAuthResult(uToken);
                        //TODO 未实名
                        getInstance().onRealNameResult(new URealNameInfo(false, uToken.getRealNameAuthStatus(), uToken.getAge()));
                    }
                } else {
                    // Calls the enclosing YDSDK.onAuthResult, since this is an inner class.
                    onAuthResult(uToken);
                }
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{58842, 91520, 111058, 103329, 113295, 98134, 93723, 113899, 92415}));
                // On failure the global error count rises by one, state becomes 4, the server
                // message is shown as a tip, and listeners receive code 5.
                UConfigs.loginErrorNum = UConfigs.loginErrorNum + 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{53412, 200, 203, 195, 205, 202, 132, 197, 209, 208, 204, 132, 194, 197, 205, 200, 193, 192, 136, 193, 214, 214, 203, 214, 233, 215, 195, 158}) + uToken.getErrorMsg());
                getInstance().onResult(5, decrypt_string.decrypt(new int[]{51496, 114515, 104061, 86948, 82665, 102425, 82957}));
            }
        }

    }

    /**
     * Overseas copy of AuthTask with the same single attempt, null fallback and real-name rules,
     * but both verify calls also receive the login type given to the constructor.
     */
    class OverseasAuthTask extends AsyncTask<String, Void, UToken> {

        private static final int attempt_size = 1;
        private volatile int count = 0;
        String mLoginType = null;

        /**
         * The login type is kept for both overseas verify calls; a null value is passed through
         * unchanged.
         */
        public OverseasAuthTask(String LoginParams) {
            mLoginType = LoginParams;
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... args) {
            String data = args[0];
            UToken token = null;
            while (count < attempt_size) {
                count++;
                if (TextUtils.isEmpty(data)) {
                    // Empty data selects overseas tourist authentication for the stored login
                    // type.
                    token = YDVerify.overseasTouristAuth(mLoginType);
                } else {
                    token = YDVerify.overseasAuth(data, mLoginType);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{34126, 27, 26, 33, 37, 43, 32, 116}) + token + decrypt_string.decrypt(new int[]{27724, 108, 45, 56, 56, 41, 33, 60, 56, 108}) + count);
                if (token.isSuc()) {
                    break;
                }
            }

            if (token == null) {
                token = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{13593, 107, 124, 104, 108, 124, 106, 109, 57, 107, 124, 106, 108, 117, 109, 57, 112, 106, 57, 87, 76, 85, 85}));
            }

            return token;
        }

        @Override
        protected void onPostExecute(UToken uToken) {
            // Repeats AuthTask.onPostExecute step for step, so any change to the real-name rules
            // has to be made in both classes.
            if (uToken.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{35126, 130893, 120419, 70586, 66295, 125734, 121769, 26, 120112, 130078, 125697, 116439, 125273, 122856, 66869, 129007, 117, 102}));
                getInstance().setAuthResult(uToken);

                //TODO 验证是否实名注册
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{16967, 54, 50, 34, 53, 62, 6, 41, 51, 46, 6, 35, 35, 46, 36, 51, 46, 40, 41}))) {
                    int isRealName = uToken.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{39551, 116012, 116786, 115169, 118386, 70107, 70078, 125129, 129662, 130128, 69}) + isRealName);
                    if (uToken.getOpenRealNameAuth() == 1) {
                        if (isRealName == 2 || isRealName == 3) {
                            getInstance().onAuthResult(uToken);
                            //TODO 已登录并且已实名
                            getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                        } else {
                            getInstance().onAuthResult(uToken);
                            //TODO 未实名
                            getInstance().onRealNameResult(new URealNameInfo(false, uToken.getRealNameAuthStatus(), uToken.getAge()));
                        }

                    } else if ((uToken.getOpenRealNameAuth() == 2 && uToken.getRealNameAuthStatus() == 1) || (uToken.getOpenRealNameAuth() == 3 && uToken.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{42131, 78985, 76628, 127133, 128867, 116532, 128677, 129961, 128677, 129939, 127164, 130829, 127134, 77623, 77650, 122372, 128880}));
                        getInstance().realNameRegister(uToken.getOpenRealNameAuth());
                    } else if (isRealName == 2 || isRealName == 3) {
                        getInstance().onAuthResult(uToken);
                        //TODO 已登录并且已实名
                        getInstance().onRealNameResult(new URealNameInfo(true, uToken.getRealNameAuthStatus(), uToken.getAge()));
                    } else {
                        getInstance().onAuthResult(uToken);
                        //TODO 未实名
                        getInstance().onRealNameResult(new URealNameInfo(false, uToken.getRealNameAuthStatus(), uToken.getAge()));
                    }
                } else {
                    onAuthResult(uToken);
                }
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{44827, 77633, 129811, 121184, 127054, 79255, 74970, 128554, 74302}));
                UConfigs.loginErrorNum = UConfigs.loginErrorNum + 1;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{52, 88, 91, 83, 93, 90, 20, 85, 65, 64, 92, 20, 82, 85, 93, 88, 81, 80, 24, 81, 70, 70, 91, 70, 121, 71, 83, 14}) + uToken.getErrorMsg());
                getInstance().onResult(5, decrypt_string.decrypt(new int[]{45478, 116701, 126707, 76586, 80487, 125079, 81027}));
            }
        }

    }

    /**
     * Orders objects by the collation keys of their lower-cased toString values under the
     * default-locale Collator, so ordering follows locale rules rather than raw character codes. A
     * null argument throws NullPointerException, and each instance holds its own Collator.
     */
    public class CollatorComparator implements Comparator {
        Collator collator = Collator.getInstance();

        @Override
        public int compare(Object o, Object o1) {
            CollationKey collationKey = collator.getCollationKey(o.toString().toLowerCase());
            CollationKey collationKey2 = collator.getCollationKey(o1.toString().toLowerCase());
            return collationKey.compareTo(collationKey2);
        }
    }

    // 获取应用的Application类名
    public String getApplicationName() {
        // 获得包管理器
        String applicationName = null;
        // Reads the Application class name declared in the manifest through the stored Activity's
        // PackageManager. ApplicationInfo.className is null when no Application class is declared,
        // and any failure, including having no stored Activity, is printed and also yields null.
        try {
            PackageManager pm = YDSDK.getInstance().getContext().getPackageManager();
            // 得到该应用的信息
            PackageInfo packageInfo = pm.getPackageInfo(getInstance().getContext().getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            applicationName = applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public String getMsaOaid() {
        return MSA_OAID;
    }

    /**
     * Static and empty at start; holds whatever setMsaOaid stored last.
     */
    private static String MSA_OAID = "";


    public void setMsaOaid(String msa_oaid) {
        MSA_OAID = msa_oaid;
    }


    //是否为海外鉴权环境
    public boolean isOverseasAuth(){
        // As written this returns false, so in onLoginResult(String, String) the else-if branch
        // does not start OverseasAuthTask.
        return false;
    }

    /**
     * Empty body; calling it changes nothing.
     */
    public void onRegisterSDK(){

    }

    /**
     * Same role as onAppCreate, but proxy exceptions are caught and logged. Because the try block
     * wraps the whole loop, an exception from one proxy still skips the proxies after it.
     */
    public void SDKAppCreate(Application application) {

        String TAG = decrypt_string.decrypt(new int[]{5441, 24, 5, 19, 9, 18, 5, 10});
        Log.d(TAG, decrypt_string.decrypt(new int[]{32343, 4, 19, 28, 22, 39, 39, 20, 37, 50, 54, 35, 50}));

        this.application = application;

        try {
            for (IApplicationListener proxy : applicationListeners) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{6958, 65, 64, 126, 92, 65, 86, 87, 109, 92, 75, 79, 90, 75}));
                proxy.onProxyCreate();
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{6372, 196}) + e.getMessage() + decrypt_string.decrypt(new int[]{49830, 134, 139, 148});
            Log.e(TAG, msg);
        }

    }

    /**
     * Same config loading and proxy setup as onAppAttachBaseContext, with extra logging. The try
     * block covers only list building and attach dispatch, so a failure in config loading or proxy
     * creation above it still propagates.
     */
    public void SDKAppAttachBaseContext(Application application, Context context) {

        applicationListeners.clear();
        this.application = application;
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{22017, 96, 117, 117, 96, 98, 105, 67, 96, 114, 100, 66, 110, 111, 117, 100, 121, 117, 41, 66, 110, 111, 117, 100, 121, 117, 33, 99, 96, 114, 100, 40, 33, 104, 114, 33, 78, 74, 47}));

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{54952, 209, 204, 247, 204, 205, 222, 205, 196, 199, 216, 205, 218, 247, 203, 199, 198, 206, 193, 207, 219, 134, 216, 218, 199, 216, 205, 218, 220, 193, 205, 219}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(context);
        }
        PluginFactory.getInstance().loadPluginInfo(context);

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{62756, 93, 64, 123, 87, 65, 80, 80, 77, 74, 67, 87, 10, 80, 92, 80}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(context);
        }

        IApplicationListener firstProxy = newApplicationInstance(application, decrypt_string.decrypt(new int[]{33668, 221, 192, 219, 197, 212, 212, 200, 205, 199, 197, 208, 205, 203, 202, 219, 212, 214, 203, 220, 221, 219, 202, 197, 201, 193}));
        IApplicationListener secondProxy = newApplicationInstance(application, decrypt_string.decrypt(new int[]{28704, 121, 100, 114, 104, 115, 100, 107, 127, 103, 65, 77, 69, 127, 97, 80, 80, 76, 73, 67, 65, 84, 73, 79, 78}));
        IApplicationListener thirdProxy = newApplicationInstance(application, decrypt_string.decrypt(new int[]{56288, 185, 164, 191, 161, 176, 176, 172, 169, 163, 161, 180, 169, 175, 174, 191, 163, 168, 161, 174, 174, 165, 172, 191, 176, 178, 175, 184, 185, 191, 174, 161, 173, 165}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3638, 101, 114, 125, 119, 70, 70, 119, 66, 66, 87, 85, 94, 116, 87, 69, 83, 117, 89, 88, 66, 83, 78, 66, 30, 31, 22, 27, 22, 8, 22, 19, 11}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{62098, 246, 247, 228, 247, 254, 253, 226, 219, 252, 244, 253, 168}) + developInfo);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{61549, 44, 61, 61, 50, 61, 63, 34, 53, 52, 50, 35, 44, 32, 40, 87, 52, 41, 50, 44, 61, 61, 33, 36, 46, 44, 57, 36, 34, 35, 50, 61, 63, 34, 53, 52, 50, 35, 44, 32, 40}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{51740, 93, 76, 76, 67, 91, 93, 81, 89, 67, 82, 93, 81, 89, 38, 69, 88, 78, 84, 79, 88, 87, 67, 91, 125, 113, 121, 67, 93, 108, 108, 112, 117, 127, 125, 104, 117, 115, 114}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{12946, 193, 214, 217, 211, 226, 226, 211, 230, 230, 243, 241, 250, 208, 243, 225, 247, 209, 253, 252, 230, 247, 234, 230, 186, 187, 178, 191, 178, 172, 178, 175, 183}));

        try {
            if (firstProxy != null) {
                applicationListeners.add(firstProxy);
            }
            if (secondProxy != null) {
                applicationListeners.add(secondProxy);
            }
            if (thirdProxy != null) {
                applicationListeners.add(thirdProxy);
            }


            for (IApplicationListener proxy : applicationListeners) {
                proxy.onProxyAttachBaseContext(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = decrypt_string.decrypt(new int[]{41704, 137, 156, 156, 137, 139, 128, 170, 137, 155, 141, 171, 135, 134, 156, 141, 144, 156, 192, 171, 135, 134, 156, 141, 144, 156, 200, 138, 137, 155, 141, 193, 200, 129, 155, 200, 166, 167, 198}) + e.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{12012, 181, 168, 190, 164, 191, 168, 167}), msg);
        }

    }

    /**
     * Guarded counterpart of onAppConfigurationChanged; the first failing proxy ends dispatch, and
     * its message is logged.
     */
    public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
        Log.d(decrypt_string.decrypt(new int[]{63006, 71, 90, 76, 86, 77, 90, 85}), decrypt_string.decrypt(new int[]{54112, 15, 14, 35, 15, 14, 6, 9, 7, 21, 18, 1, 20, 9, 15, 14, 35, 8, 1, 14, 7, 5, 4, 72, 35, 15, 14, 6, 9, 7, 21, 18, 1, 20, 9, 15, 14, 64, 14, 5, 23, 35, 15, 14, 6, 9, 7, 73, 64, 9, 19, 64, 47, 43, 78}));
        try {
            for (IApplicationListener proxy : applicationListeners) {
                proxy.onProxyConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{9296, 112}) + e.getMessage();
            YDLogger.getInstance().e(msg);
        }

    }

    /**
     * 校验实名接口
     *
     * @param user
     * @param callback
     */
    public void authenticateID(IdentityInfo user, final IYDEventResponse<URealNameInfo> callback) {

        // Checks the ID number locally, then signs the request and posts it on the network pool;
        // the outcome reaches callback from that pool thread through YDDataParser. A TreeMap keeps
        // the keys sorted, so urlParamsSortFormat always sees the same order.
        final TreeMap<String, String> parameters = new TreeMap<>();
        // 当前时间戳
        long ts = System.currentTimeMillis();

        String identityCard = user.getIdCard();
        String name = user.getIdName();
        // An ID number that fails Validator.isIDCard ends the call with code 28, and no request is
        // sent.
        if (!Validator.isIDCard(identityCard)) {

            callback.onFailed(28, decrypt_string.decrypt(new int[]{9805, 108774, 92336, 109964, 95674, 85617, 96578, 82244, 109986}));


            return;
        }
        String userId = user.getUserId();
        parameters.put(decrypt_string.decrypt(new int[]{34530, 131, 129, 129, 141, 151, 140, 150, 172, 151, 143}), userId);

        // Both the ID number and the name are encoded before signing, so the signature covers the
        // encoded values that are also sent.
        String encodedIdentityCard = YDUtils.getEncodeValue(identityCard);// 对身份证号进行encode
        parameters.put(decrypt_string.decrypt(new int[]{31393, 200, 197, 226, 192, 211, 197}), encodedIdentityCard);

        String encodedName = YDUtils.getEncodeValue(name);// 对姓名进行encode
        parameters.put(decrypt_string.decrypt(new int[]{58776, 246, 249, 245, 253}), encodedName);
        // 时间戳
        parameters.put(decrypt_string.decrypt(new int[]{39108, 176, 173, 169, 161, 183, 176, 165, 169, 180}), String.valueOf(ts));

        String urlParams ;

        try {
            // The signed string is built from the four parameters present at this point; sign is
            // added afterwards, so it is not part of its own input. An encoding failure reports
            // code 28 with its cause and stops the call.
            urlParams = YDUtils.urlParamsSortFormat(parameters, decrypt_string.decrypt(new int[]{19977, 92, 93, 79, 36, 49}));
        } catch (UnsupportedEncodingException e) {

            if (callback != null) {
                callback.onFailed(28, decrypt_string.decrypt(new int[]{8466, 96908, 95519, 113566, 109267, 96291, 109623, 40}) + e.getCause());
            }
            e.printStackTrace();

            return;
        }

        String sign = EncryptUtils.md5(urlParams).toLowerCase();

        parameters.put(decrypt_string.decrypt(new int[]{12022, 133, 159, 145, 152}), sign);

        // The HTTP post and the parsing run on a network pool thread, and both callback paths
        // check callback for null before using it.
        ThreadServiceUtil.get().netThreads().execute(new Runnable() {
            @Override
            public void run() {
                YDDataParser.parseAuthRealNameResponse(YDHttpUtils.authRealNameV2OKHttpPost(getInstance().getHostURL() + decrypt_string.decrypt(new int[]{6848, 239, 184, 184, 184, 184, 239, 184, 184, 184, 184, 239, 184, 184, 184, 184}), parameters), new IYDEventResponse<URealNameInfo>() {
                    @Override
                    public void onSucceed(URealNameInfo data) {
                        if (callback != null) {
                            callback.onSucceed(data);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取sdk版本号
     */
    public String getSdkVersion(){

        // Returns a fixed version string without reading any configuration.
        return decrypt_string.decrypt(new int[]{17174, 39, 56, 38, 56, 33, 56, 46});
    }

}
