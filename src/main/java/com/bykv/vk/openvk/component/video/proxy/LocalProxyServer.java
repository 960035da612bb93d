/*
 * A single shared loopback server that lets callers route URL requests through itself. start
 * launches one named thread running serverRunnable, which binds a ServerSocket on a free port at
 * the address from getHost and installs LocalProxySelector for that host and port. It then checks
 * itself in startServer: PingTask connects and sends a handshake, while handleRequest accepts and
 * answers that one connection. Only when the check passes does state move from NONE to STARTED,
 * and the accept loop hands each later socket to a SocketCacheTask on the shared executor. Those
 * tasks register in connections through connectionListener, so hasConnection can see them and
 * closeConnections can cancel them; buildProxyUrl gives a URL pointing at this server only while
 * STARTED.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.HashUtils;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.disk.DirectoryCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalProxyServer {

    /**
     * State moves from NONE to STARTED only after the self-check passes, and stop moves it from
     * NONE or STARTED to STOPPED; no code here moves it out of STOPPED.
     */
    private static final int SERVER_STATE_NONE = 0;
    private static final int SERVER_STATE_STARTED = 1;
    private static final int SERVER_STATE_STOPPED = 2;

    /**
     * Stays 0 until serverRunnable reads the bound port, which is why buildProxyUrl also requires
     * STARTED before it puts the port into a URL.
     */
    private volatile int port;
    private volatile ServerSocket serverSocket;

    private volatile DirectoryCache proxyHandler;
    private volatile LruDiskCache fallbackConfig;
    private volatile VideoCache cacheConfig;

    private volatile PreloadCache proxyInfo, cacheInfo;
    private final AtomicInteger state = new AtomicInteger(SERVER_STATE_NONE);

    /**
     * Keyed by source type, and only keys 0 and 1 get a set, in the constructor, so a task with
     * any other source type is neither tracked nor reached by closeConnections.
     */
    private final SparseArray<Set<SocketCacheTask>> connections = new SparseArray<>(2);
    /**
     * Passed to each SocketCacheTask built in the accept loop; every read and write of connections
     * holds its lock, because tasks run on executor threads while hasConnection and
     * closeConnections run on others.
     */
    private final SocketCacheTask.TaskListener connectionListener = new SocketCacheTask.TaskListener() {
        @Override
        public void onTaskStart(SocketCacheTask task) {
            synchronized (connections) {
                Set<SocketCacheTask> tasks = connections.get(task.getSourceType());
                if (tasks != null) {
                    tasks.add(task);
                }
            }
        }

        @Override
        public void onTaskEnd(SocketCacheTask task) {
            if (CacheConfig.isDebug)
                Log.d(decrypt_string.decrypt(new int[]{26598, 182, 148, 137, 158, 159, 181, 131, 148, 144, 131, 148}), decrypt_string.decrypt(new int[]{46054, 135, 128, 146, 131, 148, 163, 158, 131, 133, 147, 146, 131, 202, 198, 182, 148, 137, 158, 159, 178, 135, 149, 141, 220, 198}) + task);
            final int sourceType = task.getSourceType();
            synchronized (connections) {
                Set<SocketCacheTask> tasks = connections.get(sourceType);
                if (tasks != null) {
                    tasks.remove(task);
                }
            }
        }
    };

    private LocalProxyServer() {
        this.connections.put(0, new HashSet<SocketCacheTask>());
        this.connections.put(1, new HashSet<SocketCacheTask>());
    }

    /**
     * Scans the set for sourceType and compares each task's originUrl with equals; a null url or
     * an untracked source type gives false.
     */
    boolean hasConnection(int sourceType, String originUrl) {
        if (originUrl == null) return false;
        synchronized (connections) {
            final Set<SocketCacheTask> tasks = connections.get(sourceType);
            if (tasks != null) {
                for (SocketCacheTask task : tasks) {
                    if (task != null && originUrl.equals(task.originUrl))
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LocalProxyServer instance;

    public static LocalProxyServer getInstance() {
        if (instance == null) {
            synchronized (LocalProxyServer.class) {
                if (instance == null)
                    instance = new LocalProxyServer();
            }
        }
        return instance;
    }

    PreloadCache getProxyInfo() {
        return proxyInfo;
    }

    PreloadCache getCacheInfo() {
        return cacheInfo;
    }

    void setCacheConfig(VideoCache cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    void setFallbackConfig(LruDiskCache fallbackConfig) {
        this.fallbackConfig = fallbackConfig;
    }

    /**
     * Runs its checks in order: with no otherUrls it returns null, and every later failure (empty
     * originUrl, missing config, state not STARTED, no usable fallback URLs, no proxy path)
     * returns otherUrls[0], so the caller can still use a direct URL. For example, before start
     * has finished, state is NONE and the first fallback URL comes back. The fallback flag picks
     * whether proxyHandler or fallbackConfig must be set.
     */
    public String buildProxyUrl(boolean fallback, boolean decrypt, String originUrl, String... otherUrls) {
        final String errorTag = decrypt_string.decrypt(new int[]{28284, 9, 14, 16});

        if (otherUrls == null || otherUrls.length == 0) {
            logError(errorTag, decrypt_string.decrypt(new int[]{54610, 39, 32, 62, 114, 59, 33, 114, 55, 63, 34, 38, 43}));
            return null;
        }

        if (TextUtils.isEmpty(originUrl)) {
            logError(decrypt_string.decrypt(new int[]{25232, 251, 245, 233}), decrypt_string.decrypt(new int[]{12887, 60, 50, 46, 119, 62, 36, 119, 50, 58, 39, 35, 46}));
            return otherUrls[0];
        }

        if (cacheConfig == null) {
            logError(decrypt_string.decrypt(new int[]{31756, 104, 110}), decrypt_string.decrypt(new int[]{29937, 167, 152, 149, 148, 158, 161, 131, 158, 137, 136, 181, 179, 209, 152, 130, 209, 159, 132, 157, 157}));
            return otherUrls[0];
        }

        if ((fallback ? proxyHandler : fallbackConfig) == null) {
            logError(decrypt_string.decrypt(new int[]{53350, 5, 7, 5, 14, 3}), decrypt_string.decrypt(new int[]{12779, 168, 138, 136, 131, 142, 203, 130, 152, 203, 133, 158, 135, 135}));
            return otherUrls[0];
        }

        final int state = this.state.get();
        if (state != SERVER_STATE_STARTED) {
            logError(decrypt_string.decrypt(new int[]{22507, 152, 159, 138, 159, 142}), decrypt_string.decrypt(new int[]{24733, 205, 239, 242, 229, 228, 206, 248, 239, 235, 248, 239, 189, 244, 238, 189, 243, 242, 233, 189, 239, 232, 243, 243, 244, 243, 250, 177, 189}) + state);
            return otherUrls[0];
        }

        // A null result means none of otherUrls was accepted, so the first raw URL is returned as
        // is.
        final List<String> fallbackUrls = VideoNetUtils.filterSupportedUrls(otherUrls);
        if (fallbackUrls == null) {
            logError(errorTag, decrypt_string.decrypt(new int[]{58920, 93, 90, 68, 8, 70, 71, 92, 8, 91, 92, 73, 90, 92, 8, 95, 65, 92, 64, 8, 64, 92, 92, 88, 7, 64, 92, 92, 88, 91}));
            return otherUrls[0];
        }

        // The key passed alongside originUrl is the URL itself when decrypt is true, and otherwise
        // its HashUtils.hash.
        final String proxyUrl = ProxyRequest.buildUrl(originUrl, decrypt ? originUrl : HashUtils.hash(originUrl), fallbackUrls);
        if (proxyUrl == null) {
            logError(errorTag, decrypt_string.decrypt(new int[]{51685, 134, 138, 136, 135, 140, 139, 128, 197, 149, 151, 138, 157, 156, 197, 144, 151, 137, 197, 128, 151, 151, 138, 151}));
            return otherUrls[0];
        }
        // The result is a prefix, then getHost, a separator, the live port, an extra path segment
        // holding the literal 1 only in the fallback form, then proxyUrl; replaceFirst is applied
        // to the whole assembled string.
        final String beforePort = decrypt_string.decrypt(new int[]{61519, 117});
        final String beforeHost = decrypt_string.decrypt(new int[]{43175, 207, 211, 211, 215, 212, 157, 136, 136});
        if (fallback)
            return (beforeHost + getHost() + beforePort + port + decrypt_string.decrypt(new int[]{18203, 36, 125, 38}) + 1 + decrypt_string.decrypt(new int[]{17661, 219}) + proxyUrl).replaceFirst(decrypt_string.decrypt(new int[]{48793, 234}), decrypt_string.decrypt(new int[]{6270}));
        return (beforeHost + getHost() + beforePort + port + decrypt_string.decrypt(new int[]{15411, 12}) + proxyUrl).replaceFirst(decrypt_string.decrypt(new int[]{48793, 234}), decrypt_string.decrypt(new int[]{6270}));
    }

    /**
     * The started flag is never reset, so only the first call creates the server thread, and after
     * a failed startup later calls do nothing.
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            final Thread serverThread = new NamedThread(serverRunnable, decrypt_string.decrypt(new int[]{17231, 61, 96, 31, 61, 32, 55, 54, 28, 42, 61, 57, 42, 61}));
            serverThread.setName(decrypt_string.decrypt(new int[]{46142, 93, 77, 84, 97, 78, 76, 81, 70, 71, 97, 77, 91, 76, 72, 91, 76}));
            serverThread.start();
        }
    }

    /**
     * Only the caller that wins one of the two compare-and-set steps closes the socket and cancels
     * tasks, so repeated calls do nothing. Closing the socket also makes a blocked accept in
     * serverRunnable throw, which lets that loop see the new state and exit.
     */
    private void stop() {
        if (state.compareAndSet(SERVER_STATE_STARTED, SERVER_STATE_STOPPED) || state.compareAndSet(SERVER_STATE_NONE, SERVER_STATE_STOPPED)) {
            VideoNetUtils.closeQuietly(serverSocket);
            closeConnections();
        }
    }

    /**
     * Copies and clears each set under the lock, then cancels outside it, so no task's cancel runs
     * while connections is held.
     */
    private void closeConnections() {
        final ArrayList<SocketCacheTask> tasks = new ArrayList<>();
        synchronized (connections) {
            for (int i = 0, n = connections.size(); i < n; i++) {
                final int key = connections.keyAt(i);
                final Set<SocketCacheTask> set = connections.get(key);
                if (set != null) {
                    tasks.addAll(set);
                    set.clear();
                }
            }
        }
        for (SocketCacheTask task : tasks) task.cancel();
    }

    /**
     * The ping must be submitted before handleRequest runs, because handleRequest blocks in accept
     * with no timeout and only the ping's connection lets it return. future.get then waits for the
     * ping's verdict, and a false result or any exception stops the server and returns false.
     */
    private boolean startServer() {
        final String TAG = decrypt_string.decrypt(new int[]{59531, 251, 226, 229, 236, 171, 238, 249, 249, 228, 249});
        final PingTask pingTask = new PingTask(getHost(), port);
        final PriorityFutureTask<Boolean> future = new PriorityFutureTask<Boolean>(pingTask, 5, 1);
        ExecutorConfig.getExecutor().submit(future);
        handleRequest();
        try {
            final boolean pinged = future.get();
            final String logTag = decrypt_string.decrypt(new int[]{13268, 132, 166, 187, 172, 173, 135, 177, 166, 162, 177, 166});
            if (!pinged) {
                Log.e(
                        logTag,
                        decrypt_string.decrypt(new int[]{47356, 172, 149, 146, 155, 220, 153, 142, 142, 147, 142}));
                logError(TAG, decrypt_string.decrypt(new int[]{30729}));
                stop();
                return false;
            }
            VideoLogger.infoMessage(logTag, decrypt_string.decrypt(new int[]{39046, 246, 239, 232, 225, 210, 227, 245, 242, 188, 166}));
            if (CacheConfig.isDebug) {
                VideoLogger.infoMessage(logTag, decrypt_string.decrypt(new int[]{13064, 88, 97, 102, 111, 40, 71, 67, 41}));
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            logError(TAG, Log.getStackTraceString(e));
            stop();
        }
        return false;
    }

    // Answers the handshake that PingTask sends to the newly opened server socket.
    private void handleRequest() {
        Socket socket = null;
        try {
            // Accepts exactly one connection; only the read that follows has a 2 second limit.
            socket = serverSocket.accept();
            socket.setSoTimeout(2000);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            final String line = reader.readLine();
            // Replies only when the first line matches the expected request; any other line gets
            // no answer, and PingTask then reports false.
            if (decrypt_string.decrypt(new int[]{2367, 111, 86, 81, 88}).equals(line)) {
                final OutputStream out = socket.getOutputStream();
                out.write(decrypt_string.decrypt(new int[]{21210, 149, 145, 208}).getBytes(VideoNetUtils.charset));
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            logError(decrypt_string.decrypt(new int[]{12885, 37, 60, 59, 50, 117, 48, 39, 39, 58, 39}), Log.getStackTraceString(e));
        } finally {
            // Runs on success and failure alike, so the handshake socket never stays open into the
            // accept loop.
            VideoNetUtils.closeQuietly(socket);
        }
        VideoLogger.infoMessage(decrypt_string.decrypt(new int[]{53664, 240, 210, 207, 216, 217, 243, 197, 210, 214, 197, 210}), decrypt_string.decrypt(new int[]{61867, 202, 197, 216, 220, 206, 217, 251, 194, 197, 204, 145, 139}));
    }

    // The host is kept Base64-encoded.
    private String getHost() {
        // Decoded again on every call; the same result is used for the bind address, the selector,
        // the ping target and built URLs, so these must agree.
        byte[] hostBytes = decrypt_string.decrypt(new int[]{57801, 132, 157, 128, 250, 133, 163, 136, 188, 132, 138, 253, 177}).getBytes();
        hostBytes = Base64.decode(hostBytes, Base64.DEFAULT);
        return new String(hostBytes);
    }

    private final AtomicBoolean started = new AtomicBoolean();

    /**
     * Client half of the startup handshake; it runs on the executor while the server thread sits
     * in handleRequest.
     */
    private static final class PingTask implements Callable<Boolean> {
        private final String host;
        private final int port;

        PingTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() {
            final String msg = decrypt_string.decrypt(new int[]{56236, 207, 205, 192, 192, 150, 140});
            final String tag = decrypt_string.decrypt(new int[]{43497, 185, 155, 134, 145, 144, 186, 140, 155, 159, 140, 155});
            Socket sock = null;
            try {
                VideoLogger.infoMessage(tag, msg);
                // Reads one reply line with a 2 second timeout, and returns true only when that
                // line equals the expected reply. A refused connection, a timeout or a different
                // line all lead to false.
                sock = new Socket(host, port);
                sock.setSoTimeout(2000);

                final OutputStream out = sock.getOutputStream();
                out.write(decrypt_string.decrypt(new int[]{52824, 8, 49, 54, 63, 82}).getBytes(VideoNetUtils.charset));
                out.flush();

                final BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
                final String line = in.readLine();
                if (decrypt_string.decrypt(new int[]{59668, 91, 95}).equals(line)) {
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                VideoLogger.infoMessage(tag, msg + e.getMessage());
                logError(decrypt_string.decrypt(new int[]{60292, 244, 237, 234, 227, 164, 225, 246, 246, 235, 246}), Log.getStackTraceString(e));
            } finally {
                VideoNetUtils.closeQuietly(sock);
            }
            return false;
        }
    }

    private final Runnable serverRunnable = new Runnable() {

        @Override
        public void run() {
            final String TAG = decrypt_string.decrypt(new int[]{23358, 110, 76, 81, 70, 71, 109, 91, 76, 72, 91, 76});
            int acceptErrors = 0;
            try {
                // Port 0 lets the system choose a free port, the backlog is 50, and binding to the
                // getHost address limits connections to that interface.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(getHost()));
            } catch (IOException e) {
                if (CacheConfig.isDebug) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{13801, 138, 155, 140, 136, 157, 140, 201, 186, 140, 155, 159, 140, 155, 186, 134, 138, 130, 140, 157, 201, 140, 155, 155, 134, 155, 200, 201, 201}) + Log.getStackTraceString(e));
                }
                logError(decrypt_string.decrypt(new int[]{40117, 214, 199, 208, 212, 193, 208, 149, 230, 208, 199, 195, 208, 199, 230, 218, 214, 222, 208, 193, 149, 208, 199, 199, 218, 199}), Log.getStackTraceString(e));
                stop();
                return;
            }

            // The bound port is read back here so buildProxyUrl, the selector and the ping all use
            // the real one; -1 from getLocalPort means the socket is not bound.
            port = serverSocket.getLocalPort();
            if (port == -1) {
                logError(decrypt_string.decrypt(new int[]{15540, 199, 219, 215, 223, 209, 192, 148, 218, 219, 192, 148, 214, 219, 193, 218, 208}), decrypt_string.decrypt(new int[]{24635}));
                stop();
                return;
            }
            // Installed before the ping, so lookups made through the default ProxySelector for
            // this host and port already return no proxy.
            LocalProxySelector.install(getHost(), port);
            if (!startServer()) return;
            final String stateMessage = decrypt_string.decrypt(new int[]{38372, 150, 145, 138, 222, 196, 196, 151, 144, 133, 144, 129, 196, 217, 196});
            VideoLogger.infoArgs(TAG, stateMessage, state);
            // Fails when stop has already moved state to STOPPED, and then the thread ends without
            // ever accepting traffic.
            if (!state.compareAndSet(SERVER_STATE_NONE, SERVER_STATE_STARTED)) {
                return;
            }
            VideoLogger.infoArgs(TAG, stateMessage, state);

            if (CacheConfig.isDebug) {
                VideoLogger.infoMessage(TAG, decrypt_string.decrypt(new int[]{20391, 215, 213, 200, 223, 222, 135, 212, 194, 213, 209, 194, 213, 135, 212, 211, 198, 213, 211, 134}));
            }
            try {
                // Each pass checks state first, so once stop runs, the accept that throws because
                // of the closed socket ends the loop.
                while (state.get() == SERVER_STATE_STARTED) {
                    final Socket socket;
                    try {
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        logError(decrypt_string.decrypt(new int[]{26866, 147, 145, 145, 151, 130, 134, 210, 151, 128, 128, 157, 128}), Log.getStackTraceString(e));
                        // Give up after more than three failed accepts.
                        if (++acceptErrors > 3) {
                            break;
                        }
                        continue;
                    }

                    // Read once per connection from the volatile field; while it is null each new
                    // socket is closed at once and the client gets no reply.
                    VideoCache cacheConfig = LocalProxyServer.this.cacheConfig;
                    if (cacheConfig == null) {
                        VideoNetUtils.closeQuietly(socket);
                        continue;
                    }
                    final SocketCacheTask task = new SocketCacheTask.Builder().setCacheConfig(cacheConfig).setSocket(socket).setListener(connectionListener).build();
                    final String threadName = decrypt_string.decrypt(new int[]{39249, 1, 35, 62, 41, 40, 5, 48, 34, 58});
                    final NamedRunnable runnable = new NamedRunnable(threadName, 10) {
                        @Override
                        public void run() {
                            task.run();
                        }
                    };
                    // Each connection's task runs on the shared executor, so this thread goes
                    // straight back to accept.
                    ExecutorConfig.getExecutor().execute(runnable);
                }
            } catch (Throwable e) {
                final String err = Log.getStackTraceString(e);
                Log.e(TAG, decrypt_string.decrypt(new int[]{65367, 39, 37, 56, 47, 46, 119, 36, 50, 37, 33, 50, 37, 119, 52, 37, 54, 36, 63, 50, 51, 118, 119, 119}) + err);
                logError(decrypt_string.decrypt(new int[]{57855, 154, 141, 141, 144, 141}), err);
            }
            if (CacheConfig.isDebug) {
                VideoLogger.infoMessage(TAG, decrypt_string.decrypt(new int[]{35282, 162, 160, 189, 170, 171, 242, 161, 183, 160, 164, 183, 160, 242, 177, 190, 189, 161, 183, 182, 243}));
            }
            // Every way out of the loop, including a thrown error, ends with the server in STOPPED
            // and all tracked tasks cancelled.
            stop();
        }
    };

    /**
     * Has an empty body, so calls to it produce no output; the logs that do appear come from Log
     * and VideoLogger.
     */
    private static void logError(String filter, String msg) {
    }

}
