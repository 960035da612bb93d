package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.status.InitStatus;
import com.vivo.mobilead.antifraud.store.ServerIdManager;
import com.vivo.mobilead.antifraud.store.StorageManager;

import java.util.Set;

/**
 * Entry of the antifraud module: started once with the app's options, it sets up the id stores
 * and asks the antifraud server for this device's server id.
 */
public class VivoAntiFraud {

    public static volatile VivoOption option;
    private static volatile IDeviceIdCallback serverIdCallback;

    /**
     * Told the server id (with its prefix) once the server hands one out, or the error code.
     */
    public interface IDeviceIdCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    /**
     * The app's antifraud settings: its app id, key and secret, the server's host and path, and
     * switches for sending requests and lite mode.
     */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String host;
        private final String path;
        private final boolean requestEnabled;
        private final boolean liteMode;
        private final Set<String> optionSet;

        public VivoOption(String appId, String appKey, String appSecret, String host, String path,
                          boolean requestEnabled, boolean liteMode, Set<String> optionSet) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.host = host;
            this.path = path;
            this.requestEnabled = requestEnabled;
            this.liteMode = liteMode;
            this.optionSet = optionSet;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }

        public boolean isRequestEnabled() {
            return requestEnabled;
        }

        public boolean isLiteMode() {
            return liteMode;
        }

        /**
         * Switches that turn single stores off.
         */
        public Set<String> getOptionSet() {
            return optionSet;
        }
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /**
     * Keeps the options and callback, opens the id stores under the app's id and package, and
     * starts the server id request.
     */
    public static void init(Context context, VivoOption vivoOption, IDeviceIdCallback callback) {
        AppContextHolder.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        option = vivoOption;
        serverIdCallback = callback;
        StorageManager.getInstance().init(vivoOption.getAppId(), context.getPackageName());
        InitStatus.setReady(true);
        ServerIdManager.getInstance().scheduleTask();
    }
}
