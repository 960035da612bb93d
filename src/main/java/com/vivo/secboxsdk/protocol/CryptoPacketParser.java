package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads a packet written by CryptoPacket.toBytes; a field that doesn't fit leaves the header or body null. */
public class CryptoPacketParser {

    private CryptoHeader header;
    private byte[] iv;
    private byte[] encryptedKey;
    private byte[] body;
    private int bodyLength;
    private int abstractLength;
    private int signLength;

    public CryptoPacketParser(byte[] data) {
        if (data == null || data.length < CryptoPacket.FIXED_LENGTH) {
            return;
        }
        int keyVersion = read(data, 4, 2);
        int encryptType = read(data, 6, 2);
        int tokenLength = read(data, 8, 2);
        bodyLength = read(data, 12, 4);
        abstractLength = read(data, 16, 4);
        signLength = read(data, 20, 4);
        int ivLength = read(data, 24, 2);
        int keyLength = read(data, 26, 2);
        int pos = CryptoPacket.FIXED_LENGTH;
        if (pos + tokenLength + ivLength + keyLength > data.length) {
            return;
        }
        header = new CryptoHeader(new String(data, pos, tokenLength, StandardCharsets.UTF_8), keyVersion, encryptType);
        pos += tokenLength;
        iv = Arrays.copyOfRange(data, pos, pos + ivLength);
        pos += ivLength;
        encryptedKey = Arrays.copyOfRange(data, pos, pos + keyLength);
        pos += keyLength;
        if (bodyLength >= 0 && pos + bodyLength <= data.length) {
            body = Arrays.copyOfRange(data, pos, pos + bodyLength);
        }
    }

    private static int read(byte[] data, int offset, int length) {
        return ByteConverter.bytesToInt(Arrays.copyOfRange(data, offset, offset + length));
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getBody() {
        return body;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public int getAbstractLength() {
        return abstractLength;
    }

    public int getSignLength() {
        return signLength;
    }
}
