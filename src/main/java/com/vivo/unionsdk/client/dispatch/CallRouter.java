/*
 * Maps the call name carried by an SdkCall to a new handler object. The name is compared against a
 * fixed series of decoded names, and any name that matches none falls back to a logging handler.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * 回调路由：根据 SdkCall.getCall 分发到具体处理器
 */
public class CallRouter {

    /**
     * 分发回调
     */
    public static SdkCallHandler createHandler(SdkCall call) {
        // The name must not be null, because equals is called on it. Each branch builds a new
        // handler, so no instance is shared between calls.
        String name = call.getCall();
        // Branches are tested in order and the first equal name wins. The names are decoded again
        // on every call.
        if (name.equals(decrypt_string.decrypt(new int[]{53440, 178, 165, 167, 169, 179, 180, 165, 178, 135, 161, 173, 165, 148, 161, 179, 171, 131, 161, 172, 172, 162, 161, 163, 171}))) {
            return new CallbackParamHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{9350, 233, 232, 193, 231, 235, 227, 210, 231, 245, 237, 200, 233, 242, 239, 224, 255}))) {
            return new ShortcutsStatusHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{54964, 197, 193, 209, 198, 205, 228, 220, 219, 218, 209, 250, 193, 217, 230, 209, 199, 193, 216, 192}))) {
            return new FaceVerifyHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{7600, 215, 213, 196, 226, 213, 209, 220, 254, 209, 221, 213, 249, 222, 214, 223}))) {
            return new RealNameHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{17719, 70, 66, 82, 69, 78, 122, 68, 116, 95, 86, 89, 89, 82, 91, 101, 82, 68, 66, 91, 67}))) {
            return new SdkResultHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{13171, 0, 22, 7, 55, 10, 29, 18, 30, 26, 16, 32, 27, 28, 1, 7, 16, 6, 7, 0}))) {
            return new GameTaskInfoHandler();
        } else if (name.equals(decrypt_string.decrypt(new int[]{53756, 141, 137, 153, 142, 133, 186, 157, 159, 153, 170, 153, 142, 149, 154, 133, 174, 153, 143, 137, 144, 136}))) {
            return new GameTaskListenerHandler();
        } else {
            // Names that match no branch end up here, so supporting a new call means adding a
            // branch above this one.
            return new LogCallHandler();
        }
    }
}
