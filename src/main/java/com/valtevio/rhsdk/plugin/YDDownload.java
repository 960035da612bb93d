/*
 * Wraps a download plugin, plugin number 6 from PluginFactory, behind a lazily created singleton.
 * init() must run first so that downloadPlugin is set. isSupport and download forward to the
 * plugin only after isPluginInited confirms it exists. Otherwise they log and do nothing, and
 * isSupport returns false.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IDownload;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;

public class YDDownload {

    private static YDDownload instance;
    private IDownload downloadPlugin;

    private YDDownload() {

    }

    public static YDDownload getInstance() {
        if(instance == null) {
            instance = new YDDownload();
        }
        return instance;
    }

    /**
     * Stores whatever PluginFactory returns, which may be null; later calls check it through
     * isPluginInited.
     */
    public void init() {
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
    }

    public boolean isSupport(String funcName) {
        if(isPluginInited()) {
            return downloadPlugin.isSupportMethod(funcName);
        }
        return false;
    }

    public void download(String url, boolean needCheckMd5,boolean showDialog) {
        if(isPluginInited()) {
            downloadPlugin.download(url,needCheckMd5,showDialog);
        }

        // The trailing log line runs whether or not the plugin handled the download.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{17560, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 193, 220, 220, 247, 239, 246, 244, 247, 249, 252, 184, 252, 247, 239, 246, 244, 247, 249, 252, 176, 177, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181}));
    }

    /**
     * Returns false and logs when init() never ran or the factory gave back null.
     */
    private boolean isPluginInited() {
        if(downloadPlugin == null) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{11790, 90, 102, 107, 46, 106, 97, 121, 96, 98, 97, 111, 106, 46, 126, 98, 123, 105, 103, 96, 46, 103, 125, 46, 96, 97, 122, 46, 103, 96, 103, 122, 107, 106, 46, 97, 124, 46, 103, 96, 103, 122, 107, 106, 46, 104, 111, 103, 98, 107, 106, 32}));
            return false;
        }
        return true;
    }
}
