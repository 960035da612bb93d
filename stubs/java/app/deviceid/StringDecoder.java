/*
 * Stand-in for the device-id code's string decoder, which turns hidden data back into text. Like
 * com.common.decrypt_string it decodes nothing: it hands back the string it was given (already an
 * opaque token) and ignores the key and the bytes.
 */
package app.deviceid;

public class StringDecoder {

    protected StringDecoder() {
    }

    public static Object decode(int key, int flags, long seed, String text, byte[] data) {
        return text;
    }
}
