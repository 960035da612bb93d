/*
 * Builds an int key for a download from its URL and destination directory by digesting the two
 * together and hashing the digest.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.KeyHashGenerator;
import com.ss.android.socialbase.downloader.utils.IoUtils;

public class SignatureHasher implements KeyHashGenerator {
    @Override
    public int computeKeyHash(String downloadUrl, String destDir) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(destDir)) {
            // 0 means "no key"; it is returned both for empty inputs and for an empty digest.
            return 0;
        }

        String keyString = String.format(decrypt_string.decrypt(new int[]{32713, 236, 186, 150, 236, 186}), downloadUrl, destDir);
        keyString = IoUtils.digest(keyString);

        if (TextUtils.isEmpty(keyString)) {
            return 0;
        }
        // String.hashCode folds the digest into 32 bits, so different pairs can collide.
        return keyString.hashCode();
    }

}
