package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A crypto packet. Layout (big-endian): total length (4), key version (2), encryption type (2),
 * key-token length (2), packet version 500 (2, at offset 10), body, abstract and sign lengths (4 each),
 * IV and wrapped-key lengths (2 each), then key token, IV, wrapped key and body.
 */
public class CryptoPacket {

    public static final int PACKET_VERSION = 500;
    static final int FIXED_LENGTH = 28;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private int bodyLength;
    private int abstractLength;
    private int signLength;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] iv, byte[] encryptedKey) {
        this.keyToken = keyToken == null ? "" : keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body == null ? new byte[0] : body;
        this.iv = iv == null ? new byte[0] : iv;
        this.encryptedKey = encryptedKey == null ? new byte[0] : encryptedKey;
        this.bodyLength = this.body.length;
    }

    public byte[] toBytes() {
        byte[] token = keyToken.getBytes(StandardCharsets.UTF_8);
        int total = FIXED_LENGTH + token.length + iv.length + encryptedKey.length + body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(total);
        out.writeBytes(ByteConverter.intToBytes(total, 4));
        out.writeBytes(ByteConverter.intToBytes(keyVersion, 2));
        out.writeBytes(ByteConverter.intToBytes(encryptType, 2));
        out.writeBytes(ByteConverter.intToBytes(token.length, 2));
        out.writeBytes(ByteConverter.intToBytes(PACKET_VERSION, 2));
        out.writeBytes(ByteConverter.intToBytes(body.length, 4));
        out.writeBytes(ByteConverter.intToBytes(abstractLength, 4));
        out.writeBytes(ByteConverter.intToBytes(signLength, 4));
        out.writeBytes(ByteConverter.intToBytes(iv.length, 2));
        out.writeBytes(ByteConverter.intToBytes(encryptedKey.length, 2));
        out.writeBytes(token);
        out.writeBytes(iv);
        out.writeBytes(encryptedKey);
        out.writeBytes(body);
        return out.toByteArray();
    }

    /** The body, cut to the body length set on the packet. */
    public byte[] getBody() {
        if (bodyLength >= body.length || bodyLength < 0) {
            return body;
        }
        byte[] cut = new byte[bodyLength];
        System.arraycopy(body, 0, cut, 0, bodyLength);
        return cut;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public void setAbstractLength(int abstractLength) {
        this.abstractLength = abstractLength;
    }

    public void setSignLength(int signLength) {
        this.signLength = signLength;
    }
}
