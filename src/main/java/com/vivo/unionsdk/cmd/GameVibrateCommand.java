package com.vivo.unionsdk.cmd;

/** Vibrates the phone with an effect. */
public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectID) {
        putParam("effectID", effectID);
    }
}
