/*
 * Downloads the body of a URL with one GET request and returns it as a byte array, or null if the
 * URL is null or empty, no connection object is produced, the status is 300 or above, or an
 * exception is caught. The body is copied in 1024-byte chunks into an in-memory buffer, so the
 * whole response is held at once. Once a connection exists, every exit disconnects it and closes
 * whichever streams were opened, and errors from those cleanup calls are ignored. The method keeps
 * no state between calls.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpFetcher {
    public static byte[] fetch(String url) {
        String TAG = decrypt_string.decrypt(new int[]{3625, 100, 64, 74, 91, 70, 100, 90, 78, 7, 122, 109, 98, 7, 103, 76, 93, 124, 93, 64, 69});
        byte[] result = null;
        // An empty URL is rejected here rather than left to the URL constructor, and it gives the
        // same null result as a failed request.
        if (url == null || url.length() == 0) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{4480, 232, 244, 244, 240, 199, 229, 244, 172, 160, 245, 242, 236, 160, 233, 243, 160, 238, 245, 236, 236}));
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            // Opening the connection sends nothing yet. The request is actually made at
            // getResponseCode below.
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            if (httpURLConnection == null) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{7437, 98, 125, 104, 99, 45, 110, 98, 99, 99, 104, 110, 121, 100, 98, 99, 45, 107, 108, 100, 97, 104, 105, 35}));
                return null;
            }
            httpURLConnection.setRequestMethod("GET");
            // Both timeouts are in milliseconds, so connecting and each blocking read may each
            // wait up to 60 seconds before an IOException ends the call.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(60000);
            // Any status from 300 up fails without the body being read. For example, 404 or 500
            // disconnects and returns null. A status below 300 goes on to read the body.
            if (httpURLConnection.getResponseCode() >= 300) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{44155, 19, 15, 15, 11, 46, 41, 55, 56, 20, 21, 21, 30, 24, 15, 18, 20, 21, 60, 30, 15, 91, 72, 75, 75}));
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Throwable th) {
                    }
                }
                return null;
            }
            inputStream = httpURLConnection.getInputStream();
            baos = new ByteArrayOutputStream();
            // read returns how many bytes it filled, up to 1024, and returns -1 at end of stream.
            // A 2500-byte body is copied as 1024, 1024 and 452 bytes, and then the loop ends on
            // -1.
            byte[] data = new byte[1024];
            while (true) {
                int read = inputStream.read(data);
                if (read == -1) {
                    break;
                }
                baos.write(data, 0, read);
            }
            // The result is assigned before the cleanup steps. Each cleanup call has its own
            // catch, so a failing disconnect or close cannot discard it.
            result = baos.toByteArray();
            Log.d(TAG, decrypt_string.decrypt(new int[]{63671, 223, 195, 195, 199, 240, 210, 195, 151, 210, 217, 211}));
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th4) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th5) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable th6) {
                }
            }
        } catch (MalformedURLException e) {
            // MalformedURLException, IOException and any other Exception are handled the same way.
            // Each logs the message, releases the resources and falls through to the final return
            // instead of throwing.
            Log.e(TAG, decrypt_string.decrypt(new int[]{52018, 90, 70, 70, 66, 117, 87, 70, 18, 87, 74, 8}) + e.getMessage());
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th7) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th8) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable th9) {
                }
            }
        } catch (IOException e2) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{52018, 90, 70, 70, 66, 117, 87, 70, 18, 87, 74, 8}) + e2.getMessage());
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th10) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th11) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable th12) {
                }
            }
        } catch (Exception e3) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{52018, 90, 70, 70, 66, 117, 87, 70, 18, 87, 74, 8}) + e3.getMessage());
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th13) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th14) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable th15) {
                }
            }
        } catch (Throwable th16) {
            // Throwables that are not Exceptions, such as an OutOfMemoryError while buffering a
            // large body, get the same cleanup but are rethrown to the caller rather than turned
            // into a null result.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th17) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th18) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable th19) {
                }
            }
            throw th16;
        }
        return result;
    }
}
