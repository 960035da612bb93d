package com.vivo.ic.dm;

import android.net.Uri;

import com.common.decrypt_string;

/**
 * Download states and where downloads can be read.
 */
public final class Downloads {

    public static final class Impl {

        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");

        /** The start value that holds the URL to fetch. */
        public static final String COLUMN_URI = decrypt_string.decrypt(new int[]{11972, 177, 182, 173});
        /** The start value that holds the name of the file in the download folder. */
        public static final String COLUMN_FILE_NAME_HINT = decrypt_string.decrypt(new int[]{24508, 212, 213, 210, 200});
        /** The start value that holds the package name of the app the download is for. */
        public static final String COLUMN_PACKAGE_NAME = decrypt_string.decrypt(new int[]{49683, 118, 107, 103, 97, 114, 76, 124, 125, 118});
        /** The column of a download's status in the answer of a query on CONTENT_URI. */
        public static final String COLUMN_STATUS = decrypt_string.decrypt(new int[]{28191, 108, 107, 126, 107, 106, 108});

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
