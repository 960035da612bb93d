/*
 * Turns a byte array into text by splitting each byte into its high and low four-bit halves and
 * looking each half up in a sixteen-entry symbol table. PluginUtils.digestOf and
 * SignatureVerifier.verifyFileSignature pass hash output through it so that digests can be stored
 * and compared as strings.
 */
package com.qq.e.comm.managers.plugin;

import com.common.decrypt_string;

class NibbleEncoder {

    /**
     * Encodes each byte as two entries of a 16-entry table, high half first.
     * @param b 字节数组
     * @return encoded string
     */
    public static String encode(byte[] b) {
        // The table has sixteen entries because every index below comes from a value in 0..15.
        String[] symbols = { decrypt_string.decrypt(new int[]{23725,157}), decrypt_string.decrypt(new int[]{12659,66}), decrypt_string.decrypt(new int[]{46667,121}), decrypt_string.decrypt(new int[]{21422,157}), decrypt_string.decrypt(new int[]{63416,140}), decrypt_string.decrypt(new int[]{51392,245}), decrypt_string.decrypt(new int[]{28113,231}), decrypt_string.decrypt(new int[]{29035,92}), decrypt_string.decrypt(new int[]{38882,218}), decrypt_string.decrypt(new int[]{4333,212}), decrypt_string.decrypt(new int[]{27213,44}), decrypt_string.decrypt(new int[]{17192,74}), decrypt_string.decrypt(new int[]{41520,83}), decrypt_string.decrypt(new int[]{56916,48}), decrypt_string.decrypt(new int[]{9482,111}), decrypt_string.decrypt(new int[]{2729,207}) };
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int i2 = b[i];
            // Java bytes are signed, so adding 256 moves -128..-1 onto 128..255; for example, byte
            // -1 becomes 255, which gives halves 15 and 15.
            if (i2 < 0) i2 += 256;
            // The quotient is the high half and the remainder is the low half; for example, 60
            // gives 3 and 12, and the high symbol is appended first.
            int d1 = i2 / 16;
            int d2 = i2 % 16;
            stringbuffer.append(symbols[d1] + symbols[d2]);
        }
        return stringbuffer.toString();
    }
}
