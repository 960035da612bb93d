package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.install.CancelListener;

/**
 * A link of InterceptorChain, which also hands on the caller's cancel listener.
 */
public interface ExtendedInterceptor {
    boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback, CancelListener cancelListener);
}
