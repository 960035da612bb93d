package com.qq.e.dl.event;

import org.json.JSONObject;

/** Sees the actions sent to a rendered layout first; true when it took one. */
public interface EventHandler {
    boolean handleEvent(String action, JSONObject params);
}
