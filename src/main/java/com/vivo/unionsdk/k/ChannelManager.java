/*
 * Process-wide singleton that holds the app's channel, stores it in ConfigPrefs, and checks it
 * online before handing it to registered callbacks on the main thread. init must run first: it
 * sets the context and either takes the saved channel or starts ChannelLoader, whose answer comes
 * back through onReadResult. loadChannel is a second route through NetChannelReader that uses the
 * same onReadResult. registerCallback queues a callback; requestChannel asks ChannelRequest about
 * the channel, and dispatchResult answers every queued callback and empties the queue. The
 * channel, channelState and the two flags are shared between these paths.
 */
package com.vivo.unionsdk.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渠道管理
 *
 */
public class ChannelManager implements ChannelInfoCallback {
    /**
     * Callbacks waiting for an answer. The list is a Vector for synchronized add and get, and
     * dispatchResult empties it after each delivery.
     */
    private List<ChannelInfoCallback> callbacks;
    private String channel;
    /**
     * True once a channel result has been accepted, either from prefs or from a reader.
     * onReadResult drops any later result while it is set.
     */
    private AtomicBoolean channelLoaded = new AtomicBoolean(false);
    /**
     * Set while a NetChannelReader request is running, so loadChannel does not start a second one.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Server code 1 gives state 1, which makes dispatchResult hand out the local channel. Code 0
     * gives state 2, and any other code gives state 0. init restores the value from prefs.
     */
    private int channelState = 0;  // 渠道状态, 由查询结果决定: 0, 1, 2
    /**
     * Passed to dispatchResult when channelState is 1. dispatchResult then substitutes the
     * manager's own channel for state 1, so this value never reaches callbacks.
     */
    private String cachedChannel = null;


    private Context context;
    /**
     * Bound to the main looper, so every callback answer is delivered on the main thread.
     */
    private Handler mainHandler;

    /**
     * Holder idiom: the JVM builds INSTANCE when the class is first loaded, which makes creation
     * lazy and thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();
    }

    /**
     * Receives the codes produced by ChannelRequest: 1, 0, -1 or -2. msg is the server message, or
     * null when the request failed.
     */
    public interface ChannelQueryCallback {
        void onResult(int code, String msg);
    }

    private ChannelManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        callbacks = new Vector<>();
    }

    public static ChannelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null until init or onReadResult sets it; it may also be empty if a reader returned empty.
     */
    public String getChannel() {
        return channel;
    }


    /**
     * 供外部调用拿渠道 如果还没有渠道且未在解渠道 则通过网络渠道读取器去解
     */
    public void loadChannel() {
        // 如果有缓存渠道  直接使用
        if (!TextUtils.isEmpty(channel)) {
            return;
        }

        // A null context means init has not run yet.
        if (context == null) {
            return;
        }
        if (loading.get()) {
            return;
        }
        // Cleared so the network result is not dropped in onReadResult. Whichever result arrives
        // first after this is accepted, and a second one is discarded.
        channelLoaded.set(false);
        loading.set(true);
        // This manager is passed as the callback, so the network result enters through
        // onReadResult.
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        // 判断是否已保存渠道
        channel = ConfigPrefs.getInstance(this.context).getSavedChannel();
        // With no saved channel, it falls back to reading the APK asynchronously; the answer comes
        // back through onReadResult.
        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.readChannel(this.context, this);
        } else {
            LOG.d(decrypt_string.decrypt(new int[]{35090, 81, 122, 115, 124, 124, 119, 126, 91, 124, 116, 125, 95, 115, 124, 115, 117, 119, 96}), decrypt_string.decrypt(new int[]{65032, 97, 102, 97, 124, 36, 40, 96, 105, 123, 40, 109, 126, 109, 122, 40, 123, 109, 124, 40, 107, 96, 105, 102, 102, 109, 100, 40, 97, 102, 110, 103, 38, 38}));
            // A saved channel counts as loaded. Its saved type is restored as well, so a channel
            // confirmed earlier (type 1) is answered without a new query.
            channelLoaded.set(true);
            channelState = ConfigPrefs.getInstance(this.context).getChannelType();
        }
    }

    /**
     * 注册接口回调
     */
    public void registerCallback(ChannelInfoCallback callback) {
        // The callback is queued first, so that any dispatch, whether immediate or later, reaches
        // it.
        callbacks.add(callback);
        // When the channel is already known, state 1 answers at once with no network call, and any
        // other state queries the server. When it is not yet known, onReadResult starts the query
        // later, because the queue is non-empty.
        if (channelLoaded.get()) {
            if (channelState == 1) {
                dispatchResult(cachedChannel);
            } else {
                requestChannel();
            }
        } else {
            LOG.d(decrypt_string.decrypt(new int[]{47197, 30, 53, 60, 51, 51, 56, 49, 20, 51, 59, 50, 16, 60, 51, 60, 58, 56, 47}), decrypt_string.decrypt(new int[]{49148, 155, 153, 136, 191, 140, 191, 148, 157, 146, 146, 153, 144, 181, 146, 154, 147, 208, 220, 139, 157, 149, 136, 220, 154, 147, 142, 220, 159, 148, 157, 146, 146, 153, 144, 220, 142, 153, 157, 152, 220, 142, 153, 143, 137, 144, 136}));
        }

    }

    @Override
    public void onReadResult(String result) {
        LOG.d(decrypt_string.decrypt(new int[]{64411, 216, 243, 250, 245, 245, 254, 247, 210, 245, 253, 244, 214, 250, 245, 250, 252, 254, 233}), decrypt_string.decrypt(new int[]{36138, 69, 68, 120, 79, 75, 78, 120, 79, 89, 95, 70, 94, 6, 10, 68, 79, 79, 78, 10, 92, 79, 88, 67, 76, 83, 23}) + callbacks.size());
        // loading is cleared before the duplicate check, so a dropped result still ends the
        // in-flight state.
        loading.set(false);
        // Only the first result is accepted; later results from the APK read or the network are
        // ignored.
        if (channelLoaded.get()) {
            LOG.d(decrypt_string.decrypt(new int[]{64411, 216, 243, 250, 245, 245, 254, 247, 210, 245, 253, 244, 214, 250, 245, 250, 252, 254, 233}), decrypt_string.decrypt(new int[]{48146, 125, 124, 64, 119, 115, 118, 64, 119, 97, 103, 126, 102, 62, 50, 115, 126, 96, 119, 115, 118, 107, 50, 97, 119, 102, 50, 113, 122, 115, 124, 124, 119, 126, 50, 123, 124, 116, 125, 51}));
            return;
        }
        channelLoaded.set(true);
        channel = result;

        // The result is saved even when empty, so the next init reads it from prefs.
        ConfigPrefs.getInstance(context).saveChannel(result);
        reportChannel();

        // 只有callback大于0  才拉取渠道
        if (callbacks.size() > 0) {
            requestChannel();
        }

    }

    /**
     * 请求渠道
     * 如果渠道为空, 则不需要请求, 直接分发null渠道.
     * 如果不为空  则请求
     */
    private void requestChannel() {
        // With no channel there is nothing to verify: null goes straight to dispatch, which
        // replaces it with a fixed default.
        if (TextUtils.isEmpty(channel)) {
            dispatchResult((String) null);
            return;
        }

        ChannelRequest.queryChannel(context.getPackageName(), channel, new ChannelQueryCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 0) {
                    // Mapping: code 0 gives state 2, and code 1 gives state 1, which is also
                    // persisted so the next init can skip the query. Other codes reset to state 0
                    // and report an event carrying the code.
                    channelState = 2;
                } else if (code == 1) {
                    channelState = 1;
                    ConfigPrefs.getInstance(context).setChannelType(1);
                } else {
                    channelState = 0;
                    ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{17142, 207, 198, 199, 207}), new String[]{String.valueOf(code)});
                }
                dispatchResult(msg); // 不管有没获取到渠道  都分发
            }
        });

    }

    private void reportChannel() {
        // 渠道不为空进行上报
        if (TextUtils.isEmpty(channel) || ClientSession.getInstance().isConnected()) {
            return;
        }
        SendChannelInfoCommand cmd = new SendChannelInfoCommand();
        cmd.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        LOG.d(decrypt_string.decrypt(new int[]{4707, 32, 11, 2, 13, 13, 6, 15, 42, 13, 5, 12, 46, 2, 13, 2, 4, 6, 17}), decrypt_string.decrypt(new int[]{30328, 27, 25, 20, 20, 26, 25, 27, 19, 44, 23, 57, 8, 19, 84, 88, 27, 16, 25, 22, 22, 29, 20, 49, 22, 30, 23, 69}) + channel);
    }


    /**
     * 分发给回调的结果
     */
    private void dispatchResult(final String result) {
        // With no callbacks queued the answer is dropped; a later registerCallback triggers a
        // fresh request.
        if (callbacks.size() == 0) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String channel = result;
                if (channel == null) {
                    // A null result, from an empty channel or a failed query, becomes a fixed
                    // default value.
                    channel = decrypt_string.decrypt(new int[]{2487});
                }

                if (channelState == 1) { // 分发自己的渠道
                    // For example, a query answered with code 1 and message "x" delivers the
                    // manager's own channel, not "x".
                    channel = ChannelManager.this.channel;
                }

                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(channel);
                }
                // The queue is emptied after delivery, so each queued callback is answered once
                // per dispatch.
                callbacks.clear();
                LOG.d(decrypt_string.decrypt(new int[]{58237, 62, 21, 28, 19, 19, 24, 17, 52, 19, 27, 18, 48, 28, 19, 28, 26, 24, 15}), decrypt_string.decrypt(new int[]{22009, 154, 152, 149, 149, 155, 152, 154, 146, 173, 150, 186, 137, 213, 217, 154, 145, 152, 151, 151, 156, 149, 176, 151, 159, 150, 196}) + channel);
            }
        });

    }
}
