package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Sends requests to the SDK's servers on a worker thread (DataRequestTask): type 1 GET, else POST. */
public class DataLoader {

    public static final int TYPE_POST = 0;
    public static final int TYPE_GET = 1;

    public static void load(String url, Map<String, String> params, DataLoadListener listener, JsonDataParser parser) {
        loadData(url, TYPE_POST, params, listener, parser);
    }

    public static void loadData(String url, Map<String, String> params, DataLoadListener listener, JsonDataParser parser) {
        loadData(url, TYPE_POST, params, listener, parser);
    }

    public static void loadData(String url, int type, Map<String, String> params, DataLoadListener listener) {
        loadData(url, type, params, listener, null);
    }

    public static void loadData(String url, int type, Map<String, String> params, DataLoadListener listener, JsonDataParser parser) {
        ThreadUtils.runOnWorkerThread(new DataRequestTask(params == null ? null : new HashMap<>(params), type, url, listener, parser));
    }

    public static void requestData(String url, Map<String, String> params, DataLoadListener listener, JsonDataParser parser) {
        loadData(url, TYPE_GET, params, listener, parser);
    }
}
