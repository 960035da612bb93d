package com.qq.e.comm.plugin.apkmanager.install;

/**
 * What the install of one APK task has gathered for its reports: how the download ran, the scene
 * and start of the install, the install-permission answer and result, the scene of the app's first opening, and why a leftover APK was
 * offered again.
 */
public class InstallStat {
    public int downloadType;
    public int installScene;
    public long installStartTime;
    public int permissionResult;
    public int installResult;
    public int activateScene;
    public int cleanReason;
}
