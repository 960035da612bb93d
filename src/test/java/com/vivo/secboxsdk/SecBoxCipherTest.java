package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.vivo.secboxsdk.protocol.ByteConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** secboxsdk: packets are built and checked in Java; the AES/RSA natives are host no-ops here. */
@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    @Test
    public void encryptWritesAVersion500PacketAndDecryptChecksIt() throws Exception {
        byte[] key = new byte[16];
        byte[] packet = SecBoxCipher.getInstance().aesEncrypt("hello".getBytes("UTF-8"), key);
        assertEquals(500, ByteConverter.bytesToInt(new byte[]{packet[10], packet[11]}));

        SecBoxCipherException shortPacket = assertThrows(SecBoxCipherException.class,
                () -> SecBoxCipher.getInstance().aesDecrypt(new byte[8], key));
        assertEquals(-20, shortPacket.getErrorCode());
        byte[] otherVersion = packet.clone();
        otherVersion[11] = 1;
        SecBoxCipherException wrongVersion = assertThrows(SecBoxCipherException.class,
                () -> SecBoxCipher.getInstance().aesDecrypt(otherVersion, key));
        assertEquals(-21, wrongVersion.getErrorCode());
    }
}
