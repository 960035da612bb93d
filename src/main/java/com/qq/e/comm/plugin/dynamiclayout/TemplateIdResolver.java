package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;

/**
 * The ids of the local templates that an ad's dialog renders (type 1: a dialog, 2: full screen):
 * first the template its product names, then the plain one of the type.
 */
class TemplateIdResolver {

    static String primaryId(AdInfo2 adInfo2, int type) {
        AdSpec product = adInfo2.getProduct();
        return product == null ? fallbackId(adInfo2, type) : product.getId();
    }

    static String fallbackId(AdInfo2 adInfo2, int type) {
        return String.valueOf(type);
    }
}
