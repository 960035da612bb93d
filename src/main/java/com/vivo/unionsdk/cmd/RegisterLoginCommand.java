package com.vivo.unionsdk.cmd;

/** Registers a third-party login (type, channel id and data, OAuth scene). */
public class RegisterLoginCommand extends BaseCommand {

    public void setCommandParams(String type, String channelId, String channelData, String oauthScene) {
        putParam("type", type);
        putParam("channelId", channelId);
        putParam("channelData", channelData);
        putParam("oauthScene", oauthScene);
    }
}
