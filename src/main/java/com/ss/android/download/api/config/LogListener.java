package com.ss.android.download.api.config;

import org.json.JSONObject;

/**
 * The host's log of download events: a tag, a status and the event's data.
 */
public interface LogListener {
    void onLog(String tag, int status, JSONObject data);
}
