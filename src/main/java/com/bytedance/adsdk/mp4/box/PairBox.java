/*
 * Record whose body is two ints, read into first and then second. Any further declared body bytes
 * are skipped by Box.parse.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class PairBox extends Box {
    int first;

    int second;

    static final int TYPE = Box.fourCc(decrypt_string.decrypt(new int[]{29756, 93, 95, 104, 112}));

    @Override
    void parseFields(BoxReader reader) throws IOException {
        this.first = reader.readInt();
        this.second = reader.readInt();
    }
}
