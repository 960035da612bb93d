package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command that the service app sends to the game, by its numeric id. CommandClient parses the
 * data into params and runs doExec.
 */
public abstract class Callback {

    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    protected Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    void parse(String data) {
        params.clear();
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            com.vivo.unionsdk.utils.LOG.e("Callback", "bad command data " + commandId, e);
        }
    }

    protected abstract void doExec(Context context, boolean isUserForeground);
}
