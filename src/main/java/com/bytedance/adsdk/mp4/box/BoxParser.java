/*
 * Turns a tagged stream into a flat list of records. parseBoxes first checks two header tags, then
 * calls parseBox until the reader is empty. parseBox reads each record's header, picks a Box
 * subclass by its type code, and sets the header fields before parse, which needs offset. It then
 * reads a trailing int into endOffset.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxParser {
    public static List<Box> parseBoxes(BoxReader reader) throws IOException {
        // Both tags are checked in order, and a mismatch on either aborts with ParseException
        // before any record is read.
        if (!reader.checkTag(decrypt_string.decrypt(new int[]{31046, 207, 22, 8, 1}))
                || !reader.checkTag(decrypt_string.decrypt(new int[]{54265, 244, 243, 227, 243}))) {
            throw new ParseException();
        }

        List<Box> boxes = new ArrayList<>();
        // No record count is stored, so parsing runs until the reader reports nothing remaining.
        while (reader.remaining() > 0) {
            boxes.add(parseBox(reader));
        }

        return boxes;
    }

    private static Box parseBox(BoxReader reader) throws IOException {
        // Header order is fixed: size, then an int stored as offset and used by parse as the body
        // length, then the type code.
        int size = reader.readBoxSize();
        int offset = reader.readInt();
        int type = reader.readType();

        Box box;
        if (type == PairBox.TYPE) {
            box = new PairBox();
        } else if (type == HeaderBox.TYPE) {
            box = new HeaderBox();
        } else if (type == ValueBox.TYPE) {
            box = new ValueBox();
        } else if (type == EmptyBox.TYPE) {
            box = new EmptyBox();
        } else if (type == PaddingBox.TYPE) {
            box = new PaddingBox();
        } else if (type == DataBox.TYPE) {
            box = new DataBox();
        } else {
            // Unknown type codes still parse as a base Box whose body is skipped, so an
            // unrecognized record does not stop the scan.
            box = new Box();
        }

        box.size = size;
        box.type = type;
        box.offset = offset;
        box.parse(reader);
        // The trailing int is read after the body, so each record spans its header, an offset-byte
        // body and this int.
        box.endOffset = reader.readInt();
        return box;
    }

    /**
     * Raised when the header tags don't match. Being an IOException, it reaches callers through
     * the throws clause of parseBoxes.
     */
    static class ParseException extends IOException {
        ParseException() {
            super(decrypt_string.decrypt(new int[]{31258, 91, 74, 84, 93, 58, 92, 117, 104, 119, 123, 110, 58, 127, 104, 104, 117, 104}));
        }
    }
}
