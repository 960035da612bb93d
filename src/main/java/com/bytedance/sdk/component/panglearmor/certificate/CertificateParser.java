/*
 * Extracts signer certificates from one block inside an APK signing block. readCertificates
 * locates the block through BufferUtils.findSignatureBlock and hands its bytes to
 * parseCertificates. That method reads a length-prefixed sequence of signers and turns each one
 * into a CertEntry through parseCertificate. A structural parse failure makes the whole result
 * null rather than a partial list, so callers must handle null as well as a list.
 */
package com.bytedance.sdk.component.panglearmor.certificate;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertEntry;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apk.parser.format.signing.BufferUtils;
import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipBlock;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateParser {
   /**
    * Errors while locating the block propagate as exceptions, while errors inside it become a null
    * return from parseCertificates.
    */
   public static List<CertEntry> readCertificates(DataSource apkDataSource, ZipBlock signatureBlock)
            throws Exception {
        // 1896449818 is the ID of the block looked up in the APK signing block
        return parseCertificates(
                BufferUtils.findSignatureBlock(apkDataSource, signatureBlock, 1896449818).signatureBlock);
    }

    public static List<CertEntry> parseCertificates(ByteBuffer apkSignatureBlock) {
        ByteBuffer signatureBlock;
        try {
            signatureBlock = BufferUtils.getLengthPrefixedSlice(apkSignatureBlock);
        } catch (Exception e) {
            return null;
        }
        // An empty signer sequence returns null, never an empty list.
        if (!signatureBlock.hasRemaining()) {
            return null;
        }

        List<CertEntry> results = new ArrayList<>();
        // Each pass consumes one length-prefixed signer, so the loop ends when the sequence is
        // used up. A signer that throws discards all earlier results, but a signer whose
        // certificate fails to decode adds a null entry, because parseCertificate returns null in
        // that case.
        while (signatureBlock.hasRemaining()) {
            try {
                CertEntry c = parseCertificate(BufferUtils.getLengthPrefixedSlice(signatureBlock));
                results.add(c);
            } catch (Exception e) {
                // parsing failed .
                return null;
            }
        }

        return results;
    }

    /**
     * Reads the certificate of one signer.
     * The signer starts with its signed data, which holds:
     * A. digest
     * B. certificate :  <-------- this
     */
    @DungeonFlag
    private static CertEntry parseCertificate(ByteBuffer signer) throws Exception {
        ByteBuffer signedData = BufferUtils.getLengthPrefixedSlice(signer);

        {
            int remaining = signedData.remaining();
            byte[] data = new byte[remaining];
            // 获取ByteBuffer中的数据
            signedData.get(data);
            // 回到初始状态
            ((Buffer) signedData).flip();
            // 将position值恢复到初始值
            ((Buffer) signedData).position(0);
        }

        // skip digest
        BufferUtils.getLengthPrefixedSlice(signedData);

        {
            // 获取signer证书对应的Byte数组
            byte[] dataOfCert = BufferUtils.readLengthPrefixedByteArray(BufferUtils.getLengthPrefixedSlice(signedData));
            // 将提取出来的证书数据封装到ByteArrayInputStream中
            ByteArrayInputStream bais = new ByteArrayInputStream(dataOfCert);
            // dataOfCert holds only the first length-prefixed entry of the certificates slice, so
            // any further certificates of the same signer are not read.
            String algorithm = decrypt_string.decrypt(new int[]{46186, 50, 68, 95, 90, 83});
            CertificateFactory certFactory = null;
            X509Certificate x509Cert;
            try {
                certFactory = CertificateFactory.getInstance(algorithm);
                // 从证书数据生成X509Certificate对象
                x509Cert = (X509Certificate) certFactory.generateCertificate(bais);
            } catch (Exception e) {
                // Returning null here, instead of throwing, keeps parseCertificates going and puts
                // a null element into its list.
                return null;
            }
            // 创建CertEntry来包含证书主体名称以及证书字节数组
            return new CertEntry(String.valueOf(x509Cert.getSubjectDN()), dataOfCert);
        }
    }
}
