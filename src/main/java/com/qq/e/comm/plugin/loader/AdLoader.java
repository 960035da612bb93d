/*
 * Keeps one shared ad loader whose state sits in the fields below, while every method body is a
 * gdtadv call made of an index, a second int, the arguments and, for instance methods, this. In
 * this class that second int is 0 wherever this is passed and 1 for the two static methods. The
 * static block formats a template string once and then builds the instance that getInstance
 * returns. The package's helper tasks and callbacks reach the loader through other gdtadv indices
 * that take it as an argument.
 */
package com.qq.e.comm.plugin.loader;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.config.ServerConfig;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies run inside the gdtadv runtime, selected by the index passed first.
public class AdLoader {
    private static final String template;
    private static final AdLoader instance;

    static {
        // Passed to String.format as its varargs array, so these entries fill the pattern's format
        // specifiers in order; String.format ignores any surplus arguments.
        Object[] args = {
            decrypt_string.decrypt(new int[]{22365, 46, 57, 54, 115, 56, 115, 44, 44, 115, 62, 50, 48}),
            decrypt_string.decrypt(new int[]{790, 99, 102, 114, 119, 98, 115})
        };
        template = String.format(
            decrypt_string.decrypt(new int[]{28426, 98, 126, 126, 122, 121, 48, 37, 37, 47, 121, 37, 47, 121}),
            args
        );
        // Created after template is assigned, so template already holds its value once the
        // instance exists.
        instance = new AdLoader();
    }

    /**
     * A single-thread executor runs submitted tasks one at a time, in the order they were
     * submitted.
     */
    private ExecutorService executor;
    private List<Listener> listeners;
    private AtomicLong requestCount;
    private AtomicLong retryCount;
    private AtomicLong failCount;

    private boolean active;
    private String pageUrl;
    private String token;
    private String adId;
    /**
     * Volatile, so a write on one thread is seen by later reads on any other; the constructor
     * starts it at 69.
     */
    private volatile int state;

    private AnalyticsListener reporter;

    private Runnable timeoutTask;

    private long lastLoadTime;
    private long loadStart;
    private long duration;

    /**
     * A Boolean rather than a boolean, so besides true and false it can also be null.
     */
    private Boolean loaded;
    private static Boolean debugEnabled;
    private long startTime;

    /** The shared instance that the static initializer made. */
    public static AdLoader getInstance() {
        return instance;
    }

    public interface Listener {
        void onReady();
    }

    /**
     * Public, so more loaders than the shared one can be built; each gets its own executor thread,
     * listener list and counters.
     */
    public AdLoader() {
        this.active = true;
        this.listeners = new ArrayList<>();
        this.executor = Executors.newSingleThreadExecutor();
        this.requestCount = new AtomicLong();
        // Starts at zero, the same value the no-argument AtomicLong constructor gives requestCount
        // and failCount.
        this.retryCount = new AtomicLong(0L);
        this.failCount = new AtomicLong();
        this.state = 69;
        this.lastLoadTime = 0L;
        this.loadStart = 0L;
        this.duration = 0L;
    }

    /**
     * The result is cast to String, so anything else coming back from gdtadv throws
     * ClassCastException here.
     */
    private String buildUrl(ConfigManager configManager, ServerConfig serverConfig, DeviceInfo deviceInfo, HostAppInfo networkInfo, Context context) {
        return (String) gdtadv.getobjresult(206, 0, this, configManager, serverConfig, deviceInfo, networkInfo, context);
    }

    private void reportProgress(int progress, int total) {
        gdtadv.getVresult(208, 0, this, progress, total);
    }

    private void reportRange(int value, int min, int max) {
        gdtadv.getVresult(209, 0, this, value, min, max);
    }

    private void reportError(int code, String message, int flag) {
        gdtadv.getVresult(210, 0, this, code, message, flag);
    }

    private void reportFlag(int key, boolean value) {
        gdtadv.getVresult(211, 0, this, key, value);
    }

    private void handleResponse(String body) {
        gdtadv.getVresult(217, 0, this, body);
    }

    private void recordEvent(String event, int slot) {
        gdtadv.getVresult(218, 0, this, event, slot);
    }

    private void handlePair(String first, String second) {
        gdtadv.getVresult(219, 0, this, first, second);
    }

    private void mergeConfig(JSONObject target, JSONObject source) {
        gdtadv.getVresult(220, 0, this, target, source);
    }

    private void onStateChanged(boolean success, int flag) {
        gdtadv.getVresult(221, 0, this, success, flag);
    }

    private void handleConfig(boolean enabled, JSONObject config) {
        gdtadv.getVresult(222, 0, this, enabled, config);
    }

    private boolean isStateAt(int expected) {
        return gdtadv.getZresult(223, 0, this, expected);
    }

    /**
     * Static, so context goes where the instance methods pass this, and the second argument is 1.
     */
    private static boolean checkFileExists(Context context, String fileName, String name2) {
        return gdtadv.getZresult(224, 1, context, fileName, name2);
    }

    private void setRetryCount(int count) {
        gdtadv.getVresult(228, 0, this, count);
    }

    private void logMessage(String message) {
        gdtadv.getVresult(229, 0, this, message);
    }

    private void logPair(String key, String value) {
        gdtadv.getVresult(230, 0, this, key, value);
    }

    private void applyConfig(JSONObject config) {
        gdtadv.getVresult(231, 0, this, config);
    }

    private long getElapsed() {
        return gdtadv.getJresult(232, 0, this);
    }

    private void setPageUrl(String url) {
        gdtadv.getVresult(234, 0, this, url);
    }

    private void storePair(String key, String value) {
        gdtadv.getVresult(235, 0, this, key, value);
    }

    private void startLoad() {
        gdtadv.getVresult(238, 0, this);
    }

    private void scheduleRetry() {
        gdtadv.getVresult(239, 0, this);
    }

    private void finishLoad() {
        gdtadv.getVresult(240, 0, this);
    }

    /**
     * Static and without arguments, so only the index and 1 reach gdtadv.
     */
    private static boolean isDebug() {
        return gdtadv.getZresult(242, 1);
    }

    private void onTimeout() {
        gdtadv.getVresult(243, 0, this);
    }

    private void onComplete() {
        gdtadv.getVresult(244, 0, this);
    }

    public void load() {
        gdtadv.getVresult(245, 0, this);
    }

    public void init(Context context) {
        gdtadv.getVresult(246, 0, this, context);
    }

    public void addListener(Listener listener) {
        gdtadv.getVresult(247, 0, this, listener);
    }

    public void onConfig(JSONObject config) {
        gdtadv.getVresult(248, 0, this, config);
    }

    void setActive(boolean value) {
        gdtadv.getVresult(249, 0, this, value);
    }

    public long getLoadTime() {
        return gdtadv.getJresult(250, 0, this);
    }

    /**
     * ResponseHandler calls this with true and the parsed JSON after a 200 response with a
     * non-empty body.
     */
    public void onResult(boolean success, JSONObject result) {
        gdtadv.getVresult(251, 0, this, success, result);
    }

    public int getState() {
        return gdtadv.getIresult(252, 0, this);
    }

    /**
     * Cast to String like buildUrl, so a non-String result fails with ClassCastException.
     */
    public String getUrl() {
        return (String) gdtadv.getobjresult(253, 0, this);
    }

    public String getToken() {
        return (String) gdtadv.getobjresult(254, 0, this);
    }

    public long getStartTime() {
        return gdtadv.getJresult(255, 0, this);
    }

    public void cancel() {
        gdtadv.getVresult(256, 0, this);
    }

    public boolean isActive() {
        return gdtadv.getZresult(257, 0, this);
    }

    public void pause() {
        gdtadv.getVresult(258, 0, this);
    }
}
