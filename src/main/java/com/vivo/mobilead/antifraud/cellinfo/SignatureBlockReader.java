package com.vivo.mobilead.antifraud.cellinfo;

import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipBlock;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertEntry;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSourceReader;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateParser;
import com.bytedance.sdk.component.panglearmor.zip.ZipSectionParser;

import java.io.RandomAccessFile;
import java.util.List;

/**
 * Reads the signers' certificates from an APK's signing block through the signing-block reader
 * of com.bytedance.sdk.component.panglearmor.
 */
final class SignatureBlockReader {

    static final class Block {
        /** One row per signer, each holding that signer's certificate. */
        final CertEntry[][] signers;

        private Block(CertEntry[][] signers) {
            this.signers = signers;
        }

        /** Locates the archive's end record, which tells where the signing block ends. */
        static ZipBlock find(RandomAccessFile file) throws Exception {
            return ZipSectionParser.readEocd(DataSourceReader.read(file, 0L, file.length()));
        }

        static Block read(RandomAccessFile file, ZipBlock zip) throws Exception {
            List<CertEntry> certificates = CertificateParser.readCertificates(
                    DataSourceReader.read(file, 0L, file.length()), zip);
            CertEntry[][] signers = new CertEntry[certificates.size()][];
            for (int i = 0; i < signers.length; i++) {
                signers[i] = new CertEntry[]{certificates.get(i)};
            }
            return new Block(signers);
        }
    }
}
