/*
 * Wraps a segment-level error code and message into a BaseException with the fixed code 1072. The
 * message is built from a prefix, the code, a separator and the text, and the segment code is also
 * kept in its own field.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;

class SegmentException extends BaseException {
    private int errorCode;

    SegmentException(int errorCode, String msg) {
        super(1072, decrypt_string.decrypt(new int[]{15994, 27, 10, 10, 22, 3, 57, 21, 30, 31, 71}) + errorCode + decrypt_string.decrypt(
                new int[]{35361, 13, 1}) + msg);
        this.errorCode = errorCode;
    }
}
