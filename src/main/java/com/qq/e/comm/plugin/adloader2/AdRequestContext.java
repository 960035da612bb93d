package com.qq.e.comm.plugin.adloader2;

import com.qq.e.comm.plugin.request.AdType;

/**
 * What one ad request is for: the kind of ad and the position (source) id it is loaded into. The
 * loaders hand it on to the request, and the load events report both values.
 */
public class AdRequestContext {

  final AdType adType;
  final String sourceId;

  public AdRequestContext(AdType adType, String posId) {
    this.adType = adType;
    this.sourceId = posId;
  }

  public AdType getAdType() {
    return adType;
  }

  public String getPosId() {
    return sourceId;
  }
}
