/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the status code, body
 * text and request URL in an HttpResponse. Callers get one shared instance through a holder class.
 * Each request opens a connection with openConnection (timeouts and caller headers), writes any
 * body, then reads the status and body with readResponse. Failures are logged and only some set a
 * code: -2 for an unknown host, -3 for a timeout. GET tries up to three times and the POSTs try
 * once; both upload entry points go through postMultipart, which sends a single part built from
 * bytes or from a file.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

/**
 * A singleton: the constructor is private and the only instance lives in InstanceHolder.
 */
public final class DefaultHttpUtil implements IHttpUtil {
    private DefaultHttpUtil() {
    }

    /**
     * The holder idiom creates the instance lazily, on the first call, and the JVM's class
     * initialisation makes that creation happen only once, even across threads.
     */
    public static DefaultHttpUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override // com.efs.sdk.base.http.IHttpUtil
    public final HttpResponse get(String url, Map<String, String> headers) {
        // These three decrypted strings are used only to build the log tag and log messages in the
        // catch blocks below.
        int[] iArr = {21457, 246, 241, 180, 163, 163, 190, 163};
        String decrypt = decrypt_string.decrypt(iArr);
        int[] iArr2 = {41239, 112, 114, 99, 55, 101, 114, 102, 98, 114, 100, 99, 55, 48};
        String decrypt2 = decrypt_string.decrypt(iArr2);
        int[] iArr3 = {13091, 70, 69, 80, 13, 86, 87, 74, 79, 13, 75, 87, 87, 83};
        String tag = decrypt_string.decrypt(iArr3);
        HttpResponse httpResponse = new HttpResponse();
        int i = 0;
        // Up to three attempts; the first one that gets through ends the loop.
        while (true) {
            // With i at 0, 1 and 2 this allows three attempts; each failed attempt falls through
            // to i++ after its finally block has closed the connection.
            if (i >= 3) {
                break;
            }
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = openConnection(url, headers);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setInstanceFollowRedirects(true);
                int[] iArr4 = {12315, 88, 116, 117, 117, 126, 120, 111, 114, 116, 117};
                String decrypt4 = decrypt_string.decrypt(iArr4);
                int[] iArr5 = {4636, 127, 112, 115, 111, 121};
                String decrypt5 = decrypt_string.decrypt(iArr5);
                // Adds one more header whose name and value are decrypted at runtime. Because
                // openConnection has already applied the caller's headers, this setRequestProperty
                // replaces any caller header with the same name.
                httpURLConnection.setRequestProperty(decrypt4, decrypt5);
                httpURLConnection.connect();
                // readResponse catches everything itself, so execution always reaches the break
                // once the connection is made. A failure while reading the status or body is
                // therefore not retried. The fresh response also replaces any error code left by
                // an earlier attempt.
                httpResponse = readResponse(httpURLConnection);
                break;
            } catch (UnknownHostException e) {
                // The code is set on the response object that is carried across attempts, so if
                // all three attempts fail it reports the last failure's code.
                httpResponse.setHttpCode(-2);
                StringBuilder sb = new StringBuilder(decrypt2);
                sb.append(url);
                int[] iArr6 = {65146, 93, 90, 31, 8, 8, 21, 8, 65910, 90, 23, 27, 3, 24, 31, 90, 20, 31, 14, 13, 21, 8, 17, 90, 19, 9, 90, 30, 19, 9, 25, 21, 20, 20, 31, 25, 14};
                sb.append(decrypt_string.decrypt(iArr6));
                Log.e(tag, sb.toString(), e);
            } catch (SocketTimeoutException e2) {
                httpResponse.setHttpCode(-3);
                StringBuilder sb2 = new StringBuilder();
                int[] iArr7 = {22956, 220, 195, 223, 216, 140, 202, 197, 192, 201, 140, 139};
                sb2.append(decrypt_string.decrypt(iArr7));
                sb2.append(url);
                sb2.append(decrypt);
                Log.e(tag, sb2.toString(), e2);
            } catch (Throwable th) {
                StringBuilder sb3 = new StringBuilder(decrypt2);
                sb3.append(url);
                sb3.append(decrypt);
                Log.e(tag, sb3.toString(), th);
            } finally {
                closeConnection(httpURLConnection);
            }
            i++;
        }
        // The URL is recorded whether the attempts succeeded or all failed.
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override // com.efs.sdk.base.http.IHttpUtil
    public final HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
        // The byte array becomes the content of the single part; file is passed as null.
        return postMultipart(url, headers, null, body);
    }

    @Override // com.efs.sdk.base.http.IHttpUtil
    public final HttpResponse post(String url, Map<String, String> headers, File file) {
        // The file's contents become the part; body is passed as null, so the file branch in
        // postMultipart is taken.
        return postMultipart(url, headers, file, null);
    }

    /**
     * Shared by both upload methods. Sends one multipart request whose single part is taken from
     * body or from file.
     */
    private static HttpResponse postMultipart(String url, Map<String, String> headers, File file, byte[] body) {
        // As in get, these decrypted strings serve only as the log tag and log messages.
        int[] iArr = {59631, 200, 207, 138, 157, 157, 128, 157};
        String decrypt = decrypt_string.decrypt(iArr);
        int[] iArr2 = {37685, 69, 90, 70, 65, 21, 83, 92, 89, 80, 21, 18};
        String decrypt2 = decrypt_string.decrypt(iArr2);
        int[] iArr3 = {42315, 46, 45, 56, 101, 62, 63, 34, 39, 101, 35, 63, 63, 59};
        String tag = decrypt_string.decrypt(iArr3);
        HttpResponse httpResponse = new HttpResponse();
        DataOutputStream dataOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            httpURLConnection = openConnection(url, headers);
            httpURLConnection.setRequestMethod("POST");
            int[] iArr4 = {61112, 251, 215, 214, 214, 221, 219, 204, 209, 215, 214};
            String decrypt4 = decrypt_string.decrypt(iArr4);
            int[] iArr5 = {41602, 225, 238, 237, 241, 231};
            String decrypt5 = decrypt_string.decrypt(iArr5);
            // Two decrypted headers are set after the caller's headers, so they override caller
            // headers that share their names.
            httpURLConnection.setRequestProperty(decrypt4, decrypt5);
            int[] iArr6 = {30057, 42, 6, 7, 29, 12, 7, 29, 68, 61, 16, 25, 12};
            String decrypt6 = decrypt_string.decrypt(iArr6);
            int[] iArr7 = {5596, 177, 169, 176, 168, 181, 172, 189, 174, 168, 243, 186, 179, 174, 177, 241, 184, 189, 168, 189, 231, 190, 179, 169, 178, 184, 189, 174, 165, 225, 241, 241, 241, 241, 139, 185, 190, 151, 181, 168, 154, 179, 174, 177, 158, 179, 169, 178, 184, 189, 174, 165, 140, 236, 142, 186, 166, 176, 186, 239, 238, 181, 142, 179, 145, 180, 177, 190};
            String decrypt7 = decrypt_string.decrypt(iArr7);
            httpURLConnection.setRequestProperty(decrypt6, decrypt7);
            // Fetching the output stream makes the connection, so failures such as an unknown host
            // can first appear here.
            outputStream = httpURLConnection.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            int[] iArr8 = {22722, 239, 239, 239, 239, 239, 239, 149, 167, 160, 137, 171, 182, 132, 173, 176, 175, 128, 173, 183, 172, 166, 163, 176, 187, 146, 242, 144, 164, 184, 174, 164, 241, 240, 171, 144, 173, 143, 170, 175, 160, 207, 200};
            // A decrypted prefix is written before any part content, and it is written even if the
            // method later returns without sending.
            dataOutputStream.writeBytes(decrypt_string.decrypt(iArr8));
            int[] iArr9 = {25448, 101, 98};
            // This decrypted piece is written between the part header and the content, and again
            // after the content.
            String decrypt8 = decrypt_string.decrypt(iArr9);
            // body is checked first, so if both were given the file would be ignored. A non-null
            // empty array still sends a header with zero content bytes.
            if (body != null) {
                int[] iArr10 = {39459, 96, 76, 77, 87, 70, 77, 87, 14, 103, 74, 80, 83, 76, 80, 74, 87, 74, 76, 77, 25, 3, 69, 76, 81, 78, 14, 71, 66, 87, 66, 24, 77, 66, 78, 70, 30, 1, 69, 74, 79, 70, 1, 24, 69, 74, 79, 70, 77, 66, 78, 70, 30, 1, 69, 1, 46, 41};
                dataOutputStream.writeBytes(decrypt_string.decrypt(iArr10));
                dataOutputStream.writeBytes(decrypt8);
                dataOutputStream.write(body, 0, body.length);
            } else if (file != null && file.exists()) {
                int[] iArr11 = {39017, 42, 6, 7, 29, 12, 7, 29, 68, 45, 0, 26, 25, 6, 26, 0, 29, 0, 6, 7, 83, 73, 15, 6, 27, 4, 68, 13, 8, 29, 8, 82, 7, 8, 4, 12, 84, 75, 15, 0, 5, 12, 75, 82, 15, 0, 5, 12, 7, 8, 4, 12, 84, 75};
                // The file's own name, without its directory, is placed inside the decrypted part
                // header.
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(iArr11)).append(file.getName());
                int[] iArr12 = {30270, 28, 51, 52};
                dataOutputStream.writeBytes(sb.append(decrypt_string.decrypt(iArr12)).toString());
                dataOutputStream.writeBytes(decrypt8);
                fileInputStream = new FileInputStream(file);
                // The file is copied in 4096-byte chunks. For example, a 10000-byte file is
                // written as 4096, 4096 and 1808 bytes, and the next read returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, read);
                }
            } else {
                // Nothing to upload: the request is not sent and no URL is recorded.
                return httpResponse;
            }
            // The decrypted pieces written here close the part and end the body.
            dataOutputStream.writeBytes(decrypt8);
            int[] iArr13 = {56558, 195, 195, 195, 195, 195, 195, 185, 139, 140, 165, 135, 154, 168, 129, 156, 131, 172, 129, 155, 128, 138, 143, 156, 151, 190, 222, 188, 136, 148, 130, 136, 221, 220, 135, 188, 129, 163, 134, 131, 140, 195, 195, 227, 228};
            dataOutputStream.writeBytes(decrypt_string.decrypt(iArr13));
            // Reading the response sends the buffered body and waits for the server's status.
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            StringBuilder sb = new StringBuilder(decrypt2);
            sb.append(url);
            int[] iArr14 = {49767, 64, 71, 2, 21, 21, 8, 21, 81259, 71, 10, 6, 30, 5, 2, 71, 9, 2, 19, 16, 8, 21, 12, 71, 14, 20, 71, 3, 14, 20, 4, 8, 9, 9, 2, 4, 19};
            Log.e(tag, sb.append(decrypt_string.decrypt(iArr14)).toString(), e);
        } catch (SocketTimeoutException e2) {
            httpResponse.setHttpCode(-3);
            // The timeout message is built from the same decrypted pieces as the catch-all message
            // below.
            Log.e(tag, new StringBuilder().append(decrypt2).append(url).append(decrypt).toString(), e2);
        } catch (Throwable th) {
            StringBuilder sb3 = new StringBuilder(decrypt2);
            sb3.append(url);
            sb3.append(decrypt);
            Log.e(tag, sb3.toString(), th);
        } finally {
            // Cleanup runs on every path, including the early return. The connection is
            // disconnected first, then the streams are closed.
            closeConnection(httpURLConnection);
            FileUtil.safeClose(outputStream);
            FileUtil.safeClose(dataOutputStream);
            FileUtil.safeClose(fileInputStream);
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override // com.efs.sdk.base.http.IHttpUtil
    public final HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        // decrypt and tag are used only for logging.
        int[] iArr = {37902, 41, 46, 107, 124, 124, 97, 124};
        String decrypt = decrypt_string.decrypt(iArr);
        int[] iArr2 = {24496, 213, 214, 195, 158, 197, 196, 217, 220, 158, 216, 196, 196, 192};
        String tag = decrypt_string.decrypt(iArr2);
        HttpResponse httpResponse = new HttpResponse();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(url, headers);
            httpURLConnection.setRequestMethod("POST");
            int[] iArr3 = {48187, 120, 84, 85, 85, 94, 88, 79, 82, 84, 85};
            String decrypt3 = decrypt_string.decrypt(iArr3);
            int[] iArr4 = {53672, 203, 196, 199, 219, 205};
            String decrypt4 = decrypt_string.decrypt(iArr4);
            // This decrypted header is set after the caller's headers and overrides any caller
            // header with the same name.
            httpURLConnection.setRequestProperty(decrypt3, decrypt4);
            outputStream = httpURLConnection.getOutputStream();
            // The bytes are written as they are, with no multipart framing and a single attempt.
            outputStream.write(body);
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            int[] iArr5 = {55542, 134, 153, 133, 130, 214, 146, 151, 130, 151, 214, 130, 153, 214, 209};
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(iArr5));
            sb.append(url);
            int[] iArr6 = {36285, 154, 157, 216, 207, 207, 210, 207, 94897, 157, 208, 220, 196, 223, 216, 157, 211, 216, 201, 202, 210, 207, 214, 157, 212, 206, 157, 217, 212, 206, 222, 210, 211, 211, 216, 222, 201};
            sb.append(decrypt_string.decrypt(iArr6));
            Log.e(tag, sb.toString(), e);
        } catch (SocketTimeoutException e2) {
            httpResponse.setHttpCode(-3);
            StringBuilder sb2 = new StringBuilder();
            int[] iArr7 = {26257, 225, 254, 226, 229, 177, 247, 248, 253, 244, 177, 182};
            sb2.append(decrypt_string.decrypt(iArr7));
            sb2.append(url);
            sb2.append(decrypt);
            Log.e(tag, sb2.toString(), e2);
        } catch (Throwable th) {
            StringBuilder sb3 = new StringBuilder();
            int[] iArr8 = {27288, 232, 247, 235, 236, 184, 252, 249, 236, 249, 184, 191};
            sb3.append(decrypt_string.decrypt(iArr8));
            sb3.append(url);
            sb3.append(decrypt);
            Log.e(tag, sb3.toString(), th);
        } finally {
            // Here the output stream is closed before the connection is disconnected.
            FileUtil.safeClose(outputStream);
            closeConnection(httpURLConnection);
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    /**
     * Disconnects, then tries to close the input stream as well. Any Throwable raised while
     * fetching that stream is swallowed, so cleanup never throws.
     */
    private static void closeConnection(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            try {
                FileUtil.safeClose(httpURLConnection.getInputStream());
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Every connection gets a 15 s connect timeout and a 10 s read timeout, output enabled,
     * caching off and the caller's headers. A null header map is treated as empty, so no headers
     * are added.
     */
    private static HttpURLConnection openConnection(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        if (headers == null) {
            headers = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return httpURLConnection;
    }

    /**
     * Returns a fresh response; a null connection gives one with nothing set.
     */
    private static HttpResponse readResponse(HttpURLConnection httpURLConnection) {
        HttpResponse httpResponse = new HttpResponse();
        if (httpURLConnection == null) {
            return httpResponse;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The status is stored before the body is read. For a 4xx or 5xx status,
            // HttpURLConnection.getInputStream throws, so the code is kept and data stays unset.
            httpResponse.setHttpCode(httpURLConnection.getResponseCode());
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            // available() serves only as an initial capacity hint; a value of 0 is fine because
            // the buffer grows as needed.
            byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The bytes are decoded with the platform's default charset.
            httpResponse.data = byteArrayOutputStream.toString();
        } catch (Throwable th) {
            // Errors are logged under decrypted strings and are not rethrown, so callers always
            // receive a response.
            int[] iArr = {16708, 33, 34, 55, 106, 49, 48, 45, 40, 106, 44, 48, 48, 52};
            String tag = decrypt_string.decrypt(iArr);
            int[] iArr2 = {46835, 148, 150, 135, 211, 129, 150, 128, 131, 156, 157, 128, 150, 211, 150, 129, 129, 156, 129};
            String message = decrypt_string.decrypt(iArr2);
            Log.e(tag, message, th);
        } finally {
            FileUtil.safeClose(inputStream);
            FileUtil.safeClose(byteArrayOutputStream);
        }
        return httpResponse;
    }

    /**
     * This class is loaded on the first getInstance call, which is when INSTANCE is created.
     */
    static final class InstanceHolder {
        private static final DefaultHttpUtil INSTANCE = new DefaultHttpUtil();
    }
}
