/*
 * Answers a JS bridge call with the session's playable info, or with an error object when no
 * session was supplied. register binds one handler, which holds the session strongly, to a single
 * bridge name. execute ignores its parameters and returns getPlayableInfo.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiNote 返回Playable的信息
 **/
public class PlayableInfoHandler extends SyncHandler<JSONObject, JSONObject> {

    private AdSession adObject;

    public static void register(BridgeDispatcher dispatcher, AdSession adObject) {
        PlayableInfoHandler playableInfoHandler = new PlayableInfoHandler(adObject);
        dispatcher.register(decrypt_string.decrypt(new int[]{62280, 27, 32, 39, 63, 29, 47, 45, 38, 12, 39, 63, 38, 36, 39, 41, 44, 12, 33, 41, 36, 39, 47}), playableInfoHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        return getPlayableInfo();
    }

    public PlayableInfoHandler(AdSession adObject) {
        this.adObject = adObject;
    }


    public JSONObject getPlayableInfo() {
        JSONObject playInfo = new JSONObject();
        // With a null session, the reply carries code -1 and a fixed message. Any JSONException
        // from put is wrapped in a RuntimeException and escapes execute.
        if (adObject == null) {
            try {
                playInfo.put(decrypt_string.decrypt(new int[]{16250, 25, 21, 30, 31}), -1);
                playInfo.put(decrypt_string.decrypt(new int[]{52708, 135, 139, 128, 129, 169, 151, 131}), decrypt_string.decrypt(new int[]{56935, 45, 20, 40, 5, 13, 2, 4, 19, 71, 14, 20, 71, 9, 18, 11, 11}));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return playInfo;
        } else {
            return adObject.getPlayableInfo();
        }
    }


}
