package com.ss.android.downloadad.api;

/**
 * The ad download checks, as DownloadSdk.getAdConfig hands them out.
 */
public interface AdCheckUtil {
}
