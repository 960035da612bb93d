/*
 * Connects the host app to an external plugin service through Android service binding, and relays
 * results from that service back into UnionSdkManager and CommandClient. connect() may launch the
 * plugin activity first, then binds the service after a 100 ms delay; a failed bind goes through
 * retryConnect, which makes up to three more attempts before reporting result 3 to the listener.
 * Once bound, onServiceConnected registers callbacks in one of two ways, chosen by sdkVersion. It
 * then either reports result 0, or, after a disconnect, replays the reconnect notice, the login
 * restore and any pending command. The binder callback stubs hand their work to mainHandler, so
 * the manager calls run on the main thread.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Extends AccountInfo, from which it uses context, appKey, orientation and listener; the service
 * field and the needReconnect flag are shared between the connection callbacks and the public
 * methods.
 */
public class PluginServiceConnector extends AccountInfo {
    /**
     * Set only when startPluginActivity succeeds and cleared when a retry cycle ends, so one cycle
     * launches the activity at most once; if the launch throws, the flag stays false and each
     * retry tries the launch again.
     */
    private boolean activityLaunched = false;
    /**
     * Remote interface, set in onServiceConnected and nulled in onServiceDisconnected; getService
     * and registerWithOrientation can see null before the first connection or after a disconnect.
     */
    private ExecuteServiceAIDL service;
    private int sdkVersion = 0;
    /**
     * Set by onServiceDisconnected and cleared at the end of a successful onServiceConnected; it
     * decides between reporting result 0 and replaying state to the server.
     */
    private boolean needReconnect = false;
    /**
     * Holds the last command given to sendCommand, so a later call overwrites it; it is sent and
     * cleared only in the reconnect branch of onServiceConnected.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Counts bind attempts inside retryConnect; it is reset to 0 on success or after giving up, so
     * each cycle allows three attempts.
     */
    private int retryCount;
    /**
     * Built on the context's main looper in the constructor; the binder callbacks post to it so
     * that UnionSdkManager and SdkRegistry are called on the main thread.
     */
    private Handler mainHandler;

    public PluginServiceConnector(Context context, String appKey, int businessMode, int sdkVersion, Listener listener) {
        super(context, appKey, businessMode, listener);
        this.sdkVersion = sdkVersion;
        mainHandler = new Handler(context.getMainLooper()); // 初始化 mainHandler
    }

    /**
     * Binds with BIND_AUTO_CREATE to an explicit component whose package and class names come from
     * decrypt_string.decrypt; the return value only says whether the bind request was accepted,
     * and the actual connection arrives later in serviceConnection.onServiceConnected.
     */
    private boolean bindPluginService() {
        boolean isBind;
        final Intent intent = new Intent(decrypt_string.decrypt(new int[]{33704, 203, 199, 197, 134, 222, 193, 222, 199, 134, 216, 196, 221, 207, 193, 198, 134, 201, 193, 204, 196, 134, 219, 205, 218, 222, 193, 203, 205}));
        String packageName = decrypt_string.decrypt(new int[]{13310, 157, 145, 147, 208, 136, 151, 136, 145, 208, 141, 154, 149, 142, 146, 139, 153, 151, 144});
        intent.setPackage(packageName);
        intent.setComponent(new ComponentName(packageName, decrypt_string.decrypt(new int[]{18507, 40, 36, 38, 101, 61, 34, 61, 36, 101, 59, 39, 62, 44, 34, 37, 101, 42, 34, 47, 39, 101, 7, 36, 44, 34, 37, 10, 40, 40, 2, 37, 45, 36, 24, 46, 57, 61, 34, 40, 46})));

        isBind = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return isBind;
    }

    /**
     * Starts the plugin activity in a new task, as FLAG_ACTIVITY_NEW_TASK requires when context is
     * not an activity; any exception is logged and swallowed.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            String polyPackageName = decrypt_string.decrypt(new int[]{11398, 229, 233, 235, 168, 240, 239, 240, 233, 168, 245, 226, 237, 246, 234, 243, 225, 239, 232});
            String polyPluginActivity = decrypt_string.decrypt(new int[]{25213, 30, 18, 16, 83, 11, 20, 11, 18, 83, 14, 25, 22, 13, 17, 8, 26, 20, 19, 83, 30, 18, 15, 24, 83, 30, 18, 16, 13, 8, 19, 30, 9, 20, 18, 19, 14, 83, 28, 30, 9, 20, 11, 20, 9, 4, 83, 45, 8, 17, 17, 60, 30, 9, 20, 11, 20, 9, 4});
            intent.setComponent(new ComponentName(polyPackageName, polyPluginActivity));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Reached only if startActivity did not throw, so later attempts in the same
            // retryConnect cycle skip the relaunch.
            activityLaunched = true;
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{33693, 206, 249, 246, 201, 242, 220, 237, 246, 212, 243, 235, 242, 246, 248, 239}),
                    decrypt_string.decrypt(new int[]{3719, 230, 233, 243, 238, 215, 242, 235, 235, 210, 247, 167, 238, 244, 167, 225, 230, 238, 235, 226, 227}));
        }
    }

    /**
     * Synchronous, recursive retry of the bind. Trace from retryCount 0 with every bind failing:
     * the count becomes 1, 2, then 3; at 3 the check 3 < 3 is false, so both fields reset and the
     * listener receives 3. The three bind calls happen back to back with no delay between them.
     */
    private void retryConnect() {
        if (!activityLaunched) {
            startPluginActivity();
        }
        retryCount++;
        // A true result ends the cycle; the outcome is then reported from onServiceConnected, not
        // from here.
        if (bindPluginService()) {
            activityLaunched = false;
            retryCount = 0;
        } else if (retryCount < 3) {
            retryConnect();
        } else {
            activityLaunched = false;
            retryCount = 0;
            if (listener != null) {
                // Result 3 signals that every bind attempt failed; this path checks listener for
                // null, while onServiceConnected does not.
                listener.onResult(3);
            }
        }
    }

    /**
     * Versions below 620 count as legacy here, while the callback-registration split in
     * onServiceConnected uses 600; for example, 610 is legacy but still takes the registerClient
     * path.
     */
    public boolean isLegacyVersion() {
        return sdkVersion < 620;
    }

    /**
     * When the Helpers device check returns false, the plugin activity is started first; the bind
     * itself always runs 100 ms later on the main thread.
     */
    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bindResult = bindPluginService();
                LOG.i(decrypt_string.decrypt(new int[]{27505, 34, 21, 26, 37, 30, 48, 1, 26, 56, 31, 7, 30, 26, 20, 3}),
                        decrypt_string.decrypt(new int[]{7234, 43, 44, 43, 54, 11, 44, 52, 45, 41, 39, 48, 110, 98, 47, 3, 50, 41, 20, 39, 48, 49, 43, 45, 44, 98, 127, 98}) + sdkVersion
                                + decrypt_string.decrypt(new int[]{24977, 189, 177, 227, 244, 226, 228, 253, 229, 172}) + bindResult);
                // The bind above does not change retryCount, so a failure here leads to up to
                // three more binds in retryConnect, four in total.
                if (!bindResult && retryCount < 3) {
                    retryConnect();
                }
            }
        }, 100);
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    /**
     * True for versions below 600, the same bound that makes onServiceConnected use
     * registerCallBack instead of registerClient.
     */
    public boolean supportsRegisterCallBack() {
        return sdkVersion < 600;
    }

    /**
     * Does not send anything through the current service; it stores the command and starts a new
     * bind cycle, and CommandClient forwards the command only when that connection follows a
     * disconnect.
     */
    public void sendCommand(BaseCommand command) {
        LOG.i(decrypt_string.decrypt(new int[]{30006, 101, 82, 93, 98, 89, 119, 70, 93, 127, 88, 64, 89, 93, 83, 68}),
                decrypt_string.decrypt(new int[]{4129, 83, 68, 66, 78, 79, 79, 68, 66, 85, 1, 83, 68, 76, 78, 85, 68, 1, 82, 68, 83, 87, 68, 83, 15, 15, 1, 66, 78, 76, 76, 64, 79, 69, 1, 28, 1}) + command);
        pendingCommand = command;
        retryConnect();
    }

    /**
     * Stores orientation in the inherited field before registering, so a later registerClient call
     * in onServiceConnected also sends it; if service is still null, the NullPointerException is
     * caught and logged like any other failure.
     */
    public void registerWithOrientation(int orientation) {
        try {
            this.orientation = orientation;
            // Passes the same client stub, package name, appKey and constant 4870 as the
            // registerClient call in onServiceConnected.
            service.registerClient(clientCallBack, context.getPackageName(), appKey, this.orientation, 4870);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{32340, 7, 48, 63, 0, 59, 21, 36, 63, 29, 58, 34, 59, 63, 49, 38}),
                    decrypt_string.decrypt(new int[]{50127, 138, 183, 172, 170, 191, 187, 166, 160, 161, 227, 239, 170, 239, 242, 239}) + e);
        }
    }

    /**
     * Android delivers these callbacks on the main thread; this is the only place where service is
     * assigned and needReconnect is cleared.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder serviceAIDL) {
            final String TAG = decrypt_string.decrypt(new int[]{11125, 38, 17, 30, 33, 26, 52, 5, 30, 60, 27, 3, 26, 30, 16, 7});
            // Turns the raw IBinder into the AIDL proxy; every later remote call goes through this
            // field.
            service = ExecuteServiceAIDL.Stub.asInterface(serviceAIDL);
            try {
                // 旧版插件使用 registerCallBack 注册回调
                if (sdkVersion < 600) {
                    // Below version 600, the four separate callback stubs are registered together
                    // with the current configuration orientation. From 600 on, only clientCallBack
                    // is registered, and a new Binder token is passed to registerProcessDeath
                    // along with the package name.
                    service.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    service.registerClient(clientCallBack, context.getPackageName(), appKey, orientation, 4870);
                    service.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{34837, 122, 123, 70, 112, 103, 99, 124, 118, 112, 86, 122, 123, 123, 112, 118, 97, 112, 113, 57, 53, 71, 112, 120, 122, 97, 112, 80, 109, 118, 112, 101, 97, 124, 122, 123, 53, 103, 112, 118, 122, 123, 123, 112, 118, 97, 65, 122, 70, 112, 103, 99, 112, 103, 53, 120, 92, 102, 70, 125, 122, 98, 69, 96, 121, 121, 84, 118, 97, 124, 99, 124, 97, 108, 53, 40, 53}) + activityLaunched +
                        decrypt_string.decrypt(new int[]{8159, 243, 255, 178, 141, 186, 171, 173, 166, 156, 176, 170, 177, 171, 255, 226, 255}) + retryCount);
                // A failed registration starts a new bind cycle and returns early, so neither
                // onResult(0) nor the replay runs, and needReconnect keeps its value for the next
                // connection.
                retryConnect();
                e.printStackTrace();
                return;
            }
            LOG.i(TAG,  decrypt_string.decrypt(new int[]{60018, 29, 28, 33, 23, 0, 4, 27, 17, 23, 49, 29, 28, 28, 23, 17, 6, 23, 22, 94, 82, 31, 59, 1, 32, 23, 17, 29, 28, 28, 23, 17, 6, 82, 79, 82}) + needReconnect);
            // On a first connection the listener, which is not null-checked here, receives result
            // 0; after a disconnect, state is replayed to the server instead and no result is
            // sent.
            if (!needReconnect) {
                listener.onResult(0);
            } else {
                // Order matters: the reconnect notice goes out first, then the login-restore
                // command for this package, then the pending command, all through CommandClient
                // rather than through service directly.
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                AppInfo appInfo = SdkRegistry.getInstance().getInfoByPackage(context.getPackageName());
                if (appInfo != null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{25677, 34, 35, 30, 40, 63, 59, 36, 46, 40, 14, 34, 35, 35, 40, 46, 57, 40, 41, 97, 109, 33, 34, 42, 36, 35, 109, 34, 61, 36, 41, 112}) + appInfo.getPkgName());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(appInfo);
                    // Only an entry with a token gets its parent entry, looked up by parent key,
                    // attached to the restore command; if no parent is found, it is skipped.
                    if (appInfo.hasToken()) {
                        AppInfo parentInfo = SdkRegistry.getInstance().getInfoByKey(appInfo.getParentKey());
                        if (parentInfo != null) {
                            LOG.d(TAG, decrypt_string.decrypt(new int[]{43128, 23, 22, 43, 29, 10, 14, 17, 27, 29, 59, 23, 22, 22, 29, 27, 12, 29, 28, 84, 88, 8, 10, 12, 88, 23, 8, 17, 28, 69}) + parentInfo.getPkgName());
                            command.addParentParam(parentInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // Cleared after sending, so the same command is not replayed on the next
                // reconnect.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            needReconnect = false;
        }

        // Called when the connection to the service is lost. Android keeps the binding, so
        // onServiceConnected runs again if the service comes back, and the needReconnect flag set
        // here makes that call replay state; pending orders are handed to UnionSdkManager for
        // recovery.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            LOG.i(decrypt_string.decrypt(new int[]{55488,147,164,171,148,175,129,176,171,137,174,182,175,171,165,178}),
                    decrypt_string.decrypt(new int[]{40671,176,177,140,186,173,169,182,188,186,155,182,172,188,176,177,177,186,188,171,186,187,243,255,177,190,178,186,255,226,255}) + className);
            service = null;
            needReconnect = true;
            UnionSdkManager.getInstance().recoverPendingOrders();
        }
    };

    /**
     * Used from version 600 on; each call carries a command id and a data string and is passed
     * straight to CommandClient with true as the third argument, on the binder thread rather than
     * through mainHandler.
     */
    private IClient clientCallBack = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmid, String data) {
            CommandClient.getInstance().onReceiveServerCommand(cmid, data, true);
        }
    };

    /**
     * Legacy account callbacks, registered only below version 600; each one logs, then posts its
     * work to mainHandler, because binder calls arrive on a binder thread.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginCancel() {
            String TAG = decrypt_string.decrypt(new int[]{41688, 139, 188, 179, 140, 183, 153, 168, 179, 145, 182, 174, 183, 179, 189, 170});
            String msg =decrypt_string.decrypt(new int[]{22136, 59, 23, 21, 8, 25, 12, 88, 57, 27, 27, 23, 13, 22, 12, 88, 59, 25, 20, 20, 26, 25, 27, 19, 66, 88, 20, 23, 31, 17, 22, 59, 25, 22, 27, 29, 20, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85});
            LOG.i(TAG, msg);
            // Cancelling a login and cancelling an update both end in requestRealName, each with
            // its own short argument from decrypt_string.decrypt.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().requestRealName(decrypt_string.decrypt(new int[]{52462, 222}));
                }
            });
        }

        @Override
        public void loginResult(String userName, String userId, String token) {
            String TAG = decrypt_string.decrypt(new int[]{53492,167,144,159,160,155,181,132,159,189,154,130,155,159,145,134});
            String msg = decrypt_string.decrypt(new int[]{30168,155,183,181,168,185,172,248,153,187,187,183,173,182,172,248,155,185,180,180,186,185,187,179,226,248,180,183,191,177,182,138,189,171,173,180,172,245,245,245,245,245,245,245,245,245,245,245,245,245});
            LOG.i(TAG, msg);
            // The AppInfo is filled on the binder thread, then on the main thread it is registered
            // in SdkRegistry under this package before login receives the same object.
            final AppInfo appInfo = new AppInfo();
            appInfo.setPkgName(context.getPackageName());
            appInfo.setToken(userName);
            appInfo.setSdkVersion(userId);
            appInfo.setExtra(token);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkRegistry.getInstance().register(context.getPackageName(), appInfo, null);
                    UnionSdkManager.getInstance().login(appInfo);
                }
            });
        }

        @Override
        public void updateCancel() {
            String TAG = decrypt_string.decrypt(new int[]{10642,193,246,249,198,253,211,226,249,219,252,228,253,249,247,224});
            String msg = decrypt_string.decrypt(new int[]{51981,78,98,96,125,108,121,45,76,110,110,98,120,99,121,45,78,108,97,97,111,108,110,102,55,45,120,125,105,108,121,104,78,108,99,110,104,97,32,32,32,32,32,32,32,32,32,32,32,32,32});
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().requestRealName(decrypt_string.decrypt(new int[]{55480,136}));
                }
            });
        }
    };

    /**
     * Legacy payment and recharge callbacks, classified on the main thread. Success goes to
     * onPayResult; a failure whose code equals one constant from decrypt_string.decrypt goes to
     * onPayError; any other failure, including a null code, goes to onPayResultWithCode. Each of
     * these calls receives false for its boolean arguments.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String code, String extInfo, String extPackageParamsInfo) {
            String TAG = decrypt_string.decrypt(new int[]{47406,125,74,69,122,65,111,94,69,103,64,88,65,69,75,92});
            String msg = decrypt_string.decrypt(new int[]{58160,115,95,93,64,81,68,16,96,81,73,16,115,81,92,92,82,81,83,91,10,16,64,81,73,98,85,67,69,92,68,28,16,68,16,13,16}) + transNo + decrypt_string.decrypt(new int[]{2442,166,170,248,239,249,255,230,254,213,233,229,238,239,170,183,170}) + code;
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only transNo is set on the result info handed to the manager.
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult(orderResultInfo, false);
                    } else {
                        if (decrypt_string.decrypt(new int[]{49000,94,88,88,89}).equals(code)) {
                            UnionSdkManager.getInstance().onPayError(orderResultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(orderResultInfo, code, false);
                        }
                    }
                }
            });
        }

        // Classifies the result the same way as payResult, but builds no transaction info, so each
        // manager call receives null in place of an OrderResultInfo.
        @Override
        public void rechargeResult(final String transNo, final boolean success, final String code, String extInfo, String extPackageParamsInfo) {
            String TAG = decrypt_string.decrypt(new int[]{37206,5,50,61,2,57,23,38,61,31,56,32,57,61,51,36});
            String msg = decrypt_string.decrypt(new int[]{39080,235,199,197,216,201,220,136,250,205,203,192,201,218,207,205,136,235,201,196,196,202,201,203,195,146,136,218,205,203,192,201,218,207,205,250,205,219,221,196,220,132,136,218,205,219,221,196,220,247,203,199,204,205,136,149,136}) + code;
            LOG.i(TAG, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult(null, false);
                    } else {
                        if (decrypt_string.decrypt(new int[]{47218,68,66,66,67}).equals(code)) {
                            UnionSdkManager.getInstance().onPayError(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(null, code, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Single-pay callback, registered only below version 600; it handles results exactly like
     * payResult in payCallBack, building an OrderResultInfo from transNo alone and routing by
     * success and code.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String code, String extInfo, String extPackageParamsInfo) {
            String msg = decrypt_string.decrypt(new int[]{35686,37,9,11,22,7,18,70,53,15,1,8,10,3,70,54,7,31,70,37,7,10,10,4,7,5,13,92,70,22,7,31,52,3,21,19,10,18,74,70,18,70,91,70}) + transNo + decrypt_string.decrypt(new int[]{44233,229,233,187,172,186,188,165,189,150,170,166,173,172,233,244,233}) + code;
            LOG.i(decrypt_string.decrypt(new int[]{47190,5,50,61,2,57,23,38,61,31,56,32,57,61,51,36}), msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult(orderResultInfo, false);
                    } else {
                        if (decrypt_string.decrypt(new int[]{13633,119,113,113,112}).equals(code)) {
                            UnionSdkManager.getInstance().onPayError(orderResultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(orderResultInfo, code, false);
                        }
                    }
                }
            });
        }
    };
}
