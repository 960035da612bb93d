/*
 * Turns a config response into one batch of report items: ReportScheduler.collect gathers entries
 * from two response strings into a single list, tagged 3 and then 2, and the whole list is sent
 * with code 1. Both collect calls must run before send, because send receives the list they
 * filled.
 */
package com.qq.e.comm.plugin.config2;

import android.content.Context;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONObject;

class ConfigLoadCallback implements BaseSettings.ConfigListener {
    final ReportScheduler scheduler;

    final Context context;

    ConfigLoadCallback(ReportScheduler scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    @Override
    public void onConfigData(JSONObject response) {
        String content = response.optString(decrypt_string.decrypt(new int[]{41536, 51, 50}));
        String timestamps = response.optString(decrypt_string.decrypt(new int[]{47879, 117}));
        ArrayList all = new ArrayList<>();

        this.scheduler.collect(this.context, content, all, 3);
        this.scheduler.collect(this.context, timestamps, all, 2);
        this.scheduler.send(this.context, all, 1);
    }
}
