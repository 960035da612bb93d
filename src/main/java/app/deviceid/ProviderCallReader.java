/*
 * Resolves a content URI and invokes a named method on that provider through a provider call. It
 * returns a string from the resulting Bundle only when the Bundle's status entry equals 0. Any
 * exception along the way turns into null rather than propagating to the caller.
 */
package app.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

/**
 * Reads a string from a content provider through a provider call.
 */
public class ProviderCallReader {

    private final Context context;

    public ProviderCallReader(Context context) {
        this.context = context;
    }

    public String readProviderString() {
        Bundle bundle = null;

        Uri contentUri = Uri.parse((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
        try {
            // Above JELLY_BEAN_MR1 (API 17) the call goes through an acquired
            // ContentProviderClient; older versions use ContentResolver.call directly. If
            // acquireContentProviderClient returns null, the call below throws and the catch
            // returns null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient contentProviderClient =
                        context.getContentResolver().acquireContentProviderClient(contentUri);
                bundle = contentProviderClient.call(
                        (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), null, null);
                // The client is closed with close() from API 24 (N) onward and with release() on
                // earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                bundle = contentResolver.call(contentUri,
                        (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), null, null);
            }
            if (bundle != null) {
                // A missing status key reads as -1, so only an explicit 0 counts as success. Any
                // other value falls through to return null.
                int status = bundle.getInt(
                        (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), -1);
                if (status == 0) {
                    String result = bundle.getString(
                            (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                    return result;
                }
                bundle.getString((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            }
            return null;
        } catch (Exception e) {
            // Any failure of the provider call yields null.
            return null;
        }
    }
}
