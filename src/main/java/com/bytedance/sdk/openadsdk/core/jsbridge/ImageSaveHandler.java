/*
 * Decodes an image string passed from JS into a Bitmap, shrinks it, and hands it to ViewUtils to
 * report its dominant color for the stored ad model. saveImage sets an error code and message
 * through putResult on each failure path; on success the returned object stays empty. The
 * constructor is private, so instances come only from register, which binds one to a single bridge
 * name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * @apiNote 保存图片
 */
public class ImageSaveHandler extends SyncHandler<JSONObject, JSONObject> {

    private AdModel adInfo;

    public static void register(BridgeDispatcher dispatcher, AdModel adInfo) {
        ImageSaveHandler imageSaveHandler = new ImageSaveHandler(adInfo);
        dispatcher.register(decrypt_string.decrypt(new int[]{28740, 54, 33, 52, 43, 54, 48, 20, 40, 37, 61, 37, 38, 40, 33, 23, 39, 54, 33, 33, 42, 55, 44, 43, 48}), imageSaveHandler);
    }

    private ImageSaveHandler(AdModel adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        return saveImage(param);
    }

    /***
     * 保存图片
     * @param param 参数
     * @return result 返回消息
     */
    private JSONObject saveImage(JSONObject param) {
        LogUtils.log(decrypt_string.decrypt(new int[]{7599, 253, 202, 223, 192, 221, 219, 255, 195, 206, 214, 206, 205, 195, 202, 252, 204, 221, 202, 202, 193, 220, 199, 192, 219, 226, 202, 219, 199, 192, 203}), decrypt_string.decrypt(new int[]{62666, 184, 175, 186, 165, 184, 190, 154, 166, 171, 179, 171, 168, 166, 175, 153, 169, 184, 175, 175, 164, 185, 162, 165, 190, 234}));


        JSONObject result = new JSONObject();
        // Every failure path uses code 1, so only the message tells the causes apart.
        if (param == null) {
            putResult(result, 1, decrypt_string.decrypt(new int[]{44605, 77, 92, 79, 92, 80, 78, 29, 84, 78, 29, 83, 72, 81, 81}));
            return result;
        }


        try {

            String imageBase64 = param.optString(decrypt_string.decrypt(new int[]{11649, 232, 236, 224, 230, 228}));
            String colorMode = param.optString(decrypt_string.decrypt(new int[]{62284, 56, 53, 60, 41}));

            // optString yields an empty string when the key is absent, and that value is passed to
            // decode as is. A null bitmap ends the call with code 1.
            Bitmap bitmap = BitmapUtils.decode(imageBase64);
            if (bitmap == null) {
                putResult(result, 1, decrypt_string.decrypt(new int[]{58071, 190, 186, 182, 176, 178, 149, 182, 164, 178, 225, 227, 247, 163, 184, 247, 149, 190, 163, 186, 182, 167, 247, 178, 165, 165, 184, 165}));
                return result;
            }

            if (adInfo != null) {
                //缩小到六分之一后交给ViewUtils处理
                Bitmap actual = BitmapUtils.scale(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
                // The last argument comes from parseMode, and is 0 when colorMode is absent or
                // unrecognized.
                ViewUtils.reportDominantColor(AdSdkContext.getContext(), adInfo, AdPolicy.getMaterialName(adInfo), decrypt_string.decrypt(new int[]{9925, 181, 169, 164, 188, 164, 167, 169, 160, 154, 182, 173, 170, 178, 154, 182, 177, 164, 177, 176, 182}), actual, true, parseMode(colorMode));
            } else {
                // Without an ad model, no color is reported and code 1 is set, even though the
                // image decoded.
                putResult(result, 1, decrypt_string.decrypt(new int[]{34495, 210, 222, 203, 218, 205, 214, 222, 211, 242, 218, 203, 222, 159, 214, 204, 159, 209, 202, 211, 211}));
            }
        } catch (Throwable throwable) {
        } finally {
            // Returning from finally discards any Throwable thrown above, such as one from scale
            // or reportDominantColor. The caller gets whatever result holds at that point.
            return result;
        }

    }


    /**
     * If put throws, the failure is only logged. The object can then be left with the code but no
     * message.
     */
    private void putResult(JSONObject param, int result, String msg) {
        if (param == null) {
            return;
        }
        try {
            param.put(decrypt_string.decrypt(new int[]{36233, 234, 230, 237, 236}), result);
            param.put(decrypt_string.decrypt(new int[]{31905, 194, 206, 197, 196, 236, 210, 198}), msg);
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{31774, 76, 123, 110, 113, 108, 106, 78, 114, 127, 103, 127, 124, 114, 123, 77, 125, 108, 123, 123, 112, 109, 118, 113, 106, 83, 123, 106, 118, 113, 122}), msg);
        }
    }


    /**
     * 将js端传入的模式字符串转换为整型模式
     *
     * @param mode 从js端传输过来的模式字符串
     * @return 模式值，为空或无法识别时为0
     */
    private int parseMode(String mode) {
        // Matching below uses equals, so it is exact and case-sensitive. A differently cased name
        // falls through to 0.
        if (TextUtils.isEmpty(mode)) {
            return 0;
        }
        if (decrypt_string.decrypt(new int[]{44709, 211, 204, 193, 192, 202}).equals(mode)) {
            return 2;
        }
        if (decrypt_string.decrypt(new int[]{65216, 163, 161, 174, 182, 161, 179}).equals(mode)) {
            return 3;
        }
        return 0;
    }
}
