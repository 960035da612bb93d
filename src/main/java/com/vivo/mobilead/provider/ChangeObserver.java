/*
 * Forwards content-change notifications to a StatsManager, which queues a fetch for the stored
 * type and value on its worker thread; without a manager it only logs an error.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import com.common.decrypt_string;

public class ChangeObserver extends ContentObserver {
     private int type;
     private String value;
    private StatsManager owner;

    ChangeObserver(StatsManager owner, int type, String value) {
        // With a null Handler, onChange runs directly on the thread that delivers the
        // notification, so postMessage must be callable from any thread.
        super(null);
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    public void onChange(boolean selfChange) {
        if (owner != null) {
            owner.postMessage(type, value);
        } else {
            ProviderLog.e(decrypt_string.decrypt(new int[]{13507, 149, 142, 144, 156, 144, 135, 136, 156, 140, 161, 176, 166, 177, 181, 166, 177}),
                    decrypt_string.decrypt(new int[]{40669, 176, 148, 185,184, 179, 169, 180, 187,180, 184, 175, 148, 185, 158, 177,
                            180, 184, 179,169, 253, 180, 174, 253,179, 168, 177, 177}));
        }
    }
}
