/*
 * Downloads one file over HTTP into a local file, adding to an existing partial file when
 * resumption is enabled, and reports progress, pause, errors and completion to an optional
 * listener. The constructor registers a network-change listener and an activity-lifecycle
 * observer, and both call resumeIfAllowed. That method schedules download on AdTaskExecutor only
 * when no transfer is running, the app has not reported all activities stopped, and the network
 * type is allowed. The read loop checks the volatile stoppedAll flag, so going to the background
 * ends a transfer early and a later activity start or network change continues it. Once progress
 * reaches 100 the file length is checked, the listener is told the result, and both callbacks are
 * removed.
 */
package com.vivo.mobilead.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.lifecycle.ActivityLifecycleObserver;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PluginDownloadTask {
    private String url;
    private File targetFile;
    private PluginDownloadListener listener;
    private boolean supportsResume;
    /**
     * Set by download before any I/O and cleared in its finally block; volatile because callback
     * and executor threads read it through canDownload and isDownloading.
     */
    private volatile boolean downloading;
    private List<Integer> allowedNetworks;
    private int networkType;
    /**
     * Written from lifecycle callbacks and polled on every chunk of the read loop, so a stop takes
     * effect within one buffer read.
     */
    private volatile boolean stoppedAll = false;
    /**
     * Last reported percentage, clamped to 100 and kept across calls; once it is 100, download
     * returns at once.
     */
    private int progress;
    /**
     * Expected full length in bytes, including bytes already on disk when the server answers with
     * a partial response.
     */
    private int totalSize;

    private final ActivityLifecycleObserver appStateListener = new ActivityLifecycleObserver() {
        @Override
        public void onAllStopped() {
            stoppedAll = true;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Clears the pause before resuming, because canDownload refuses to start while
            // stoppedAll is true.
            stoppedAll = false;
            resumeIfAllowed(NetworkUtils.getNetworkType(activity));
        }
    };
    private final NetworkUtils.NetworkChangeListener connectivityReceiver = new NetworkUtils.NetworkChangeListener() {
        @Override
        public void onNetworkChanged(Context context, Intent intent, int type) {
            resumeIfAllowed(type);
        }
    };

    public PluginDownloadTask(String url, File targetFile, boolean supportsResume, List<Integer> allowedNetworks, int networkType) {
        this.url = url;
        this.targetFile = targetFile;
        this.supportsResume = supportsResume;
        this.allowedNetworks = allowedNetworks;
        this.networkType = networkType;
        NetworkUtils.registerNetworkChangeListener(connectivityReceiver);
        ActivityLifecycleTracker.getInstance().addObserver(appStateListener);
    }

    /**
     * A null or empty list permits every network type; otherwise the type must equal one of the
     * listed values.
     */
    private boolean isNetworkAllowed(int networkType) {
        if (this.allowedNetworks == null || this.allowedNetworks.isEmpty()) {
            return true;
        }
        for (int i = 0; i < this.allowedNetworks.size(); i++) {
            if (networkType == allowedNetworks.get(i)) {
                return true;
            }
        }
        return false;
    }

    private void resumeIfAllowed(int networkType) {
        // Stores the latest type so the isNetworkAllowed check at the top of download sees the
        // same network.
        this.networkType = networkType;
        if (canDownload(networkType)) {
            AdTaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Makes a fresh File for the same path before downloading on the executor
                    // thread.
                    targetFile = new File(targetFile.getAbsolutePath());
                    download();
                }
            });
        }
    }

    /**
     * Drops the callbacks and references; after this the task cannot be resumed by lifecycle or
     * network events.
     */
    private void release() {
        NetworkUtils.unregisterNetworkChangeListener(connectivityReceiver);
        ActivityLifecycleTracker.getInstance().removeObserver(appStateListener);
        targetFile = null;
        listener = null;
        allowedNetworks = null;
    }

    public boolean isDownloading() {
        return downloading;
    }

    private boolean canDownload(int networkType) {
        return !stoppedAll && !downloading && isNetworkAllowed(networkType);
    }

    public void setListener(PluginDownloadListener listener) {
        this.listener = listener;
    }

    public void download() {
        final String CLOSE_ERROR = decrypt_string.decrypt(new int[]{34516, 145, 166, 166, 187, 166, 244, 183, 184, 187, 167, 189, 186, 179, 244, 167, 160, 166, 177, 181, 185, 167});
        final String ERROR = decrypt_string.decrypt(new int[]{11132, 85755, 91530, 91511, 107521, 91505, 94448, 85512});
        final String PROGRESS_LOG = decrypt_string.decrypt(new int[]{19818, 66401, 115223, 71398, 77690, 74});

        // Both checks return silently without touching the listener, so a rejected call reports
        // nothing.
        if (!isNetworkAllowed(networkType)) return;
        if (downloading || progress >= 100) return;

        downloading = true;

        final String TAG = decrypt_string.decrypt(new int[]{1371, 26, 63, 11, 55, 46, 60, 50, 53, 31, 52, 44, 53, 55, 52, 58, 63, 19, 47, 47, 43});

        int CONNECT_TIMEOUT = 15000;
        int READ_TIMEOUT = 30000;
        // 50 MiB, which is 52,428,800 bytes.
        final int LIMIT_SIZE = 50 * 1024 * 1024;
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;

        long downloadedBytes = 0;

        // With resumption on, an existing file's length becomes the offset to continue from;
        // otherwise any old file is replaced by an empty one.
        if (supportsResume && targetFile.exists()) {
            downloadedBytes = targetFile.length();
        } else {
            try {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
            } catch (IOException e) {
                final String FAIL = decrypt_string.decrypt(new int[]{13589, 86261, 88512, 91918, 93167, 86162, 97251});
                VADLog.e(TAG, FAIL, e);
                downloading = false;
                if (listener != null) {
                    listener.onError(1, FAIL);
                }
                return;
            }
        }

        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");

            // ask only for the bytes not yet on disk
            if (downloadedBytes > 0) {
                    connection.setRequestProperty(decrypt_string.decrypt(new int[]{20808, 26, 41, 38, 47, 45}), "" + decrypt_string.decrypt(new int[]{43669, 247, 236, 225, 240, 230, 168}) + downloadedBytes + decrypt_string.decrypt(new int[]{33067, 6}));
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Only 200 and 206 are treated as success; any other code goes to the error branch
            // below.
            boolean isPartial = responseCode == HttpURLConnection.HTTP_PARTIAL;
            boolean isSuccess = responseCode == HttpURLConnection.HTTP_OK;

            if (isSuccess || isPartial) {
                int contentLength = connection.getContentLength();
                if (isPartial) {
                    // For a partial body the content length covers only the rest, so the bytes on
                    // disk are added, e.g. 15,000,000 remaining plus 5,000,000 on disk gives
                    // 20,000,000.
                    this.totalSize = (int) (contentLength + downloadedBytes);
                } else {
                    this.totalSize = contentLength;
                    // The size limit is checked only on full 200 responses, not on partial ones.
                    if (this.totalSize > (LIMIT_SIZE)) {
                        if (this.listener != null) {
                            this.listener.onError(1, decrypt_string.decrypt(new int[]{18519, 77264, 67233, 116178, 72109, 70000, 70744}));
                        }
                        connection.disconnect();
                        return;
                    }
                    // the server sent the whole file, so start over
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    downloadedBytes = 0;
                }

                in = new BufferedInputStream(connection.getInputStream());
                // Opens in append mode only when resuming, so a full response overwrites from byte
                // zero.
                out = new FileOutputStream(targetFile, downloadedBytes > 0);
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    // Returns without a completion check; the finally block closes the streams and
                    // leaves the partial file and registrations in place for a later resume.
                    if (stoppedAll) {
                        VADLog.d(TAG, decrypt_string.decrypt(new int[]{40728, 119059, 69733, 71603, 119093, 129717}));
                        if (listener != null) {
                            listener.onPaused();
                        }
                        return;
                    }
                    downloadedBytes += len;
                    out.write(buf, 0, len);
                    if (totalSize > 0) {
                        // Percentage of the full size, e.g. 5,000,000 of 20,000,000 bytes gives
                        // 25; skipped when the length is unknown.
                        int progress = (int) (downloadedBytes  * 100 / totalSize);
                        // logged only when the percentage changes, reported on every chunk
                        if (progress != this.progress) {
                            VADLog.d(TAG, decrypt_string.decrypt(new int[]{44256, 74555, 127558, 87034}) + progress + decrypt_string.decrypt(new int[]{17996, 105, 108, 56, 35, 56, 45, 32, 108, 113, 108}) + downloadedBytes);
                        }
                        this.progress = progress;
                        // Caps the value in case more bytes arrive than the reported length.
                        if (this.progress > 100) {
                            this.progress = 100;
                        }
                        if (listener != null) {
                            listener.onProgressUpdate(this.progress);
                        }
                    }
                }
                // An unknown content length (-1) gives no progress during the loop, so completion
                // is assumed once the stream ends and the size becomes the bytes read.
                if (contentLength < 0) {
                    this.totalSize = (int) downloadedBytes;
                    this.progress = 100;
                }
            } else {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{14615, 68, 114, 101, 97, 114, 101, 55, 101, 114, 99, 98, 101, 121, 114, 115, 55, 95, 67, 67, 71, 55}) + responseCode + decrypt_string.decrypt(new int[]{30382, 142}) + connection.getResponseMessage());
                if (listener != null) {
                    listener.onError(1, decrypt_string.decrypt(new int[]{55967, 215, 203, 203, 207, 191, 250, 237, 237, 240, 237, 191, 252, 240, 251, 250, 165, 191}) + responseCode);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{29505, 4, 51, 51, 46, 51, 97, 37, 46, 54, 47, 45, 46, 32, 37, 40, 47, 38, 97, 0, 17, 10}), e);
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException ignored) {
                }
            }
            // Cleared before the completion check so that a later event can start a new call on
            // failure or pause.
            downloading = false;
            VADLog.d(TAG, PROGRESS_LOG + progress);
            if (progress >= 100) {
                if (listener != null) {
                    // Success requires the file on disk to match totalSize exactly; a length
                    // mismatch is reported as an error.
                    if (targetFile.exists() && targetFile.length() == this.totalSize) {
                        listener.onDownloadComplete(targetFile);
                    } else {
                        listener.onError(1, ERROR);
                    }
                }
                NetworkUtils.unregisterNetworkChangeListener(connectivityReceiver);
                release();
            }
            // Streams are closed last, after the listener has already been told the result.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                VADLog.e(TAG, CLOSE_ERROR, e);
            }
        }
    }
}
