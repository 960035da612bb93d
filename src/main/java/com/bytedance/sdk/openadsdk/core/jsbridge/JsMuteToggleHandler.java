/*
 * Lets page script mute or unmute the ad session through the bridge. The session is held only
 * weakly, so once it has been collected every call does nothing and returns an empty object. A
 * true flag in the request unmutes and resumes the session's video controller if one exists. A
 * false flag only mutes and leaves playback running.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.interaction.VideoController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsMuteToggleHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> controllerRef;

    public static void register(final BridgeDispatcher dispatcher, final AdSession controller) {
        JsMuteToggleHandler handler = new JsMuteToggleHandler(controller);
        dispatcher.register(decrypt_string.decrypt(new int[]{20653, 223, 200, 195, 201, 200, 223, 242, 207, 216, 217, 217, 194, 195}), handler);
    }

    public JsMuteToggleHandler(AdSession controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        if (controllerRef == null || controllerRef.get() == null) {
            return new JSONObject();
        }

        if (controllerRef != null && controllerRef.get() != null) {
            String key = decrypt_string.decrypt(new int[]{6017, 232, 242, 222, 229, 232, 243, 228, 226, 245, 222, 229, 238, 246, 239, 237, 238, 224, 229});
            try {
                // getBoolean throws when the key is missing or not a boolean. The catch below
                // turns that into no change, and the call still returns null.
                boolean enabled = jsonObject.getBoolean(key);
                if (enabled) {
                    controllerRef.get().setMuted(false);
                    VideoController controller = controllerRef.get().getVideoController();
                    if (controller != null) {
                        controller.resume();
                    }
                } else {
                    controllerRef.get().setMuted(true);
                }
            } catch (Throwable throwable) {

            }
        }

        return null;
    }
}
