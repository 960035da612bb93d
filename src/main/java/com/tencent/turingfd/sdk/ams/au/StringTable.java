package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

/**
 * The SDK's hidden strings, by id. Each is hidden like every other literal of the code, so under the
 * stand-in decoder an entry is an opaque token.
 */
public final class StringTable {

    public static final int DESCRIPTOR_ID = 1;
    public static final int SIGNATURE_ID = 2;

    private StringTable() {
    }

    public static String get(int id) {
        return decrypt_string.decrypt(new int[]{id});
    }
}
