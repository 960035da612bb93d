package com.bytedance.sdk.openadsdk.api.model.view;

/** What an ad's click or show report tells its listener beside the view (none of its fields is read). */
public class ViewInfo {
}
