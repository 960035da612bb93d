package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Loads the video-specific fields of a {@link VideoAd}.
 * Package-private companion of {@link VideoAd}.
 */
final class VideoAdLoader {

    /**
     * Absent keys give an empty URL and zero duration. The image list comes from
     * JsonLists.parseStrings, which is passed a null array when the key is absent.
     */
    static void load(VideoAd ad, JSONObject jsonObject) {
        ad.videoUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{31994, 159, 148, 158, 153, 155, 136, 158}));
        ad.imageUrls = JsonLists.parseStrings(jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{39716, 77, 73, 67, 123, 72, 77, 87, 80})));
        ad.duration = jsonObject.optInt(decrypt_string.decrypt(new int[]{32437, 197, 212, 193, 193, 208, 199, 219, 234, 193, 204, 197, 208}));
    }
}
