package com.vivo.mobilead.model.extra;

import com.vivo.mobilead.model.RequestMethod;

/**
 * The click area that a click view without its own settings reports: the whole ad.
 */
public class ExtraInfo {

    public static final RequestMethod.ClickConfig extra = RequestMethod.ClickConfig.CLICK_ALL;
}
