/*
 * Packs four ints and a string tag into a JSONObject under five decoded keys. The constructor
 * copies its int and tag arguments into fields, and toJson writes those fields in a fixed order.
 */
package com.qq.e.comm.plugin.request;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {
    private int sequence;
    private int channel;
    private int batch;
    private int retries;
    private String tag;

    public JsonPayload(boolean flag, int sequence, int channel, int batch, int retries, String tag) {
        this.sequence = sequence;
        this.channel = channel;
        this.batch = batch;
        this.retries = retries;
        this.tag = tag;
    }

    /**
     * putOpt skips null values, so the tag key is missing when tag is null, while the boxed ints
     * are never null and are always written.
     */
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        Integer sequenceValue = this.sequence;
        json.putOpt(decrypt_string.decrypt(new int[]{10861, 26, 4, 9, 25, 5}), sequenceValue);
        Integer channelValue = this.channel;
        json.putOpt(decrypt_string.decrypt(new int[]{38497, 9, 4, 8, 6, 9, 21}), channelValue);
        Integer batchValue = this.batch;
        json.putOpt(decrypt_string.decrypt(new int[]{3828, 130, 157, 135, 157, 150, 152, 145, 163, 157, 144, 128, 156}), batchValue);
        Integer retriesValue = this.retries;
        json.putOpt(decrypt_string.decrypt(new int[]{23638, 32, 63, 37, 63, 52, 58, 51, 30, 51, 63, 49, 62, 34}), retriesValue);
        String str = this.tag;
        json.putOpt(decrypt_string.decrypt(new int[]{34866, 86, 87, 65, 81, 64, 91, 66, 70, 91, 93, 92}), str);
        return json;
    }
}
