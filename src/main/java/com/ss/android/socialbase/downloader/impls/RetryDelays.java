/*
 * Turns a delimited string of millisecond-style numbers into a table of per-retry delays, built
 * once in the constructor. getRetryDelay then picks a delay by retry count and repeats the last
 * one for later retries.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.TaskStore;

/**
 * retry delay类
 * */
public class RetryDelays implements TaskStore {
    /**
     * the array of the delays for each retry
     */
    private final long[] retryDelays;

    public RetryDelays(String urlString) {
        retryDelays = parseDelays(urlString);
    }

    @Override
    public long getRetryDelay(int retryCount, int errorCount) {
        // With no valid table, for example an empty or unparsable string, every retry gets no
        // delay.
        if (retryDelays == null || retryDelays.length <= 0) {
            return 0;
        }
        // retryCount is treated as 1-based. With delays {1000, 3000, 5000}: count 0 or 1 gives
        // 1000, 2 gives 3000, and 7 is clamped to index 2, giving 5000.
        int index = retryCount - 1;
        if (index < 0) {
            index = 0;
        }
        index = index > retryDelays.length - 1 ? retryDelays.length - 1 : index;
        return retryDelays[index];
    }

    private long[] parseDelays(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        String split = decrypt_string.decrypt(new int[]{63273, 5});
        try {

            // split the string by the separator
            String[] retryStr = urlString.split(split);
            if (retryStr.length == 0) {
                return null;
            }

            // retry delays for each time
            long[] retryDelays = new long[retryStr.length];

            // initialize retry delays for each time
            for (int i = 0; i < retryStr.length; i++) {
                // Long.parseLong rejects blanks and surrounding spaces. A single bad piece throws,
                // and the whole table becomes null.
                retryDelays[i] = Long.parseLong(retryStr[i]);
            }

            return retryDelays;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
