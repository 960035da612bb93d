package com.bytedance.sdk.openadsdk.core.bridge;

import org.json.JSONObject;

/** A host listener that also hands extra information for its ad request (the session's extras). */
public interface ExtraInfoProvider {
    JSONObject getExtraInfo();
}
