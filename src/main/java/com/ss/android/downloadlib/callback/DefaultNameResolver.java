package com.ss.android.downloadlib.callback;

import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.NameResolver;

/**
 * Names a download after its URL, the way the app downloader names files.
 */
public class DefaultNameResolver implements NameResolver {
    @Override
    public String resolveName(String url, String mimeType) {
        return AppInstallHelper.resolveFileName(url, null, mimeType, true);
    }
}
