/*
 * Sends one file plus optional text fields as a multipart POST over HTTPS and reports the outcome
 * to a callback. upload sets the caller's headers and then its own header carrying a random
 * boundary, builds a socket factory from the platform's default trust managers, and writes the
 * body by hand: the file part, one part per non-null parameter through writeFormField, then a
 * closing boundary. readResponse reads the reply and picks onSuccess or onFailure; any exception
 * becomes onFailure with code -1.
 */
package com.bytedance.sdk.openadsdk.upload;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.helper.FileUtils2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MultipartUploader {
    //上传接口
    public void upload(String serverUrl, File file, Map<String, String> params, UploadCallback callback, Map<String, String> header) {

        String boundaryMarker = decrypt_string.decrypt(new int[]{52454, 203, 203});
        String lineEnd = decrypt_string.decrypt(new int[]{48193, 76, 75});
        HttpsURLConnection connection = null;
        DataOutputStream outputStream = null;

        try {
            // 创建并配置连接
            URL url = new URL(serverUrl);
            // For a URL whose connection is not HTTPS the cast throws, and the catch below turns
            // the ClassCastException into onFailure(-1, message).
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // A fresh UUID per upload separates the parts, so it appears both in the header below
            // and in every boundary line of the body.
            String boundary = UUID.randomUUID().toString();

            // 设置请求头
            if (header != null) {
                for (String key : header.keySet()) {
                    String value = header.get(key);
                    connection.setRequestProperty(key, value);
                }
            }

            // This is set after the caller's headers, so it replaces any caller header with the
            // same name.
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{38707, 112, 92, 93, 71, 86, 93, 71, 30, 103, 74, 67, 86}),
                    decrypt_string.decrypt(new int[]{35244, 193, 217, 192, 216, 197, 220, 205, 222, 216, 131, 202, 195, 222, 193, 129, 200, 205, 216, 205, 151, 206, 195, 217, 194, 200, 205, 222, 213, 145}) + boundary);

            // This must happen before connect(); a failure in createSocketFactory is rethrown as a
            // RuntimeException and reported through the catch with code -1.
            connection.setSSLSocketFactory(createSocketFactory(createTrustManager()));

            connection.connect();
            outputStream = new DataOutputStream(connection.getOutputStream());

            // 写入文件数据
            outputStream.writeBytes(boundaryMarker + boundary + lineEnd);
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{59156, 87, 123, 122, 96, 113, 122, 96, 57, 80, 125, 103, 100, 123, 103, 125, 96, 125, 123, 122, 46, 52, 114, 123, 102, 121, 57, 112, 117, 96, 117, 47, 52, 122, 117, 121, 113, 41, 54, 120, 123, 115, 82, 125, 120, 113, 54, 47, 52, 114, 125, 120, 113, 122, 117, 121, 113, 41, 54}) +
                            file.getName() + decrypt_string.decrypt(new int[]{11849, 107}) + lineEnd);
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{23776, 163, 143, 142, 148, 133, 142, 148, 205, 180, 153, 144, 133, 218, 192, 141, 149, 140, 148, 137, 144, 129, 146, 148, 207, 134, 143, 146, 141, 205, 132, 129, 148, 129}) +
                    lineEnd);
            // The last part header carries file.length() in bytes, and the two line ends close the
            // header block with a blank line before the raw file bytes.
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{60490, 9, 37, 36, 62, 47, 36, 62, 103, 6, 47, 36, 45, 62, 34, 112, 106})
                    + file.length() + lineEnd + lineEnd);
            outputStream.flush();

            // The file bytes follow the blank line directly, and the line end written next ends
            // the file part before the next boundary line.
            FileUtils2.copyFileToStream(outputStream,file);
            outputStream.writeBytes(lineEnd);

            // 写入其他参数
            if (params != null) {
                for (Map.Entry<String, String> list : params.entrySet()) {
                    String key = list.getKey();
                    String val = list.getValue();
                    // Entries with a null key or value are skipped; the rest are written in the
                    // map's iteration order.
                    if (val != null && key != null){
                        writeFormField(outputStream, key, val, boundary);
                    }
                }
            }
            // The closing line repeats boundaryMarker after the boundary to end the body, and the
            // stream is closed before the response is read.
            outputStream.writeBytes(boundaryMarker + boundary + boundaryMarker + lineEnd);
            outputStream.flush();

            // 关闭输出流
            outputStream.close();

            // 读取服务器响应
            readResponse(connection, callback);
        } catch (Throwable t) {
            LogUtils.error(decrypt_string.decrypt(new int[]{51711, 183, 139, 139, 143, 140}), t);
            if (callback != null) {
                callback.onFailure(-1, t.getMessage());
            }
        } finally {
            // 清理资源
            if (connection != null) {
                connection.disconnect();
            }
            FileUtils2.closeQuietly(outputStream);
        }
    }

    private void writeFormField(DataOutputStream outputStream, String key, String val, String boundary) throws IOException {
        String lineEnd = decrypt_string.decrypt(new int[]{14424, 85, 82});
        String boundaryMarker = decrypt_string.decrypt(new int[]{17476, 105, 105});
        // Each field part starts with a line end, then the boundary line and a header naming the
        // field by its key.
        outputStream.writeBytes(lineEnd + boundaryMarker + boundary + lineEnd + decrypt_string.decrypt(new int[]{12187, 216, 244, 245, 239, 254, 245, 239, 182, 223, 242, 232, 235, 244, 232, 242, 239, 242, 244, 245, 161, 187, 253, 244, 233, 246, 182, 255, 250, 239, 250, 160, 187, 245, 250, 246, 254, 166, 185}) +
                key + decrypt_string.decrypt(new int[]{24955, 89, 64}) + lineEnd);
        // val.length() counts chars, and writeBytes keeps only the low eight bits of each char, so
        // the length matches the bytes sent.
        outputStream.writeBytes(decrypt_string.decrypt(new int[]{55829, 86, 122, 123, 97, 112, 123, 97, 56, 89, 112, 123, 114, 97, 125, 47, 53})
                + val.length() + lineEnd + lineEnd + val + lineEnd);
    }

    private void readResponse(HttpURLConnection connection, UploadCallback callback) throws IOException {
        int statusCode = connection.getResponseCode();
        // getInputStream throws for error statuses such as 404 or 500, which then end in upload's
        // catch with code -1.
        InputStream inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }

        if (statusCode == 200 /* HTTP 200 OK */) {
            if (callback != null) {
                callback.onSuccess(response.toString());
            }
        } else {
            if (callback != null) {
                callback.onFailure(statusCode, response.toString());
            }
        }
    }

    /**
     * onFailure gets either an HTTP status with the reply body or -1 with the exception message;
     * if onSuccess throws, the catch in upload calls onFailure as well.
     */
    public interface UploadCallback {
        void onSuccess(String response);

        void onFailure(int statusCode, String response);
    }

    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Anything other than a single X509TrustManager throws, and the catch logs it and
            // returns null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{40973, 88, 99, 104, 117, 125, 104, 110, 121, 104, 105, 45, 105, 104, 107, 108, 120, 97, 121, 45, 121, 127, 120, 126, 121, 45, 96, 108, 99, 108, 106, 104, 127, 126, 55}) + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{61128, 128, 188, 188, 184, 187}), e);
            return null;
        }
    }

    private static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance(decrypt_string.decrypt(new int[]{65020, 168, 176, 175}));
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{15724, 34, 3, 76, 63, 21, 31, 24, 9, 1, 76, 56, 32, 63}), e);
        }
    }
}
