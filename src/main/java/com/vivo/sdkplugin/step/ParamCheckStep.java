/*
 * A Step that checks the plugin context's fields before the chain goes on. One nested conditional
 * picks a status string. An empty status proceeds, while any other status is logged and reported
 * to AuthManager as failure code 100, and proceed is not called.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginContext2;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 验证参数相关步骤
 */
public class ParamCheckStep implements Step {

    @Override
    public void execute(final StepCallback stepCallback) {
        String TAG = decrypt_string.decrypt(new int[]{25545,136,188,189,161,172,167,189,160,170,231,153,168,187,168,164,186,128,167,189,172,187,170,172,185,189,166,187});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{29438,142,159,140,159,147,141,222,151,144,138,155,140,157,155,142,138,145,140,222,141,138,159,140,138,222,223}));

        // The cast requires stepCallback to be a PluginContext2.
        final PluginContext2 pluginContext = (PluginContext2) stepCallback;
        //校验参数
        String verifyStatus = !TextUtils.isEmpty(pluginContext.getAppId()) ? !(pluginContext.getActivity() ==null) ? !(pluginContext.getVerifyCallback() ==null) ? !(TextUtils.isEmpty(pluginContext.getToken())) ? !TextUtils.isEmpty(pluginContext.getAppKey()) ? !TextUtils.isEmpty(pluginContext.getExtra()) ? decrypt_string.decrypt(new int[]{38333}) : decrypt_string.decrypt(new int[]{36587,159,132,128,142,133,203,130,152,203,133,158,135,135}) : decrypt_string.decrypt(new int[]{14041,182,169,188,183,144,189,249,176,170,249,183,172,181,181}) : decrypt_string.decrypt(new int[]{23393,0,17,17,40,5,65,8,18,65,15,20,13,13}) : decrypt_string.decrypt(new int[]{63030,85,87,90,90,84,87,85,93,22,95,69,22,88,67,90,90}) : decrypt_string.decrypt(new int[]{10221,142,130,131,153,136,149,153,205,132,158,205,131,152,129,129}) : decrypt_string.decrypt(new int[]{22249,130,140,144,201,128,154,201,135,156,133,133});
        // verifyStatus comes from checks run in this order: appId non-empty, activity non-null,
        // verify callback non-null, then token, appKey and extra non-empty. The first check that
        // fails chooses its own message, and later checks are skipped. For example, with appId set
        // but activity null, the second message is chosen and the token is never read.
        if (TextUtils.isEmpty(verifyStatus)) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{9234,98,115,96,115,127,97,50,100,119,96,123,116,107,50,123,97,50,125,121,50,51}));
            stepCallback.proceed();
        }else {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{12434,226,243,224,243,255,225,178,228,247,224,251,244,235,178,251,225,178,244,243,251,254,178,179}) + verifyStatus);
            AuthManager.getInstance().notifyFailed(100);
        }
    }
}
