package com.tencent.turingfd.sdk.ams.au;

import java.util.regex.Pattern;

/** Libraries that every process maps, which the loaded-library list leaves out. */
public final class Virgo {

    private Virgo() {
    }

    public static Pattern[] filterPatterns() {
        return new Pattern[]{Pattern.compile("^/system/"), Pattern.compile("^/apex/"), Pattern.compile("^/vendor/")};
    }
}
