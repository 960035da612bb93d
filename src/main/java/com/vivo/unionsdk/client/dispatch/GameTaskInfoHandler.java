/*
 * Builds a GameTaskInfo from the string parameters of an SdkCall and passes it to
 * UnionSdkManager.notifyGameTask, but only for a DelegatingSdkApi client. Any other client gets an
 * error log and no callback result. Numeric fields are parsed through Helpers with explicit
 * defaults, and one parameter is parsed from JSON into a string map. There is no try/catch here,
 * so any exception thrown while building or notifying propagates to the caller.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

public class GameTaskInfoHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        if (client instanceof DelegatingSdkApi) {
            // Each parameter is cast to String before parsing. The second argument of each Helpers
            // call is the default it is given: progress -1, current part 1, total part 1, left
            // time -1L and remind times null. The extra params go through
            // JsonParser.jsonToStringMap with no default. The builder's id, type and status
            // setters take the raw strings unchanged.
            GameTaskInfo gameTaskInfo = (new GameTaskInfo.Builder()).setId((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{43269, 108, 97}))).setType((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{64505, 141, 128, 137, 156}))).setStatus((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{51071, 12, 11, 30, 11, 10, 12}))).setProgress(Helpers.stringToInt((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{24722, 226, 224, 253, 245, 224, 247, 225, 225})), -1)).setCurrentPart(Helpers.stringToInt((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{1723, 216, 206, 201, 201, 222, 213, 207, 235, 218, 201, 207})), 1)).setTotalPart(Helpers.stringToInt((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{11811, 87, 76, 87, 66, 79, 115, 66, 81, 87})), 1)).setLeftTime(Helpers.stringToLong((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{13442, 238, 231, 228, 246, 214, 235, 239, 231})), -1L)).setRemindTimes(Helpers.stringToLongArray((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{39193, 107, 124, 116, 112, 119, 125, 77, 112, 116, 124, 106})), (long[])null)).setExtraParams(JsonParser.jsonToStringMap((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{5826, 167, 186, 182, 176, 163, 146, 163, 176, 163, 175, 177})))).build();
            UnionSdkManager.getInstance().notifyGameTask(call.getContext(), gameTaskInfo);
        } else {
            // In this branch nothing is sent through the call's callback, so the caller only sees
            // the log.
            LOG.e(decrypt_string.decrypt(new int[]{64052, 123, 90, 115, 85, 89, 81, 96, 85, 71, 95, 122, 91, 64, 93, 82, 77, 119, 85, 88, 88, 124, 85, 90, 80, 88, 81, 70}), decrypt_string.decrypt(new int[]{40952, 151, 150, 191, 153, 149, 157, 172, 153, 139, 147, 182, 151, 140, 145, 158, 129, 194, 216, 145, 139, 216, 150, 151, 140, 216, 142, 145, 142, 151, 216, 136, 144, 151, 150, 157}));
        }

    }
}
