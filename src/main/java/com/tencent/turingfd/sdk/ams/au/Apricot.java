/*
 * Holds one record of ten numbered fields and moves it to and from a tagged binary form. readFrom
 * pulls the fields from a Dorado reader by tags 1 to 10, and writeTo emits the same fields with
 * the same tags in the same order through Draco, so the two methods must change together. When
 * reading fails, readFrom prints a message with a hex dump of whatever body was read so far and
 * rethrows. The two static fields are created lazily and are shared by every instance.
 */
package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Apricot extends Eridanus {
    public short serial = 0;

    public byte kind = 0;

    public int retryCount = 0;
    public int status = 0;

    public String nonce = null;
    public String signature = null;

    /**
     * Has no default, and writeTo passes it to writeBytes, which reads its length, so body must be
     * non-null before writing.
     */
    public byte[] body;

    public int createdAt = 0;

    /**
     * Both maps go through writeMap, which encodes null the same as an empty map, with a count of
     * 0.
     */
    public Map<String, String> headers;
    public Map<String, String> attributes;

    public static byte[] emptyBytes = null;
    public static Map<String, String> internedStrings = null;

    @Override
    public void readFrom(Dorado reader) {
        try {
            // Each tag here must match the tag writeTo uses for the same field, or a written
            // record will not read back.
            serial = reader.read(serial, 1, true);
            kind = reader.read(kind, 2, true);
            retryCount = reader.read(retryCount, 3, true);
            status = reader.read(status, 4, true);
            nonce = reader.readString(5, true);
            signature = reader.readString(6, true);
            // Built once and kept for the whole process; later reads see it already set.
            if (emptyBytes == null) {
                emptyBytes = new byte[] { 0 };
            }
            body = reader.readBytes(7, true);
            createdAt = reader.read(createdAt, 8, true);
            String s = decrypt_string.decrypt(new int[]{21011});
            // Built once with a single entry that maps the string to itself, then passed as the
            // Object argument of the map reads for tags 9 and 10; the repeated check before tag 10
            // runs the same lazy set-up.
            if (internedStrings == null) {
                internedStrings = new HashMap();
                internedStrings.put(s, s);
            }
            headers = (Map<String, String>) reader.read((Object) internedStrings, 9, true);
            if (internedStrings == null) {
                internedStrings = new HashMap();
                internedStrings.put(s, s);
            }
            attributes = (Map<String, String>) reader.read((Object) internedStrings, 10, true);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder builder = Apple.builder(decrypt_string.decrypt(new int[]{56105, 123, 76, 88, 92, 76, 90,
                    93, 121, 72, 74, 66, 76, 93, 9, 77, 76, 74, 70, 77, 76, 9, 76, 91, 91, 70, 91, 9}));
            // hex dump of the body for the log
            String hex = null;
            // A null or empty body leaves hex null, so the printed line ends with the text "null".
            if (body != null && body.length != 0) {
                char[] chars = new char[body.length * 2];
                for (int idx = 0; idx < body.length; idx++) {
                    byte b = body[idx];
                    // Each byte becomes two digits, high nibble first; for byte -1, b >>> 4 on the
                    // sign-extended int gives 0x0FFFFFFF and the mask keeps 0xF, so both digits
                    // are index 15.
                    chars[idx * 2 + 1] = Chestnut.hexDigits[b & 0xf];
                    chars[idx * 2] = Chestnut.hexDigits[(b >>> 4) & 0xf];
                }
                hex = new String(chars);
            }
            System.out.println(builder.append(hex).toString());
            // Wrapping in an unchecked exception lets the failure reach callers, since readFrom
            // declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void writeTo(Draco _out) {
        // Field order and tags mirror readFrom; nonce and signature go through writeString, so
        // they must be non-null here.
        _out.writeShort(serial, 1);
        _out.writeByte(kind, 2);
        _out.writeInt(retryCount, 3);
        _out.writeInt(status, 4);
        _out.writeString(nonce, 5);
        _out.writeString(signature, 6);
        _out.writeBytes(body, 7);
        _out.writeInt(createdAt, 8);
        _out.writeMap(headers, 9);
        _out.writeMap(attributes, 10);
    }

    @Override
    public Object clone() {
        // If super.clone throws, o stays null and null is returned when assertions are disabled.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public boolean equals(Object object) {
        // The cast comes before any check, so a null argument throws NullPointerException and a
        // non-Apricot argument throws ClassCastException.
        Apricot apricot = (Apricot) object;
        return Equuleus.equal(serial, apricot.serial)
                && Equuleus.equal(kind, apricot.kind)
                && Equuleus.equal(retryCount, apricot.retryCount)
                && Equuleus.equal(status, apricot.status)
                && same(nonce, apricot.nonce)
                && same(signature, apricot.signature)
                && Arrays.equals(body, apricot.body)
                && Equuleus.equal(createdAt, apricot.createdAt)
                && same(headers, apricot.headers)
                && same(attributes, apricot.attributes);
    }

    /**
     * Two nulls count as equal; otherwise the first object's equals decides.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
