/*
 * Builds JSON monitoring records for download tasks and for single HTTP requests or transfers, and
 * hands them to listeners. monitorStatus decides whether a status is monitored. If it is, it
 * notifies the task's DownloadDepend, then its MonitorDepend through sendMonitorDepend, then the
 * environment's MonitorListener through sendSdkMonitor. Both of those senders build their shared
 * payload with buildDownloadJson. sendRequestMonitor, sendSegmentMonitor and sendFileMonitor route
 * by an integer report type read from DownloadSettings: 1 goes to the MonitorListener, 2 to the
 * DownloadEventSender, 3 to both, and other values send nothing. sendSegmentList posts range
 * progress and byte counts to the event sender without any report-type gate.
 */
package com.ss.android.socialbase.downloader.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.ExtraMonitorDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.TaskRecord;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpException;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.BaseCallback;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.HttpResponse;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless set of static helpers with no fields, so callers on any thread share nothing through
 * this class.
 */
public class MonitorUtils {
    /**
     * A status counts as monitored when DownloadStatus.isMonitorStatus accepts it, or when the
     * DownloadInfo's extra status array lists it, or when the MonitorDepend is an
     * ExtraMonitorDepend whose own array lists it. The checks run in that order and later ones run
     * only while no match is found. A null task or null DownloadInfo returns before any check.
     */
    public static void monitorStatus(DownloadTask downloadTask, BaseException baseException, int status) {
        if (downloadTask == null) {
            return;
        }
        try {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo == null) {
                return;
            }
            MonitorDepend monitorDepend = downloadTask.getMonitorDepend();
            // The built-in status set is checked first, so per-task and per-depend arrays can only
            // add statuses, never remove them.
            boolean is = DownloadStatus.isMonitorStatus(status);
            if (!is) {
                is = containsStatus(downloadInfo.getExtraMonitorStatus(), status);
            }
            if (!is && monitorDepend != null && (monitorDepend instanceof ExtraMonitorDepend)) {
                is = containsStatus(((ExtraMonitorDepend) monitorDepend).getExtraMonitorStatus(), status);
            }
            if (is) {
                // DownloadDepend.onError runs in its own try so that a failing callback still lets
                // both monitor sends below go out.
                try {
                    DownloadDepend depend = downloadTask.getDepend();
                    if (depend != null) {
                        depend.onError(downloadInfo, baseException, status);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                // Each sender builds its own JSON from the same inputs, so one consumer cannot
                // change what the other receives.
                sendMonitorDepend(monitorDepend, downloadInfo, baseException, status);
                sendSdkMonitor(DownloadEnvironment.getChunkCntCalculator(), downloadInfo, baseException, status);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear scan over the array. A null or empty array yields false, and duplicates are harmless.
     * Example: status {-3, 2} with targetStatus 2 returns true at index 1.
     */
    private static boolean containsStatus(int[] status, int targetStatus) {
        if (status != null && status.length > 0) {
            for (int i = 0; i < status.length; i++) {
                if (targetStatus == status[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the shared download payload to a MonitorDepend and returns silently when the depend is
     * null. Every failure, including one thrown by sendMonitor, is swallowed without printing.
     */
    public static void sendMonitorDepend(MonitorDepend monitorDepend, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (monitorDepend == null) {
            return;
        }
        try {
            String serviceName = monitorDepend.getServiceName();
            // An empty or null service name from the depend is replaced by a fixed decoded
            // default, so the payload always carries some service name.
            if (TextUtils.isEmpty(serviceName)) {
                serviceName = decrypt_string.decrypt(new int[]{18700, 104, 105, 106, 109, 121, 96, 120});
            }
            JSONObject monitorJsonObject = buildDownloadJson(serviceName, downloadInfo, baseException, status);
            if (monitorJsonObject == null) {
                monitorJsonObject = new JSONObject();
            }
            monitorDepend.sendMonitor(monitorJsonObject);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports only when a MonitorListener exists, the DownloadInfo asks for SDK monitoring and its
     * monitor scene is non-empty. The scene string then takes the service-name slot in the shared
     * payload.
     */
    public static void sendSdkMonitor(MonitorListener monitorListener, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (monitorListener == null || !downloadInfo.isNeedSDKMonitor() || TextUtils.isEmpty(downloadInfo.getMonitorScene())) {
            return;
        }
        try {
            JSONObject monitorJsonObject = buildDownloadJson(downloadInfo.getMonitorScene(), downloadInfo, baseException, status);
            if (monitorJsonObject == null) {
                monitorJsonObject = new JSONObject();
            }
            // Status -1 takes a different path from every other status. It adds the exception's
            // error code and uses its own event name. All other statuses get a status label from
            // putStatusInfo and go out under the first event name.
            if (status != -1) {
                putStatusInfo(status, monitorJsonObject, downloadInfo);
                monitorListener.monitorEvent(decrypt_string.decrypt(new int[]{26469, 1, 10, 18, 11, 9, 10, 4, 1, 58, 6, 10, 8, 8, 10, 11}), monitorJsonObject, null, null);
            } else {
                // This branch reads baseException directly. A null exception here ends in the
                // catch below, and no event is sent.
                monitorJsonObject.put(decrypt_string.decrypt(new int[]{39447, 100, 99, 118, 99, 98, 100}), baseException.getErrorCode());
                monitorListener.monitorEvent(decrypt_string.decrypt(new int[]{20527, 75, 64, 88, 65, 67, 64, 78, 75, 112, 73, 78, 70, 67, 74, 75}), monitorJsonObject, null, null);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps statuses -5, -4, -3, -2, 0, 2 and 6 to fixed decoded labels and gives every other
     * status one default label. The label is stored under the same key in every case, next to the
     * raw status already in the payload.
     */
    private static void putStatusInfo(int status, JSONObject monitorJsonObject, DownloadInfo downloadInfo) throws JSONException {
        String statusStr;
        switch (status) {
            case -5:
                statusStr = decrypt_string.decrypt(new int[]{62695, 131, 136, 144, 137, 139, 136, 134, 131, 184, 146, 137, 132, 136, 138, 151, 139, 130, 147, 130});
                break;
            case -4:
                statusStr = decrypt_string.decrypt(new int[]{4851, 151, 156, 132, 157, 159, 156, 146, 151, 172, 144, 146, 157, 144, 150, 159});
                break;
            case -3:
                // Only status -3 also records the task's download speed, and a negative speed is
                // left out.
                double speed = downloadInfo.getDownloadSpeed();
                if (speed >= 0) {
                    monitorJsonObject.put(decrypt_string.decrypt(new int[]{63885, 233, 226, 250, 227, 225, 226, 236, 233, 210, 254, 253, 232, 232, 233}), speed);
                }
                statusStr = decrypt_string.decrypt(new int[]{56089, 125, 118, 110, 119, 117, 118, 120, 125, 70, 106, 108, 122, 122, 124, 106, 106});
                break;
            case -2:
                statusStr = decrypt_string.decrypt(new int[]{9047, 51, 56, 32, 57, 59, 56, 54, 51, 8, 39, 54, 34, 36, 50});
                break;
            case 0:
                statusStr = decrypt_string.decrypt(new int[]{32981, 177, 186, 162, 187, 185, 186, 180, 177, 138, 182, 167, 176, 180, 161, 176});
                break;
            case 2:
                statusStr = decrypt_string.decrypt(new int[]{1203, 215, 220, 196, 221, 223, 220, 210, 215, 236, 192, 199, 210, 193, 199});
                break;
            case 6:
                statusStr = decrypt_string.decrypt(new int[]{13793, 133, 142, 150, 143, 141, 142, 128, 133, 190, 135, 136, 147, 146, 149, 190, 146, 149, 128, 147, 149});
                break;
            default:
                statusStr = decrypt_string.decrypt(new int[]{34726});
                break;
        }
        monitorJsonObject.put(decrypt_string.decrypt(new int[]{14954, 25, 30, 11, 30, 31, 25}), statusStr);
    }

    /**
     * For a digits-only string, parses it as a long and returns the value modulo 100 as text.
     * Example: "123456" gives "56", "7" gives "7" and "05" gives "5". Null input, empty input, or
     * digits beyond the long range throw inside the try. Those cases, like a string with
     * non-digits, fall through to the decoded fallback value.
     */
    public static String getLastTwoDigits(String str) {
        try {
            if (TextUtils.isDigitsOnly(str)) {
                long value = Long.valueOf(str);
                return String.valueOf(value % 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{132});
    }

    /**
     * Always returns the JSONObject it created. A JSONException stops filling at the failing key,
     * but keys already put are kept. Configuration fields come first, then task fields only when
     * downloadInfo is non-null, then exception fields. The service name, channel, ID, ID postfix,
     * version code and raw status are therefore present even without task data.
     */
    private static JSONObject buildDownloadJson(String serviceName, DownloadInfo downloadInfo, BaseException baseException, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            final String EMPTY_STRING = decrypt_string.decrypt(new int[]{29859});
            final String nameTag = decrypt_string.decrypt(new int[]{7919, 156, 138, 155, 155, 134, 129, 136, 176, 155, 142, 136});
            String ID = EMPTY_STRING, idPostfix = EMPTY_STRING, channel = EMPTY_STRING;
            int versionCode = 0;
            // Without a monitor config, the ID, postfix and channel stay at the EMPTY_STRING value
            // and the version code stays at 0.
            TaskRecord monitorConfig = DownloadEnvironment.getMonitorConfig();
            if (monitorConfig != null) {
                ID = monitorConfig.getId();
                // The postfix is derived from the ID, for example ID "987654" gives postfix "54".
                idPostfix = getLastTwoDigits(ID);
                channel = monitorConfig.getChannel();
                versionCode = monitorConfig.getVersionCode();
            }

            final String DETAIL_TAG = decrypt_string.decrypt(new int[]{23205, 192, 211, 192, 203, 209, 250, 213, 196, 194, 192});
            jsonObject.put(DETAIL_TAG, serviceName);

            final String CHANNEL_TAG = decrypt_string.decrypt(new int[]{33983, 222, 207, 207, 224, 214, 219});
            jsonObject.put(CHANNEL_TAG, channel);

            final String ID_TAG = decrypt_string.decrypt(new int[]{35191, 19, 18, 1, 30, 20, 18, 40, 30, 19});
            jsonObject.put(ID_TAG, ID);

            final String ID_POST_FIX_TAG = decrypt_string.decrypt(new int[]{18432, 100, 101, 118, 105, 99, 101, 95, 105, 100, 95, 112, 111, 115, 116, 102, 105, 120});
            jsonObject.put(ID_POST_FIX_TAG, idPostfix);

            final String VERSION_CODE_TAG = decrypt_string.decrypt(new int[]{43622, 19, 22, 2, 7, 18, 3, 57, 16, 3, 20, 21, 15, 9, 8});
            jsonObject.put(VERSION_CODE_TAG, versionCode);

            final String STATUS_TAG = decrypt_string.decrypt(new int[]{57420, 40, 35, 59, 34, 32, 35, 45, 40, 19, 63, 56, 45, 56, 57, 63});
            jsonObject.put(STATUS_TAG, status);
            if (downloadInfo != null) {
                // nameTag serves both as the JSON key and as the key read from this task's
                // DownloadSettings, so the setting's value is copied under its own name.
                jsonObject.put(nameTag, DownloadSettings.getSettingsById(downloadInfo.getId()).getString(nameTag));
                final String TASK_ID = decrypt_string.decrypt(new int[]{13051, 159, 148, 140, 149, 151, 148, 154, 159, 164, 146, 159});
                jsonObject.put(TASK_ID, downloadInfo.getId());

                final String NAME_TAG = decrypt_string.decrypt(new int[]{36832, 142, 129, 141, 133});
                jsonObject.put(NAME_TAG, downloadInfo.getName());

                final String URL_TAG = decrypt_string.decrypt(new int[]{29329, 228, 227, 253});
                jsonObject.put(URL_TAG, downloadInfo.getUrl());

                final String SAVE_PATH_TAG = decrypt_string.decrypt(new int[]{5916, 111, 125, 106, 121, 67, 108, 125, 104, 116});
                jsonObject.put(SAVE_PATH_TAG, downloadInfo.getSavePath());

                final String DOWNLOAD_TIME_TAG = decrypt_string.decrypt(new int[]{13495, 211, 216, 192, 217, 219, 216, 214, 211, 232, 195, 222, 218, 210});
                jsonObject.put(DOWNLOAD_TIME_TAG, downloadInfo.getDownloadTime());

                final String CUR_BYTES_TAG = decrypt_string.decrypt(new int[]{39857, 210, 196, 195, 238, 211, 200, 197, 212, 194});
                jsonObject.put(CUR_BYTES_TAG, downloadInfo.getCurBytes());

                final String TOTAL_BYTES_TAG = decrypt_string.decrypt(new int[]{65147, 15, 20, 15, 26, 23, 36, 25, 2, 15, 30, 8});
                jsonObject.put(TOTAL_BYTES_TAG, downloadInfo.getTotalBytes());

                final String NETWORK_QUALITY_TAG = decrypt_string.decrypt(new int[]{40299, 5, 14, 31, 28, 4, 25, 0, 52, 26, 30, 10, 7, 2, 31, 18});
                jsonObject.put(NETWORK_QUALITY_TAG, downloadInfo.getNetworkQuality());

                final String ONLY_WIFI_TAG = decrypt_string.decrypt(new int[]{9639, 200, 201, 203, 222, 248, 208, 206, 193, 206});
                // Every boolean flag in this payload is encoded as 1 or 0, not as a JSON boolean.
                jsonObject.put(ONLY_WIFI_TAG, downloadInfo.isOnlyWifi() ? 1 : 0);

                final String IF_NEED_HTTPS_TO_HTTP_RETRY_TAG = decrypt_string.decrypt(new int[]{14227, 253, 246, 246, 247, 204, 251, 231, 231, 227, 224, 204, 247, 246, 244, 225, 242, 247, 246});
                jsonObject.put(IF_NEED_HTTPS_TO_HTTP_RETRY_TAG, downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);

                final String RETRY_HTTP_TAG = decrypt_string.decrypt(new int[]{3308, 132, 152, 152, 156, 159, 179, 136, 137, 139, 158, 141, 136, 137, 179, 158, 137, 152, 158, 149, 179, 153, 159, 137, 136});
                jsonObject.put(RETRY_HTTP_TAG, downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);

                final String MD5_TAG = decrypt_string.decrypt(new int[]{53171, 222, 215, 134});
                // A null MD5 is replaced so that the key is present in every payload.
                jsonObject.put(MD5_TAG, downloadInfo.getMd5() == null ? EMPTY_STRING : downloadInfo.getMd5());

                final String CHUNK_COUNT_TAG = decrypt_string.decrypt(new int[]{5090, 129, 138, 151, 140, 137, 189, 129, 141, 151, 140, 150});
                jsonObject.put(CHUNK_COUNT_TAG, downloadInfo.getChunkCount());

                final String FORCE_TAG = decrypt_string.decrypt(new int[]{30459, 146, 136, 164, 157, 148, 137, 152, 158});
                jsonObject.put(FORCE_TAG, downloadInfo.isForce() ? 1 : 0);

                final String RETRY_COUNT_TAG = decrypt_string.decrypt(new int[]{47226, 8, 31, 14, 8, 3, 37, 25, 21, 15, 20, 14});
                jsonObject.put(RETRY_COUNT_TAG, downloadInfo.getRetryCount());

                final String CUR_RETRY_TIME_TAG = decrypt_string.decrypt(new int[]{51478, 117, 99, 100, 73, 100, 115, 98, 100, 111, 73, 98, 127, 123, 115});
                jsonObject.put(CUR_RETRY_TIME_TAG, downloadInfo.getCurRetryTime());

                final String NEED_RETRY_DELAY_TAG = decrypt_string.decrypt(new int[]{62453, 155, 144, 144, 145, 170, 135, 144, 129, 135, 140, 170, 145, 144, 153, 148, 140});
                jsonObject.put(NEED_RETRY_DELAY_TAG, downloadInfo.isNeedRetryDelay() ? 1 : 0);

                final String NEED_REUSE_FIRST_CONNECTION_TAG = decrypt_string.decrypt(new int[]{9428, 186, 177, 177, 176, 139, 166, 177, 161, 167, 177, 139, 178, 189, 166, 167, 160, 139, 183, 187, 186, 186, 177, 183, 160, 189, 187, 186});
                jsonObject.put(NEED_REUSE_FIRST_CONNECTION_TAG, downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);

                final String NEED_DEFAULT_HTTP_SERVICE_BACKUP_TAG = decrypt_string.decrypt(new int[]{51238, 66, 67, 64, 71, 83, 74, 82, 121, 78, 82, 82, 86, 121, 85, 67, 84, 80, 79, 69, 67, 121, 68, 71, 69, 77, 83, 86});
                jsonObject.put(NEED_DEFAULT_HTTP_SERVICE_BACKUP_TAG, downloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);

                // Enum states are stored as ordinals, so reordering the constants of those enums
                // changes the reported numbers.
                jsonObject.put(decrypt_string.decrypt(new int[]{7110, 180, 163, 178, 180, 191, 153, 162, 163, 170, 167, 191, 153, 181, 178, 167, 178, 179, 181}), downloadInfo.getRetryDelayStatus().ordinal());

                final String BACKUP_URL_USED_TAG = decrypt_string.decrypt(new int[]{872, 10, 9, 11, 3, 29, 24, 55, 29, 26, 4, 55, 29, 27, 13, 12});
                jsonObject.put(BACKUP_URL_USED_TAG, downloadInfo.isBackUpUrlUsed() ? 1 : 0);

                final String BYTE_INVALID_RETRY_TAG = decrypt_string.decrypt(new int[]{31466, 142, 133, 157, 132, 134, 133, 139, 142, 181, 136, 147, 158, 143, 181, 143, 152, 152, 133, 152, 181, 152, 143, 158, 152, 147, 181, 153, 158, 139, 158, 159, 153});
                jsonObject.put(BYTE_INVALID_RETRY_TAG, downloadInfo.getByteInvalidRetryStatus());

                final String ASYNC_HANDLE_STATUS = decrypt_string.decrypt(new int[]{5679, 73, 64, 93, 77, 70, 75, 75, 74, 65, 112, 71, 78, 65, 75, 67, 74, 93, 112, 92, 91, 78, 91, 90, 92});
                jsonObject.put(ASYNC_HANDLE_STATUS, downloadInfo.getAsyncHandleStatus().ordinal());

                final String NEED_INDEPENDENT_PROCESS_TAG = decrypt_string.decrypt(new int[]{43783, 105, 98, 98, 99, 88, 110, 105, 99, 98, 119, 98, 105, 99, 98, 105, 115, 88, 119, 117, 104, 100, 98, 116, 116});
                jsonObject.put(NEED_INDEPENDENT_PROCESS_TAG, downloadInfo.isNeedIndependentProcess() ? 1 : 0);

                final String HEAD_CONNECTION_EXCEPTION_TAG = decrypt_string.decrypt(new int[]{476, 180, 185, 189, 184, 131, 191, 179, 178, 178, 185, 191, 168, 181, 179, 178, 131, 185, 174, 174, 179, 174, 131, 177, 175, 187});
                jsonObject.put(HEAD_CONNECTION_EXCEPTION_TAG,
                        downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : EMPTY_STRING);

                final String EXTRA_TAG = decrypt_string.decrypt(new int[]{59076, 161, 188, 176, 182, 165});
                jsonObject.put(EXTRA_TAG, downloadInfo.getExtra() != null ? downloadInfo.getExtra() : EMPTY_STRING);

                final String ADD_LISTENER_TO_SAME_TASK_TAG = decrypt_string.decrypt(new int[]{48221, 60, 57, 57, 2, 49, 52, 46, 41, 56, 51, 56, 47, 2, 41, 50, 2, 46, 60, 48, 56, 2, 41, 60, 46, 54});
                jsonObject.put(ADD_LISTENER_TO_SAME_TASK_TAG, downloadInfo.isAddListenerToSameTask() ? 1 : 0);

                final String BACK_UP_COUNT_TAG = decrypt_string.decrypt(new int[]{61581, 239, 236, 238, 230, 248, 253, 210, 248, 255, 225, 210, 238, 226, 248, 227, 249});
                // With no backup URL list, the count is 0 and the current index is reported as -1
                // rather than the stored index.
                jsonObject.put(BACK_UP_COUNT_TAG, downloadInfo.getBackUpUrls() != null ? downloadInfo.getBackUpUrls().size() : 0);

                final String CURRENT_BACK_UP_INDEX_TAG = decrypt_string.decrypt(new int[]{39545, 26, 12, 11, 38, 27, 24, 26, 18, 12, 9, 38, 12, 11, 21, 38, 16, 23, 29, 28, 1});
                jsonObject.put(CURRENT_BACK_UP_INDEX_TAG, (downloadInfo.getBackUpUrls() != null ? downloadInfo.getCurBackUpUrlIndex() : -1));

                final String FORBIDDEN_BACK_UPS_TAG = decrypt_string.decrypt(new int[]{56851, 117, 124, 97, 113, 122, 119, 119, 118, 125, 76, 102, 97, 127, 96});
                // Forbidden backup URLs are sent as the list's toString text, not as a JSON array.
                jsonObject.put(FORBIDDEN_BACK_UPS_TAG, (downloadInfo.getForbiddenBackupUrls() != null ? downloadInfo.getForbiddenBackupUrls().toString() :
                        EMPTY_STRING));

                final String TASK_IDENTIFIER_TAG = decrypt_string.decrypt(new int[]{34528, 148, 129, 147, 139, 191, 137, 132});
                jsonObject.put(TASK_IDENTIFIER_TAG, TextUtils.isEmpty(downloadInfo.getTaskId()) ? EMPTY_STRING : downloadInfo.getTaskId());

                final String HOST_TAG = decrypt_string.decrypt(new int[]{41381, 208, 215, 201, 250, 205, 202, 214, 209});
                final String PATH_TAG = decrypt_string.decrypt(new int[]{42392, 237, 234, 244, 199, 232, 249, 236, 240});
                final String LAST_PATH_SEGMENT_TAG = decrypt_string.decrypt(new int[]{46193, 4, 3, 29, 46, 29, 16, 2, 5, 46, 1, 16, 5, 25, 46, 2, 20, 22, 28, 20, 31, 5});
                // URL parsing has its own try so that a failure here keeps every task field
                // already added and still lets the exception fields follow.
                try {
                    String url = downloadInfo.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        jsonObject.put(HOST_TAG, EMPTY_STRING);
                        jsonObject.put(PATH_TAG, EMPTY_STRING);
                        jsonObject.put(LAST_PATH_SEGMENT_TAG, EMPTY_STRING);
                    } else {
                        // Host, path and last segment come from android.net.Uri. For a URL without
                        // a host, getHost gives null and put stores no value for that key.
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        String path = uri.getPath();
                        String lastPathSegment = uri.getLastPathSegment();
                        // keep only the directory part of the path
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                            try {
                                // Removes the last segment's length from the end of the path.
                                // Example: path "/a/b/file.apk" with last segment "file.apk" (8
                                // chars) becomes "/a/b/".
                                path = path.substring(0, path.length() - lastPathSegment.length());
                            } catch (Throwable throwableInside) {
                                throwableInside.printStackTrace();
                            }
                        }
                        jsonObject.put(HOST_TAG, host);
                        jsonObject.put(PATH_TAG, path);
                        jsonObject.put(LAST_PATH_SEGMENT_TAG, lastPathSegment);
                    }
                } catch (Throwable throwableInside) {
                    throwableInside.printStackTrace();
                }
            }

            // Without an exception, the error code is 0 and the message is the EMPTY_STRING value.
            // The detail is filled only for an HttpException.
            jsonObject.put(decrypt_string.decrypt(new int[]{34009, 188, 171, 171, 182, 171, 134, 186, 182, 189, 188}), baseException != null ? baseException.getErrorCode() : 0);

            jsonObject.put(decrypt_string.decrypt(new int[]{20170, 175, 184, 184, 165, 184, 149, 167, 185, 173}), baseException != null ? baseException.getErrorMessage() :
                    EMPTY_STRING);

            String detail = EMPTY_STRING;
            if (baseException != null && baseException instanceof HttpException) {
                detail = ((HttpException) baseException).getDetail();
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{21670, 212, 195, 215, 211, 195, 213, 210, 249, 202, 201, 193}), detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reports one HTTP request. It returns early when downloadInfo is null, when the task's
     * request report type setting (default 0) is 0 or below, or when the URL is empty. The status
     * code starts at -1 and stays there when there is no response or getResponseCode throws. The
     * tag is read only from responses that are BaseCallback instances.
     */
    public static void sendRequestMonitor(HttpResponse httpResponse, String url, String firstIp, long duration,
                                          String requestLog, int tryCount, IOException e, DownloadInfo downloadInfo) {
        final String tagKey = decrypt_string.decrypt(new int[]{690, 193, 215, 198, 198, 219, 220, 213, 237, 198, 211, 213});
        if (downloadInfo == null) {
            return;
        }
        final DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int reportType = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{31250, 127, 125, 124, 123, 102, 125, 96, 77, 118, 125, 101, 124, 126, 125, 115, 118, 77, 113, 125, 124, 124, 119, 113, 102}), 0);
        if (reportType <= 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            String tag = null;
            int code = -1;
            if (httpResponse != null) {
                try {
                    code = httpResponse.getResponseCode();
                } catch (Throwable throwableInside) {
                    throwableInside.printStackTrace();
                }

                if (httpResponse instanceof BaseCallback) {
                    tag = ((BaseCallback) httpResponse).getDefaultKey();
                }
            }
            final String EMPTY_STRING = decrypt_string.decrypt(new int[]{1699});
            String errorMsg = EMPTY_STRING;
            String delayErrMsg = null;
            // A code outside 200..399, including -1, counts as a failure. During a retry
            // (curRetryTime not 0), the report is dropped when the status code stored on the
            // DownloadInfo is also outside that range. Example: a 503 on retry with a stored 503
            // returns, while a stored 200 continues.
            if (code < 200 || code >= 400) {
                if (downloadInfo.getCurRetryTime() != 0) {
                    int downloadCode = downloadInfo.getHttpStatusCode();
                    if (downloadCode < 200 || downloadCode >= 400) {
                        return;
                    }
                }

                // When an IOException is given and the device is offline, the code becomes 1049.
                // When online, IoUtils.parseException is expected to throw a BaseException whose
                // code and message replace the current values. If it returns without throwing, the
                // code stays as read.
                if (e != null) {
                    boolean isNetConnected = IoUtils.isNetworkConnected(DownloadEnvironment
                            .getContext());
                    if (!isNetConnected) {
                        errorMsg = EMPTY_STRING;
                        code = 1049;
                    } else {
                        try {
                            IoUtils.parseException(e, errorMsg);
                        } catch (BaseException baseException) {
                            code = baseException.getErrorCode();
                            delayErrMsg = baseException.getErrorMessage();

                            // Only an HttpException supplies the detail text stored as the error
                            // message. Other BaseExceptions leave it at the EMPTY_STRING value.
                            if (baseException instanceof HttpException) {
                                errorMsg = ((HttpException) baseException).getDetail();
                            }
                        }
                    }
                } else {
                    errorMsg = EMPTY_STRING;
                }
            } else {
                errorMsg = EMPTY_STRING;
            }

            String host, path, lastPathSegment;
            // Same directory-only split as in buildDownloadJson. Here a failed substring is
            // ignored silently and the full path is kept.
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            path = uri.getPath();
            lastPathSegment = uri.getLastPathSegment();
            // keep only the directory part of the path
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                try {
                    path = path.substring(0, path.length() - lastPathSegment.length());
                } catch (Throwable throwableInside) {
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // As in buildDownloadJson, the same key is used for both the settings lookup and
                // the JSON field.
                jsonObject.put(tagKey, downloadSettings.getString(tagKey));
                jsonObject.put(decrypt_string.decrypt(new int[]{40910, 187, 188, 162, 145, 166, 161, 189, 186}), host);
                // putOpt leaves out firstIp and tag when they are null, while put with a null
                // value also stores no value for that key.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{55556, 108, 107, 119, 112, 91, 109, 116}), firstIp);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{19013, 45, 42, 54, 49, 26, 55, 32, 36, 41, 26, 44, 53}), tag);
                jsonObject.put(decrypt_string.decrypt(new int[]{21051, 78, 73, 87, 100, 75, 90, 79, 83}), path);
                jsonObject.put(decrypt_string.decrypt(new int[]{49065, 220, 219, 197, 246, 197, 200, 218, 221, 246, 217, 200, 221, 193, 246, 218, 204, 206, 196, 204, 199,
                        221}), lastPathSegment);
                jsonObject.put(decrypt_string.decrypt(new int[]{34362, 84, 95, 78, 101, 86, 83, 88}), tryCount);
                jsonObject.put(decrypt_string.decrypt(new int[]{21084, 63, 51, 50, 50, 57, 63, 40, 3, 40, 37, 44, 57}), requestLog);
                jsonObject.put(decrypt_string.decrypt(new int[]{51479, 100, 99, 118, 99, 98, 100, 72, 116, 120, 115, 114}), code);
                jsonObject.put(decrypt_string.decrypt(new int[]{10721, 147, 132, 144, 148, 132, 146, 149, 190, 141, 142, 134}), errorMsg);
                // The message taken from the BaseException is added only when parseException
                // threw. It passes through IoUtils.truncate with a limit from settings that
                // defaults to 500.
                if (delayErrMsg != null) {
                    final String DELAY_KEY = decrypt_string.decrypt(new int[]{45781, 176, 173, 182, 176, 165, 161, 188, 186, 187, 138, 184, 166, 178, 138, 185, 176, 187, 178, 161,
                            189});
                    final int delay = downloadSettings.getIntOrDefault(DELAY_KEY, 500);
                    final String DELAY_ERROR_KEY = decrypt_string.decrypt(new int[]{7958, 115, 100, 100, 121, 100, 73, 123, 101, 113});
                    jsonObject.put(DELAY_ERROR_KEY, IoUtils.truncate(delayErrMsg, delay));
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{20251, 120, 116, 117, 117, 126, 120, 111, 68, 111, 114, 118, 126}), duration);
                jsonObject.put(decrypt_string.decrypt(new int[]{55059, 99, 120, 116, 76, 125, 114, 126, 118}), downloadInfo.getPackageName());
                jsonObject.put(decrypt_string.decrypt(new int[]{53154, 204, 195, 207, 199}), downloadInfo.getTitle());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            final String HTTP_REQUEST_LOG_EVENT = decrypt_string.decrypt(new int[]{13503, 219, 208, 200, 209, 211, 208, 222, 219, 224, 220, 208, 209, 209, 218, 220, 203});
            // report type 1 goes to the monitor listener, 2 to the event sender, 3 to both
            if (reportType == 1 || reportType == 3) {
                MonitorListener monitorListener = DownloadEnvironment.getChunkCntCalculator();
                if (monitorListener != null) {
                    monitorListener.monitorEvent(HTTP_REQUEST_LOG_EVENT, jsonObject, null, null);
                }
            }
            if (reportType == 2 || reportType == 3) {
                // Unlike sendSegmentList, this path does not check the sender for null. A null
                // sender throws into the outer catch after any listener send above has already
                // happened.
                DownloadEventSender emptyListener = DownloadEnvironment.getEmptyListener();
                emptyListener.onEvent(downloadInfo.getId(), HTTP_REQUEST_LOG_EVENT, jsonObject);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the segment report type with getInt and delegates to sendEventLog. It passes nanoTime
     * as the elapsed time and gives null for firstIp, requestLog and the final JSONObject
     * argument.
     */
    public static void sendSegmentMonitor(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, DownloadResponse httpResponse, boolean isResume, boolean isDownloaded,
                                          BaseException baseException, long bytes, long nanoTime, boolean isConcurrent, long concurrentPosition, long concurrentRange,
                                          long byteRange, JSONObject concurrentInfo) {
        final String monitorKey = decrypt_string.decrypt(new int[]{56929, 12, 14, 15, 8, 21, 14, 19, 62, 5, 14, 22, 15, 13, 14, 0, 5, 62, 8, 14});
        final String EVENT_NAME = decrypt_string.decrypt(new int[]{1330, 86, 93, 69, 92, 94, 93, 83, 86, 109, 91, 93});
        int reportType = downloadSettings.getInt(monitorKey);
        sendEventLog(EVENT_NAME, reportType, downloadSettings, downloadInfo, url, null, null, httpResponse, isResume, isDownloaded, baseException, bytes, nanoTime, isConcurrent,
                concurrentPosition, concurrentRange, byteRange, null);
    }

    /**
     * Per-file variant. It fixes isDownloaded and isConcurrent to false and passes -1 for the
     * three concurrent ranges, so sendEventLog never adds the concurrent fields for files. The
     * duration takes the nanoTime slot.
     */
    public static void sendFileMonitor(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String firstIp, String requestLog, boolean isResume, DownloadResponse downloadResponse, BaseException baseException, long bytes, long duration) {
        final String monitorKey = decrypt_string.decrypt(new int[]{43826, 95, 93, 92, 91, 70, 93, 64, 109, 65, 87, 85, 95, 87, 92, 70, 109, 91, 93});
        final String EVENT_NAME = decrypt_string.decrypt(new int[]{13474, 209, 199, 197, 207, 199, 204, 214, 253, 203, 205});
        int reportType = downloadSettings.getInt(monitorKey);
        sendEventLog(EVENT_NAME, reportType, downloadSettings, downloadInfo, url, firstIp, requestLog, downloadResponse, isResume, false, baseException, bytes, duration, false, -1, -1,
                -1, null);
    }

    /**
     * Returns when reportType or nanoTime is 0 or below. This also means every division by
     * nanoTime or by the derived seconds further down has a positive divisor. Exceptions anywhere
     * after the gate are printed, and no event goes out if they happen before the sends.
     */
    private static void sendEventLog(String eventName, int reportType, DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String firstIp,
                                     String requestLog, DownloadResponse downloadResponse, boolean isResume, boolean isDownloaded, BaseException baseException, long bytes,
                                     long nanoTime, boolean isConcurrent, long concurrentPosition, long concurrentRange, long byteRange, JSONObject concurrentInfo) {
        JSONObject jsonObject;
        final String nameKey = decrypt_string.decrypt(new int[]{53880, 11, 29, 12, 12, 17, 22, 31, 39, 12, 25, 31});
        if (reportType <= 0 || nanoTime <= 0) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String lastPathSegment = uri.getLastPathSegment();

            // keep only the directory part of the path
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                try {
                    path = path.substring(0, path.length() - lastPathSegment.length());
                } catch (Throwable throwableInside) {
                }
            }

            int resultType;
            String msg = null;
            // The result type is chosen in this order: resume is 1, already downloaded is 2, and
            // an exception gives 1049 when offline or else its error code. Otherwise it is 0. Only
            // the exception case keeps a message for the truncated error field.
            if (isResume) {
                resultType = 1;
            } else if (isDownloaded) {
                resultType = 2;
            } else if (baseException != null) {
                resultType = !IoUtils.isNetworkConnected(DownloadEnvironment.getContext()) ? 1049 : baseException.getErrorCode();
                msg = baseException.getErrorMessage();
            } else {
                resultType = 0;
            }

            jsonObject = new JSONObject();

            int hit = -1;
            int resultValid = -1;
            final String HIT_KEY;
            String dnsType = "";
            // Without a response, resultValid and hit stay at -1 and the DNS type stays at the
            // empty literal.
            if (downloadResponse != null) {
                // resultValid is 0 for an DownloadResponse, 1 for any other response and -1 when
                // there is no response at all.
                resultValid = downloadResponse instanceof DownloadResponse ? 0 : 1;
                HIT_KEY = decrypt_string.decrypt(new int[]{9506, 122, 15, 97, 67, 65, 74, 71});
                // hit is 1 when the chosen response header, lower-cased, contains the decoded
                // marker. It is 0 when the header is present without the marker, and it stays -1
                // when the header is missing or empty.
                String hitValue = downloadResponse.getResponseHeaderField(HIT_KEY);
                if (!TextUtils.isEmpty(hitValue)) {
                    hitValue = hitValue.toLowerCase();
                    final String HIT = decrypt_string.decrypt(new int[]{19697, 153, 152, 133});
                    hit = hitValue.contains(HIT) ? 1 : 0;
                }
                final String ENABLE_REQUEST_LIST = decrypt_string.decrypt(new int[]{39492, 41, 43, 42, 45, 48, 43, 54, 27, 55, 40, 37});
                // The request-list setting defaults to 1 (enabled). Only fresh transfers, neither
                // resumed nor already downloaded, let a BaseCallback response write its header
                // data into the JSON. That write happens first, so any later put with the same key
                // overwrites it.
                if (downloadSettings.getIntOrDefault(ENABLE_REQUEST_LIST, 1) == 1) {
                    if (!isResume && !isDownloaded) {
                        if (downloadResponse instanceof BaseCallback) {
                            ((BaseCallback) downloadResponse).onHeaders(jsonObject, true);
                        }
                    }
                }
                // The DNS type comes from BaseCallback.getDefaultValue. Other response types keep
                // the empty literal.
                dnsType = downloadResponse instanceof BaseCallback ? ((BaseCallback) downloadResponse)
                        .getDefaultValue() : dnsType;
            }

            // size is bytes in mebibytes, and the variable named speed holds elapsed seconds.
            // Example: 5242880 bytes gives size 5.0, and nanoTime 2000000000 gives 2.0 seconds.
            // The ratio written below is then 5.0 / 2.0 = 2.5 per second.
            double size = bytes / 1048576d;
            double speed = ((double) nanoTime) / TimeUnit.SECONDS.toNanos(1);

            jsonObject.put(nameKey, downloadSettings.getString(nameKey));
            jsonObject.put(decrypt_string.decrypt(new int[]{42727, 146, 149, 139, 184, 143, 136, 148, 147}), host);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{56616, 64, 71, 91, 92, 119, 65, 88}), firstIp);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{28682, 98, 101, 121, 126, 85, 120, 111, 107, 102, 85, 99, 122}), requestLog);
            jsonObject.put(decrypt_string.decrypt(new int[]{27471, 58, 61, 35, 16, 63, 46, 59, 39}), path);
            jsonObject.put(decrypt_string.decrypt(new int[]{41250, 87, 80, 78, 125, 78, 67, 81, 86, 125, 82, 67, 86, 74, 125, 81, 71, 69, 79, 71, 76, 86}),
                    lastPathSegment);
            jsonObject.put(decrypt_string.decrypt(new int[]{64498, 156, 151, 134, 173, 158, 155, 144}), resultValid);
            jsonObject.put(decrypt_string.decrypt(new int[]{41294, 38, 39, 58, 17, 45, 42, 32, 17, 45, 47, 45, 38, 43}), hit);
            jsonObject.put(decrypt_string.decrypt(new int[]{32515, 112, 119, 98, 119, 118, 112, 92, 96, 108, 103, 102}), resultType);
            jsonObject.put(decrypt_string.decrypt(new int[]{28810, 248, 239, 251, 255, 239, 249, 254, 213, 230, 229, 237}), dnsType);
            // The error message is added only when an exception chose the result type, truncated
            // by IoUtils.truncate to a settings limit that defaults to 500.
            if (msg != null) {
                final String DELAY_KEY = decrypt_string.decrypt(new int[]{54642, 23, 10, 17, 23, 2, 6, 27, 29, 28, 45, 31, 1, 21, 45, 30, 23, 28, 21, 6, 26});
                final int delay = downloadSettings.getIntOrDefault(DELAY_KEY, 500);
                jsonObject.put(decrypt_string.decrypt(new int[]{21394, 247, 224, 224, 253, 224, 205, 255, 225, 245}), IoUtils.truncate(msg, delay));
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{49791, 27, 16, 8, 17, 19, 16, 30, 27, 32, 12, 26, 28}), speed);
            jsonObject.put(decrypt_string.decrypt(new int[]{43919, 235, 224, 248, 225, 227, 224, 238, 235, 208, 226, 237}), size);
            // The ratio is added only for a positive elapsed time. The gate at the top already
            // guarantees this for any positive nanoTime.
            if (speed > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{59148, 104, 99, 123, 98, 96, 99, 109, 104, 83, 127, 124, 105, 105, 104}), size / speed);
            }
            // Concurrent values are divided by the raw nanoTime, not by seconds, so they are
            // per-nanosecond rates. Example: concurrentPosition 1000 over 500 ns gives 2.0.
            if (isConcurrent) {
                jsonObject.put(decrypt_string.decrypt(new int[]{26414, 92, 89, 113, 92, 75, 79, 74, 113, 90, 71, 67, 75}), concurrentPosition / ((double) nanoTime));
                jsonObject.put(decrypt_string.decrypt(new int[]{25085, 143, 138, 162, 138, 143, 148, 137, 152, 162, 137, 148, 144, 152}), concurrentRange / ((double) nanoTime));
                jsonObject.put(decrypt_string.decrypt(new int[]{47999, 13, 8, 32, 12, 6, 17, 28, 32, 11, 22, 18, 26}), byteRange / ((double) nanoTime));
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{42746, 138, 145, 157, 165, 148, 155, 151, 159}), downloadInfo.getPackageName());
            jsonObject.put(decrypt_string.decrypt(new int[]{9660, 210, 221, 209, 217}), downloadInfo.getTitle());
            // Report type 1 or 3 goes to the MonitorListener when one is set, and 2 or 3 goes to
            // the event sender. Any other positive value builds the JSON but sends nothing.
            if (reportType == 1 || reportType == 3) {
                MonitorListener monitorListener = DownloadEnvironment.getChunkCntCalculator();
                if (monitorListener != null) {
                    monitorListener.monitorEvent(eventName, jsonObject, null, null);
                }
            }
            if (reportType == 2 || reportType == 3) {
                DownloadEventSender emptyListener = DownloadEnvironment.getEmptyListener();
                emptyListener.onEvent(downloadInfo.getId(), eventName, jsonObject);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Sends the task's range progress as sorted text with its current and total byte counts. Each
     * of the first three steps returns on failure, so the event goes out only when every value was
     * added. A null DownloadInfo fails at the byte count and nothing is sent. A null event sender
     * simply skips the send.
     */
    public static void sendSegmentList(DownloadInfo downloadInfo, List<RangeProgress> rangeProgressList) {
        final String EVENT_NAME = decrypt_string.decrypt(new int[]{65128, 27, 13, 15, 5, 13, 6, 28, 27, 55, 13, 26, 26, 7, 26});
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject();
        } catch (Throwable tr) {
            tr.printStackTrace();
            return;
        }

        try {
            // RangeProgress.toSortedString turns the list into one ordered string, so the order of
            // entries in the caller's list does not affect the payload.
            jsonObj.put(decrypt_string.decrypt(new int[]{10663, 212, 194, 192, 202, 194, 201, 211, 212}), RangeProgress.toSortedString(rangeProgressList));
        } catch (Throwable tr) {
            tr.printStackTrace();
            return;
        }

        try {
            jsonObj.put(decrypt_string.decrypt(new int[]{7886, 173, 187, 188, 145, 172, 183, 186, 171, 189}), downloadInfo.getCurBytes());
        } catch (Throwable tr) {
            tr.printStackTrace();
            return;
        }

        try {
            // The total bytes are added in the same try as the send, so a failure here also
            // prevents the event.
            jsonObj.put(decrypt_string.decrypt(new int[]{17529, 13, 22, 13, 24, 21, 38, 27, 0, 13, 28, 10}), downloadInfo.getTotalBytes());
            DownloadEventSender emptyListener = DownloadEnvironment.getEmptyListener();
            if (emptyListener != null) {
                emptyListener.onEvent(downloadInfo.getId(), EVENT_NAME, jsonObj);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
