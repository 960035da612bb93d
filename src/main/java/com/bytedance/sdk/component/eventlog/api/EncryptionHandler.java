package com.bytedance.sdk.component.eventlog.api;

/**
 * Encrypts an event's JSON before it is stored and decrypts it when it is read back.
 */
public interface EncryptionHandler {
    String encrypt(String value);

    String decrypt(String value);
}
