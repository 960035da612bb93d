package com.qq.e.comm.plugin.apkmanager.install;

/**
 * What the install of one APK task has gathered for its reports: how the download ran; the scene,
 * source, trigger, confirmation and start of the install; how the app is opened and launched; the
 * user's operation; the install-permission answer and result; the scene of the app's first
 * opening; and why a leftover APK was offered again.
 */
public class InstallStat {
    public int downloadType;
    public int installScene;
    public long installStartTime;
    public int permissionResult;
    public int installResult;
    public int activateScene;
    public int cleanReason;
    public int launchMode;
    public int installSource;
    public int openMode;
    public int operation;
    public int confirmMode;
    public int installTrigger;
}
