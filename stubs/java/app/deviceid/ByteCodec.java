/*
 * Stand-in for the device-id code's byte decoder of hidden names. It decodes nothing: it returns
 * the text's own bytes.
 */
package app.deviceid;

import java.nio.charset.StandardCharsets;

final class ByteCodec {

    private ByteCodec() {
    }

    static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
