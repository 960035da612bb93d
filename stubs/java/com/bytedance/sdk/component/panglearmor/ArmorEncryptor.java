package com.bytedance.sdk.component.panglearmor;

/**
 * Stand-in for the SDK's native protection layer, which encrypts request bodies and decrypts
 * answers in a native library that is not part of this project. No such library loads in this
 * host, so the layer reports itself unavailable and encrypts or decrypts nothing (null); its
 * callers then send and read plain bodies.
 */
public final class ArmorEncryptor {
    private static final ArmorEncryptor INSTANCE = new ArmorEncryptor();

    private ArmorEncryptor() {
    }

    public static ArmorEncryptor getInstance() {
        return INSTANCE;
    }

    /** Whether the native layer is loaded; never, in this host. */
    public static boolean isEnabled() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }

    public byte[] decrypt(byte[] data) {
        return null;
    }

    /** Decrypts an answer's Base64 payload to its text. */
    public String decrypt(String data) {
        return null;
    }
}
