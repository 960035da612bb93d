package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

/**
 * The host's control of the download UI: builds the dialogs the download activities show.
 */
public interface CtrlListener {
    AlertDialogBuilder createAlertDialogBuilder(Context context);
}
