/*
 * Runnable that, when run, logs and starts a load attempt by passing its stored params, context
 * and listener to AdLoader.retryLoad. The URL comes from AdLoader.buildUrl(config.isDirect()) at
 * run time, not at construction, so each run builds it afresh.
 */
package com.qq.e.comm.plugin.adloader2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.ads.comm.plugin.util.Logger2;

final class AdLoadRunnable implements Runnable {

  final AdParams config;
  final AdRequestContext context;
  final AdLoader.AdLoadListener listener;

  AdLoadRunnable(AdParams cfg, AdRequestContext reqCtx, AdLoader.AdLoadListener l) {
    config = cfg;
    context = reqCtx;
    listener = l;
  }

  @Override
  public void run() {
    Logger2.logArgs(decrypt_string.decrypt(new int[]{9520,92,95,81,84,16,81,84,16,89,94,16,82,81,83,91,87,66,95,69,94,84,
        16,68,88,66,85,81,84}), new Object[0]);
    AdLoader.retryLoad(config, context, listener, AdLoader.buildUrl(config.isDirect()));
  }

}
