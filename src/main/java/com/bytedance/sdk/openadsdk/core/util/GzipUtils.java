/*
 * Converts byte arrays to and from gzip format in memory: compress returns gzipped bytes, and
 * decompress gunzips bytes and decodes them as a UTF-8 string. Both return null when the stream
 * work throws, so callers must check for null.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 解压缩工具组件
 */
public class GzipUtils {

    /**
     * 压缩
     *
     * @param data 被压缩的数据
     * @return 返回压缩后的数据
     */
    public static byte[] compress(byte[] data) {
        // Stays null if anything below throws, including a null input array.
        byte[] bt = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);

            int size = 0;
            byte[] buffer = new byte[4096];
            // Copies the input through a 4096-byte buffer into the gzip stream until read returns
            // -1.
            while ((size = in.read(buffer, 0, buffer.length)) > 0) {
                gzip.write(buffer, 0, size);
            }
            // The gzip stream has to be closed before toByteArray, because closing writes the
            // remaining compressed data and the gzip trailer into bos.
            gzip.close();
            in.close();

            bt = bos.toByteArray();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bt;
    }


    /**
     * 解压缩
     *
     * @param str 要解压缩的数据
     * @return 返回解压缩后的字符串
     */
    public static String decompress(byte[] str) {

        // Null and empty input both give null.
        if (str == null || str.length == 0) {
            return null;
        }
        String output = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str);
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int n;
            // A return of 0 is still written, and the loop ends only at -1 for end of stream.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // Assigned only after the whole stream decodes, so a corrupt or truncated input leaves
            // output null.
            output = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogUtils.log(com.common.decrypt_string.decrypt(new int[]{48786, 245, 232, 251, 226, 178, 241, 253, 255, 226, 224,
                    247, 225, 225, 178, 247, 224, 224, 253, 224, 188}), e.getMessage());
        } finally {
            // Closes all three streams whether or not decoding succeeded; a failure while closing
            // is printed and does not change the returned value.
            try {
                in.close();
                out.close();
                if (gunzip != null) {
                    gunzip.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return output;
    }
}
