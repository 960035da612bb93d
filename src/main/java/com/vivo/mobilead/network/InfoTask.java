/*
 * Fetches a single ad's details. The constructor builds a two-entry parameter map from uuid and
 * the current ReportParams value into a ParamRequest parsed by AdObjectParser. call() executes it
 * synchronously through HttpTask, reports to InfoListener, and returns the AdInfo, or null after a
 * RequestException.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.response.AdObjectParser;
import com.vivo.mobilead.util.ReportParams;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class InfoTask implements Callable<AdInfo> {

    private ParamRequest request;
    private InfoListener callback;

    public InfoTask(String uuid, InfoListener callback) {
        this.callback = callback;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{650, 231, 239, 238, 227, 235, 195, 238}), uuid);
        map.put(decrypt_string.decrypt(new int[]{28940, 99, 126, 101, 105, 98, 120, 109, 120, 101, 99, 98, 95, 124,
                96, 109, 127, 100}), String.valueOf(ReportParams.getValue()));
        request = new ParamRequest(2, RequestMethod.AD_INFO_URL, map,null, new AdObjectParser());
    }

    @Override
    public AdInfo call() throws Exception {
        HttpTask task = new HttpTask(request);
        try {
            // Only RequestException is caught; any other exception leaves call() without the
            // callback being told.
            AdInfo result = (AdInfo) task.execute();
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailed(e.getCode(), e.getMessage());
            }
        }
        return null;
    }
}
