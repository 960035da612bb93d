package com.bytedance.sdk.openadsdk.core.widget.action;

import org.json.JSONObject;

/**
 * Hears the ad actions that a page asks for, by their type (1 to 5), each with its data where it
 * has any.
 */
public interface AdActionListener {
    void onFirstAction(JSONObject data);

    void onSecondAction(JSONObject data);

    void onThirdAction();

    void onFourthAction(JSONObject data);

    void onFifthAction(JSONObject data);
}
