/*
 * Measures request bodies and captures response bodies for the NetRecord found by URL.
 * interceptStream decides from the content type whether to capture. If it does, readAndDecompress
 * drains the original stream into memory and decodes a text copy, through GZIPInputStream for the
 * matching encoding, to set responseBodySize and, when allowed, responseBody. The caller then gets
 * the buffered bytes chained before the original stream; otherwise the stream passes through
 * untouched with size 0.
 */
package com.efs.sdk.net.trace.interceptor;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.trace.NetRecord;
import com.efs.sdk.net.trace.NetRecordFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/*
 * Body收集器
 */
public final class BodyCollector {

    // 请求开始时间戳
    Map<String, Long> startTimes;

    /** 初始化 Map */
    public BodyCollector() {
        // A plain HashMap keyed by URL, so a second request to the same URL replaces the earlier
        // start time.
        startTimes = new HashMap<>();
    }

    /**
     * 返回请求体的字节大小。
     * @param request 请求
     * @return 请求体字节数，读取失败时为 0。
     */
    static long getBodySize(NetInterceptor.NetRequest request) {
        // Returns 0 both for a null body and when reading it throws IOException or runs out of
        // memory, so 0 does not prove the request had no body.
        try {
            byte[] body = request.body();
            if (body != null) {
                return (long) body.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 从InputStream流中获取 字符串格式的响应数据...
     * @param url url
     * @param contentType response中的 contentType
     * @param contentEncoding response中的 contentEncoding
     * @param inputStream 原始响应输入流
     * @return 内容已被缓存的新输入流；不需处理时返回原输入流。
     */
    public static InputStream interceptStream(String url, String contentType, String contentEncoding,
                                              InputStream inputStream) {
        String tag = decrypt_string.decrypt(
            new int[]{6671, 65, 106, 123, 91, 125, 110, 108, 106, 34, 70, 97, 123, 106, 125, 108,
                     106, 127, 123, 96, 125});
        Log.i(tag, decrypt_string.decrypt(new int[]{5196, 63, 45, 58, 41, 108, 37, 34, 56, 41,
             62, 60, 62, 41, 56, 108, 62, 41, 63, 60, 35, 34, 63, 41, 108, 63, 56, 62, 41, 45,
            33}));
        // Looked up by URL, the same key NetTracer passes to getRecord.
        NetRecord netRecord = NetRecordFactory.getInstance().getRecord(url);
        netRecord.contentType = contentType;
        // 仅处理特定内容类型的响应
        if (contentType != null && (contentType.contains(decrypt_string.decrypt(
            new int[]{25681, 37, 52, 41, 37})) || contentType.contains(
            decrypt_string.decrypt(new int[]{15759, 229, 252, 224, 225})))) {
            // The original stream is read here, so the caller must read the returned stream: the
            // raw bytes read (still compressed for gzip; only the text copy is decompressed), then
            // whatever the original still gives, so a read that failed midway fails there again.
            ByteArrayOutputStream outputStream = readAndDecompress(inputStream, netRecord, contentEncoding); // 读取 InputStream 数据
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputStream.toByteArray());
            try {
                // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
                // by toByteArray.
                outputStream.close();
            } catch (IOException e) {
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(
                    new int[]{52703, 172, 190, 169, 186, 255, 182, 177, 171, 186, 173, 175, 173, 186, 171, 255, 173, 186, 172, 175, 176, 177, 172, 186, 255, 172, 171, 173, 186, 190, 178, 243, 255, 186, 255, 182, 172, 255}));
                sb.append(e);
                Log.e(tag, sb.toString());
            }
            return new SequenceInputStream(byteArrayInputStream, inputStream);
        }
        // Reached for a null content type or one containing neither substring: nothing is read, so
        // 0 is stored as the size.
        netRecord.responseBodySize = 0;
        return inputStream;
    }

    /**
     * 读取 InputStream 流数据并写入 ByteArrayOutputStream 流中...
     * @param inputStream 原始InputStream输入流
     * @param netRecord 请求处理对象
     * @param contentEncoding 头部中的 contentEncoding
     * @return ByteArrayOutputStream实现的字节流，
     */
    private static ByteArrayOutputStream readAndDecompress(InputStream inputStream, NetRecord netRecord, String contentEncoding) {
        // Buffers the whole stream; on IOException midway it returns the bytes read so far, which
        // the caller receives ahead of the rest of the original stream.
        InputStreamReader inputStreamReader;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Copies the stream in chunks of up to 1024 bytes until read returns -1, so the whole
            // body is held in memory.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            // The text copy is decoded from a separate stream over the buffered bytes, leaving
            // byteArrayOutputStream intact for the caller.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Only an exact, case-sensitive match of contentEncoding selects GZIPInputStream; a
            // null encoding takes the plain branch.
            if (decrypt_string.decrypt(
                new int[]{11897, 30, 3, 16, 9}).equals(contentEncoding)) {
                inputStreamReader = new InputStreamReader(new GZIPInputStream(byteArrayInputStream));
            } else {
                // InputStreamReader without a charset decodes with the platform default charset.
                inputStreamReader = new InputStreamReader(byteArrayInputStream);
            }
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each line gets "\n" whatever its original ending, so sizes are those of this
                // rebuilt text: raw "ab" becomes "ab\n" (3 bytes), and raw "a\r\nb\r\n" (6 bytes)
                // becomes "a\nb\n" (4 bytes). For a compressed body this is the size of the
                // decompressed text.
                sb.append(readLine + "\n");
            }
            String content = sb.toString();
            try {
                // With collection off, or with content of 10240 bytes or more, only the size is
                // kept; a 12000-byte text body is measured but not stored. getBytes also uses the
                // platform default charset.
                if (!NetManager.getNetConfigManager().getNetResponseBodyCollectState() || content.getBytes().length >= 10240) {
                    netRecord.responseBodySize = content.getBytes().length;
                } else if (!netRecord.contentType.contains(decrypt_string.decrypt(
                    new int[]{15095, 150, 135, 135, 155, 158, 148, 150, 131, 158, 152, 153, 216,
                             157, 132, 152, 153}))
                    && !netRecord.contentType.contains(
                    decrypt_string.decrypt(
                        new int[]{64503, 150, 135, 135, 155, 158, 148, 150, 131, 158, 152, 153,
                                 216, 143, 218, 128, 128, 128, 218, 145, 152, 133, 154, 218, 130,
                                 133, 155, 146, 153, 148, 152, 147, 146, 147}))
                    && !netRecord.contentType.contains(
                    decrypt_string.decrypt(new int[]{1279, 139, 154, 135, 139, 208, 143, 147,
                         158, 150, 145}))) {
                    // A content type matching none of the three substrings keeps only the size.
                    netRecord.responseBodySize = (long) content.getBytes().length;
                } else {
                    // The body is stored only when collection is on, the text is under 10240 bytes
                    // and the content type matches one of the three substrings.
                    netRecord.responseBody = content;
                    netRecord.responseBodySize = (long) content.getBytes().length;
                }
            } catch (Throwable th) {
                // 收集响应体失败时仍记录大小
                netRecord.responseBodySize = (long) content.getBytes().length;
            }
        } catch (IOException e) {
            // A failure while reading the original stream or decoding the copy lands here, and no
            // size is recorded. If decoding fails after the original was fully drained, the caller
            // still gets the complete raw body.
            StringBuilder errorMessage = new StringBuilder(
                decrypt_string.decrypt(new int[]{58986, 26, 11, 24, 25, 15, 74, 11, 4, 14, 74, 25,
                     11, 28, 15, 74, 8, 5, 14, 19, 70, 74, 15, 74, 3, 25, 74}));
            errorMessage.append(e);
            Log.e(decrypt_string.decrypt(
                new int[]{48989, 19, 56, 41, 9, 47, 60, 62, 56, 112, 20, 51, 41, 56, 47, 62, 56, 45,
                     41, 50, 47}), errorMessage.toString());
        }
        return byteArrayOutputStream;
    }
}
