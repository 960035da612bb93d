/*
 * Writes values into a growing ByteBuffer in a tagged binary layout. Each value starts with a
 * header byte that holds the field number in the high nibble and a kind code in the low nibble.
 * Field numbers from 15 to 255 use 0xF as the high nibble and add a second byte with the number,
 * and larger numbers throw Crux. Integers shrink to the narrowest width that holds them, and a
 * zero byte becomes kind 12 with no payload. Callers issue their writes, with structs writing
 * their own fields through writeStruct, then call toByteArray to take the written prefix.
 */
package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Draco {
    /**
     * Created by ByteBuffer.allocate, so it is heap-backed and array() works; multi-byte values
     * are written big-endian, the ByteBuffer default.
     */
    public ByteBuffer buffer;

    // for write string object
    public String charset = decrypt_string.decrypt(new int[]{61619,244,241,248});

    public Draco(int initialSize) {
        buffer = ByteBuffer.allocate(initialSize);
    }

    public byte[] toByteArray() {
        // Copies only the bytes up to the current position, not the unused capacity.
        byte[] data = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, data, 0, buffer.position());
        return data;
    }

    /**
     * Must run before writeHead and the puts, which do not grow the buffer themselves; with
     * capacity 16, position 14 and 6 bytes needed, it allocates (16 + 6) * 2 = 44 bytes and copies
     * the 14 written bytes.
     */
    public void ensureCapacity(int appendSize) {
        if (buffer.remaining() < appendSize) {
            ByteBuffer newBuffer =
                    ByteBuffer.allocate((buffer.capacity() + appendSize) * 2);
            newBuffer.put(buffer.array(), 0, buffer.position());
            buffer = newBuffer;
        }
    }

    /**
     * The parameter named tag is the kind code in the low nibble and type is the field number; for
     * example, kind 13 with field 7 gives (7 << 4) | 13 = 0x7D.
     */
    public void writeHead(byte tag, int type) {
        if (type < 15) {
            byte b = (byte) ((type << 4) | tag);
            buffer.put(b);
        } else if (type < 256) {
            byte b = (byte) ((0xF << 4) | tag);
            buffer.put(b);
            b = (byte) type;
            buffer.put(b);
        } else {
            String s = decrypt_string.decrypt(new int[]{44350,74,95,89,30,87,77,30,74,81,81,30,82,95,76,89,91,4,30});
            throw new Crux(Cygnus.concat(s, type));
        }
    }

    public void writeByte(byte b, int type) {
        // Three bytes cover a two-byte header plus one payload byte.
        ensureCapacity(3);
        if (b != 0) {
            writeHead((byte) 0, type);
            buffer.put(b);
        } else {
            // Zero is sent as kind 12 with no payload byte.
            writeHead((byte) 12, type);
        }
    }

    public void writeShort(short n, int type) {
        ensureCapacity(4);
        // A short in byte range is written as a byte: 100 becomes kind 0 plus one byte, while 300
        // becomes kind 1 plus two bytes.
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            writeByte((byte) n, type);
        } else {
            writeHead((byte) 1, type);
            buffer.putShort(n);
        }
    }

    public void writeInt(int n, int type) {
        ensureCapacity(6);
        // Values cascade down, so 70000 takes kind 2 with four bytes and 5 ends up as a single
        // byte.
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            writeShort((short) n, type);
        } else {
            writeHead((byte) 2, type);
            buffer.putInt(n);
        }
    }

    public void writeLong(long n, int type) {
        ensureCapacity(10);
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            writeInt((int) n, type);
        } else {
            writeHead((byte) 3, type);
            buffer.putLong(n);
        }
    }

    public void writeFloat(float n, int type) {
        ensureCapacity(6);
        writeHead((byte) 4, type);
        buffer.putFloat(n);
    }

    public void writeString(String str, int type) {
        byte[] v;
        try {
            // str must be non-null; if the charset is not supported, the platform default encoding
            // is used instead.
            v = str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            v = str.getBytes();
        }
        ensureCapacity(v.length + 10);
        // Up to 255 bytes uses kind 6 with one length byte, so a length of 200 is stored as 0xC8,
        // which must be read as unsigned; longer strings use kind 7 with a four-byte length.
        if (v.length > 255) {
            writeHead((byte) 7, type);
            buffer.putInt(v.length);
        } else {
            writeHead((byte) 6, type);
            byte len = (byte) v.length;
            buffer.put(len);
        }
        buffer.put(v);
    }

    public <K, V> void writeMap(Map<K, V> map, int type) {
        ensureCapacity(8);
        writeHead((byte) 8, type);
        // The entry count is written under field 0, then each key under field 0 and each value
        // under field 1; a null map is written as count 0 with no entries.
        writeInt(map == null ? 0 : map.size(), 0);
        if (null != map) {
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    public <T> void writeCollection(Collection<T> col, int type) {
        ensureCapacity(8);
        writeHead((byte) 9, type);
        int size = 0;
        if (col != null) {
            size = col.size();
        }
        // A null collection is written as size 0 with no elements, the same as an empty one.
        writeInt(size, 0); // collection size
        if (col == null) {
            return;
        }
        Iterator it = col.iterator();
        while (it.hasNext()) {
            writeObject(it.next(), 0);
        }
    }

    public void writeBytes(byte[] data, int type) {
        // The array must be non-null; three bytes under field 7 encode as 0x7D, 0x00 for the
        // element kind, 0x00 0x03 for the length, then the raw bytes.
        ensureCapacity(data.length + 8);
        writeHead((byte) 13, type);
        writeHead((byte) 0, 0);
        writeInt(data.length, 0);
        buffer.put(data);
    }

    public void writeObject(Object obj, int type) {
        // Checks run in order, so a List is written as a collection before the Eridanus check, and
        // a Boolean is sent as byte 1 or 0.
        if ((obj instanceof Byte) || (obj instanceof Boolean)) {
            byte byteVal;
            if (obj instanceof Byte) {
                byteVal = (byte) obj;
            } else {
                if (((Boolean) obj).booleanValue()) {
                    byteVal = 1;
                } else {
                    byteVal = 0;
                }
            }
            writeByte(byteVal, type);
        } else if (obj instanceof Short) {
            writeShort((short) obj, type);
        } else if (obj instanceof Integer) {
            writeInt((int) obj, type);
        } else if (obj instanceof Long) {
            writeLong((long) obj, type);
        } else if (obj instanceof Float) {
            writeFloat((float) obj, type);
        } else if (obj instanceof Double) {
            double doubleVal = (double) obj;
            // A double has no narrower form and is always kind 5 with eight bytes.
            ensureCapacity(10);
            writeHead((byte) 5, type);
            buffer.putDouble(doubleVal);
        } else if (obj instanceof String) {
            writeString((String) obj, type);
        } else if (obj instanceof Map) {
            writeMap((Map) obj, type);
        } else if (obj instanceof List) {
            writeCollection((List) obj, type);
        } else if (obj instanceof Eridanus) {
            writeStruct((Eridanus) obj, type);
        } else if (obj instanceof byte[]) {
            writeBytes((byte[]) obj, type);
        } else {
            // Primitive arrays are written as kind 9 lists, with the length and each element under
            // field 0.
            if (obj instanceof boolean[]) {
                boolean[] boolArr = (boolean[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(boolArr.length, 0);
                for (boolean eachVal : boolArr) {
                    writeByte(eachVal ? (byte) 1 : (byte) 0, 0);
                }
            } else if (obj instanceof short[]) {
                short[] shortArr = (short[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(shortArr.length, 0);
                for (short eachVal : shortArr) {
                    writeShort(eachVal, 0);
                }
            } else if (obj instanceof int[]) {
                int[] intArr = (int[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(intArr.length, 0);
                for (int eachVal : intArr) {
                    writeInt(eachVal, 0);
                }
            } else if (obj instanceof long[]) {
                long[] longArr = (long[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(longArr.length, 0);
                for (long eachVal : longArr) {
                    writeLong(eachVal, 0);
                }
            } else if (obj instanceof float[]) {
                float[] floatArr = (float[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(floatArr.length, 0);
                for (float eachVal : floatArr) {
                    writeFloat(eachVal, 0);
                }
            } else if (obj instanceof double[]) {
                double[] doubleArr = (double[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(doubleArr.length, 0);
                for (double eachVal : doubleArr) {
                    ensureCapacity(10);
                    writeHead((byte) 5, 0);
                    buffer.putDouble(eachVal);
                }
            } else if (obj.getClass().isArray()) {
                Object[] objArr = (Object[]) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(objArr.length, 0);
                for (Object eachVal : objArr) {
                    writeObject(eachVal, 0);
                }
            } else if (obj instanceof Collection) {
                Collection<?> collection = (Collection<?>) obj;
                ensureCapacity(8);
                writeHead((byte) 9, type);
                writeInt(collection.size(), 0);
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    writeObject(it.next(), 0);
                }
            } else {
                String s = decrypt_string.decrypt(new int[]{39627,188,185,162,191,174,235,164,169,161,174,168,191,235,174,185,185,164,185,241,235,190,165,184,190,187,187,164,185,191,235,191,178,187,174,229,235});
                // Any type not listed above throws Crux, with the class name added to the message.
                throw new Crux(Apple.builder(s).append(obj.getClass()).toString());
            }
        }
    }

    public void writeStruct(Eridanus struct, int type) {
        ensureCapacity(2);
        // Kind 10 opens the struct, the struct then writes its own fields, and kind 11 under field
        // 0 closes it so a reader can find where it ends.
        writeHead((byte) 10, type);
        struct.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }
}
