package com.bytedance.init;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the host app tells the crash SDK about itself. The host hands one in to
 * SdkInitializer.initialize; ConfigManager keeps it for the reports.
 */
public interface ConfigHolder {
    /** Common report params: ids, versions and channel. */
    Map<String, Object> getParams();

    /** Params saved by the host, attached to every upload as they are. */
    Map<String, Object> getSavedParams();

    Map<String, Integer> getCounts();

    List<String> getList();

    JSONObject getExtras();

    JSONObject getAppInfo();

    /** The base URL that reports are posted to. */
    String getReportHost();

    String getConfiguredValue();

    boolean isDebugMode();
}
