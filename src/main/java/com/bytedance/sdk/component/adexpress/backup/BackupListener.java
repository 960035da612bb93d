package com.bytedance.sdk.component.adexpress.backup;

import android.view.ViewGroup;

/** Renders an express ad's native backup view in the given express view (of the given kind); true when it did. */
public interface BackupListener {
    boolean renderBackup(ViewGroup view, int type);
}
