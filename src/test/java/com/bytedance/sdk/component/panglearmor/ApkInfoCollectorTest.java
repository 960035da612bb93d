package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipBlock;
import com.bytedance.sdk.component.panglearmor.apkinfo.ApkInfoCollector;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertEntry;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSourceReader;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateParser;
import com.bytedance.sdk.component.panglearmor.zip.ZipSectionParser;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** APK facts: the ZIP end record, the signing block and its signers, and describeApk. */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoCollectorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[300]);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] prefixed(byte[] content) {
        return le(4 + content.length).putInt(content.length).put(content).array();
    }

    /** The archive with an APK signing block (one signer, ID 0x7109871a) before its directory. */
    private static byte[] signedApk() throws Exception {
        byte[] zip = zip();
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        int cd = in.getInt(eocd + 16);
        byte[] signedData = concat(prefixed(new byte[0]), prefixed(prefixed(new byte[]{1, 2, 3})));
        byte[] signers = prefixed(prefixed(prefixed(signedData)));
        byte[] pair = le(12 + signers.length).putLong(4 + signers.length).putInt(0x7109871a).put(signers).array();
        long blockSize = pair.length + 24;
        byte[] block = le((int) (8 + blockSize)).putLong(blockSize).put(pair).putLong(blockSize)
                .putLong(2334950737559900225L).putLong(3617552046287187010L).array();
        byte[] apk = concat(concat(java.util.Arrays.copyOfRange(zip, 0, cd), block), java.util.Arrays.copyOfRange(zip, cd, zip.length));
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(apk.length - 22 + 16, cd + block.length);
        return apk;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private DataSource source(byte[] bytes) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes);
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        return DataSourceReader.read(raf, 0, raf.length());
    }

    @Test
    public void signingBlockIsFoundAndEachSignerRead() throws Exception {
        DataSource apk = source(signedApk());
        ZipBlock zip = ZipSectionParser.readEocd(apk);
        assertEquals(apk.size() - 22, zip.getEocdOffset());
        List<CertEntry> certs = CertificateParser.readCertificates(apk, zip);
        // One signer; its certificate type name is hidden, so its entry stays null.
        assertEquals(1, certs.size());
        assertNull(certs.get(0));
    }

    @Test
    public void plainZipHasNoSigningBlock() throws Exception {
        DataSource apk = source(zip());
        ZipBlock zip = ZipSectionParser.readEocd(apk);
        assertEquals(zip.getEocdOffset(), zip.getCentralDirectoryOffset() + zip.getCentralDirectorySize());
        try {
            ZipSectionParser.findSection(apk, zip);
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void truncatedArchiveHasNoEndRecord() throws Exception {
        byte[] zip = zip();
        try {
            ZipSectionParser.readEocd(source(java.util.Arrays.copyOf(zip, zip.length - 5)));
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void describeApkRecordsArchiveSize() throws Exception {
        File apk = tmp.newFile("app.apk");
        Files.write(apk.toPath(), signedApk());
        JSONObject info = ApkInfoCollector.describeApk(apk);
        assertEquals(apk.length(), info.getLong(decrypt_string.decrypt(new int[]{62912, 161, 176, 171, 147, 169, 186, 165})));
        assertTrue(info.length() >= 2);
    }
}
