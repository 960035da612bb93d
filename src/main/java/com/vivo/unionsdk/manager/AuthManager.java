/*
 * Runs a single verification flow for the host activity and sends commands either to a bound
 * plugin service or to CommandClient. verify stores the callback, activity and app id, loads
 * account data for the activity's package into params and reports an event. It then either binds a
 * PluginServiceConnector, whose onResult later starts PluginContext2, or starts PluginContext2
 * directly. notifySuccess and notifyFailed call the stored callback, report the outcome and clear
 * per-call state through reset. sendCommand and checkApkAbility2 pick their route by ClientSession
 * readiness at call time.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext2;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.AccountInfo;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * Passed as the AccountInfo.Listener of the connector built in bindService, so onResult is where a
 * bound verification continues.
 */
public class AuthManager implements AccountInfo.Listener {

    private String appId;
    private String appKey ;
    private AuthenticCallback authCallback;
    private Activity activity;

    private String userName;
    private String openId;


    /**
     * Debounce flag: true for about one second after a verify call starts, and further verify
     * calls return at once while it is set.
     */
    private boolean verifying = false;

    /**
     * Looks up the connector's AIDL interface on each call instead of caching it, and returns null
     * when there is no connector or it reports no service.
     */
    private ExecuteServiceAIDL getService() {
        if (serviceConnection !=null && serviceConnection.getService() != null) {
            return serviceConnection.getService();
        }
        return null;
    }
    private PluginServiceConnector serviceConnection ;

    /**
     * Copies appKey and the loaded account values into the shared params map under fixed keys; a
     * value is null if setAppKey was never called or no AppInfo was ever found, and HashMap stores
     * that null.
     */
    private void fillParams() {
        params.put(decrypt_string.decrypt(new int[]{7695,110,127,127,70,107,}), appKey);
        params.put(decrypt_string.decrypt(new int[]{18026,5,26,15,4,35,14,}), userName);
        params.put(decrypt_string.decrypt(new int[]{52935,179,168,172,162,169,}), openId);
    }



    /**
     * Clears only the per-call references and the AdConfig singleton; appId, appKey, userName,
     * openId and params keep their values until the next verify overwrites them.
     */
    private void reset() {
        activity = null;
        serviceConnection = null;
        authCallback = null;
        AdConfig.getInstance().reset();
        AdConfig.getInstance().release();
    }



    //验证失败
    public void notifyFailed(int code) {
        LOG.d(decrypt_string.decrypt(new int[]{48686,111,91,90,70,75,64,90,71,77,0,111,91,90,70,75,64,90,71,77,99,79,64,79,73,75,92,}),
                decrypt_string.decrypt(new int[]{11438,202,193,142,237,198,203,205,197,142,200,207,199,194,130,142,237,193,202,203,142,147,142,}) + code);
        // The callback is null after reset has run, so a second notification only logs and
        // reports.
        if (authCallback != null) {
            authCallback.verifyFailed(code);
        }
        // Must run before reset, which nulls the activity this report uses.
        ReportHelper.reportEvent(activity, decrypt_string.decrypt(new int[]{28017,66,65,64,}), new String[]{String.valueOf(code)});
        reset();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isServiceReady(){
        return ClientSession.getInstance().isReady();
    }
    /**
     * Created when the singleton is built, so it is tied to the Looper of the thread that first
     * calls getInstance; the no-argument Handler constructor throws if that thread has no Looper.
     */
    private Handler handler = new Handler();
    static class InstanceHolder {
        static AuthManager instance = new AuthManager();
    }

    private HashMap<String, String> params = new HashMap<>();

    private AuthManager() {


    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * A non-zero code drops the connector so later commands find no service, but the plugin flow
     * starts in either case with the values captured by verify.
     */
    @Override
    public void onResult(int errorcode) {
        if (errorcode != 0) {
            serviceConnection = null;
        }
        PluginContext2.create(authCallback, activity, appId, appKey, userName, openId).start();
    }


    /**
     * When the registry has no entry for pkg, userName and openId are left unchanged, so values
     * from an earlier call carry over.
     */
    private void loadAccountInfo(String pkg) {
        AppInfo appInfo = com.vivo.sdkplugin.data.SdkRegistry.getInstance().getInfoByPackage(pkg);
        if (appInfo != null) {
            userName = appInfo.getKey();
            openId = appInfo.getOpenId();
        }
    }

    public void verify(AuthenticCallback authCallback, Activity activity, String appid) {
        // Example: a second call 300 ms after the first returns here; a call at 1200 ms goes ahead
        // because the posted runnable has cleared the flag by then.
        if (verifying) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{41000,105,93,92,64,77,70,92,65,75,6,105,93,92,64,77,70,92,65,75,101,73,70,73,79,77,90,}),
                decrypt_string.decrypt(new int[]{64580,32,43,5,49,48,44,33,42,48,45,39,5,39,48,45,43,42,100,55,48,37,54,48,100,101,100,20,37,39,47,37,35,33,10,37,41,33,100,121,100,})+ activity.getPackageName());

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                verifying = false;
            }
        }, 1000);

        verifying = true;

        this.authCallback = authCallback;
        this.activity = activity;
        this.appId = appid;
        // Account data has to be loaded before fillParams so that params reflect this package.
        loadAccountInfo(activity.getPackageName());
        this.fillParams();
        ReportHelper.reportEvent(this.activity, decrypt_string.decrypt(new int[]{27592,251,248,248,}), new String[0]);

        // bindService leaves serviceConnection null when the client session is not ready, and the
        // plugin flow then starts here; otherwise it waits for onResult.
        bindService( activity);
        // no service connection: fall back to the plugin flow
        if (serviceConnection == null) {
            PluginContext2.create(authCallback, activity, appid, appKey, userName, openId).start();
        }
    }

    public void notifySuccess() {
        LOG.d(decrypt_string.decrypt(new int[]{53872,49,5,4,24,21,30,4,25,19,94,49,5,4,24,21,30,4,25,19,61,17,30,17,23,21,2,}),
                    decrypt_string.decrypt(new int[]{46021,161,170,229,134,173,160,166,174,229,138,174,229,228,}));

        if (authCallback != null) {
            authCallback.verifyOk();
        }

        ReportHelper.reportEvent(this.activity, decrypt_string.decrypt(new int[]{51731,32,35,34,}), new String[]{decrypt_string.decrypt(new int[]{16031,175,})});
        reset();
    }



    private void bindService(Context context){

        // A connector is created only when ClientSession is ready, using the version code
        // Helpers.getAppVersionCode returns for a fixed name.
        if (isServiceReady()) {
            int version = Helpers.getAppVersionCode(context,decrypt_string.decrypt(new int[]{53716,183,187,185,250,162,189,162,187,250,167,176,191,164,184,161,179,189,186,}));

            serviceConnection = new PluginServiceConnector(context, decrypt_string.decrypt(new int[]{9039,98,126,}), 1, version, this);
            serviceConnection.connect();
            CommandClient.getInstance().init(context);
        } else {
            serviceConnection =null;
        }

    }

    /**
     * Does nothing when no service is available; a RemoteException is logged and not rethrown, so
     * the caller gets no failure signal.
     */
    private void sendCommandToService(String commamd, BaseCommand baseCommand) {
        try {
            if (getService() != null) {
                getService().doCommand(baseCommand.getCommandKey(), baseCommand.getJsonArg(), commamd, 4870);
            }
        } catch (RemoteException e) {
            LOG.i(decrypt_string.decrypt(new int[]{63474,179,135,134,154,151,156,134,155,145,220,179,135,134,154,151,156,134,155,145,191,147,156,147,149,151,128,}), decrypt_string.decrypt(new int[]{33936,227,245,254,244,211,255,253,253,241,254,244,196,255,195,245,226,230,245,226,176,245,232,243,245,224,228,249,255,254,170,176,}), e);
        }
    }

    /**
     * Returns false when no service is available or the remote call throws.
     */
    private  boolean checkAbilityOnService(String commamd){
        if (getService() != null) {
            try {
                return  getService().checkApkAbility(commamd, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the live map, not a copy, so callers see later fillParams updates and can change its
     * contents.
     */
    public Map<String,String> getParams(){
        return params;
    }

    /**
     * Routing depends on session readiness, not on whether a connector exists: if the session is
     * ready but onResult dropped the connector, sendCommandToService skips the command.
     */
    public void sendCommand(String command,BaseCommand baseCommand) {

        if (isServiceReady()) {
            sendCommandToService(command,baseCommand);
        } else {
            CommandClient.getInstance().sendCommandToServer(command,baseCommand);
        }
    }


    /**
     * Same routing as sendCommand; the service path returns false when no service is available.
     */
    public boolean checkApkAbility2(String command) {
        if (isServiceReady()) {
            return checkAbilityOnService(command);
        } else {
            return CommandClient.getInstance().checkApkAbility(command);
        }
    }
}
