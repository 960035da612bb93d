package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the risk SDK's native library (its JNI class), which is not part of the project. It
 * fills the given SparseArray the way Octans reads it: the error code under 0 and the request
 * bytes under 1 (a89), or the reply's fields from 101 on (b89). The request is the feature map
 * written plainly with Draco (tag 0: the map without its null values, 1: the host's features,
 * 2: the mode); the reply is read with Dorado (tag 0: status, 1: token, 2: validity in seconds,
 * 3 to 6: tag, detail, extra, payload). It neither encrypts nor signs anything.
 */
public final class TNative$aa {

    private TNative$aa() {
    }

    public static SparseArray<Object> a89_4D69D469A67D7D95(SparseArray<Object> out, Context context,
                                                          Map<String, String> map, Map<Integer, String> features, int mode) {
        Map<String, String> values = new HashMap<>();
        map.forEach((key, value) -> {
            if (value != null) {
                values.put(key, value);
            }
        });
        Draco draco = new Draco(1024);
        draco.writeMap(values, 0);
        draco.writeMap(features, 1);
        draco.writeInt(mode, 2);
        out.put(0, 0);
        out.put(1, draco.toByteArray());
        return out;
    }

    public static SparseArray<Object> b89_4D69D469A67D7D95(SparseArray<Object> out, byte[] reply,
                                                          Map<String, String> options, int mode) {
        Dorado in = new Dorado(reply);
        out.put(0, 0);
        out.put(102, in.read(0, 0, true));
        putIfPresent(out, 101, in.readString(1, false));
        out.put(107, in.read(0, 2, false));
        putIfPresent(out, 104, in.readString(3, false));
        putIfPresent(out, 105, in.readString(4, false));
        putIfPresent(out, 106, in.readString(5, false));
        putIfPresent(out, 108, in.readString(6, false));
        return out;
    }

    /** The native self-check; there is nothing native here to check. */
    public static SparseArray<Object> c89_4D69D469A67D7D95(SparseArray<Object> out, Context context) {
        out.put(0, 0);
        return out;
    }

    private static void putIfPresent(SparseArray<Object> out, int key, String value) {
        if (value != null) {
            out.put(key, value);
        }
    }
}
