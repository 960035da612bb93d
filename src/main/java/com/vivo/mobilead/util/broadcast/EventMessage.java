/*
 * Carries an event's stage type and key, built directly or read from intent extras.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import com.common.decrypt_string;

public class EventMessage {
    int type;
    String key;

    public EventMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public EventMessage(Intent intent) {
        if (intent != null) {
            // A missing type extra yields 0, which the foreground replay ignores. A null intent
            // leaves type 0 and key null.
            this.type = intent.getIntExtra(decrypt_string.decrypt(new int[]{41447, 148, 147, 134, 147, 146, 148}), 0);
            this.key = intent.getStringExtra(decrypt_string.decrypt(new int[]{31289, 74, 77, 88, 77, 76, 74, 122, 88, 85, 85, 91, 88, 90, 82, 112, 125}));
        }
    }
}
