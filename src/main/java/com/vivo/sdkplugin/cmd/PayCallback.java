/*
 * Turns the parameters of a pay result command into a VivoPayInfo and hands it to UnionSdkManager.
 * doExec calls buildPayInfo, which first reads and logs the result code. Only when that code
 * equals the expected constant does it copy the order fields from getParam into a
 * VivoPayInfo.Builder. Otherwise it returns null, and that null is what doExec dispatches.
 */
package com.vivo.sdkplugin.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {

    public PayCallback() {
        // Passes command code 50203 to Callback.
        super(50203);
    }

    @Override
    protected void doExec(Context context, boolean isUserForeground) {
        // payInfo is null when the result code did not match, and it is dispatched either way.
        VivoPayInfo payInfo = buildPayInfo();

        UnionSdkManager.getInstance().dispatchPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        VivoPayInfo payInfo = null;

        String resultCode = this.getParam(decrypt_string.decrypt(new int[]{12137,27,12,26,28,5,29,42,6,13,12}));
        String message = decrypt_string.decrypt(new int[]{3365,70,87,64,68,81,64,115,76,83,74,117,68,92,108,75,67,74,5,87,64,81,102,74,65,64,5,24,5}) + resultCode;
        LOG.d(decrypt_string.decrypt(new int[]{58388,117,97,96,124,113,122,96,125,119,58,65,122,125,123,122,70,113,121,123,96,113,68,117,109,83,117,121,113,91,102,112,113,102,93,122,114,123,87,117,120,120,118,117,119,127}), message);

        // TextUtils.equals compares by content and accepts null, so a missing result code does not
        // throw here; any code other than the expected one ends the build with null.
        if (!TextUtils.equals(resultCode, decrypt_string.decrypt(new int[]{32234,218}))) {
            return payInfo;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(this.getParam(decrypt_string.decrypt(new int[]{3929,56,41,41,16,61})));
        builder.setCpOrderNo(this.getParam(decrypt_string.decrypt(new int[]{62587,24,11,52,9,31,30,9,53,14,22,25,30,9})));
        builder.setProductName(this.getParam(decrypt_string.decrypt(new int[]{21825,49,51,46,37,52,34,53,15,32,44,36})));
        builder.setProductDesc(this.getParam(decrypt_string.decrypt(new int[]{23915,27,25,4,15,30,8,31,47,14,24,8})));
        builder.setOrderAmount(this.getParam(decrypt_string.decrypt(new int[]{32177,222,195,213,212,195,240,220,222,196,223,197})));
        builder.setVivoSignature(this.getParam(decrypt_string.decrypt(new int[]{17560,238,241,238,247,203,241,255,246,249,236,237,234,253})));
        builder.setExtUid(this.getParam(decrypt_string.decrypt(new int[]{19091,246,235,231,230,250,247})));
        builder.setNotifyUrl(this.getParam(decrypt_string.decrypt(new int[]{26551,217,216,195,222,209,206,226,197,219})));
        builder.setExpireTime(this.getParam(decrypt_string.decrypt(new int[]{24888,93,64,72,81,74,93,108,81,85,93})));
        // Adds a fixed key and value pair to the extra parameters, independent of this command's
        // own parameters.
        builder.appendExtParams(decrypt_string.decrypt(new int[]{61357,222,216,207,253,198,202,227,204,192,200}), decrypt_string.decrypt(new int[]{52597,22,26,24,91,3,28,3,26,91,18,20,24,16}));
        // The same name serves both as the extra-parameter key and as the name of the parameter
        // whose value is copied, so that value passes through under its original name.
        String privateType = decrypt_string.decrypt(new int[]{53438,206,223,199,241,206,219,204,223,202,215,209,208,234,199,206,219});
        builder.appendExtParams(privateType, getParam(privateType));
        builder.setExtInfo(this.getParam(decrypt_string.decrypt(new int[]{39036,25,4,8,53,18,26,19})));

        payInfo = builder.build();
        return payInfo;
    }
}
