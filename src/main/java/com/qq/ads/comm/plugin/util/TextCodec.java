/*
 * Offers string encode/decode and byte encrypt/decrypt entry points. Each forwards its argument to
 * gdtadv.getobjresult with its own fixed index and casts the result. Two strings are set once at
 * class load, and the load touches PluginManager's data cache, so PluginManager must be usable
 * before this class is first used.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

// Method bodies are dispatched by index to native code
public class TextCodec {
    /**
     * Read from the data cache once, at class initialisation; later changes to the cache are not
     * seen.
     */
    private static final String remoteConfig;
    private static final String templateKey;

    static {
        // Built once by String.format from a format string and a single argument.
        templateKey = String.format(decrypt_string.decrypt(new int[]{56489, 232, 236, 250, 134, 140, 218, 134, 249, 226, 234, 250, 158, 249, 200, 205, 205, 192, 199, 206}), new Object[]{decrypt_string.decrypt(new int[]{55183, 202, 204, 205})});
        remoteConfig = PluginManager.getInstance().getDataCache().getString(decrypt_string.decrypt(new int[]{11750, 133, 129, 143, 167, 131, 149, 173, 131, 159, 176, 131, 148}));
        TextUtils.isEmpty(remoteConfig);
    }

    private static String getKeyString() {
        return (String)gdtadv.getobjresult(385, 1);
    }

    public static String decodeString(String string) {
        return (String)gdtadv.getobjresult(386, 1, new Object[] { string });
    }

    /**
     * Declares the javax.crypto and java.security checked exceptions, so callers must catch them
     * or pass them on.
     */
    private static byte[] decryptBytes(byte[] bArray) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[])gdtadv.getobjresult(387, 1, new Object[] { bArray });
    }

    public static String encodeString(String string) {
        return (String)gdtadv.getobjresult(388, 1, new Object[] { string });
    }

    private static byte[] encryptBytes(byte[] bArray) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[])gdtadv.getobjresult(389, 1, new Object[] { bArray });
    }
}
