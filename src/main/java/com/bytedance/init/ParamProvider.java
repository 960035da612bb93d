package com.bytedance.init;

import java.util.Map;

/**
 * Adds the host's own values to a report of the given kind.
 */
public interface ParamProvider {
    Map<String, Object> getParams(CrashInfo type);
}
