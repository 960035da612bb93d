package com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback;

import com.ss.android.download.api.config.IDownloadButtonClickListener;

/**
 * The download button's listener that a download step of the click chain hands the download SDK
 * (AdDownloadHelper.putButtonClickListener): told when the compliance dialog is needed and when
 * the market jump failed.
 */
public interface ComplianceCallback extends IDownloadButtonClickListener {
}
