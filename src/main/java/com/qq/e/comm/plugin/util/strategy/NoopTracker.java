/*
 * Implements PreloadHandler with no behaviour beyond logging: each method writes a log line and
 * then either does nothing or returns a fixed value. It reports itself inactive, fully loaded at
 * 1.0 and with a constant cache key. It keeps no state, so its methods may be called in any order
 * and any number of times with the same results.
 */
package com.qq.e.comm.plugin.util.strategy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;

import org.json.JSONObject;

public class NoopTracker implements PreloadHandler {

    /**
     * Builds a new AdInfo2 on every call from fixed strings, a banner ad type, an empty JSON
     * object and the default request type, so successive calls never return the same instance.
     */
    @Override
    public AdInfo2 getAdData() {
        Logger2.log(decrypt_string.decrypt(new int[]{3347, 93, 124, 103, 68, 124, 97, 120, 71, 97, 122, 116, 116, 118, 97}),
                decrypt_string.decrypt(new int[]{65029, 98, 96, 113, 68, 97, 76, 107, 99, 106}));
        return new AdInfo2(decrypt_string.decrypt(new int[]{24345}), decrypt_string.decrypt(new int[]{38723}), decrypt_string.decrypt(new int[]{64069}),
                decrypt_string.decrypt(new int[]{21557}), AdType.UNIFIED_BANNER, new JSONObject(), RequestType.DEFAULT);
    }

    /**
     * Playback progress is only logged; nothing is stored or forwarded to any callback.
     */
    @Override
    public void onProgress(int currentMs, int totalMs, int loadPercent) {
        Logger2.log(decrypt_string.decrypt(new int[]{22818, 108, 77, 86, 117, 77, 80, 73, 118, 80, 75, 69, 69, 71, 80}),
                decrypt_string.decrypt(new int[]{9092, 235, 234, 212, 235, 247, 237, 240, 237, 235, 234, 209, 244, 224, 229, 240, 225}));
    }

    @Override
    public void onStateChanged(int currentMs, PlayState state) {
        Logger2.log(decrypt_string.decrypt(new int[]{46290, 156, 189, 166, 133, 189, 160, 185, 134, 160, 187, 181, 181, 183, 160}),
                decrypt_string.decrypt(new int[]{783, 96, 97, 95, 96, 124, 102, 123, 102, 96, 97, 77, 99, 96, 108, 100}));
    }

    /**
     * No report is sent and no proxy session is closed on error.
     */
    @Override
    public void onError(ErrorInfo info) {
        Logger2.log(decrypt_string.decrypt(new int[]{24356, 106, 75, 80, 115, 75, 86, 79, 112, 86, 77, 67, 67, 65, 86}),
                decrypt_string.decrypt(new int[]{53942, 210, 211, 197, 194, 196, 217, 207}));
    }

    /**
     * Always 1.0, the same value AdLoadTracker returns when inactive.
     */
    @Override
    public double getProgressRatio() {
        Logger2.log(decrypt_string.decrypt(new int[]{16530, 220, 253, 230, 197, 253, 224, 249, 198, 224, 251, 245, 245, 247, 224}),
                decrypt_string.decrypt(new int[]{4214, 17, 19, 2, 48, 31, 4, 5, 2, 50, 25, 1, 24, 26, 25, 23, 18, 36, 23, 2, 31, 25}));
        return 1.0;
    }

    @Override
    public void reportCodeValid() {
        Logger2.log(decrypt_string.decrypt(new int[]{5223, 41, 8, 19, 48, 8, 21, 12, 51, 21, 14, 0, 0, 2, 21}),
                decrypt_string.decrypt(new int[]{39604, 192, 198, 213, 215, 209, 230, 209, 195, 213, 198, 208, 209, 208}));
    }

    /**
     * Returns the same fixed string on every call, independent of any ad or state.
     */
    @Override
    public String getCacheKey() {
        Logger2.log(decrypt_string.decrypt(new int[]{22715, 245, 212, 207, 236, 212, 201, 208, 239, 201, 210, 220, 220, 222, 201}),
                decrypt_string.decrypt(new int[]{56181, 18, 16, 1, 49, 26, 2, 27, 25, 26, 20, 17, 32, 7, 25, 32, 20}));
        return decrypt_string.decrypt(new int[]{25707, 5, 4, 31, 52, 15, 4, 28, 5, 7, 4, 10, 15});
    }

    /**
     * Always false, so this handler never counts as active.
     */
    @Override
    public boolean isActive() {
        Logger2.log(decrypt_string.decrypt(new int[]{47474, 60, 29, 6, 37, 29, 0, 25, 38, 0, 27, 21, 21, 23, 0}),
                decrypt_string.decrypt(new int[]{7478, 95, 69, 115, 88, 87, 84, 90, 83}));
        return false;
    }

    @Override
    public void reportSummary() {
        Logger2.log(decrypt_string.decrypt(new int[]{9182, 144, 177, 170, 137, 177, 172, 181, 138, 172, 183, 185, 185, 187, 172}),
                decrypt_string.decrypt(new int[]{25063, 147, 149, 134, 132, 130, 162, 149, 149, 136, 149}));
    }

    @Override
    public void reportComplete() {
        Logger2.log(decrypt_string.decrypt(new int[]{56193, 207, 238, 245, 214, 238, 243, 234, 213, 243, 232, 230, 230, 228, 243}),
                decrypt_string.decrypt(new int[]{8879, 219, 221, 206, 204, 202, 255, 195, 206, 214}));
    }

}
