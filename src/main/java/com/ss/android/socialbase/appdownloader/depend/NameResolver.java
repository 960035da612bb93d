package com.ss.android.socialbase.appdownloader.depend;

/**
 * Makes a file name for a download that was given none.
 */
public interface NameResolver {
    String resolveName(String url, String mimeType);
}
