package com.qq.e.comm.plugin.e.l;

import java.util.List;

/**
 * Merges, writes and reads the fields of a com.qq.e.comm.plugin.e.c (implemented by e.d).
 */
public interface c {
    /** Copies mInfo's non-empty fields into bInfo, filling still-empty ones with defaultStr. */
    com.qq.e.comm.plugin.e.c a(com.qq.e.comm.plugin.e.c bInfo, com.qq.e.comm.plugin.e.c mInfo, String defaultStr);

    /** The fields that the type's bits select, as JSON text. */
    String a(com.qq.e.comm.plugin.e.c info, int type);

    /** Reads the fields from JSON text, leaving out the excepted keys. */
    void a(String json, com.qq.e.comm.plugin.e.c info, List<String> exceptKey);
}
