package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;

/**
 * The program's DownloadController: how one ad's download button behaves, built with Builder.
 */
public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean addToDownloadManage;
    private boolean autoDownloadOnCardShow;
    private boolean enableShowComplianceDialog = true;
    private boolean enableNewActivity = true;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private boolean enableMultipleDownload;
    private boolean shouldUseNewWebView;
    private boolean enableOppoAutoDownload;
    private DownloadMarketInterceptor downloadMarketInterceptor;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return addToDownloadManage;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return enableShowComplianceDialog;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public boolean enableAH() {
        return enableAH;
    }

    @Override
    public boolean enableAM() {
        return enableAM;
    }

    @Override
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setEnableOppoAutoDownload(boolean enableOppoAutoDownload) {
        this.enableOppoAutoDownload = enableOppoAutoDownload;
    }

    public void setDownloadMarketInterceptor(DownloadMarketInterceptor downloadMarketInterceptor) {
        this.downloadMarketInterceptor = downloadMarketInterceptor;
    }

    public static class Builder {
        private final AdDownloadController built = new AdDownloadController();

        public Builder setLinkMode(int linkMode) {
            built.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            built.downloadMode = downloadMode;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enableBackDialog) {
            built.enableBackDialog = enableBackDialog;
            return this;
        }

        public Builder setIsAddToDownloadManage(boolean addToDownloadManage) {
            built.addToDownloadManage = addToDownloadManage;
            return this;
        }

        public Builder setEnableShowComplianceDialog(boolean enableShowComplianceDialog) {
            built.enableShowComplianceDialog = enableShowComplianceDialog;
            return this;
        }

        public Builder setEnableAH(boolean enableAH) {
            built.enableAH = enableAH;
            return this;
        }

        public Builder setEnableAM(boolean enableAM) {
            built.enableAM = enableAM;
            return this;
        }

        public Builder setIsEnableMultipleDownload(boolean enableMultipleDownload) {
            built.enableMultipleDownload = enableMultipleDownload;
            return this;
        }

        public Builder setShouldUseNewWebView(boolean shouldUseNewWebView) {
            built.shouldUseNewWebView = shouldUseNewWebView;
            return this;
        }

        public AdDownloadController build() {
            return built;
        }
    }
}
