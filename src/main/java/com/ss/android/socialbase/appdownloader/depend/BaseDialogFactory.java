package com.ss.android.socialbase.appdownloader.depend;

/**
 * Base of the host's dialog factories: a CtrlListener that only builds dialogs.
 */
public abstract class BaseDialogFactory implements CtrlListener {
}
