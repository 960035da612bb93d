/*
 * A Step that sends a login command through UnionSdkManager. The command is built from the plugin
 * context's appId, token, appKey and extra, together with the host package name. The LoginPlugin
 * callback decides what happens next: code 0 moves the chain on with proceed, and -500 opens a
 * client activity with request code 1002 through JumpUtils. Any other code goes to the verify
 * callback's verifyFailed.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginContext2;
import com.vivo.sdkplugin.cmd.LoginPlugin;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 登录 步骤
 */
public class LoginStep implements Step {

    @Override
    public void execute(final StepCallback stepCallback) {
        LOG.d(decrypt_string.decrypt(new int[]{48008,201,253,252,224,237,230,252,225,235,166,207,233,229,237,216,233,241,193,230,252,237,250,235,237,248,252,231,250}), decrypt_string.decrypt(new int[]{2118,1,39,43,35,22,39,63,15,40,50,35,52,37,35,54,50,41,52,102,53,50,39,52,50,102,103}));

        // stepCallback must be a PluginContext2, or this cast throws ClassCastException.
        final PluginContext2 pluginContext = (PluginContext2) stepCallback;
        String appPkgName = pluginContext.getActivity().getPackageName();

        RequestParams loginParams = new RequestParams();
        // HashMap accepts null values, so a missing field from the context is sent as null rather
        // than rejected here.
        HashMap<String, String> params = new HashMap<>();
        String appId = pluginContext.getAppId();
        params.put(decrypt_string.decrypt(new int[]{44229,174,160,188}), appId);

        String token = pluginContext.getToken();
        params.put(decrypt_string.decrypt(new int[]{46016,161,176,176,137,164}), token);

        String appKey = pluginContext.getAppKey();
        params.put(decrypt_string.decrypt(new int[]{10167,216,199,210,217,254,211}), appKey);

        String extra = pluginContext.getExtra();
        params.put(decrypt_string.decrypt(new int[]{22247,147,136,140,130,137}), extra);
        loginParams.setParams(params);

        UnionSdkManager.getInstance().sendLoginPluginCommand(loginParams, new LoginPlugin() {
            @Override
            public void onResult(int code) {
                // Neither the -500 branch nor the failure branch calls proceed. The -500 branch
                // also reports nothing to the verify callback.
                if (code == 0) {
                    pluginContext.proceed();
                } else if (code == -500) {
                    Activity activity = pluginContext.getActivity();
                    HashMap<String, String> reqParams = new HashMap<>();
                    String requestCode = String.valueOf(1002);
                    reqParams.put(decrypt_string.decrypt(new int[]{25645,71,114,89,84,93,72}), requestCode);
                    reqParams.put(decrypt_string.decrypt(new int[]{38394,142,131,138,159}), decrypt_string.decrypt(new int[]{21443,241}));
                    String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{14539,189,162,189,164,190,165,162,164,165,241,228,228,190,165,162,164,165,229,189,162,189,164,229,168,164,166,228,164,187,174,165,161,190,166,187}), reqParams);
                    JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), reqParams);
                } else {
                    // getVerifyCallback must be non-null here, since a null callback would throw
                    // NullPointerException inside onResult.
                    pluginContext.getVerifyCallback().verifyFailed(code);
                }
            }
        }, appPkgName);
    }

}
