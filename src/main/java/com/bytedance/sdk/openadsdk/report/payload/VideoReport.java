/*
 * Builds a video report from a URL and a time given at construction, then adds values from the
 * inherited video cache config.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 视频相关上报
 */
public class VideoReport extends BaseVideoReport {

    private String url;

    private long time;

    public VideoReport(String url, long time) {
        this.url = url;
        this.time = time;
    }

    @Override
    public void fillJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // If the URL cannot be written, nothing else is added, the inherited video values
            // included.
            jsonObject.put(decrypt_string.decrypt(new int[]{37692, 76, 78, 89, 80, 83, 93, 88, 99, 73, 78, 80}), url);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{42571, 59, 57, 46, 39, 36, 42, 47, 20, 56, 34, 49, 46}), time);
            // This key is read from the config's extra JSON and written back under the same name;
            // optLong gives 0 when it is absent, and a null extra JSON throws, which skips
            // fillVideoInfo.
            String extraKey = decrypt_string.decrypt(new int[]{20256, 82, 85, 78, 127, 84, 65, 83, 75, 127, 77, 73, 76, 76, 83});
            VideoCacheConfig videoCacheConfig = getVideoInfo();
            if (videoCacheConfig != null) {
                jsonObject.put(extraKey, videoCacheConfig.getExtraJson().optLong(extraKey));
            }
            fillVideoInfo(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
