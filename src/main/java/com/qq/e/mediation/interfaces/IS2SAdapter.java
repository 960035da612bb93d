package com.qq.e.mediation.interfaces;

import android.content.Context;

/**
 * A mediation network's adapter for server-to-server bidding. The host app ships the adapter
 * classes; the plugin creates one by name with a (Context, String, String, String) constructor
 * (app context, the network's URL, key and token) and puts its version and bidder token in the bid.
 */
public interface IS2SAdapter {
    String getSDKVersion();

    String getBidderToken(Context context);
}
