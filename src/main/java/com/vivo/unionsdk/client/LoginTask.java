package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.manager.CookieSync;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * The web login of LocalSdkApi, run on a worker thread: it first loads the account's saved
 * cookies into the web view's store, then (LoginTaskStep) opens the login page.
 */
class LoginTask extends SafetyTask {

    final LocalSdkApi client;
    final Activity activity;

    LoginTask(LocalSdkApi client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        CookieSync.getInstance(activity).loadCookies(new LoginTaskStep(this));
    }
}
