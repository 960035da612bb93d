package com.vivo.unionsdk.cmd;

/** Hides the floating assist view after a delay. */
public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long delayMillis, String loginInfo) {
        putParam("delay", delayMillis);
        putParam("loginInfo", loginInfo);
    }
}
