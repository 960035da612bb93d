package com.vivo.unionsdk.cmd;

/** Tells the service app that the game started: its channel and version. */
public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channel, String packageVersion) {
        putParam("channel", channel);
        putParam("packageVersion", packageVersion);
    }
}
