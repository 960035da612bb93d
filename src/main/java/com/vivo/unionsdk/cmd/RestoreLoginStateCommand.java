package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.AppInfo;

/** Restores the account's login on the service app after a reconnect. */
public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(AppInfo appInfo) {
        putParam("openId", appInfo.getOpenId());
        putParam("token", appInfo.getAuthToken());
        putParam("userName", appInfo.getUserName());
    }

    public void addParentParam(AppInfo parent) {
        putParam("parentOpenId", parent.getOpenId());
        putParam("parentToken", parent.getAuthToken());
    }
}
