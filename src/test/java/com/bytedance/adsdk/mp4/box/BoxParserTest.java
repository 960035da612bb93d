package com.bytedance.adsdk.mp4.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** BoxParser.parseBoxes over a stream written in its layout: tags, then size, offset, type, body, end. */
@RunWith(RobolectricTestRunner.class)
public class BoxParserTest {
    private static byte[] stream(String firstTag, int pairOffset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(firstTag.getBytes(StandardCharsets.ISO_8859_1));
        out.write(decrypt_string.decrypt(new int[]{54265, 244, 243, 227, 243}).getBytes(StandardCharsets.ISO_8859_1));
        // A pair box: its type is written the way readType packs it.
        out.writeInt(24);
        out.writeInt(pairOffset);
        out.writeInt(Integer.reverseBytes(PairBox.TYPE));
        out.writeInt(7);
        out.writeInt(9);
        out.write(new byte[Math.max(0, pairOffset - 8)]);
        out.writeInt(100);
        // An unknown box whose 3-byte body is skipped.
        out.writeInt(15);
        out.writeInt(3);
        out.writeInt(Integer.reverseBytes(Box.fourCc("zzzz")));
        out.write(new byte[]{1, 2, 3});
        out.writeInt(200);
        return bytes.toByteArray();
    }

    private static final String TAG = decrypt_string.decrypt(new int[]{31046, 207, 22, 8, 1});

    @Test
    public void parsesKnownAndUnknownBoxes() throws IOException {
        List<Box> boxes = BoxParser.parseBoxes(new BoxReader(stream(TAG, 12)));
        assertEquals(2, boxes.size());
        PairBox pair = (PairBox) boxes.get(0);
        assertEquals(7, pair.first);
        assertEquals(9, pair.second);
        assertEquals(100, pair.endOffset);
        assertEquals(Box.class, boxes.get(1).getClass());
        assertEquals(3, boxes.get(1).offset);
        assertEquals(200, boxes.get(1).endOffset);
    }

    @Test
    public void rejectsAWrongTagAndABodyShorterThanItsFields() throws IOException {
        assertThrows(BoxParser.ParseException.class, () -> BoxParser.parseBoxes(new BoxReader(stream(TAG.replace('s', 't'), 12))));
        IOException e = assertThrows(IOException.class, () -> BoxParser.parseBoxes(new BoxReader(stream(TAG, 4))));
        assertTrue(!(e instanceof BoxParser.ParseException));
    }
}
