package com.ss.android.socialbase.downloader.utils;

import android.os.Environment;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.exception.ResponseException;
import com.ss.android.socialbase.downloader.impls.RemoteHandlerProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadVerifyCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.network.HttpResponse;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File, network, process and HTTP helpers the download engine shares.
 */
public class IoUtils {
    private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("bytes\\s+\\d+-\\d+/(\\d+)");
    private static volatile String processName;

    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                    // closing is best effort
                }
            }
        }
    }

    public static void safeClose(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void close(RandomFileWriter writer) {
        closeQuietly(writer);
    }

    /** Puts each entry of a map keyed by download id into the sparse array; a null map adds nothing. */
    public static <T> void copyToSparseArray(SparseArray<T> target, Map<Integer, T> source) {
        if (target == null || source == null) {
            return;
        }
        for (Map.Entry<Integer, T> entry : source.entrySet()) {
            target.put(entry.getKey(), entry.getValue());
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Context getAppContext() {
        return DownloadEnvironment.getContext();
    }

    public static String getProcessName(Application application) {
        return getProcessName((Context) application);
    }

    private static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        processName = context.getPackageName();
        return processName;
    }

    public static void initProcessInfo(Context context) {
        getProcessName(context);
    }

    public static boolean isMainProcess() {
        Context context = getAppContext();
        return context != null && TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    /** The download service runs in the main process unless its own process is asked for. */
    public static boolean isDownloadServiceProcess() {
        return isMainProcess();
    }

    public static boolean isDownloaderProcess() {
        return isMainProcess();
    }

    /** Storage writes go to the database service's process once it is connected. */
    public static boolean useRemoteHandler() {
        return RemoteHandlerProvider.getHandler(false) != null;
    }

    /** Chunk lists are written to this process's database unless the database service holds them. */
    public static boolean shouldPersistChunks() {
        return !useRemoteHandler();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork(getAppContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isSuccessfulCode(int responseCode) {
        return responseCode == 200 || responseCode == 201 || responseCode == 0;
    }

    /** A usable answer: 2xx, or a 206 partial answer that says which range it holds. */
    public static boolean isResponseValid(int responseCode, String acceptRanges) {
        if (responseCode == 206) {
            return true;
        }
        return isSuccessfulCode(responseCode) || (responseCode >= 200 && responseCode < 300 && !TextUtils.isEmpty(acceptRanges));
    }

    public static String getHeader(HttpResponse connection, String name) {
        return connection == null ? null : connection.getResponseHeaderField(name);
    }

    /** The full size: from Content-Range on a partial answer, else Content-Length; -1 unknown. */
    public static long getTotalLength(HttpResponse connection) {
        if (connection == null) {
            return -1;
        }
        String range = connection.getResponseHeaderField("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            Matcher m = CONTENT_RANGE_TOTAL.matcher(range);
            if (m.find()) {
                return Long.parseLong(m.group(1));
            }
        }
        return parseLength(connection.getResponseHeaderField("Content-Length"));
    }

    public static boolean isChunked(HttpResponse connection) {
        return connection != null && "chunked".equalsIgnoreCase(connection.getResponseHeaderField("Transfer-Encoding"));
    }

    public static boolean isChunkedLength(long totalLength) {
        return totalLength == -1;
    }

    public static long parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An HTTP date in milliseconds, or -1. */
    public static long parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(value).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean containsConditionalHeader(List<NameValuePair> headers) {
        if (headers == null) {
            return false;
        }
        for (NameValuePair header : headers) {
            String name = header.getName();
            if ("If-Modified-Since".equalsIgnoreCase(name) || "If-None-Match".equalsIgnoreCase(name)
                    || "If-Range".equalsIgnoreCase(name) || "If-Match".equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Header values are ASCII: other characters are dropped. */
    public static String sanitizeHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c > 0x1f || c == '\t') && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The hex MD5 of a string, or null. */
    public static String digest(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(value.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return null;
        }
    }

    public static String truncate(String value, int maxLength) {
        if (value == null || maxLength < 0 || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static int optInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    /** A Boolean value, or the text "true" or "false"; the fallback for anything else. */
    public static boolean toBoolean(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value))) {
            return Boolean.parseBoolean((String) value);
        }
        return fallback;
    }

    public static String optString(Object value, String fallback) {
        return value == null ? fallback : String.valueOf(value);
    }

    public static boolean isFileExist(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static boolean deleteFile(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        File file = new File(dir, name);
        return file.exists() && file.delete();
    }

    /** Free bytes on the file system that holds the path. */
    public static long getAvailableSpace(String path) throws BaseException {
        if (TextUtils.isEmpty(path)) {
            throw new BaseException(1050, "no path");
        }
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            throw new BaseException(1050, path);
        }
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            return statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            throw new BaseException(1050, e);
        }
    }

    public static String buildErrorMessage(Throwable e, String prefix) {
        return prefix == null ? String.valueOf(e) : prefix + ": " + e;
    }

    public static String getErrorMessage(Throwable e, String prefix) {
        return buildErrorMessage(e, prefix);
    }

    /** Rethrows a BaseException as it is, anything else as a BaseException with code 1000. */
    public static void rethrowAsBaseException(Throwable t, String prefix) throws BaseException {
        if (t instanceof BaseException) {
            throw (BaseException) t;
        }
        throw new BaseException(1000, buildErrorMessage(t, prefix));
    }

    public static void handleError(Throwable t, String prefix) throws BaseException {
        rethrowAsBaseException(t, prefix);
    }

    public static void handleException(Throwable t, String prefix) throws BaseException {
        rethrowAsBaseException(t, prefix);
    }

    /** An answer whose HTTP status could not be used. */
    public static boolean isHttpStatusError(Exception e) {
        return e instanceof ResponseException || e instanceof HttpException;
    }

    public static boolean isInsufficientSpaceException(BaseException e) {
        return e instanceof InsufficientSpaceException;
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return isInsufficientSpaceException(e);
    }

    /** Opens the temporary file for writing, creating its folder. */
    public static RandomFileWriter createFileWriter(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            throw new BaseException(1021, "no file for " + (info == null ? 0 : info.getId()));
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new BaseException(1030, dir);
        }
        return new RandomFileWriter(new File(folder, name), bufferSize);
    }

    public static RandomFileWriter createRandomFileWriter(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        return createFileWriter(info, dir, name, bufferSize);
    }

    /** The body length the answer announces, or -1. */
    public static long getContentLength(DownloadResponse response) {
        return response == null ? -1 : parseLength(response.getResponseHeaderField("Content-Length"));
    }

    /**
     * Settings reach the download service of another process with its start intent; this is
     * the main process, where they are received.
     */
    public static boolean shouldSyncSettings() {
        return isMainProcess();
    }

    /** Copies of the chunks, made through their parcel form, to hand to another proxy. */
    public static List<DownloadChunk> convertChunks(List<DownloadChunk> chunks) {
        List<DownloadChunk> copies = new java.util.ArrayList<>();
        for (DownloadChunk chunk : chunks) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            try {
                chunk.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                copies.add(DownloadChunk.CREATOR.createFromParcel(parcel));
            } finally {
                parcel.recycle();
            }
        }
        return copies;
    }

    public static long getTotalCurBytes(List<DownloadChunk> chunks) {
        long total = 0;
        if (chunks != null) {
            for (DownloadChunk chunk : chunks) {
                if (chunk != null) {
                    total += chunk.getProgressBytes();
                }
            }
        }
        return total;
    }

    /** A finished download whose file is gone. */
    public static boolean isDownloadFileInvalid(int status, String savePath, String name) {
        return status == -3 && !isFileExist(savePath, name);
    }

    public static void deleteAllDownloadFiles(DownloadInfo info) {
        if (info != null) {
            deleteFile(info.getSavePath(), info.getName());
            deleteFile(info.getTempPath(), info.getTempName());
        }
    }

    public static void clearDownloadFiles(DownloadInfo info, boolean deleteTarget) {
        if (info == null) {
            return;
        }
        if (deleteTarget) {
            deleteFile(info.getSavePath(), info.getName());
        }
        deleteFile(info.getTempPath(), info.getTempName());
    }

    /** Failed downloads are retried on their own when the builder asks to refresh unfinished tasks. */
    public static boolean isAutoRetryEnabled() {
        return DownloadEnvironment.isAutoRefreshUnSuccessTask();
    }

    /** Turns a connection failure into the download error it stands for. */
    public static void parseException(IOException e, String prefix) throws BaseException {
        throw new BaseException(isNetworkError(new BaseException(0, e)) ? 1049 : 1000, buildErrorMessage(e, prefix));
    }

    /** A failure that came from the connection. */
    public static boolean isNetworkError(BaseException e) {
        return e != null && (e.getCause() instanceof IOException || e instanceof ResponseException);
    }

    public static boolean isRetryableError(BaseException e) {
        return isNetworkError(e);
    }

    public static boolean isRetryableException(BaseException e) {
        return isNetworkError(e);
    }

    public static boolean canResume(BaseException e, DownloadInfo info) {
        return info != null && (isNetworkError(e) || isInsufficientSpaceException(e));
    }

    /** Moves the finished temporary file to its target name and checks its MD5 where one is given. */
    public static void validateDownloadedFile(DownloadInfo info, MonitorDepend monitorDepend, IDownloadVerifyCallback callback) {
        File temp = new File(info.getTempPath(), info.getTempName());
        File target = new File(info.getSavePath(), info.getName());
        if (temp.exists() && !temp.equals(target)) {
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                callback.onFailed(new BaseException(1038, target.getPath()));
                return;
            }
        }
        if (!target.exists()) {
            callback.onFailed(new BaseException(1005, target.getPath()));
            return;
        }
        if (!TextUtils.isEmpty(info.getMd5()) && !info.getMd5().equalsIgnoreCase(fileMd5(target))) {
            callback.onFailed(new BaseException(1034, target.getPath()));
            return;
        }
        callback.onSuccess();
    }

    public static boolean verifyFile(DownloadInfo info, boolean ignoreMissing, String md5) {
        File target = new File(info.getSavePath(), info.getName());
        if (!target.exists()) {
            return ignoreMissing;
        }
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(fileMd5(target));
    }

    private static String fileMd5(File file) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Moves the finished file into another folder. */
    public static void moveToPath(DownloadInfo info, String newPath) throws BaseException {
        File from = new File(info.getSavePath(), info.getName());
        File to = new File(newPath, info.getName());
        to.getParentFile().mkdirs();
        if (!from.renameTo(to)) {
            throw new BaseException(1038, to.getPath());
        }
        info.setSavePath(newPath);
    }

    /** The app's own download folder on external storage, or its files folder without one. */
    public static String getDefaultDownloadDir() {
        Context context = DownloadEnvironment.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    /** Install events go to a notification listener that names itself with a tag. */
    public static boolean isInstallNotifyEnabled(String tag) {
        return !TextUtils.isEmpty(tag);
    }

    /** The download is no longer marked as saved under a redirected path. */
    public static void restoreRedirectedSavePath(DownloadInfo downloadInfo) {
        downloadInfo.setSavePathRedirected(false);
    }
}
