package com.bytedance.sdk.component.panglearmor.apk.parser.zip;

/**
 * The bytes are not a well-formed ZIP archive.
 */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
