/*
 * Builds and sends crash-report payloads over HTTP. The crypt methods all go through doCrypt,
 * which can first prefix the plaintext with a 16-byte length header from addLengthHeader.
 * postBytes sends a raw byte body and returns the response. uploadFileWithRetry reads a file,
 * hands it to uploadBytes as a multipart-style body named by the md5 argument, and tries twice.
 * Every network method closes its streams and disconnects in finally, and reports failure as null
 * or false instead of throwing.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与上传有关
 *
 */
public class CrashUploader {

    /**
     * Returns a new four-byte array on each call, so a caller may change it without affecting
     * later calls; writeBytesAt takes arrays of exactly this length.
     */
    public static byte[] getSignature() {
        byte[] bytes = new byte[4];
        bytes[0] = '0';
        bytes[1] = 0x19;
        bytes[2] = 0x06;
        bytes[3] = 0x37;
        return bytes;
    }

    /**
     * 加密，先在数据前加上16字节的长度头
     */
    public static byte[] encrypt(byte[] buffer, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Passes withHeader=false, so doCrypt adds the length header before encrypting; a 300-byte
        // input yields ciphertext of 316 bytes of plaintext.
        return doCrypt(buffer, key, true, false);
    }

    /**
     * 如果encrypt为true则加密，否则解密
     */
    public static byte[] crypt(byte[] buffer, byte[] key, boolean encrypt)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Passes withHeader=true, so nothing is prepended on encryption; decryption never adds or
        // strips a header in any path, so callers must remove a header themselves.
        return doCrypt(buffer, key, encrypt, true);
    }

    /**
     * Same as crypt with encrypt=true: the buffer is encrypted exactly as given, with no length
     * header added.
     */
    public static byte[] encryptWithHeader(byte[] buffer, byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return doCrypt(buffer, key, true, true);
    }

    /**
     * withHeader为false时，加密前先加上长度头
     */
    private static byte[] doCrypt(byte[] buffer, byte[] key, boolean encrypt, boolean withHeader)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // A fixed sixteen-byte IV is used on every call, so encrypting the same key and data twice
        // gives the same output.
        final byte ANDROIDSCAN_IV[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        IvParameterSpec ivSpec = new IvParameterSpec(ANDROIDSCAN_IV);
        // The key-spec algorithm and the cipher transformation names are both produced by
        // decrypt_string at run time; a key length the algorithm rejects surfaces as
        // InvalidKeyException from init.
        SecretKeySpec keySpec = new SecretKeySpec(key,
                decrypt_string.decrypt(new int[]{32076, 13, 9, 31}));

        Cipher cipher = Cipher.getInstance(
                decrypt_string.decrypt(new int[]{498, 179, 183, 161, 221, 177, 176, 177, 221, 162, 185, 177, 161, 199, 162, 147, 150, 150, 155, 156, 149}));
        // One cipher object serves both directions; the mode is picked from the encrypt flag
        // before any data is touched.
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, ivSpec);


        if (encrypt) {
            // The withHeader flag is read only when encrypting: false means the header is added
            // here, true means the buffer is used unchanged.
            buffer = withHeader ? buffer : addLengthHeader(buffer);
            return cipher.doFinal(buffer);
        } else {
            return cipher.doFinal(buffer);
        }
    }

    /**
     * 前4字节为小端序长度，其余12字节补0，之后是原数据
     */
    private static byte[] addLengthHeader(byte[] buffer) {
        // The output is always sixteen bytes longer than the input; an empty input gives a
        // header-only array of sixteen bytes.
        byte[] buf2 = new byte[buffer.length + 16];
        int len = buffer.length;
        // The length is written little-endian, for example 300 (0x12C) gives bytes 0x2C, 0x01,
        // 0x00, 0x00.
        buf2[0] = (byte)((len >> 0) & 0xFF);
        buf2[1] = (byte)((len >> 8) & 0xFF);
        buf2[2] = (byte)((len >> 16) & 0xFF);
        buf2[3] = (byte)((len >> 24) & 0xFF);
        // New Java byte arrays are already zeroed, so this loop only makes the padding explicit.
        for (int i = 4; i < 16; ++i) {
            buf2[i] = 0;
        }
        System.arraycopy(buffer, 0, buf2, 16, buffer.length);
        return buf2;
    }

    /**
     * Sends the whole buffer as a POST body and returns the response body, or null on a non-200
     * status or on any Throwable, which is swallowed.
     */
    public static byte[] postBytes(String url, byte[] buffer) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try {
            conn = (HttpURLConnection) ((new URL(url)).openConnection());
            // Both timeouts are five seconds, shorter than the ten-second connect and one-minute
            // read limits in uploadBytes.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty(
                    decrypt_string.decrypt(new int[]{40838, 197, 233, 232, 242, 227, 232, 242, 171, 210, 255, 246, 227}),
                    decrypt_string.decrypt(new int[]{12508, 189, 172, 172, 176, 181, 191, 189, 168, 181, 179, 178, 243, 164, 241, 171, 171, 171, 241, 186, 179, 174, 177, 241, 169, 174, 176, 185, 178, 191, 179, 184, 185, 184}));

            // The header value is the byte count of the buffer, which matches exactly what is
            // written next.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{54104, 27, 55, 54, 44, 61, 54, 44, 117, 20, 61, 54, 63, 44, 48}), String.valueOf(buffer.length));

            os = conn.getOutputStream();
            os.write(buffer);

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }

            is = conn.getInputStream();
            byte[] b = new byte[1024];
            int len = 0;
            // available() only sizes the initial buffer; the loop below still reads until end of
            // stream in 1024-byte chunks.
            baos = new ByteArrayOutputStream(is.available());
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }

            return baos.toByteArray();

        } catch (Throwable e) {
        } finally {
            // Runs on every exit path, including the early null returns, so streams and the
            // connection are released even on failure.
            SdkUtils.closeQuietly(os);
            SdkUtils.closeQuietly(is);
            SdkUtils.closeQuietly(baos);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable e) {
                }
            }
        }

        return null;
    }

    /**
     * Copies four bytes into array starting at offset, e.g. offset 8 fills indexes 8 to 11; the
     * assert is checked only when assertions are enabled, and an offset closer than four to the
     * end throws ArrayIndexOutOfBoundsException.
     */
    public static void writeBytesAt(byte[] array, int offset, byte[] bytes) {
        assert (bytes.length == 4);
        for (int i = 0; i < 4; ++i) {
            array[i + offset] = bytes[i];
        }
    }

    /**
     * Returns null when the path is not a regular file; otherwise returns an array sized from
     * file.length().
     */
    private static byte[] readFileBytes(File file) {
        if (!file.isFile()) {
            return null;
        }

        InputStream fis = null;
        BufferedInputStream bis = null;
        byte[] buffer = null;

        try {
            int size = (int) file.length();
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            buffer = new byte[size];
            int offset = 0;
            int readlen = 0;
            // Loops because a single read may return fewer bytes than asked; if the file shrinks,
            // the loop stops at end of stream and the tail of the buffer stays zero.
            while (offset < size) {
                readlen = bis.read(buffer, offset, size - offset);
                if (-1 == readlen) {
                    break;
                }
                offset += readlen;
            }
            return buffer;
        } catch (Exception e) {
            SdkUtils.logExceptionAlways(e);
            // a read error returns what was read so far
            return buffer;
        } finally {
            SdkUtils.closeQuietly(bis);
            SdkUtils.closeQuietly(fis);
        }
    }

    /**
     * Makes at most two attempts and stops at the first success; each failed attempt is logged
     * with the md5 appended.
     */
    public static boolean uploadFileWithRetry(File log, String md5, String url) {
        for (int i = 0; i < 2; ++i) {
            if (uploadFile(log, md5, url)) {
                return true;
            }
            final String msg = decrypt_string.decrypt(new int[]{33434, 239, 234, 246, 245, 251, 254, 186, 238, 232, 227, 186, 251, 253, 251, 243, 244, 160, 186})
                    + md5;
            Logger.info(
                    decrypt_string.decrypt(new int[]{30327, 20, 5, 22, 4, 31, 4, 19, 28}),
                    msg);
        }
        return false;
    }

    private static boolean uploadFile(File log, String md5, String url) {
        try {
            final byte[] dataFile = readFileBytes(log);
            // A missing, unreadable or empty file counts as a failed upload without any network
            // request.
            if (dataFile == null || dataFile.length == 0) {
                return false;
            }

            // The md5 value becomes the name used in the upload headers and body.
            return uploadBytes(dataFile, md5, url);
        } catch (Exception e) {
            SdkUtils.logException(e);
            return false;
        }
    }

    /**
     * Returns true only when the server answers 200; a non-200 status or any Throwable yields
     * false.
     */
    private static boolean uploadBytes(byte[] dataFile, String name, String url) {
        final String TAG = decrypt_string.decrypt(new int[]{46040, 187, 170, 185, 171, 176, 171, 188, 179});
        final String urlTmp = decrypt_string.decrypt(new int[]{53911, 194, 231, 251, 248, 246, 243, 254, 249, 240, 183, 227, 248, 183});
        Logger.debug(urlTmp + url);

        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try {
            conn = (HttpURLConnection) ((new URL(url)).openConnection());
            // Ten-second connect timeout and a one-minute read timeout, allowing for large files.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(1 * 60 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // The body is built in three parts: this prefix, the raw file bytes, then the closing
            // string in crlf.
            StringBuilder batcf = new StringBuilder();
            String BOUNDARY = decrypt_string.decrypt(new int[]{34821, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 108, 127, 84, 55, 60, 53, 110, 77, 109, 51, 98, 54, 92, 107, 55, 76, 96, 124, 79, 70, 106, 102, 8, 15});
            batcf.append(BOUNDARY);
            String BatcfCRED = decrypt_string.decrypt(new int[]{18864, 243, 223, 222, 196, 213, 222, 196, 157, 244, 217, 195, 192, 223, 195, 217, 196, 217, 223, 222, 138, 144, 214, 223, 194, 221, 157, 212, 209, 196, 209, 139, 144, 222, 209, 221, 213, 141, 146, 214, 217, 220, 213, 146, 139});
            batcf.append(BatcfCRED);
            String filename = decrypt_string.decrypt(new int[]{14001, 145, 215, 216, 221, 212, 223, 208, 220, 212, 140, 147});
            batcf.append(filename);
            // The caller's name is inserted between two decoded fragments of the prefix.
            batcf.append(name);
            String quot = decrypt_string.decrypt(new int[]{14241, 131, 172, 171});
            batcf.append(quot);
            String batcfLine = decrypt_string.decrypt(new int[]{21665, 226, 206, 207, 213, 196, 207, 213, 140, 245, 216, 209, 196, 155, 129, 192, 209, 209, 205, 200, 194, 192, 213, 200, 206, 207, 142, 206, 194, 213, 196, 213, 140, 210, 213, 211, 196, 192, 204, 172, 171});
            batcf.append(batcfLine);
            String batcfCD = decrypt_string.decrypt(new int[]{45674, 103, 96});
            batcf.append(batcfCD);
            String crlf = decrypt_string.decrypt(new int[]{12292, 9, 14, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41, 109, 126, 85, 54, 61, 52, 111, 76, 108, 50, 99, 55, 93, 106, 54, 77, 97, 125, 78, 71, 107, 103, 41, 41, 9, 14});

            // 40 is the length of the closing part written after the data
            final int contentLength = batcf.length()
                    + dataFile.length + 40;
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{64466, 145, 189, 188, 166, 183, 188, 166, 255, 134, 171, 162, 183}),
                    decrypt_string.decrypt(new int[]{43653, 232, 240, 233, 241, 236, 245, 228, 247, 241, 170, 227, 234, 247, 232, 168, 225, 228, 241, 228, 190, 165, 231, 234, 240, 235, 225, 228, 247, 252, 184, 168, 168, 168, 168, 168, 168, 168, 168, 168, 168, 236, 255, 212, 183, 188, 181, 238, 205, 237, 179, 226, 182, 220, 235, 183, 204, 224, 252, 207, 198, 234, 230}));

            conn.setRequestProperty(decrypt_string.decrypt(new int[]{59300, 231, 203, 202, 208, 193, 202, 208, 137, 224, 205, 215, 212, 203, 215, 205, 208, 205, 203, 202}),
                    decrypt_string.decrypt(new int[]{64191, 217, 208, 205, 210, 146, 219, 222, 203, 222, 132, 159, 209, 222, 210, 218, 130, 157, 217, 214, 211, 218, 157, 132, 159, 217, 214, 211, 218, 209, 222, 210, 218, 130})
                            + name);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{18522, 25, 53, 52, 46, 63, 52, 46, 119, 22, 63, 52, 61, 46, 50}),
                    String.valueOf(contentLength));

            os = conn.getOutputStream();
            // getBytes uses the platform default charset, so the bytes sent come from that
            // encoding of the prefix.
            os.write(batcf.toString().getBytes());
            os.write(dataFile);
            os.write(crlf.getBytes());

            // The status code is logged before it is checked, so non-200 answers are also
            // recorded.
            int code = conn.getResponseCode();
            String codeTmp = decrypt_string.decrypt(new int[]{63369, 219, 236, 250, 249, 230, 231, 250, 236, 169, 234, 230, 237, 236, 179, 169});
            Logger.info(TAG, codeTmp + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return false;
            }

            is = conn.getInputStream();
            byte[] bs = new byte[1024];
            int len = 0;
            baos = new ByteArrayOutputStream(is.available());
            while ((len = is.read(bs)) != -1) {
                baos.write(bs, 0, len);
            }

            byte[] resp = baos.toByteArray();
            if (resp == null) {
                return false;
            }
            // The response body is decoded with the default charset and logged; its contents do
            // not affect the result.
            Logger.info(TAG, decrypt_string.decrypt(new int[]{57419, 7, 36, 44, 107, 62, 59, 39, 36, 42, 47, 107, 57, 46, 56, 59, 36, 37, 56, 46, 113, 107}) + new String(resp));

            return true;

        } catch (Throwable e) {
            SdkUtils.logExceptionAlways(e);
        } finally {
            SdkUtils.closeQuietly(os);
            SdkUtils.closeQuietly(is);
            SdkUtils.closeQuietly(baos);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    private static String message = "";

}
