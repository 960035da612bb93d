package com.qq.ads.comm.plugin.util;

import java.util.HashMap;

/**
 * Helpers of a request's build.
 */
public class RequestHelper {
    /** The extra parameters a reporting request carries. */
    public static class ExtraParams extends HashMap<String, String> {
    }
}
