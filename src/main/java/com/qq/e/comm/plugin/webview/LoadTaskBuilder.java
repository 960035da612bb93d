package com.qq.e.comm.plugin.webview;

import android.content.Context;

/** Makes the web page that a landing page, a dialog or the user-agent fetch loads into. */
public class LoadTaskBuilder {
    private final Context context;

    public LoadTaskBuilder(Context context) {
        this.context = context;
    }

    public ActionContext build() {
        return new WebPage(context);
    }
}
