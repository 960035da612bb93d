package com.vivo.mobilead.model.config;

import com.vivo.mobilead.model.RequestMethod;

/**
 * The click area that the reporting click views report: the whole ad.
 */
public class ClickConfig {

    public static final RequestMethod.ClickConfig config = RequestMethod.ClickConfig.CLICK_ALL;
}
