package com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback;

import com.ss.android.download.api.config.OnItemClickListener;

/**
 * The item click listener that a download step of the click chain hands the host with its
 * download (told which model, event config and controller were clicked).
 */
public abstract class ItemClickListener implements OnItemClickListener {
}
