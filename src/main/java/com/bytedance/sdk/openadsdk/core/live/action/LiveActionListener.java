package com.bytedance.sdk.openadsdk.core.live.action;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * A live-room action handler as the SDK drives it (LiveActionHandler and its subclasses): the
 * live plugin's bridge, the checks of an ad's room, the click's execution, the plugin's queries
 * and the events it is told.
 */
public interface LiveActionListener {
    void setBridge(Bridge bridge);

    boolean isValidStatus(String roomId, int status);

    void onEvent(String eventTag, AdModel adModel, long time);

    void onDestroy();

    int onCheck(LiveCallback callback, boolean isList);

    int execute(Context context, AdModel adModel, Map<String, Object> params);

    int prepare(Context context, AdModel adModel, Map<String, Object> params);

    boolean isReady(AdModel adModel);

    void reset();

    void updateStatus(String key, boolean enabled);

    int getMode();

    int queryValue(AdModel adModel);

    int queryState();

    boolean isActive();

    String queryString();

    int submitToken(AdModel adModel);

    JSONObject getExtras();

    int queryByKey(String key);
}
