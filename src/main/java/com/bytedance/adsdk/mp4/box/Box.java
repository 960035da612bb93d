/*
 * Base record type for a binary container stream. BoxParser fills in size, offset and type, then
 * calls parse, which runs the subclass's parseFields and compares the bytes consumed with offset,
 * the declared body length.
 */
package com.bytedance.adsdk.mp4.box;

import android.text.TextUtils;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class Box {
    int endOffset;

    int offset;

    int size;

    int type;

    /**
     * Packs the name little-endian with the first char in the low byte, keeping only the low 8
     * bits of each char. A null, empty or non-four-character name yields one fixed value.
     */
    static int fourCc(String name) {
        if (TextUtils.isEmpty(name) || name.length() != 4) {
            return -1159790593;
        }

        return name.charAt(0) & 0xff
                | (name.charAt(1) & 0xff) << 8
                | (name.charAt(2) & 0xff) << 16
                | (name.charAt(3) & 0xff) << 24;
    }

    /**
     * Consumption is measured as the drop in reader.remaining() across parseFields. Reading more
     * than offset bytes rejects the record, and reading fewer leaves a tail that is skipped so the
     * next record starts aligned.
     */
    void parse(BoxReader reader) throws IOException {
        int before = reader.remaining();
        parseFields(reader);

        int delta = before - reader.remaining();
        if (delta > this.offset) {
            // The fields consumed more bytes than the box declares
            throw new IOException(decrypt_string.decrypt(new int[]{22091, 4, 62, 63, 107, 36, 45, 107, 40, 35, 62, 37, 32, 107, 42, 57, 46, 42}));
        }
        // E.g. offset 12 with 8 bytes consumed skips the remaining 4.
        if (delta < this.offset) {
            reader.skip(this.offset - delta);
        }
    }

    /**
     * Reads nothing here, so a plain Box, EmptyBox or PaddingBox has its whole body skipped by
     * parse.
     */
    void parseFields(BoxReader reader) throws IOException {
        // Subclasses read their own fields
    }
}
