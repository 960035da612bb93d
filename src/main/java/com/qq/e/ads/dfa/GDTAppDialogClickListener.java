package com.qq.e.ads.dfa;

/** Told which button of the SDK's install prompt the user pressed. */
public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
