/*
 * Record whose body is a single int. Bytes beyond it up to offset are skipped, and reading past
 * offset makes Box.parse reject the record.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class ValueBox extends Box {
    int value;

    static final int TYPE = Box.fourCc(decrypt_string.decrypt(new int[]{33817, 127, 125, 88, 77}));

    @Override
    void parseFields(BoxReader reader) throws IOException {
        this.value = reader.readInt();
    }
}
