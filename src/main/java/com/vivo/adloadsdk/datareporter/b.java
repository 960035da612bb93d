package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/**
 * The host's receiver of the plugin loader's events: an event name and its values.
 */
public interface b {
    void a(String event, HashMap<String, String> values);
}
