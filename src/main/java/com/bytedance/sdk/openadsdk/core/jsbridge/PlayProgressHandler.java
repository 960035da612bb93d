/*
 * Serves three bridge methods with one class, registering a separate handler instance for each and
 * storing the name it was bound to. On a call, execute compares that stored name with encoded
 * names to choose between muting, unmuting or seeking the session. Only the seeking branch reads
 * arguments and writes a result. In that branch the position is clamped to the model's show
 * interval and forced to zero for reward-verify models. It is then returned with a status code. A
 * collected session yields an empty result.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayProgressHandler extends SyncHandler<JSONObject, JSONObject> {

    private final String methodName;
    private final WeakReference<AdSession> ownerRef;

    public static void register(BridgeDispatcher dispatcher, AdSession adCore) {
        String muteMethod;
        // The decoded name serves as both the registration key and the handler's stored
        // methodName, so a handler acts only when one of execute's comparisons decodes to the same
        // string.
        dispatcher.register(muteMethod = decrypt_string.decrypt(new int[]{64730, 179, 180, 174, 191, 168, 187, 185, 174, 179, 172, 191, 137, 174, 187, 168, 174}), new PlayProgressHandler(adCore, muteMethod));
        String seekMethod;
        dispatcher.register(seekMethod = decrypt_string.decrypt(new int[]{43256, 145, 150, 140, 157, 138, 153, 155, 140, 145, 142, 157, 190, 145, 150, 145, 139, 144}), new PlayProgressHandler(adCore, seekMethod));
        String unmuteMethod;
        dispatcher.register(unmuteMethod = decrypt_string.decrypt(new int[]{26070, 191, 184, 162, 179, 164, 183, 181, 162, 191, 160, 179, 147, 184, 178}), new PlayProgressHandler(adCore, unmuteMethod));
    }

    public PlayProgressHandler(AdSession adCore, String method) {
        this.ownerRef = new WeakReference<>(adCore);
        this.methodName = method;
    }

    @Override
    public JSONObject execute(JSONObject args, CallContext context) throws Exception {
        final String KEY_POSITION = decrypt_string.decrypt(new int[]{14986, 248, 239, 238, 255, 233, 239, 213, 238, 255, 248, 235, 254, 227, 229, 228});

        JSONObject result = new JSONObject();
        if (ownerRef.get() == null) {
            return result;
        }
        AdSession adCore = ownerRef.get();
        AdModel adModel = adCore.getAdModel();

        // Stays -1 unless a seek is performed, so a call with the seek flag off reports -1
        // together with the computed position.
        int code = -1;

        if (methodName.equals(decrypt_string.decrypt(new int[]{30762, 67, 68, 94, 79, 88, 75, 73, 94, 67, 92, 79, 121, 94, 75, 88, 94}))) {
            adCore.mute();
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{26022, 207, 200, 210, 195, 212, 199, 197, 210, 207, 208, 195, 227, 200, 194}))) {
            adCore.unmute();
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{35075, 106, 109, 119, 102, 113, 98, 96, 119, 106, 117, 102, 69, 106, 109, 106, 112, 107}))) {
            final String KEY_SEEK_FLAG = decrypt_string.decrypt(new int[]{42666, 204, 195, 196, 195, 217, 194});

            // The flag defaults to 1, so leaving it out means seek. Any other value skips the
            // seek, but the position is still computed and returned.
            boolean needSeek = args.optInt(KEY_SEEK_FLAG, 1) == 1;
            // 获取当前的播放进度position
            int position = args.optInt(KEY_POSITION, -1);
            // 获取最大播放限制
            int showInterval = 0;
            // Without a model the limit stays 0, so any non-negative position is clamped to 0.
            if (adModel != null) {
                showInterval = adModel.getShowIntervalMs();
            }

            // Example: position 8000 with interval 5000 becomes 5000. A missing position (-1)
            // takes the interval itself, or 0 if the interval is negative. A non-negative position
            // with a negative interval is kept as given.
            if (position >= 0 && showInterval >= 0) {
                position = Math.min(position, showInterval);
            } else if (position < 0) {
                position = showInterval >= 0 ? showInterval : 0;
            }

            // Reward-verify models override the clamping above and always seek to the start.
            if (AdSettings3.isRewardVerify(adModel)) {
                position = 0;
            }

            if (needSeek) {
                adCore.seekTo(position);
                code = 0;
            }

            final String KEY_STATUS = decrypt_string.decrypt(new int[]{51684, 135, 139, 128, 129});
            try {
                result.put(KEY_STATUS, code);
                result.put(KEY_POSITION, position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
