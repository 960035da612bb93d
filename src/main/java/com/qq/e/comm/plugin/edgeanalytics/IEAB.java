package com.qq.e.comm.plugin.edgeanalytics;

/**
 * The functions that edge-analytics scripts call back into the plugin, bound into each script
 * host: logging, queries on the local event store, device info, reports and settings.
 */
public interface IEAB {
    void log(String message);

    String sql(String sql);

    String it(String table, String rows);

    String del(String table, String where);

    String q(String sql);

    String ge();

    void te(String event);

    void tp(String event);

    String oc(String abTestId, String abTestRecord, String abTestExt);

    String gsm(String key, String placementId);

    String gr(String key, String defaultValue, String ext);

    String gexp(String key, String defaultValue, String ext);
}
