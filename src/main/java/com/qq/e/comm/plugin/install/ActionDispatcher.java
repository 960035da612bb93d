package com.qq.e.comm.plugin.install;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.i.download.DownloadConfirmHelper;

/** Where a screen hands an ad's click: it runs through the route the click picks. */
public class ActionDispatcher {
    /** The click runs the route its ad and context pick (RouteFactory.create). */
    public static void execute(AdContext adContext, DownloadActionCallback callback) {
        RouteFactory.create(adContext).execute(adContext, callback);
    }

    /**
     * A click with no screen of its own (a full-screen ad's exposure): the SDK's confirm helper on
     * the app's context stands for the screen, and the host's listener hears the confirmations.
     */
    public static void execute(AdContext adContext, DownloadConfirmListener listener) {
        adContext.confirmListener = listener;
        execute(adContext, new DownloadConfirmHelper(PluginManager.getInstance().getAppContext()));
    }

    /** The click runs the default route, which sends no click request. */
    public static void executeDirect(AdContext adContext, DownloadActionCallback callback) {
        RouteFactory.createDefault().execute(adContext, callback);
    }
}
