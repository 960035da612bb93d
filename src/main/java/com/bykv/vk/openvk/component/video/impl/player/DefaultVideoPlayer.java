package com.bykv.vk.openvk.component.video.impl.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.PlayerStatus;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoError;

/**
 * The plain video player: Android's MediaPlayer playing the config's video onto the surface the
 * controller hands in, telling the controller's callback of its steps and, while it plays, of its
 * progress every 200 ms. Callbacks come on the thread that built it (a looper thread).
 */
public class DefaultVideoPlayer implements VideoPlayer {
    private static final int PROGRESS_INTERVAL_MS = 200;

    private final String tag;
    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private PlayerStatus.Callback callback;
    private VideoCacheConfig config;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private boolean surfaceAvailable;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean stopped;
    private boolean buffering;
    private boolean autoPlay;
    private boolean muted;
    private long pendingPosition;
    private int status;
    private int state;
    private long playTime;
    private long lastTick;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !playing) {
                return;
            }
            tick();
            if (callback != null) {
                callback.onProgressUpdate(DefaultVideoPlayer.this, getCurrentPosition(), getTotalDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public DefaultVideoPlayer(String tag) {
        this.tag = tag;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The HTTP answer code of the source; 200 once a source has been prepared, else 0. */
    public int getResponseCode() {
        return prepared ? 200 : 0;
    }

    @Override
    public void setCallback(PlayerStatus.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setDataSource(VideoCacheConfig config) {
        this.config = config;
    }

    @Override
    public void applyState(int state) {
        this.state = state;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (mediaPlayer != null && holder != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        if (mediaPlayer != null && texture != null) {
            mediaPlayer.setSurface(new Surface(texture));
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceAvailable(boolean available) {
        this.surfaceAvailable = available;
    }

    @Override
    public void start() {
        start(false, -1, muted);
    }

    /**
     * Prepares the config's video on first use (the callback hears onPrepared, then the start),
     * else seeks to the position (when not negative) and plays on.
     */
    @Override
    public void start(boolean play, long position, boolean muted) {
        this.autoPlay = play;
        this.muted = muted;
        this.stopped = false;
        if (mediaPlayer == null) {
            if (config == null) {
                return;
            }
            pendingPosition = position;
            prepare(config.getCachePath());
            return;
        }
        if (!prepared) {
            pendingPosition = position;
            return;
        }
        applyMute();
        if (position >= 0) {
            mediaPlayer.seekTo((int) position);
        }
        play();
    }

    private void prepare(String url) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(DefaultVideoPlayer.this, mp.getDuration());
                }
                applyMute();
                if (pendingPosition > 0) {
                    mp.seekTo((int) pendingPosition);
                }
                play();
                if (callback != null) {
                    callback.onRenderStart(DefaultVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tick();
                playing = false;
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onProgressUpdate(DefaultVideoPlayer.this, getTotalDuration(), getTotalDuration());
                    callback.onCompletion(DefaultVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onError(DefaultVideoPlayer.this, new VideoError(what, extra, tag));
                }
                return true;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (callback != null) {
                    callback.onSeekComplete(DefaultVideoPlayer.this, buffering);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    callback.onVideoSizeChanged(DefaultVideoPlayer.this, width, height);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                    if (callback != null) {
                        callback.onBufferStart(DefaultVideoPlayer.this, what, extra, 0);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                    if (callback != null) {
                        callback.onBufferEnd(DefaultVideoPlayer.this, extra);
                    }
                }
                return false;
            }
        });
        try {
            if (surfaceTexture != null) {
                mediaPlayer.setSurface(new Surface(surfaceTexture));
            } else if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(this, new VideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e.getMessage())));
            }
        }
    }

    private void play() {
        mediaPlayer.start();
        playing = true;
        paused = false;
        lastTick = System.currentTimeMillis();
        if (callback != null) {
            callback.onStarted(this);
        }
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        if (playing) {
            playTime += now - lastTick;
        }
        lastTick = now;
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        applyMute();
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && playing) {
            tick();
            mediaPlayer.pause();
            playing = false;
            paused = true;
            handler.removeCallbacks(progressTask);
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && prepared && paused) {
            play();
        }
    }

    /** Plays the video again from its start. */
    @Override
    public void restart() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
            play();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && prepared) {
            tick();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        playing = false;
        paused = false;
        stopped = true;
        handler.removeCallbacks(progressTask);
        if (callback != null) {
            callback.onStopped(this);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playing = false;
        paused = false;
        if (callback != null) {
            callback.onRelease(this);
        }
    }

    @Override
    public void clear() {
        playTime = 0;
        pendingPosition = 0;
        buffering = false;
        stopped = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** No source is blocked: a source that fails is told through onError. */
    @Override
    public boolean isSourceBlocked() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getTotalDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPlayTime() {
        tick();
        return playTime;
    }

    @Override
    public int getCurrent() {
        return getCurrentPosition();
    }

    @Override
    public int getTotal() {
        return (int) getTotalDuration();
    }
}
