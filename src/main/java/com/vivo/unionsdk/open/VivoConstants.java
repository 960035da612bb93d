package com.vivo.unionsdk.open;

public class VivoConstants {

    /** The pages of the service app that a game can open. */
    public enum JumpType {
        SECRETARY, FORUM
    }
}
