/*
 * A Step that asks AuthManager whether an installed client supports a given ability. When it does,
 * the chain continues via proceed. When it does not, the step opens a client activity with a
 * request URL instead and never calls proceed, so on that path the chain stops at this step.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginContext2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 检测是否需要跳转到客户端
 */
public class ClientJumpStep implements Step {

    @Override
    public void execute(final StepCallback stepCallback) {
        String TAG = decrypt_string.decrypt(new int[]{10185,136,188,189,161,172,167,189,160,170,231,159,172,187,186,160,166,167,128,167,189,172,187,170,172,185,189,166,187});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{51847,209,226,245,244,238,232,233,206,233,243,226,245,228,226,247,243,232,245,167,244,243,230,245,243,167,166}));

        if (AuthManager.getInstance().checkApkAbility2(decrypt_string.decrypt(new int[]{63331,2,22,23,11,6,13,23,10,0}))) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{37630,168,155,140,141,151,145,144,183,144,138,155,140,157,155,142,138,145,140,222,177,181,222,223}));
            stepCallback.proceed();
        } else {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{12797,171,152,143,142,148,146,147,180,147,137,152,143,158,152,141,137,146,143,221,155,156,148,145,152,153,221,188,147,153,221,186,146,221,185,148,156,145,146,154,221,220}));
            jumpToClient(stepCallback);
        }
    }

    /**
     * Requires stepCallback to be a PluginContext2; any other StepCallback makes this cast throw
     * ClassCastException.
     */
    private void jumpToClient(StepCallback stepCallback) {
        Activity activity = ((PluginContext2) stepCallback).getActivity();
        HashMap<String, String> reqParams = new HashMap<>();
        // Request code 1002 goes both into the URL query through appendParams and into the params
        // map handed to JumpUtils; LoginStep uses the same value 1002 for its own jump.
        String requestCode = String.valueOf(1002);
        reqParams.put(decrypt_string.decrypt(new int[]{34415,5,48,27,22,31,10}), requestCode);
        reqParams.put(decrypt_string.decrypt(new int[]{32495,155,150,159,138}), decrypt_string.decrypt(new int[]{16319,142}));

        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{8953,143,144,143,150,140,151,144,150,151,195,214,214,140,151,144,150,151,215,143,144,143,150,215,154,150,148,214,150,137,156,151,147,140,148,137}),
                reqParams);

        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), reqParams);
    }

}
