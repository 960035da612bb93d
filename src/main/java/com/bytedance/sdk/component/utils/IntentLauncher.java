package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity from any context: outside an activity the intent gets its own task.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    /** Starts the intent with the options (which may be null); false where nothing could take it. */
    public static boolean launch(Context context, Intent intent, Bundle options) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, options);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
