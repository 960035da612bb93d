package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

/** The uid that the stored values belong to. */
public final class Longan {
    public static final String uidKey = decrypt_string.decrypt(new int[]{20950, 227, 230, 228});

    private Longan() {
    }

    /** Records this process's uid with the store when none is recorded yet. */
    public static void sync(Context context, Gooseberry store) {
        if (store.readLong(context, uidKey) == 0L) {
            store.writeValue(context, uidKey, String.valueOf(android.os.Process.myUid()), true);
        }
    }
}
