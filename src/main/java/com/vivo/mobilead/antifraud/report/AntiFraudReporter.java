/*
 * Builds a JSON crash report for the anti-fraud SDK. A payload gathers fixed type, SDK-name and
 * app-id strings, the OS release, the device model, the configured app key and secret, three
 * identifiers read from StorageManager, and the error's stack trace. That payload is serialized,
 * encoded by DigestUtil, and wrapped in a JSON envelope beside its body and a few fixed fields. A
 * single instance is reached through getInstance.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.store.ReportPayload;
import com.vivo.mobilead.antifraud.store.StorageManager;
import com.vivo.mobilead.antifraud.io.DigestUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 异常上报采集
 */
public final class AntiFraudReporter {

    /**
     * Read once, when the singleton is built on the first getInstance call; if the option is null
     * then, the key and secret stay unset for every later report.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    /**
     * Fills the same header fields that buildReportJson sets inline, but adds no stack trace.
     */
    private ReportPayload buildBasePayload() {

        ReportPayload reportPayload = new ReportPayload();

        reportPayload.setType(decrypt_string.decrypt(new int[]{54293, 112, 109, 118, 112, 101, 97, 124, 122, 123}));
        reportPayload.setSdkName(decrypt_string.decrypt(new int[]{1738, 171, 164, 174, 184, 165, 163, 174}));
        reportPayload.setAppId(decrypt_string.decrypt(new int[]{16952, 11, 22, 8, 22, 14}));
        reportPayload.setOsVersion(Build.VERSION.RELEASE);
        reportPayload.setModel(Build.MODEL);

        if (vivoOption != null) {
            reportPayload.setAppKey(vivoOption.getAppKey());
            reportPayload.setAppSecret(vivoOption.getAppSecret());
        }
        reportPayload.setImei(StorageManager.getInstance().readPackageValue());
        reportPayload.setOaid(StorageManager.getInstance().readFileValue());
        reportPayload.setAndroidId(StorageManager.getInstance().readFirstAvailable());
        return reportPayload;
    }

    private static String stackTraceToString(Throwable throwable) {

        // Returned both for a null throwable and when writing the trace fails.
        String fallback = decrypt_string.decrypt(new int[]{63622});

        if (throwable == null) {
            return fallback;
        }

        try {
            StringWriter errors = new StringWriter();
            PrintWriter printWriter = new PrintWriter(errors);
            // print the throwable and each of its causes
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);

            printWriter.close();
            String s = errors.toString();
            // Caps the text at 4096 characters; a 5000-character trace keeps only its first 4096.
            if (s.length() > 4096) {
                return s.substring(0, 4096);
            }
            return s;
        } catch (Exception e) {
            return fallback;
        }

    }

    /**
     * Never throws: any failure while building the report is caught, and its toString text is
     * returned in place of JSON.
     */
    public final String buildReportJson(final Throwable throwable) {

        final String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{40069});
        String SDK_NAME = decrypt_string.decrypt(new int[]{30602, 235, 228, 238, 248, 229, 227, 238});

        try {
            ReportPayload reportPayload = new ReportPayload();

            reportPayload.setType(decrypt_string.decrypt(new int[]{12433, 244, 233, 242, 244, 225, 229, 248, 254, 255}));
            reportPayload.setSdkName(SDK_NAME);
            reportPayload.setAppId(decrypt_string.decrypt(new int[]{8666, 233, 244, 234, 244, 236}));
            reportPayload.setOsVersion(Build.VERSION.RELEASE);
            reportPayload.setModel(Build.MODEL);

            if (vivoOption != null) {
                reportPayload.setAppKey(vivoOption.getAppKey());
                reportPayload.setAppSecret(vivoOption.getAppSecret());
            }
            reportPayload.setImei(StorageManager.getInstance().readPackageValue());
            reportPayload.setOaid(StorageManager.getInstance().readFileValue());
            reportPayload.setAndroidId(StorageManager.getInstance().readFirstAvailable());

            // stackTraceToString handles a null throwable itself, so reports can be built without
            // an error.
            String stackTrace = stackTraceToString(throwable);
            reportPayload.setStackTrace(stackTrace);


            ReportPayload payload = reportPayload;
            // The serialized payload is turned into bytes with the platform default charset before
            // DigestUtil encodes them into the envelope's content field.
            String content = DigestUtil.encode(DigestUtil.serialize(payload).toString().getBytes());
            JSONObject json = new JSONObject();

            json.put(decrypt_string.decrypt(new int[]{33, 78, 83, 70, 64, 79, 72, 91, 64, 85, 72, 78, 79}), payload.getBody());
            json.put(decrypt_string.decrypt(new int[]{34394, 53, 41}), SDK_NAME);
            // The secret entry is left out entirely when no option was configured.
            if (vivoOption != null) {
                json.put(decrypt_string.decrypt(new int[]{24314, 155, 138, 138, 179, 158}), vivoOption.getAppSecret());
            }
            json.put(decrypt_string.decrypt(new int[]{53229, 136, 131, 142, 130, 137, 136}), 1);
            json.put(decrypt_string.decrypt(new int[]{28805, 225, 228, 241, 228}), content);
            json.put(decrypt_string.decrypt(new int[]{34528, 148, 142}), DEFAULT_VALUE);
            json.put(decrypt_string.decrypt(new int[]{31540, 81, 68}), DEFAULT_VALUE);

            return json.toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }

    /**
     * Class initialization of the holder runs once, on the first getInstance call, so only one
     * instance is created even with concurrent callers.
     */
    static final class SingletonHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private SingletonHolder() {
        }
    }

    /**
     * Private, so instances come only from the holder.
     */
    private AntiFraudReporter() {
    }

    public static AntiFraudReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
