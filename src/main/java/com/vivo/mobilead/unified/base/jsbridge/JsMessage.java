/*
 * Holds one message sent from the page script: the constructor reads four fields from the given
 * JSON object through JsonParserUtil, with keys produced by decrypt_string.decrypt. The bridge
 * listener callbacks in LightWebView read its message id and payload. Values come in without
 * checks, so whatever JsonParserUtil returns for an absent key is stored as is.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * Webview通信桥接协议
 */
public class JsMessage {
    /**
     * Set only by the constructor. Like callbackId, it is read only by toString in this class.
     */
    private String action;
    private JSONObject payload;

    private String callbackId;

    private String messageId;

    public JsMessage(JSONObject data) {
        this.action = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16348, 186, 169, 178, 191}), data);
        this.payload = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{33566, 110, 127, 108, 127, 115, 109}), data);
        this.callbackId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{18446, 81, 81, 99, 125, 105, 81, 122, 119, 126, 107}), data);
        this.messageId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{52735, 160, 160, 156, 158, 147, 147, 157, 158, 156, 148, 160, 150, 155}), data);
    }

    public String getMessageId() {
        return messageId;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Joins decoded label fragments with each field for debug output. A closing quote
        // character is appended after action, messageId and callbackId, while payload goes in
        // through JSONObject.toString.
        return decrypt_string.decrypt(new int[]{26833, 155, 176, 167, 176, 130, 178, 163, 184, 161, 165, 156, 180, 162, 162, 176, 182, 180, 170, 183, 164, 191, 178, 236, 246}) + action + '\''
                + decrypt_string.decrypt(new int[]{26747, 87, 91, 11, 26, 9, 26, 22, 8, 70}) + payload
                + decrypt_string.decrypt(new int[]{28433, 61, 49, 114, 112, 125, 125, 115, 112, 114, 122, 88, 117, 44, 54}) + messageId + '\''
                + decrypt_string.decrypt(new int[]{60945, 61, 49, 124, 98, 118, 69, 104, 97, 116, 44, 54}) + callbackId + '\''
                + '}';
    }
}
