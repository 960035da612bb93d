package com.bytedance.sdk.openadsdk.mediator.ad.listener;

/** The host's listener of an ad's status, registered under the ad's key (AdStatUtils). */
public interface AdStatusListener {
}
