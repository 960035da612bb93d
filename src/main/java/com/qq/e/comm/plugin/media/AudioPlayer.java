/*
 * Plays one audio source on its own handler thread. The public request methods only post message
 * codes to workerHandler, and handleMessage sends each code to a private method that runs on that
 * thread; listener callbacks are posted to the main looper. Loading resets or creates the
 * MediaPlayer, takes a verified cached file or downloads one first, and prepares it
 * asynchronously; onPrepared replays a play request that arrived during preparation. The
 * MediaPlayer, the state code and the atomic flags are shared between the worker thread,
 * MediaPlayer callbacks and main-thread runnables. load must run before play, mute or stop can
 * act, and requestRelease ends the worker thread.
 */
package com.qq.e.comm.plugin.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.VideoHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 简单音频播放器
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Handler.Callback {
    private static final String logTag = "b";

    /**
     * Callbacks are posted to the main looper; onPause and onResume come from mute and unmute, and
     * onError2 only from a failure while setting the data source or starting preparation.
     */
    public interface PlayerListener {
        void onPrepared2();

        void onStart();

        void onStop();

        void onPause();

        void onResume();

        void onError2(Throwable error);

        void onComplete();
    }

    private final Context context;
    /**
     * Volatile because it is written on the worker thread and read inside runnables that run on
     * the main thread.
     */
    private volatile MediaPlayer mediaPlayer = null;
    private final Handler mainHandler;
    /**
     * Every public request is posted here as a message code, and handleMessage maps the codes to
     * the private methods.
     */
    private final Handler workerHandler;
    private String sourceUrl;
    /**
     * Cached result of getDuration; 0 means not yet read, and resetPlayer sets it back to 0.
     */
    private volatile int duration;
    /**
     * Set once prepareDataSource has handed a path to the player and cleared by resetPlayer;
     * startPlayback drops play requests while it is false.
     */
    private final AtomicBoolean preparing = new AtomicBoolean(false);
    /**
     * Set by onPrepared; startPlayback and getDuration both require it before touching the player.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Records a play call made while preparation is running, so onPrepared can send it again;
     * cleared whenever a new source is set.
     */
    private final AtomicBoolean playRequested = new AtomicBoolean(false);
    /**
     * Selects volume 0 or 0.8, and stops requestAudioFocus from asking for focus while muted.
     */
    private final AtomicBoolean muted = new AtomicBoolean(false);
    // 0 出错, 1 空闲, 2 已准备, 3 播放中, 4 已停止, 6 播放完成
    private int state = 1;
    private AdInfo2 mediaInfo;
    private PlayerListener listener;
    private HandlerThread handlerThread;
    private AudioManager audioManager;
    /**
     * -1 turns on MediaPlayer looping, 0 plays once, and a positive n is counted down in
     * onCompletion, each step queuing another play.
     */
    private int repeatCount = 0;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public AudioPlayer(Context context) {
        this.context = context;
        this.handlerThread = new HandlerThread(AudioPlayer.class.getSimpleName());
        // The thread must be started before getLooper, otherwise no looper is ready for the worker
        // handler.
        this.handlerThread.start();
        this.workerHandler = new VideoHandler(this, handlerThread.getLooper());
        // Used only to deliver listener callbacks and the volume update on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置重复播放次数，-1 表示循环播放
     *
     * @param count 重复次数
     */
    public void setRepeatCount(int count) {
        this.repeatCount = count;
        // Acts on the current mediaPlayer, so a load must already have run on the worker thread to
        // create it.
        mediaPlayer.setLooping(this.repeatCount == -1);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * openMedia
     *
     * @param url    资源地址
     */
    public void load(String url) {
        // Code 1 carries the URL in obj; on the worker thread it goes to openSource.
        Message loadMsg = new Message();
        loadMsg.what = 1;
        loadMsg.obj = url;
        workerHandler.sendMessage(loadMsg);
    }

    /**
     * releaseMedia
     */
    public void requestRelease() {
        // Code 7: release frees the player and then quits the worker thread, after which no
        // further request is processed.
        workerHandler.sendEmptyMessage(7);
    }

    /**
     * 请求播放
     */
    public void requestPlay() {
        // Code 2 runs startPlayback; onPrepared and onCompletion also send it internally.
        workerHandler.sendEmptyMessage(2);
    }

    /**
     * 开启静音
     */
    public void requestMute() {
        workerHandler.sendEmptyMessage(5);
    }

    /**
     * 关闭静音
     */
    public void requestUnmute() {
        workerHandler.sendEmptyMessage(6);
    }

    /**
     * 停止播放
     */
    public void requestStop() {
        workerHandler.sendEmptyMessage(3);
    }

    /**
     * 异步下载源
     *
     * @param url 地址
     */
    private void downloadSource(final String url) {
        // The success path feeds the downloaded path straight into prepareDataSource; a failure is
        // only logged, so the player stays in state 1 and the listener hears nothing.
        Logger2.log(logTag, decrypt_string.decrypt(new int[]{20466, 150, 157, 133, 156, 158, 157, 147, 150, 210, 147, 135, 150, 155, 157, 222, 210, 167, 128, 158, 210, 200, 210}) + url);
        MediaDownloader.download(mediaInfo, url, new MediaDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{38881, 133, 142, 150, 143, 141, 142, 128, 133, 193, 128, 148, 133, 136, 142, 193, 146, 148, 130, 130, 132, 146, 146, 205, 193, 180, 147, 141, 193, 219, 193, 196, 146}), url);
                prepareDataSource(path);
            }

            @Override
            public void onFailure(String failedUrl, int errorCode) {
                Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{47981, 9, 2, 26, 3, 1, 2, 12, 9, 77, 12, 24, 9, 4, 2, 77, 2, 3, 40, 31, 31, 2, 31, 65, 77, 56, 31, 1, 77, 87, 77, 72, 30, 65, 77, 8, 31, 31, 2, 31, 77, 14, 2, 9, 8, 87, 77, 72, 30}), failedUrl, errorCode);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                openSource(String.valueOf(msg.obj));
                break;
            case 2:
                startPlayback();
                break;
            case 3:
                stopPlayback();
                break;
            case 6:
                unmute();
                break;
            case 5:
                mute();
                break;
            case 7:
                release();
                break;
        }
        return false;
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Set before the checks so a request made during preparation survives the early return
        // below.
        playRequested.set(true);

        // No data source has been handed to the player yet, so there is nothing to start.
        if (!preparing.get()) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{58726, 22, 10, 7, 31, 78, 79, 70, 17, 7, 21, 70, 5, 7, 10, 10, 3, 2, 70, 4, 19, 18, 70, 7, 19, 2, 15, 9, 70, 2, 7, 18, 7, 70, 21, 9, 19, 20, 5, 3, 70, 17, 7, 21, 70, 8, 9, 18, 70, 21, 3, 18}));
            return;
        }

        // prepareAsync is still running; onPrepared sees playRequested and sends code 2 again.
        if (!prepared.get()) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{62908, 204, 208, 221, 197, 148, 149, 156, 203, 221, 207, 156, 223, 221, 208, 208, 217, 216, 156, 222, 201, 200, 156, 241, 217, 216, 213, 221, 236, 208, 221, 197, 217, 206, 156, 213, 207, 156, 210, 211, 200, 156, 204, 206, 217, 204, 221, 206, 217, 216, 156, 197, 217, 200, 144, 156, 203, 221, 213, 200, 213, 210, 219}));
            return;
        }

        if (this.state == 3) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{24538, 170, 182, 187, 163, 242, 243, 250, 173, 187, 169, 250, 185, 187, 182, 182, 191, 190, 250, 184, 175, 174, 250, 187, 175, 190, 179, 181, 250, 179, 169, 250, 187, 182, 168, 191, 187, 190, 163, 250, 170, 182, 187, 163, 179, 180, 189}));
            return;
        }

        if (mediaPlayer == null) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{43041, 81, 77, 64, 88, 9, 8, 1, 86, 64, 82, 1, 66, 64, 77, 77, 68, 69, 1, 67, 84, 85, 1, 108, 68, 69, 72, 64, 113, 77, 64, 88, 68, 83, 1, 72, 82, 1, 79, 84, 77, 77}));
            return;
        }

        // A stopped or completed MediaPlayer has to be prepared again, so the same URL is
        // reopened. playRequested is set after openSource because openSource clears it, and
        // onPrepared then starts playback.
        if (this.state == 6 || this.state == 4) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{19388, 204, 208, 221, 197, 148, 149, 156, 203, 221, 207, 156, 223, 221, 208, 208, 217, 216, 156, 222, 201, 200, 156, 221, 201, 216, 213, 211, 156, 221, 208, 206, 217, 221, 216, 197, 156, 217, 210, 216, 217, 216, 147, 207, 200, 211, 204, 204, 217, 216, 144, 156, 207, 200, 221, 206, 200, 213, 210, 219, 156, 211, 202, 217, 206, 146}));
            this.openSource(sourceUrl);
            playRequested.set(true);
            return;
        }

        Logger2.log(logTag, decrypt_string.decrypt(new int[]{22991, 191, 163, 174, 182, 231, 230, 239, 184, 174, 188, 239, 172, 174, 163, 163, 170, 171}));
        requestAudioFocus();
        mediaPlayer.start();
        this.state = 3;
        // The listener is told on the main thread, and only when a listener is set is the volume
        // applied: 0 when muted, otherwise 0.8, the same level unmute uses.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onStart();
                    float volume = muted.get() ? 0.0f : .8f;
                    if (null != mediaPlayer && state != 0) {
                        try {
                            mediaPlayer.setVolume(volume, volume);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Only a playing player (state 3) passes these checks; idle, prepared, stopped, completed
        // and error states all return early.
        if (this.state == 1) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{38525, 14, 9, 18, 13, 85, 84, 93, 10, 28, 14, 93, 30, 28, 17, 17, 24, 25, 93, 31, 8, 9, 93, 28, 8, 25, 20, 18, 93, 20, 14, 93, 19, 18, 9, 93, 20, 19, 20, 9, 20, 28, 17, 20, 7, 24, 25}));
            return;
        }

        if (this.state == 2) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{12362, 57, 62, 37, 58, 98, 99, 106, 61, 43, 57, 106, 41, 43, 38, 38, 47, 46, 106, 40, 63, 62, 106, 43, 63, 46, 35, 37, 106, 35, 57, 106, 32, 63, 57, 62, 106, 58, 56, 47, 58, 43, 56, 47, 46, 102, 106, 36, 37, 62, 106, 58, 38, 43, 51, 35, 36, 45}));
            return;
        }

        if (this.state == 4) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{14273, 178, 181, 174, 177, 233, 232, 225, 182, 160, 178, 225, 162, 160, 173, 173, 164, 165, 225, 163, 180, 181, 225, 160, 180, 165, 168, 174, 225, 160, 173, 179, 164, 160, 165, 184, 225, 178, 181, 174, 177, 177, 164, 165}));
            return;
        }

        if (this.state == 6) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{20272, 67, 68, 95, 64, 24, 25, 16, 71, 81, 67, 16, 83, 81, 92, 92, 85, 84, 16, 82, 69, 68, 16, 81, 69, 84, 89, 95, 16, 81, 92, 66, 85, 81, 84, 73, 16, 85, 94, 84, 85, 84}));
            return;
        }

        if (this.state == 0) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{50971, 104, 111, 116, 107, 51, 50, 59, 108, 122, 104, 59, 120, 122, 119, 119, 126, 127, 59, 121, 110, 111, 59, 122, 110, 127, 114, 116, 59, 122, 119, 105, 126, 122, 127, 98, 59, 126, 117, 120, 116, 110, 117, 111, 126, 105, 126, 127, 59, 126, 105, 105, 116, 105}));
            return;
        }

        if (mediaPlayer == null) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{56605, 110, 105, 114, 109, 53, 52, 61, 106, 124, 110, 61, 126, 124, 113, 113, 120, 121, 61, 127, 104, 105, 61, 80, 120, 121, 116, 124, 77, 113, 124, 100, 120, 111, 61, 116, 110, 61, 115, 104, 113, 113}));
            return;
        }

        Logger2.log(logTag, decrypt_string.decrypt(new int[]{15491, 240, 247, 236, 243, 171, 170, 163, 244, 226, 240, 163, 224, 226, 239, 239, 230, 231}));
        // Moving to 4 makes a later play reopen the source instead of calling start on a stopped
        // player.
        this.state = 4;
        abandonAudioFocus();
        mediaPlayer.stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onStop();
                }
            }
        });
    }

    /**
     * 播放完成回调
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Guards against reporting onComplete twice when the state is already 6.
        if (state != 6) {
            this.state = 6;
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{17771, 42, 30, 15, 2, 4, 75, 2, 24, 75, 14, 5, 15, 14, 15, 69}));
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.onComplete();
                    }
                }
            });
        }

        // Example: repeatCount 2 replays after the first completion (count 1) and the second
        // (count 0), so it plays three times in all. Each replay reaches startPlayback in state 6
        // and reopens the source; with -1 the player loops and this branch never runs.
        if (repeatCount > 0) {
            --repeatCount;
            requestPlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Moves to state 2 and marks prepared, so the code 2 queued below can pass every check in
        // startPlayback.
        Logger2.log(logTag, decrypt_string.decrypt(new int[]{1386, 43, 31, 14, 3, 5, 74, 3, 25, 74, 26, 24, 15, 26, 11, 24, 15, 14}));
        this.state = 2;
        prepared.set(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onPrepared2();
                }
            }
        });

        // True when play was requested while preparing, or when startPlayback reopened the source
        // after a stop or completion.
        if (playRequested.get()) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{57767, 247, 203, 198, 222, 194, 213, 135, 206, 212, 135, 215, 213, 194, 215, 198, 213, 194, 195, 135, 198, 201, 195, 135, 215, 203, 198, 222, 143, 142, 135, 208, 198, 212, 135, 196, 198, 203, 203, 194, 195}));

            requestPlay();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer follow an error with onCompletion, so errors show up
        // as state 6 and onComplete rather than onError2.
        return false;
    }

    private void openSource(String url) {
        // A null or empty URL leaves the player, the state and sourceUrl untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Kept so startPlayback can reopen the same source after a stop or completion.
        this.sourceUrl = url;

        // A MediaPlayer accepts setDataSource only in its idle state, so the player is reset or
        // created first.
        this.resetPlayer();

        // A verified cached copy is prepared at once; otherwise it is downloaded first, and
        // preparation happens in the download's success callback.
        String cachePath = MediaDownloader.getCachedFilePath(url);
        if (!TextUtils.isEmpty(cachePath)) {
            prepareDataSource(cachePath);
        } else {
            downloadSource(url);
        }
    }

    /**
     * 设置数据源并异步准备
     *
     * @param path MediaPath
     */
    private void prepareDataSource(final String path) {
        try {
            // Clears any play request left from the previous source, and marks preparation as
            // started so later play calls are recorded.
            this.playRequested.set(false);
            this.preparing.set(true);

            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepareAsync();

        } catch (final Throwable throwable) {
            Logger2.logWithThrowable(logTag, decrypt_string.decrypt(new int[]{42784, 83, 69, 84, 100, 65, 84, 65, 119, 73, 84, 72, 112, 82, 69, 80, 65, 82, 69, 0, 69, 82, 82, 79, 82}), throwable);
            // State 0 makes isActive false and blocks mute, unmute and the volume update until a
            // new source is opened.
            this.state = 0;
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (null != listener) {
                        listener.onError2(throwable);
                    }
                }
            });
        }
    }

    /**
     * 请求释放MediaPlayer资源
     */
    private void release() {
        if (this.mediaPlayer != null) {
            // resetMediaPlayer logs and swallows a reset failure, so release and the return to
            // state 1 still happen.
            this.resetMediaPlayer();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.state = 1;
        }

        // Runs even when no player exists; quitting the looper drops any messages still pending.
        this.quitHandlerThread();
    }

    private void resetPlayer() {
        // Cleared so that play requests arriving before the next prepareDataSource are dropped.
        this.preparing.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

        } else {
            try {
                mediaPlayer.reset();

            } catch (Throwable e) {
                // If reset throws, a fresh instance takes its place.
                mediaPlayer = new MediaPlayer();
            }
        }

        this.playRequested.set(false);
        this.duration = 0;
        this.state = 1;

        // The audio manager is fetched again on each reset and used only for audio focus.
        this.audioManager = (AudioManager) this.context.getSystemService(decrypt_string.decrypt(new int[]{27582, 223, 203, 218, 215, 209}));

        // Listeners are attached on every reset because the player may be a new instance.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * 判断播放器是否能播放
     *
     * @return true or false
     */
    private boolean isActive() {
        // True in states 2, 3, 4 and 6 with a player present; false when idle, in error or
        // released.
        return this.mediaPlayer != null && (this.state != 0 && this.state != 1);
    }

    /**
     * 获取当前播放的位置
     *
     * @return 毫秒
     */
    public int getCurrentPosition() {
        try {
            if (isActive()) {
                // After completion the reported position equals the full duration instead of the
                // player's position.
                if (this.state == 6) {
                    return getDuration();
                } else {
                    return mediaPlayer.getCurrentPosition();
                }
            }
        } catch (Exception e) {
            Logger2.logWithThrowable(logTag, decrypt_string.decrypt(new int[]{56969, 196, 236, 237, 224, 232, 217, 229, 232, 240, 236, 251, 169, 238, 236, 253, 169, 234, 252, 251, 251, 236, 231, 253, 169, 249, 230, 250, 224, 253, 224, 230, 231, 169, 236, 251, 251, 230, 251}), e);
        }
        // 0 is returned when the player is inactive or the position read throws.
        return 0;
    }

    /**
     * 获取媒体时长
     *
     * @return 毫秒
     */
    public int getDuration() {
        // Example: called before onPrepared it returns 0 and caches nothing; after onPrepared it
        // reads the player's length once and returns that cached value until resetPlayer clears
        // it.
        if (this.duration == 0) {
            try {
                if (this.isActive() && this.prepared.get()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.logWithThrowable(logTag, decrypt_string.decrypt(new int[]{40440, 181, 157, 156, 145, 153, 168, 148, 153, 129, 157, 138, 216, 155, 153, 150, 216, 150, 151, 140, 216, 159, 157, 140, 216, 188, 141, 138, 153, 140, 145, 151, 150}), e);
            }
        }
        return this.duration;
    }

    /**
     * 静音
     */
    private void mute() {
        try {
            // Applies only to an unmuted player not in error: the volume drops to 0, the listener
            // gets onPause and audio focus is released.
            if (mediaPlayer != null &&
                    state != 0 &&
                    !(muted.get())) {
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{54078, 109, 91, 74, 30, 72, 81, 82, 75, 83, 91, 30, 81, 88, 88, 16}));
                mediaPlayer.setVolume(0f, 0f);
                muted.set(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onPause();
                        }
                    }
                });
                abandonAudioFocus();
            }

        } catch (Exception e) {
            Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{20955, 150, 190, 191, 178, 186, 139, 183, 186, 162, 190, 169, 251, 168, 190, 175, 251, 173, 180, 183, 174, 182, 190, 251, 180, 189, 189, 251, 190, 169, 169, 180, 169}), e);
        }
    }

    /**
     * 取消静音
     */
    private void unmute() {
        try {
            // Applies only while muted: the volume goes back to 0.8, the listener gets onResume
            // and focus is requested, which happens only while state is 3.
            if (mediaPlayer != null &&
                    state != 0 &&
                    muted.get()) {
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{1732, 151, 161, 176, 228, 178, 171, 168, 177, 169, 161, 228, 171, 170, 234}));
                mediaPlayer.setVolume(.8f, .8f);
                muted.set(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onResume();
                        }
                    }
                });
                requestAudioFocus();
            }

        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{36588, 161, 137, 136, 133, 141, 188, 128, 141, 149, 137, 158, 204, 159, 137, 152, 204, 154, 131, 128, 153, 129, 137, 204, 131, 130, 204, 137, 158, 158, 131, 158}), e);
        }
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            // null matches the null listener passed when focus is requested.
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 获取音频焦点（仅在未静音且正在播放时）
     */
    private void requestAudioFocus() {
        // Focus is asked for only while unmuted and playing, as a transient gain on the music
        // stream.
        if (!muted.get() && state == 3) {
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    /**
     * 重置MediaPlayer
     */
    private void resetMediaPlayer() {
        try {
            this.mediaPlayer.reset();
        } catch (Throwable e) {
            Logger2.logException(e.getMessage(), e);
        }
    }

    /**
     * 请求退出WorkHandler线程
     */
    private void quitHandlerThread() {
        // Clearing the field under the lock makes a repeated call do nothing.
        synchronized (this) {
            if (this.handlerThread != null) {
                this.handlerThread.quit();

                this.handlerThread = null;
            }
        }
    }

    /**
     * Returns one of the state codes listed at the field: 0, 1, 2, 3, 4 or 6.
     */
    public int getState() {
        return state;
    }
}
