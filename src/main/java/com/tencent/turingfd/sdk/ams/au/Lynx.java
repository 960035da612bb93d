package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

/**
 * Asks a Lyra provider in the background. Its thread's name is the one that requestDew checks, so
 * a provider that calls back into the SDK from it is not asked again.
 */
public class Lynx extends Thread {
    private final Lyra.Entry entry;
    private final Context context;

    public Lynx(Lyra.Entry entry, Context context) {
        super(decrypt_string.decrypt(new int[]{42518, 123, 119, 127, 120}));
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        entry.attempts++;
        Lyra.result = entry.source.query(context);
    }
}
