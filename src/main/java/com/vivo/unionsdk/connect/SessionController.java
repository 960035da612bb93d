/*
 * Tracks the SDK connection state and picks which connection task to run. start() guards against a
 * second concurrent start, then connect() reads the installed version code of a fixed package and,
 * together with mode and the host package name, chooses PluginServiceConnector or LegacyTask. The
 * task calls back through onResult, which routes every status into setState. setState notifies
 * UnionSdkManager and sends a report with the status, so every change made through it is broadcast
 * and reported.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cache2.StatsCache;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.SdkConfig;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.manifest.PluginBootstrap;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * Acts as the AccountInfo.Listener for the task it creates, so results come back to this same
 * instance.
 */
public class SessionController implements AccountInfo.Listener {

    private Context context;
    private String appKey;
    private int mode;
    /**
     * Recomputed on every connect(true) call, so its value only reflects the latest version check.
     */
    private boolean supportsNewProtocol = false;
    private AccountInfo task;
    /**
     * Starts at 1; the code sets 2 while a connection is in progress and uses 5 when the SDK is
     * unsupported, and onResult stores any other reported status.
     */
    private int state = 1;
    
    public SessionController(Context context, String key, int mode) {
        // Keeps the application context, so the toast, version lookup and reports do not hold on
        // to the caller's context.
        this.context = context.getApplicationContext();
        this.appKey = key;
        this.mode = mode;
    }

    public int getState() {
        return state;
    } 

    public AccountInfo getTask() {
        return task;
    }

    // Initialization flow
    public void start() {
        // A second start() while state is 2 only logs and returns, so two tasks are never started
        // from here at once.
        if (this.state == 2) {
            LOG.w(decrypt_string.decrypt(new int[]{53240, 177, 150, 142, 151, 147, 157, 138, 181, 153, 150, 153, 159, 157, 138 }), decrypt_string.decrypt(new int[]{ 10431, 214, 209, 214, 203, 159, 205, 218, 203, 202, 205, 209, 159, 217, 208, 205, 159, 204, 219, 212, 159, 214, 209, 214, 203, 214, 209, 216, 158 }));
            return;
        }
        // Set directly rather than through setState, so entering state 2 sends no notification or
        // report.
        this.state = 2;
        connect(true);
    }

    private void setState(int state) {
        this.state = state;

        UnionSdkManager.getInstance().notifyConnectState(this.state);
        
        // On states 3 and 4, a device for which Helpers.isVivoMobile() is false shows a short
        // toast and resets the allowed stats keys before the report is sent.
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(context, ConfigKeys.decode(decrypt_string.decrypt(new int[]{22342, 99, 35, 126, 99, 39, 32, 99, 36, 113, 99, 35, 115, 99, 127, 37, 99, 39, 126, 99, 35, 112, 99, 127, 34, 99, 126, 117, 99, 35, 127, 99, 127, 127, 99, 127, 118, 99, 35, 113, 99, 39, 35, 99, 39, 119, 99, 35, 113, 99, 127, 118, 99, 126, 112, 99, 35, 114, 99, 36, 126, 99, 39, 34, 99, 35, 112, 99, 126, 127, 99, 127, 117, 99, 35, 115, 99, 36, 37, 99, 126, 118, 99, 35, 116, 99, 126, 118, 99, 127, 37, 48, 47, 48, 41, 99, 35, 112, 99, 127, 37, 99, 126, 34, 99, 35, 115, 99, 126, 39, 99, 39, 119, 99, 35, 115, 99, 39, 35, 99, 126, 127, 99, 35, 115, 99, 126, 115, 99, 39, 126, 99, 35, 112, 99, 126, 32, 99, 127, 116, 99, 35, 114, 99, 36, 36, 99, 36, 112, 99, 35, 116, 99, 126, 118, 99, 127, 34, 99, 35, 115, 99, 126, 115, 99, 36, 117, 99, 35, 126, 99, 126, 119, 99, 127, 114, 99, 35, 115, 99, 127, 118, 99, 39, 32, 99, 35, 115, 99, 126, 39, 99, 39, 126, 99, 35, 112, 99, 127, 34, 99, 126, 117, 99, 35, 127, 99, 127, 127, 99, 127, 118, 99, 35, 115, 99, 126, 32, 99, 126, 39, 99, 35, 115, 99, 126, 115, 99, 36, 112, 99, 35, 114, 99, 36, 36, 99, 127, 112, 99, 35, 115, 99, 36, 32, 99, 126, 115, 99, 35, 126, 99, 39, 112, 99, 126, 119, 99, 35, 112, 99, 127, 34, 99, 126, 117, 99, 35, 127, 99, 127, 127, 99, 127, 118 })), Toast.LENGTH_SHORT).show();

            StatsCache.resetAllowedKeys(true, context);
        }
        // Builds a fresh map on each call, holding one fixed entry and the status as a decimal
        // string, e.g. state 4 becomes "4".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{59848, 163, 173, 177 }), decrypt_string.decrypt(new int[]{ 6157, 60, 57, 63 }));
        String status = String.valueOf(this.state);
        params.put(decrypt_string.decrypt(new int[]{34583, 97, 118, 123, 98, 114 }), status);
        ReportHelper.reportWithSdk(params, context, mode, context.getPackageName(), null);
    }

    // Creates and starts the task matching the installed version, or reports state 5
    public void connect(boolean supportSdk) {
        LOG.i(decrypt_string.decrypt(new int[]{ 57865, 64, 103, 127, 102, 98, 108, 123, 68, 104, 103, 104, 110, 108, 123}), decrypt_string.decrypt(new int[]{43787, 100, 101, 89, 110, 120, 100, 126, 121, 104, 110, 66, 101, 120, 127, 106, 103, 103, 110, 111, 39, 43, 120, 126, 104, 104, 110, 120, 120, 43, 54, 43}) + supportSdk);
        if (!supportSdk) {
            setState(5);
        } else {
            // Releases the previous task before replacing it, so a reconnect does not leave the
            // old one running.
            if (task != null) {
                task.release();
            }

            // Negative when the package is not installed
            int versionCode = Helpers.getAppVersionCode(context,
                    decrypt_string.decrypt(new int[]{ 60452, 71, 75, 73, 10, 82, 77, 82, 75, 10, 87, 64, 79, 84, 72, 81, 67, 77, 74 }));
            if (versionCode < 0) {
                supportsNewProtocol = false;
            } else {
                // Only modes 0 and 2 have minimum versions. For example, mode 2 with version 550
                // uses LegacyTask, mode 0 with version 9 uses the new protocol, and mode 1 with
                // any non-negative version uses the new protocol.
                if (mode == 0 && versionCode < 9) {
                    supportsNewProtocol = false;
                } else if (mode == 2 && versionCode < 600) {
                    supportsNewProtocol = false;
                } else {
                    supportsNewProtocol = true;
                }
            }

            // For one specific host package, versions below 600 fall back to the legacy task
            // whatever the mode.
            if(context.getPackageName().equals(decrypt_string.decrypt(new int[]{11056, 83, 95, 93, 30, 70, 67, 74, 95, 94, 85, 30, 81, 66, 85, 94, 81, 30, 70, 89, 70, 95})) && versionCode < 600){
                supportsNewProtocol = false;
            }
            if (supportsNewProtocol) {
                task = new PluginServiceConnector(context, appKey, mode, versionCode, this);
                PluginBootstrap.init(context);
            } else {
                task = new LegacyTask(context, appKey, mode, this);
                PluginBootstrap.init(context);
            }
            // The task is started only after the field is assigned, so a callback into onResult
            // sees the new task.
            task.start();
        }
    }

    @Override
    public void onResult(int status) {
        // A non-zero status drops the task and starts SdkConfig. A zero status keeps the task.
        if (status != 0) {
            task = null;
            SdkConfig.getInstance().start();
        }
        // Runs for every status, including zero, so each result is notified and reported.
        setState(status);
    }
}
