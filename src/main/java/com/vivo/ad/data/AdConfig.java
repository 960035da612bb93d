package com.vivo.ad.data;

/**
 * An ad's display limit: the limit value that the server gives it, and whether the ad is exempt
 * from limits.
 */
public class AdConfig {

    private boolean limitExempt;
    private int limitValue;

    public boolean isLimitExempt() {
        return limitExempt;
    }

    public int getLimitValue() {
        return limitValue;
    }
}
