package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.util.Map;

/** Extra features, by id, that a host app hands to the risk request. */
public interface ITuringIoTFeatureMap {
    Map<Integer, String> getFeatureMap(Context context);
}
