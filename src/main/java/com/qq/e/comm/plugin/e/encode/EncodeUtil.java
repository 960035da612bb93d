/*
 * Turns a string into an encrypted, URL-safe Base64 token by converting it to bytes with
 * EncodingConstants.charset, encrypting them with CryptoUtil.encryptBytes, Base64-encoding them
 * and then replacing one substring. Before that, report may log the raw input, picking a format by
 * matching name against three constant strings.
 */
package com.qq.e.comm.plugin.e.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.Logger2;

public class EncodeUtil {

    public static String encodeWithReplace(String info, String name) {
        // Logging comes before the emptiness check, so a null or empty info is still logged when
        // name matches.
        report(info, name);

        // Null or empty input returns null without calling CryptoUtil.
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            byte[] bytes = info.getBytes(EncodingConstants.charset);
            bytes = CryptoUtil.encryptBytes(bytes);
            // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP leaves out line breaks, so
            // the token is a single line.
            info = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
            return info.replace(decrypt_string.decrypt(new int[]{28208, 13}), decrypt_string.decrypt(new int[]{54387}));
        } catch (CryptoUtil.DecryptException | NullPointerException e) {
        }
        // A DecryptException or a NullPointerException ends here as null.
        return null;
    }

    // Logs the input under a key chosen by the given name
    private static void report(String info, String name) {
        // At most one branch logs, and each uses the same tag; a name that matches none of the
        // three strings logs nothing.
        boolean equals = TextUtils.equals(name, decrypt_string.decrypt(new int[]{64998, 133, 138, 143, 133, 141}));
        String tag = decrypt_string.decrypt(new int[]{6516, 84948, 82610, 84793, 124526, 81, 7, 84});
        if (equals) {
            Logger2.logFormat(
                    decrypt_string.decrypt(new int[]{21375, 24, 27, 11, 32, 11, 30, 24, 32, 15, 32, 28, 19, 22, 28, 20}),
                    tag, new Object[]{info});
        } else if (TextUtils.equals(name, decrypt_string.decrypt(new int[]{31726, 139, 150, 158, 129, 157, 155, 156, 139}))) {
            Logger2.logFormat(decrypt_string.decrypt(new int[]{31841, 6, 5, 21, 62, 21, 0, 6, 62, 17, 62, 4, 25, 17, 14, 18, 20, 19, 4}),
                    tag, new Object[]{info});
        } else if (TextUtils.equals(name, decrypt_string.decrypt(new int[]{293, 87, 64, 84, 80, 64, 86, 81}))) {
            Logger2.logFormat(decrypt_string.decrypt(new int[]{39061, 242, 241, 225, 202, 225, 244, 242, 202, 229, 202, 231, 240, 228, 224, 240, 230, 225}),
                    tag, new Object[]{info});
        }
    }
}
