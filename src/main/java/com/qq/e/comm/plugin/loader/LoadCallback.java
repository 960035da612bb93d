/*
 * Turns analytics callbacks into one loader call: gdtadv index 215 with the stored flagId and
 * true.
 */
package com.qq.e.comm.plugin.loader;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsListener;

import org.json.JSONObject;

import yaq.gdtadv;

class LoadCallback implements AnalyticsListener {
    final AdLoader loader;
    final int flagId;

    LoadCallback(AdLoader loader, int flagId) {
        this.loader = loader;
        this.flagId = flagId;
    }

    @Override
    public void onError(int value) {
        // Each error leads to the call, whatever its value.
        gdtadv.getVresult(215, 1, this.loader, this.flagId, true);
    }

    @Override
    public void onResult(boolean success, JSONObject result) {
        boolean flag = true;
        // A null result counts like a positive field: null or 2 makes the call, while 0, a
        // negative value or a missing field (optInt gives 0) skips it.
        if (result == null) {
            flag = true;
        } else if (result.optInt(decrypt_string.decrypt(new int[]{3457, 244, 241, 229, 224, 245, 228})) > 0) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            gdtadv.getVresult(215, 1, this.loader, this.flagId, true);
        }
    }
}
