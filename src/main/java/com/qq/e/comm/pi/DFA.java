package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.ads.dfa.GDTApk;

/** The plugin's side of the public install-reminder API: find a downloaded app, install it. */
public interface DFA {
    void loadGDTApk();

    void startInstall(Context context, GDTApk apk);
}
