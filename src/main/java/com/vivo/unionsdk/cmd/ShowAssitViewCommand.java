package com.vivo.unionsdk.cmd;

/** Shows the floating assist view at a position. */
public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int x, int y, boolean isLand, String loginInfo) {
        putParam("x", x);
        putParam("y", y);
        putParam("isLand", isLand);
        putParam("loginInfo", loginInfo);
    }
}
