package com.vivo.unionsdk.cmd;

/** Tells the service app the game's login state (login info and whether it was automatic). */
public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String loginInfo, boolean autoLogin) {
        putParam("loginInfo", loginInfo);
        putParam("autoLogin", autoLogin);
    }
}
