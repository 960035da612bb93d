/*
 * Record whose body holds two ints followed by a fixed five-byte block, read in that order.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class DataBox extends Box {
    /**
     * Allocated once at length 5 and filled in place by parseFields, so the block read is always 5
     * bytes.
     */
    byte[] data = new byte[5];
    int first;
    int second;
    static final int TYPE = Box.fourCc(decrypt_string.decrypt(new int[]{41160, 129, 128, 140, 154}));

    @Override
    void parseFields(BoxReader reader) throws IOException {
        this.first = reader.readInt();
        this.second = reader.readInt();
        reader.read(data, 0, data.length);
    }
}
