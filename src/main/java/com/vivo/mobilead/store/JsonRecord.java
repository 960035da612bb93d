/*
 * Collects four string properties and serialises them into a new JSONObject each time toJson is
 * called.
 */
package com.vivo.mobilead.store;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class JsonRecord {

    private String packageName;
    private String version;
    private String channel = decrypt_string.decrypt(new int[]{24075});
    /**
     * Takes channel's starting value because field initialisers run in declaration order; a later
     * setChannel call does not change signature.
     */
    private String signature = channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public JSONObject toJson() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{18402, 145, 141, 151, 144, 129, 135}), packageName);
            jsonObject.put(decrypt_string.decrypt(new int[]{7839, 236, 235, 254, 235, 234, 236}), version);
            jsonObject.put(decrypt_string.decrypt(new int[]{38741, 54, 58, 49, 48}), channel);
            // JSONObject.put with a null value removes the key, so an unset packageName or version
            // is left out of the result.
            jsonObject.put(decrypt_string.decrypt(new int[]{64112, 2, 21, 17, 3, 31, 30}), signature);

        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{40635, 233, 222, 203, 212, 201, 207, 235, 218, 201, 218, 214}), decrypt_string.decrypt(new int[]{32461, 185, 162, 135, 190, 162, 163, 130, 175, 167, 168, 174, 185, 237, 135, 158, 130, 131, 136, 181, 174, 168, 189, 185, 164, 162, 163, 237, 247, 237}) + e);
            // Returns null rather than a partial object when building fails, so callers have to
            // check the result.
            return null;
        }
        return jsonObject;
    }
}
