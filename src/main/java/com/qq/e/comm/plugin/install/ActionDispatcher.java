package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** Where a screen hands an ad's click: it runs through the route the click picks. */
public class ActionDispatcher {
    /** The click runs the route its ad and context pick (RouteFactory.create). */
    public static void execute(AdContext adContext, DownloadActionCallback callback) {
        RouteFactory.create(adContext).execute(adContext, callback);
    }

    /** The click runs the default route, which sends no click request. */
    public static void executeDirect(AdContext adContext, DownloadActionCallback callback) {
        RouteFactory.createDefault().execute(adContext, callback);
    }
}
