package com.ss.android.download.api.model;

/**
 * The host app as the download layer's requests name it.
 */
public class AppInfo {
    public String appId;

    public static class Builder {
        private final AppInfo appInfo = new AppInfo();

        public Builder setAppId(String appId) {
            appInfo.appId = appId;
            return this;
        }

        public AppInfo build() {
            return appInfo;
        }
    }
}
