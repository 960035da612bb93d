package com.tencent.gatherer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.tencent.gatherer.a.a.a.Gatherer;
import com.tencent.gatherer.a.a.a.GathererConfig;
import com.tencent.gatherer.apkinfo.AppVersionHelper;
import com.tencent.gatherer.util.arsc.BinaryTableParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppVersionHelperTest {

    private static final String VERSION_NONE = decrypt_string.decrypt(new int[]{47983, 26, 1, 4, 1, 0, 24});

    @Test
    public void versionThroughTheGathererEntryIsNoneWhenDisabledOrThePackageIsUnknown() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(VERSION_NONE, Gatherer.getApkVersion(app, new GathererConfig.Builder().setEnabled(false).build()));
        // The process name comes from a class named by a hidden string: under the stand-in no
        // such package is installed.
        assertEquals(VERSION_NONE, Gatherer.getApkVersion(app, new GathererConfig.Builder().setAllowed(true).setEnabled(true).build()));
    }

    @Test
    public void versionComesFromTheResourceTableInTheApk() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] table = table("app", "1.0", "4.520.1390", "5.1.1.1");
        File apk = new File(dir, "base.apk");
        zip(apk, decrypt_string.decrypt(new int[]{33525, 150, 153, 148, 134, 134, 144, 134, 219, 145, 144, 141}), table);
        assertEquals("4.520.1390", new BinaryTableParser(AppVersionHelper.readZipEntry(apk.getPath())).readVersion());
        assertNull(new BinaryTableParser(ByteBuffer.wrap(table("app", "1.0"))).readVersion());
        assertNull(new BinaryTableParser(ByteBuffer.wrap(new byte[]{2, 0, 12})).readVersion());

        // The sibling APK folder's name is the APK's folder with a hidden suffix; the file ending
        // is hidden too.
        File siblings = new File(dir.getPath() + decrypt_string.decrypt(new int[]{60350, 145, 209, 223, 202, 145, 223, 204, 211}));
        siblings.mkdirs();
        zip(new File(siblings, "split" + decrypt_string.decrypt(new int[]{1420, 162, 227, 232, 233, 244})), "resources.arsc", table);
        assertArrayEquals(table, AppVersionHelper.findSiblingApk(apk.getPath()));

        assertTrue(BinaryTableParser.isVersionString("10.2.3"));
        assertFalse(BinaryTableParser.isVersionString("1.20"));
        assertFalse(BinaryTableParser.isVersionString("v1.2.3"));
    }

    private static void zip(File file, String entry, byte[] data) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(data);
            out.closeEntry();
        }
    }

    /** A resource table holding only a UTF-8 global string pool with these strings. */
    private static byte[] table(String... strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            byte[] s = strings[i].getBytes(StandardCharsets.UTF_8);
            data.write(s.length);
            data.write(s.length);
            data.write(s, 0, s.length);
            data.write(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int poolHeader = 28;
        int poolSize = poolHeader + 4 * strings.length + data.size();
        ByteBuffer b = ByteBuffer.allocate(12 + poolSize).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 2).putShort((short) 12).putInt(12 + poolSize).putInt(0);
        b.putShort((short) 1).putShort((short) poolHeader).putInt(poolSize).putInt(strings.length).putInt(0)
                .putInt(1 << 8).putInt(poolHeader + 4 * strings.length).putInt(0);
        for (int offset : offsets) {
            b.putInt(offset);
        }
        b.put(data.toByteArray());
        return b.array();
    }
}
