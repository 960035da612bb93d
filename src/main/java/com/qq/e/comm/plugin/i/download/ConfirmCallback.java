package com.qq.e.comm.plugin.i.download;

/**
 * What a download confirmation dialog reports: the user's choice, and whether the dialog was shown
 * and dismissed.
 */
public interface ConfirmCallback {
    /**
     * @return true when the confirmation was acted on
     */
    boolean onConfirm();

    void onCancel();

    void onShow(boolean shown);

    /**
     * @param responded true when a button or a cancel closed the dialog
     */
    void onDismiss(boolean responded);
}
