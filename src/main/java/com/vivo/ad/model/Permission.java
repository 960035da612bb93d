package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One permission an advertised app asks for: its title and what it is used for.
 */
public class Permission extends AdBase {

    public Permission(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getDescribe() {
        return getDescription();
    }
}
