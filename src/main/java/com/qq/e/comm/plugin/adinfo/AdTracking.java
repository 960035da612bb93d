package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * The tracking part of an ad's JSON, as AdInfo2.parseTracking reads it: the tracking URL, its
 * data, and the type and key that the page cache files the ad's landing page under.
 */
public class AdTracking {
    public final String url;
    public final JSONObject data;
    public final String name;
    public final String type;
    public final String key;

    public AdTracking(String url, JSONObject data, String name, String type, String key) {
        this.url = url;
        this.data = data;
        this.name = name;
        this.type = type;
        this.key = key;
    }
}
