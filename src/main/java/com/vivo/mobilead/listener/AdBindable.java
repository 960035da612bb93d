package com.vivo.mobilead.listener;

import com.vivo.ad.model.AdInfo;

/**
 * A view that shows an ad it is given.
 */
public interface AdBindable {

    void bindData(AdInfo adInfo, int flag);
}
