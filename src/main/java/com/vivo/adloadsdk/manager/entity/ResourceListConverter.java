package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.ActivityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin's activities (name, launch mode, theme, process) as JSON array text, for a text
 * column; empty or bad text is an empty list.
 */
public class ResourceListConverter {

    private static final String NAME = "name";
    private static final String LAUNCH_MODE = "launchMode";
    private static final String THEME = "theme";
    private static final String PROCESS = "processName";

    public List<ActivityConfig> parse(String json) {
        List<ActivityConfig> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ActivityConfig config = new ActivityConfig();
                config.name = object.optString(NAME, null);
                config.launchMode = object.optInt(LAUNCH_MODE);
                config.theme = object.optInt(THEME);
                config.processName = object.optString(PROCESS, null);
                list.add(config);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public String format(List<ActivityConfig> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (ActivityConfig config : list) {
                array.put(new JSONObject().put(NAME, config.name).put(LAUNCH_MODE, config.launchMode)
                        .put(THEME, config.theme).put(PROCESS, config.processName));
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }
}
