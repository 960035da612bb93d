package com.vivo.google.android.exoplayer3.extend;

/**
 * Stand-in for the ad SDK's repackaged video player's constants (not served by a registry): the
 * kinds of player.
 */
public class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
