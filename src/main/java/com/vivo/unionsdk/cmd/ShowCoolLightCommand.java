package com.vivo.unionsdk.cmd;

/** Lights the phone's cool light at a level. */
public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        putParam("level", level);
    }
}
