/*
 * Sends a record's encrypted bytes to the upload URL and deletes its saved file once the server
 * accepts them. shouldReport first checks for a URL, a non-empty payload and a Wi-Fi or 4G
 * connection. It then stores the record in the shared field and wraps call in a FutureTask. The
 * task runs on the main handler for main-thread crashes and inline otherwise, and shouldReport
 * blocks on its result. Each failure becomes event 9801001 with a status code.
 */
package com.qq.e.comm.plugin.crashreport;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.crash.MainThreadPoster;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

class CrashUploader implements ReportTask, Callable<Boolean> {
    /**
     * Set by shouldReport just before the task runs; call reads it and must not run before then.
     */
    private CrashRecord record;

    private void reportStatus(int code, String str) {
        ReportEvent reportEvent = new ReportEvent(9801001);
        reportEvent.setCode(code);
        if (!TextUtils.isEmpty(str)) {
            ReportExtras reportParams = new ReportExtras();
            reportParams.put(decrypt_string.decrypt(new int[]{47961, 52, 42, 62}), str);
            reportEvent.setParams(reportParams);
        }
        ReportManager.report(reportEvent);
    }

    /**
     * Null or empty data returns true with no status. Data that is all zero bytes returns true and
     * sends -3 for a restored record, which has no thread, or -2 for a live one. Example: {0,0}
     * moves i to 2, which equals the length.
     */
    private boolean isEmptyPayload(CrashRecord crashRecord) {
        byte[] bArr = crashRecord.data;
        if (bArr == null || bArr.length == 0) {
            return true;
        }
        int length = bArr.length;
        int i = 0;
        while (i < length && bArr[i] == 0) {
            i++;
        }
        if (i != length) {
            return false;
        }
        reportStatus(crashRecord.thread == null ? -3 : -2, null);
        return true;
    }

    @Override
    public Boolean call() throws Exception {
        HttpURLConnection httpURLConnection = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(SdkEnvironment.getUploadUrl()).openConnection();
            // A main-thread crash gets 2000 ms to connect and to read, and any other thread gets
            // 4000 ms.
            httpURLConnection.setConnectTimeout(this.record.isMainThread ? 2000 : 4000);
            int readTimeout = 2000;
            if (!this.record.isMainThread) {
                readTimeout = 4000;
            }
            httpURLConnection.setReadTimeout(readTimeout);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{14597, 70, 106, 107, 113, 96, 107, 113, 40, 81, 124, 117, 96}), decrypt_string.decrypt(new int[]{52418, 163, 178, 178, 174, 171, 161, 163, 182, 171, 173, 172, 237, 186, 239, 181, 181, 181, 239, 164, 173, 176, 175, 239, 183, 176, 174, 167, 172, 161, 173, 166, 167, 166}));
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), EncodingConstants.charset));
            // The body is a fixed prefix followed by the data in URL-safe base64, written as one
            // stream.
            String decrypt = decrypt_string.decrypt(new int[]{28367, 162, 188, 168, 242});
            bufferedWriter.write(decrypt);
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            bufferedWriter.write(Base64.encodeToString(this.record.data, 11));
            bufferedWriter.flush();
            int responseCode = httpURLConnection.getResponseCode();
            // A non-200 reply sends the HTTP status as the code and fails without reading the
            // body.
            if (responseCode != 200) {
                reportStatus(responseCode, null);
                return Boolean.FALSE;
            }
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            // Lines are concatenated without their line breaks before being parsed as JSON.
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                sb.append(readLine);
            }
            JSONObject response = new JSONObject(sb.toString());
            // optInt gives 0 when the field is missing, so a reply without it counts as success.
            int resultCode = response.optInt(decrypt_string.decrypt(new int[]{8330, 233, 229, 238, 239}));
            if (resultCode != 0) {
                reportStatus(resultCode, response.optString(decrypt_string.decrypt(new int[]{40878, 195, 221, 201})));
            }
            return resultCode == 0;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Throwable unused) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable unused) {
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable unused) {
                }
            }
        }
    }

    @Override
    public boolean shouldReport(CrashRecord crashRecord) {
        if (TextUtils.isEmpty(SdkEnvironment.getUploadUrl())) {
            reportStatus(-1, null);
            return false;
        } else if (isEmptyPayload(crashRecord)) {
            return false;
        } else {
            ConnectionType networkType = NetworkUtil.getNetworkType();
            if (networkType != ConnectionType.WIFI && networkType != ConnectionType.MOBILE_4G) {
                return false;
            }
            this.record = crashRecord;
            // Any exception from call surfaces from get() wrapped in an ExecutionException.
            FutureTask<Boolean> futureTask = new FutureTask<>(this);
            if (crashRecord.isMainThread) {
                // Posting at the front of the queue lets the upload run before other pending
                // main-thread messages, and get() below waits until it has run.
                MainThreadPoster.getHandler().postAtFrontOfQueue(futureTask);
            } else {
                futureTask.run();
            }
            // Fallback code for a failure other than an interrupt or an execution error; the
            // branches below replace it with -998 or -999.
            int i = -1000;
            Throwable error;
            try {
                Boolean bool = futureTask.get();
                if (bool == null || !bool.booleanValue()) {
                    return false;
                }
                // A record that was never written has no file, so there is nothing to delete.
                if (crashRecord.file != null) {
                    crashRecord.file.delete();
                }
                return true;
            } catch (InterruptedException e) {
                error = e;
                i = -998;
            } catch (ExecutionException e) {
                error = e.getCause();
                if (error instanceof SocketTimeoutException) {
                    // A socket timeout sends -4 with only its message, not a stack trace.
                    reportStatus(-4, error.getMessage());
                    return false;
                }
                i = -999;
            } catch (Throwable th) {
                error = th;
            }
            reportStatus(i, Log.getStackTraceString(error));
            return false;
        }
    }
}
