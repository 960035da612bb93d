package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.cellinfo.EnvironmentChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The environment fingerprint: its second flag turns on when the checked file holds the marker,
 * read through the shared StreamUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentCheckTest {

    @Test
    public void markerFileSetsTheSecondFlag() throws Exception {
        String off = decrypt_string.decrypt(new int[]{61822, 78});
        String on = decrypt_string.decrypt(new int[]{64922, 171});
        File file = new File(decrypt_string.decrypt(new int[]{4008, 135, 216, 218, 199, 203, 135, 220, 220, 209, 135, 204, 218, 193, 222, 205, 218, 219}));
        String marker = decrypt_string.decrypt(new int[]{40363, 204, 196, 199, 207, 205, 194, 216, 195});
        try {
            assertEquals(off.repeat(7), EnvironmentChecker.buildFingerprint("x", "x"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("a " + marker + " b").getBytes());
            }
            assertEquals(off + on + off.repeat(5), EnvironmentChecker.buildFingerprint("x", "x"));
        } finally {
            file.delete();
        }
    }
}
