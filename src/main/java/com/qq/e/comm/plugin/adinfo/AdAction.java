package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * What an ad's button does: its action type and URL, with the title, description and label shown
 * for it. ConfigFieldLoader fills it.
 */
public class AdAction {

    int type;
    String url;
    String title;
    String desc;
    String label;

    public AdAction(JSONObject json) {
        ConfigFieldLoader.load(this, json);
    }

    /** The kind of click action. */
    public int getType() {
        return type;
    }
}
