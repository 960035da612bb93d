/*
 * Copies values from an optional video cache config into a report JSON object; subclasses
 * implement fillJson and call fillVideoInfo to append these values after their own fields.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 带视频信息的上报基类.
 */
public abstract class BaseVideoReport implements JsonEnricher {

    /**
     * Null until setVideoInfo is called, and fillVideoInfo then writes nothing.
     */
    private VideoCacheConfig videoInfo;

    public void setVideoInfo(VideoCacheConfig videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoCacheConfig getVideoInfo() {
        return videoInfo;
    }

    /**
     * 写入视频信息，任一字段写入失败即停止.
     */
    protected void fillVideoInfo(JSONObject jsonObject) {
        try {
            if (videoInfo == null || jsonObject == null) {
                return;
            }
            // Both keys are used twice: once to read from the config's extra JSON and once as the
            // output key, so each copied value keeps its name.
            String objectKey = decrypt_string.decrypt(new int[]{4202, 26, 11, 9, 1, 11, 13, 15});
            String intKey = decrypt_string.decrypt(new int[]{1184, 197, 216, 212, 255, 208, 204, 213, 199, 201, 206, 255, 195, 207, 196, 197});
            // If this is null, the optInt read below throws and the catch returns, leaving only
            // the three getter values written.
            JSONObject jsonObject1 = videoInfo.getExtraJson();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{60555, 251, 226, 255, 234, 242, 234, 212, 232, 234, 232, 227, 238, 212, 248, 226, 241, 238}), videoInfo.getExtraInt());
            } catch (Exception e) {
                return;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{23695, 255, 230, 251, 238, 246, 238, 208, 236, 224, 235, 234}), videoInfo.getExtraCount());
            } catch (Exception e) {
                return;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{18568, 248, 225, 252, 233, 241, 233, 215, 229, 251, 239}), videoInfo.getExtraString());
            } catch (Exception e) {
                return;
            }
            try {
                jsonObject.put(intKey, jsonObject1.optInt(intKey));
            } catch (Exception e) {
                return;
            }
            try {
                // optJSONObject gives null when the key is absent or is not an object, and
                // org.json's put with a null value removes the key instead of storing null.
                jsonObject.put(objectKey, jsonObject1.optJSONObject(objectKey));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }
}
