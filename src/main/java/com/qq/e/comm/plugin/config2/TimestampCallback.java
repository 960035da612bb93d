/*
 * Collects items from one string field of a config response with tag 1, sends them with code 2,
 * and then stores the current time in milliseconds under a decrypted preference key. The time is
 * written only after send returns, so an exception thrown by collect or send leaves the stored
 * time unchanged.
 */
package com.qq.e.comm.plugin.config2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONObject;

class TimestampCallback implements BaseSettings.ConfigListener {

    final ReportScheduler scheduler;

    final Context context;

    TimestampCallback(ReportScheduler scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    @Override
    public void onConfigData(JSONObject response) {
        String timestamps = response.optString(decrypt_string.decrypt(new int[]{15353, 138}));
        ArrayList all = new ArrayList<>();
        this.scheduler.collect(this.context, timestamps, all, 1);
        this.scheduler.send(this.context, all, 2);
        long ts = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{11598, 57, 34, 60, 58}), ts);
    }
}
