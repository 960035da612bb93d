package com.qq.e.comm.plugin.media.preload;

import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;

/** A resource to cache as the ad's loaders describe it, built by its Builder. */
public class PreloadResource extends PreloadInfo {
    boolean unzip;
    boolean wifiOnly;
    boolean resumable = true;
    boolean forced;
    /** The cached file counts only once verified (CacheFileUtil.getVerifiedCacheFile). */
    boolean verify;
    /** What the caller tags the resource's URL with (CacheFileUtil.appendSuffix). */
    String suffix;
    /** The whole file is fetched, whatever the ratio. */
    boolean fullDownload;
    /** The download's speed cap in bytes per second (0: none); kept with the config. */
    int speedLimit;
    /** The file is fetched itself, not through the video proxy; kept with the config. */
    boolean directDownload;
    /** The label of the download's traffic; kept with the config. */
    String trafficTag;
    /** Only the first bytes are fetched (0: all); kept with the config. */
    long preloadSize;

    @Override
    public double getRatio() {
        return fullDownload ? 1 : super.getRatio();
    }

    public static class Builder {
        private final PreloadResource config = new PreloadResource();

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setDir(File dir) {
            config.dir = dir;
            return this;
        }

        public Builder setFileName(String fileName) {
            config.fileName = fileName;
            return this;
        }

        public Builder setUnzip(boolean unzip) {
            config.unzip = unzip;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            config.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setVerify(boolean verify) {
            config.verify = verify;
            return this;
        }

        public Builder setSuffix(String suffix) {
            config.suffix = suffix;
            return this;
        }

        public Builder setReportParams(ReportParams reportParams) {
            config.reportInfo = reportParams;
            return this;
        }

        /** The share of the file to fetch (1 = all). */
        public Builder setRatio(double ratio) {
            config.ratio = ratio;
            return this;
        }

        /** The traffic strategy the download runs under, sent with it as its strategy query. */
        public Builder setStrategy(String strategy) {
            return setStrategyParam(strategy);
        }

        public Builder setDirectDownload(boolean direct) {
            config.directDownload = direct;
            return this;
        }

        public Builder setTrafficTag(String tag) {
            config.trafficTag = tag;
            return this;
        }

        public Builder setPreloadSize(long bytes) {
            config.preloadSize = bytes;
            return this;
        }

        public Builder setSpeedLimit(int bytesPerSecond) {
            config.speedLimit = bytesPerSecond;
            return this;
        }

        public Builder setFullDownload(boolean full) {
            config.fullDownload = full;
            return this;
        }

        /** The traffic strategy's query that goes with the download. */
        public Builder setStrategyParam(String param) {
            config.extraInfo = param;
            return this;
        }

        public PreloadResource build() {
            return config;
        }
    }

    /** The builder under the names the plugin loader calls. */
    public static class DownloadConfigBuilder extends Builder {
        public DownloadConfigBuilder url(String url) {
            setUrl(url);
            return this;
        }

        public DownloadConfigBuilder dir(File dir) {
            setDir(dir);
            return this;
        }

        public DownloadConfigBuilder fileName(String fileName) {
            setFileName(fileName);
            return this;
        }

        public DownloadConfigBuilder allowResume(boolean resumable) {
            ((Builder) this).config.resumable = resumable;
            return this;
        }

        public DownloadConfigBuilder forceDownload(boolean forced) {
            ((Builder) this).config.forced = forced;
            return this;
        }
    }
}
