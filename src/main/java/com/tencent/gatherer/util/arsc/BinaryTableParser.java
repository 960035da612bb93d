package com.tencent.gatherer.util.arsc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Reads a compiled resource table (resources.arsc): the table header and its global string pool,
 * where the first string that looks like a version is the version.
 */
public final class BinaryTableParser {

    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+){2,3}");
    private static final int RES_TABLE_TYPE = 0x0002;
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int UTF8_FLAG = 1 << 8;

    private final ByteBuffer table;

    public BinaryTableParser(ByteBuffer table) {
        this.table = table.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Three or four numbers joined by dots, such as 4.520.1390. */
    public static boolean isVersionString(String s) {
        return s != null && VERSION.matcher(s).matches();
    }

    public static boolean isVersionBytes(byte[] bytes) {
        return bytes != null && isVersionString(new String(bytes, StandardCharsets.US_ASCII));
    }

    /** The first version in the global string pool; null when there is none or the table is malformed. */
    public String readVersion() {
        try {
            table.position(0);
            if ((table.getShort(0) & 0xFFFF) != RES_TABLE_TYPE) return null;
            int pool = table.getShort(2) & 0xFFFF;
            if ((table.getShort(pool) & 0xFFFF) != RES_STRING_POOL_TYPE) return null;
            int count = table.getInt(pool + 8);
            int flags = table.getInt(pool + 16);
            int stringsStart = pool + table.getInt(pool + 20);
            int offsets = pool + (table.getShort(pool + 2) & 0xFFFF);
            for (int i = 0; i < count; i++) {
                String s = readString(stringsStart + table.getInt(offsets + 4 * i), (flags & UTF8_FLAG) != 0);
                if (isVersionString(s)) return s;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String readString(int at, boolean utf8) {
        if (utf8) {
            at += (table.get(at) & 0x80) != 0 ? 2 : 1;
            int length = table.get(at) & 0xFF;
            if ((length & 0x80) != 0) {
                length = ((length & 0x7F) << 8) | (table.get(at + 1) & 0xFF);
                at += 2;
            } else {
                at += 1;
            }
            byte[] bytes = new byte[length];
            table.position(at);
            table.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
        int length = table.getShort(at) & 0xFFFF;
        if ((length & 0x8000) != 0) {
            length = ((length & 0x7FFF) << 16) | (table.getShort(at + 2) & 0xFFFF);
            at += 4;
        } else {
            at += 2;
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table.getShort(at + 2 * i);
        }
        return new String(chars);
    }
}
