/*
 * Lazily digests the subclass's raw value, lowercased, with DigestUtil and keeps the digest per
 * instance; while the raw value stays empty nothing is stored, so each call retries.
 */
package com.qq.e.comm.plugin.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.IdProvider;
import com.qq.ads.comm.plugin.util.DigestUtil;

abstract class HashedIdProvider implements IdProvider {
    private String hashedValue = decrypt_string.decrypt(new int[]{12459});

    @Override
    public String getHashedValue(Context context) {
        if (TextUtils.isEmpty(hashedValue)) {
            String value = getRawValue(context);
            if (!TextUtils.isEmpty(value)) {
                hashedValue = DigestUtil.getStringDigest(value.toLowerCase());
            }
        }
        return hashedValue;
    }
}
