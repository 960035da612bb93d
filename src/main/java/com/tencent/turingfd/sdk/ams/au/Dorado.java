package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Reader of the tagged values that Draco writes. A head holds the type code in its low nibble and
 * the tag in its high nibble (15 there means the tag follows as a second byte). Fields come in
 * ascending tag order, so a read skips smaller tags and stops at a larger one or at a struct end.
 */
public class Dorado {
    public ByteBuffer buffer;
    public String charset = decrypt_string.decrypt(new int[]{61619, 244, 241, 248});
    private int type;
    private int tag;

    public Dorado(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    private void readHead() {
        int b = buffer.get() & 0xFF;
        type = b & 0xF;
        tag = b >> 4;
        if (tag == 15) {
            tag = buffer.get() & 0xFF;
        }
    }

    /** Moves to the field with this tag; false, with the position kept, when it is absent. */
    private boolean skipToTag(int wanted) {
        try {
            while (buffer.hasRemaining()) {
                int position = buffer.position();
                readHead();
                if (type == 11 || tag > wanted) {
                    buffer.position(position);
                    return false;
                }
                if (tag == wanted) {
                    return true;
                }
                skipField(type);
            }
        } catch (BufferUnderflowException e) {
            throw new Crux("truncated data");
        }
        return false;
    }

    private void skipField(int fieldType) {
        switch (fieldType) {
            case 0 -> buffer.get();
            case 1 -> buffer.getShort();
            case 2, 4 -> buffer.getInt();
            case 3, 5 -> buffer.getLong();
            case 6 -> skip(buffer.get() & 0xFF);
            case 7 -> skip(buffer.getInt());
            case 8, 9 -> {
                int count = read(0, 0, true) * (fieldType == 8 ? 2 : 1);
                for (int i = 0; i < count; i++) {
                    readHead();
                    skipField(type);
                }
            }
            case 10 -> {
                readHead();
                while (type != 11) {
                    skipField(type);
                    readHead();
                }
            }
            case 11, 12 -> {
            }
            case 13 -> {
                readHead();
                skip(read(0, 0, true));
            }
            default -> throw new Crux("bad type " + fieldType);
        }
    }

    private void skip(int length) {
        buffer.position(buffer.position() + length);
    }

    private boolean find(int wanted, boolean required) {
        if (skipToTag(wanted)) {
            return true;
        }
        if (required) {
            throw new Crux(Cygnus.concat("missing tag ", wanted));
        }
        return false;
    }

    public byte read(byte value, int wanted, boolean required) {
        if (!find(wanted, required)) return value;
        return switch (type) {
            case 12 -> 0;
            case 0 -> buffer.get();
            default -> throw new Crux(Cygnus.concat("not a byte: ", type));
        };
    }

    public short read(short value, int wanted, boolean required) {
        if (!find(wanted, required)) return value;
        return switch (type) {
            case 12 -> 0;
            case 0 -> buffer.get();
            case 1 -> buffer.getShort();
            default -> throw new Crux(Cygnus.concat("not a short: ", type));
        };
    }

    public int read(int value, int wanted, boolean required) {
        if (!find(wanted, required)) return value;
        return switch (type) {
            case 12 -> 0;
            case 0 -> buffer.get();
            case 1 -> buffer.getShort();
            case 2 -> buffer.getInt();
            default -> throw new Crux(Cygnus.concat("not an int: ", type));
        };
    }

    public String readString(int wanted, boolean required) {
        if (!find(wanted, required)) return null;
        int length;
        if (type == 6) {
            length = buffer.get() & 0xFF;
        } else if (type == 7) {
            length = buffer.getInt();
        } else {
            throw new Crux(Cygnus.concat("not a string: ", type));
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public byte[] readBytes(int wanted, boolean required) {
        if (!find(wanted, required)) return null;
        if (type != 13) {
            throw new Crux(Cygnus.concat("not bytes: ", type));
        }
        readHead();
        byte[] bytes = new byte[read(0, 0, true)];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * Reads a value of the prototype's kind: a map (its first entry gives the key and value kinds),
     * a string, an int or bytes.
     */
    public Object read(Object prototype, int wanted, boolean required) {
        if (prototype instanceof Map) {
            if (!find(wanted, required)) return null;
            if (type != 8) {
                throw new Crux(Cygnus.concat("not a map: ", type));
            }
            Map.Entry<?, ?> entry = ((Map<?, ?>) prototype).entrySet().iterator().next();
            Map<Object, Object> map = new HashMap<>();
            int size = read(0, 0, true);
            for (int i = 0; i < size; i++) {
                Object key = read(entry.getKey(), 0, true);
                map.put(key, read(entry.getValue(), 1, true));
            }
            return map;
        }
        if (prototype instanceof String) return readString(wanted, required);
        if (prototype instanceof Integer) return read(((Integer) prototype).intValue(), wanted, required);
        if (prototype instanceof byte[]) return readBytes(wanted, required);
        throw new Crux(Apple.builder("cannot read ").append(prototype.getClass()).toString());
    }
}
