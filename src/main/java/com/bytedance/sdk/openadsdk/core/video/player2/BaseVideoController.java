/*
 * Base for a video ad controller that connects a render surface, a VideoPlayer and the event
 * reporter. Surface callbacks record whether a SurfaceHolder or SurfaceTexture is usable, pass it
 * to the player, and then run the tasks that runOrDefer queued while no surface was ready.
 * Position, duration, buffered length, mute and completion live in fields that player callbacks
 * and subclasses update. computeSeekPosition maps a raw position past the start offset chosen by
 * calculateStartPosition, and the report methods build a VideoEventModel.Builder from these fields
 * for VideoEventReporter. Subclasses supply play and hasReplayed.
 */
package com.bytedance.sdk.openadsdk.core.video.player2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.controller.RenderSurfaceCallback;
import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoListener;
import com.bytedance.sdk.openadsdk.event.model.VideoEventModel;
import com.bytedance.sdk.openadsdk.event.video.VideoEventReporter;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放器基类
 */
public abstract class BaseVideoController implements RenderSurfaceCallback, WeakHandler.MessageCallback, ConfigState.StateProvider, NativeVideoListener {


    /**
     * Bound to the main looper with this object as its callback; handleMessage is empty here, so
     * only posted Runnables such as the one in startPlaybackDeferred do work through it.
     */
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    protected AdModel mAdModel;

    protected VideoPlayer mPlayer;
    /**
     * Start offset in milliseconds, written only by calculateStartPosition and only when enough of
     * the video is cached; reset does not clear it.
     */
    private long mStartPositionMs;

    protected NativeVideoController mVideoController;
    protected PlayerAttachListener mPlayerAttachListener;

    /**
     * Last position given to setPosition; reset puts it back to 0.
     */
    protected long mPosition = 0;
    protected long mDuration;
    /**
     * Largest position seen by setPosition, returned by getMaxPlayedPosition.
     */
    protected long mMaxPosition = 0;



    protected boolean mSoundEnabled = true;


    /**
     * Created on first use by addPendingTask and drained by runPendingTasks from the surface
     * callbacks.
     */
    protected List<Runnable> mPendingTasks;

    /**
     * Always true here; isEnabled delegates to it, so a subclass that overrides it changes both
     * answers.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return isValid();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Holder 引用
     */
    protected SurfaceHolder mSurfaceHolder = null;
    /**
     * True from a surface being created or a texture becoming available until it is destroyed or
     * released; runOrDefer runs tasks at once only while it is true.
     */
    protected boolean mSurfaceAvailable = false;

    /**
     * 监听回调
     */
    protected VideoCacheConfig mMediaListener;

    protected long mBufferedPosition = 0;
    protected boolean mNeedSyncProgress = false;
    protected boolean mIsCompleted = false;

    protected boolean mIsMuted = false;
    protected boolean mIsVideoReady = false;
    protected boolean mIsPreparing = false;
    private long mLastComputedPosition;

    @Override
    public void onSurfaceChanged(VideoController playerStatus, SurfaceHolder holder, int format, int width, int height) {
        // No op
    }

    @Override
    public void onSurfaceCreated(VideoController playerState, SurfaceHolder holder) {
        // The holder is stored before the player check so that bindSurfaceToPlayer can hand it to
        // a player that is attached later.
        mSurfaceAvailable = true;
        mSurfaceHolder = holder;

        // With no player the method returns before runPendingTasks, so queued tasks wait for a
        // later surface callback.
        if (mPlayer == null) return;
        if (mPlayer != null) {
            mPlayer.setSurfaceHolder(holder);
        }
        LogUtils.info(decrypt_string.decrypt(new int[]{16784, 210, 241, 227, 245, 211, 255, 254, 228, 226, 255, 252, 252, 245, 226}), decrypt_string.decrypt(new int[]{48101, 150, 144, 151, 131, 132, 134, 128, 166, 151, 128, 132, 145, 128, 129, 223, 197}));
        // The surface now exists, so tasks deferred by runOrDefer can run.
        runPendingTasks();
    }


    @Override
    public void onSurfaceDestroyed(VideoController playerState, SurfaceHolder holder) {
        // Clearing the holder stops bindSurfaceToPlayer from handing the destroyed holder to a
        // player and makes runOrDefer queue new tasks.
        mSurfaceAvailable = false;
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setSurfaceAvailable(false);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(VideoController playerState, SurfaceTexture surface) {
        // Unlike the holder path, the pending tasks below run even when no player is attached yet.
        mSurfaceAvailable = true;

        mSurfaceTexture = surface;
        if (mPlayer != null) {
            mPlayer.setSurfaceTexture(surface);
            mPlayer.setSurfaceAvailable(mSurfaceAvailable);
        }
        LogUtils.info(decrypt_string.decrypt(new int[]{8177, 179, 144, 130, 148, 178, 158, 159, 133, 131, 158, 157, 157, 148, 131}), decrypt_string.decrypt(new int[]{10775, 100, 98, 101, 113, 118, 116, 114, 67, 114, 111, 99, 98, 101, 114, 84, 101, 114, 118, 99, 114, 115, 45, 55}));
        runPendingTasks();
    }


    @Override
    public void onSurfaceTextureDestroyed(VideoController playerState, SurfaceTexture surface) {
        mSurfaceAvailable = false;

        // Pending tasks still run at the end of this method, after the surface has been marked
        // unavailable.
        LogUtils.info(decrypt_string.decrypt(new int[]{37872, 178, 145, 131, 149, 179, 159, 158, 132, 130, 159, 156, 156, 149, 130}), decrypt_string.decrypt(new int[]{52339, 0, 6, 1, 21, 18, 16, 22, 39, 22, 11, 7, 6, 1, 22, 55, 22, 0, 7, 1, 28, 10, 22, 23, 73, 83}));
        if (mPlayer != null) {
            mPlayer.setSurfaceAvailable(false);

        }
        // Cleared only after the player has been told the surface is gone.
        mSurfaceTexture = null;
        runPendingTasks();
    }


    /**
     * Surface Texture
     */
    protected SurfaceTexture mSurfaceTexture = null;

    /**
     * 绑定 Surface 到播放器
     */
    protected void bindSurfaceToPlayer() {
        // Chooses the texture or the holder by the render view type. The reference check avoids
        // setting the same surface again, and a null surface leaves the player unchanged.
        if (mPlayer == null) return;

        if (isTextureView()) {
            if (mSurfaceTexture != null) {
                if (mSurfaceTexture != mPlayer.getSurfaceTexture()) {
                    mPlayer.setSurfaceTexture(mSurfaceTexture);
                }
            }
        } else {
            if (mSurfaceHolder != null) {
                if (mSurfaceHolder != mPlayer.getSurfaceHolder()) {
                    mPlayer.setSurfaceHolder(mSurfaceHolder);
                }
            }
        }
    }


    /**
     * 检查是否使用 TextureView
     */
    protected boolean isTextureView() {
        if (mVideoController != null) {
            // With no controller this returns false, so bindSurfaceToPlayer uses the holder path.
            return mVideoController.getRenderView() instanceof SSRenderTextureView;
        }
        return false;
    }

    protected ProgressListener mProgressListener;
    protected WeakReference<Context> mContextRef;


    // ==================== 位置管理 ====================

    @Override
    public long getPosition() {
        return mPosition;
    }

    @Override
    public VideoController getController() {
        return getVideoController();
    }

    @Override
    public void setPosition(long position) {
        mPosition = position;
        // Keeps a running maximum: positions 5000 and then 3000 leave mMaxPosition at 5000 and
        // mPosition at 3000.
        mMaxPosition = mMaxPosition > mPosition ? mMaxPosition : mPosition;
    }


    // ==================== 状态检查 ====================

    protected boolean hasContext() {
        // True only when a reference exists and its context has not been collected.
        return mContextRef != null && mContextRef.get() != null;
    }

    /**
     * 播放或延迟
     */
    protected void runOrDefer(Runnable task) {
        // A null task, or a call made with no ad model, is dropped, not queued.
        if (task == null) return;

        if (mAdModel == null) {
            return;
        }

        // 渲染视图就绪且 Surface 可用：立即执行
        if (mVideoController.isRenderViewReady() && mSurfaceAvailable) {
            // Runs at once only when the controller reports a ready render view and a surface is
            // available.
            task.run();
            return;
        }


        // Playable material runs the task right away even without a surface, so it never enters
        // the queue.
        if (AdPolicy.isPlayableMaterial(mAdModel) ||
                VideoModelHolder.isPlayable(mAdModel)) {
            task.run();
            return;
        }

        // 其他情况：加入队列
        addPendingTask(task);
    }


    /**
     * Returns 0 by default and 3 when the ad is of the special type or a start offset is set;
     * either condition alone gives 3.
     */
    protected int resolveState() {
        int state = 0;
        if (AdPolicy.isSpecialType(mAdModel)) {
            state = 3;
        }
        if (isPositionSet()) {
            state = 3;
        }

        return state;
    }

    /**
     * 判断是否需要从非0位置开始播放视频
     *
     * @return true 表示需要从非0位置开始播放，false 表示从0开始
     */
    public boolean isPositionSet() {
        return mStartPositionMs > 0;
    }

    public long getStartPositionMs() {
        return mStartPositionMs;
    }

    /**
     * Returns the start offset in ms, or 0. On success it also stores the offset in
     * mStartPositionMs; any path that returns 0 leaves the stored value as it was. With an ad
     * model, the ad type must pass isSupportedAdType (6, 8 or 9), the material type must be 7 or
     * 8, and the special type is excluded. The start time must then fall in [0, duration), and the
     * cached amount must reach a positive buffer size. Example: start 2.5, duration 15, buffer
     * 500000, cached 600000 gives 2500.
     */
    protected long calculateStartPosition(VideoCacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return 0;
        }

        // 获取视频信息
        VideoInfo videoInfo = cacheConfig.getActiveInfo();
        if (videoInfo == null) {
            return 0;
        }

        // The ad type is 0 when there is no model, but the checks that use it run only when a
        // model exists.
        int uc = mAdModel != null ? mAdModel.getAdType() : 0;

        // 2. 判断素材类型和广告类型
        if (mAdModel != null) {
            int materialType = AdPolicy.getMaterialType(mAdModel);

            // 2.1 判断广告类型
            if (!isSupportedAdType(uc)) {
                return 0;
            }


            // 2.2 判断素材类型 7 和 8
            if (materialType != 7 && materialType != 8) {
                return 0;
            }

            if (AdPolicy.isSpecialType(mAdModel)) {
                return 0;
            }
        }


        // 3. 判断视频是否可以从指定位置开始播放
        double startPlayTime = videoInfo.getStartPosition();
        String messagePrefix = decrypt_string.decrypt(new int[]{60323, 208, 215, 153});
        String logTag = decrypt_string.decrypt(new int[]{29750, 94, 90, 66});
        if (startPlayTime >= 0 && startPlayTime < videoInfo.getDuration()) {
            // 4. 判断已缓存大小是否满足要求
            long lastCacheDuration = CacheDirectory.getVideoCache(cacheConfig.getType()).getCacheSize(cacheConfig);
            int videoSize = videoInfo.getBufferSize();
            // A buffer size of zero or below never counts as enough, whatever is cached.
            boolean isSizeEnough = videoSize > 0 && lastCacheDuration >= videoSize;
            LogUtils.debug(logTag, messagePrefix + startPlayTime + decrypt_string.decrypt(new int[]{60863, 159, 201, 220, 133}) + isSizeEnough + decrypt_string.decrypt(new int[]{20577, 65, 23, 19, 91}) + uc);
            if (isSizeEnough) {
                // The start time is multiplied by 1000 and then truncated: 2.5 gives 2500, and
                // 1.0004 gives 1000.
                mStartPositionMs = (long) (startPlayTime * 1000);
                return mStartPositionMs;
            }
        }

        // Reached when the start time is out of range or the cache falls short of the buffer size.
        LogUtils.debug(logTag, messagePrefix + startPlayTime + decrypt_string.decrypt(new int[]{48032, 128, 196, 154}) + videoInfo.getDuration());
        return 0;
    }


    // ==================== 待执行队列 ====================


    protected void addPendingTask(Runnable task) {
        if (mPendingTasks == null) {
            mPendingTasks = new ArrayList<>();
        }
        mPendingTasks.add(task);
    }


    /**
     * Called from the surface callbacks; each call runs every queued task on the calling thread,
     * in the order the tasks were queued.
     */
    protected void runPendingTasks() {
        String tag = decrypt_string.decrypt(new int[]{3450, 56, 27, 9, 31, 57, 21, 20, 14, 8, 21, 22, 22, 31, 8});
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{57970, 23, 10, 23, 17, 34, 23, 28, 22, 27, 28, 21, 51, 17, 6, 27, 29, 28, 1, 72, 82, 16, 23, 20, 29, 0, 23, 82}));
        if (mPendingTasks == null || mPendingTasks.isEmpty()) return;

        LogUtils.info(tag, decrypt_string.decrypt(new int[]{21666, 199, 218, 199, 193, 242, 199, 204, 198, 203, 204, 197, 227, 193, 214, 203, 205, 204, 209, 152, 130, 130, 199, 218, 199, 193}));
        // The loop walks a copy, so the stored list is not iterated while the tasks run.
        ArrayList<Runnable> tasks = new ArrayList<>(mPendingTasks);
        for (Runnable task : tasks) {
            task.run();
        }
        // The list is cleared only after every task has returned; if a task throws, the clear is
        // skipped and all queued tasks stay in the list.
        mPendingTasks.clear();
    }

    /**
     * 启动播放延迟处理
     */
    protected void startPlaybackDeferred() {

        // Posting to the front of the main-thread queue makes the start run before other pending
        // messages. The player is checked inside run because it may change before the post
        // executes.
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    Object[] args = new Object[]{decrypt_string.decrypt(new int[]{21680, 194, 213, 195, 197, 221, 213, 230, 217, 212, 213, 223, 138, 144, 213, 200, 213, 211, 226, 213, 195, 197, 221, 213, 224, 220, 209, 201}), mSurfaceAvailable};
                    LogUtils.debug(decrypt_string.decrypt(new int[]{31585, 35, 0, 18, 4, 34, 14, 15, 21, 19, 14, 13, 13, 4, 19}), args);
                    mPlayer.start();
                }
            }
        });
    }


    /**
     * 延时
     */
    protected Runnable mSyncRunnable = new Runnable() {
        @Override
        public void run() {
            // Only logs and calls startPlaybackDeferred, so the player starts in a later
            // main-thread pass, not inside this run.
            Object[] args = new Object[]{decrypt_string.decrypt(new int[]{48408, 106, 125, 107, 109, 117, 125, 78, 113, 124, 125, 119, 34, 56, 106, 109, 118, 56}), mSurfaceAvailable};
            LogUtils.debug(decrypt_string.decrypt(new int[]{45596, 94, 125, 111, 121, 95, 115, 114, 104, 110, 115, 112, 112, 121, 110}), args);
            startPlaybackDeferred();
        }
    };

    @Override
    public VideoPlayer getPlayer() {
        return mPlayer;
    }

    public NativeVideoController getVideoController() {
        return mVideoController;
    }

    public boolean isSoundEnabled() {
        return mSoundEnabled;
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        // The flag goes to the view controller only; muting the player itself is done through
        // setMuted.
        mSoundEnabled = soundEnabled;
        if (mVideoController != null) {
            mVideoController.setSoundEnabled(soundEnabled);
        }
    }

    @Override
    public void setBufferedPosition(long mBufferedPosition) {
        this.mBufferedPosition = mBufferedPosition;
    }

    @Override
    public boolean isCompleted() {
        return mIsCompleted;
    }

    @Override
    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public long getCurrentPlayTime() {
        // Returns 0 while no player is attached.
        return getPlayer() == null ? 0 : getPlayer().getCurrentPlayTime();
    }

    // ==================== 播放控制 ====================


    public long computeSeekPosition(long progress, long duration) {
        // On a replay (isFirstPlay false), a progress equal to the start offset, below it, or
        // equal to 0 maps to 0. With no ad model the raw progress is returned. The offset is then
        // subtracted, and a result of 0 or less wraps by adding the duration. Example: on the
        // first play with start 3000 and duration 15000, progress 5000 gives 2000, progress 1000
        // gives 13000, and progress 3000 gives 15000.
        long startPostion = getStartPositionMs();

        boolean first = isFirstPlay();

        if (!first) {
            if (progress == startPostion) {
                return 0;
            }

            if (progress - startPostion < 0) {
                return 0;
            }

            if (progress == 0) {
                return 0;
            }
        }

        if (mAdModel == null) {
            return progress;
        }

        // 时长 1 分钟
        long videoEndCoverTime = 60 * 1000;


        // For end cover type 2 and a video longer than one minute, the wrap uses 60000 in place of
        // the real duration: with duration 90000, start 3000 and progress 2000, the result is
        // -1000 + 60000 = 59000.
        if (mAdModel.getEndCoverType() == 2 &&
                duration > videoEndCoverTime) {
            if (mNeedSyncProgress
            ) {
                // While syncing, a jump from the last result of at least duration minus 60000
                // returns the last result again. With last 2000 and duration 90000 the threshold
                // is 30000, so progress 40000 returns 2000, and mLastComputedPosition is not
                // updated.
                if (progress - mLastComputedPosition >= duration - videoEndCoverTime) {
                    progress = mLastComputedPosition;
                    return progress;
                }
            }

            duration = videoEndCoverTime;
        }

        progress -= startPostion;
        // Adds the duration only when the shifted value is not positive, because the factor is 0
        // for positive values and 1 otherwise.
        progress += duration * (progress > 0 ? 0 : 1);

        // Kept for the jump check in the next call.
        mLastComputedPosition = progress;

        return progress;
    }

    // ==================== 静音控制 ====================

    @Override
    public boolean isMuted() {
        return mIsMuted;
    }

    @Override
    public void setMuted(boolean mute) {
        // The flag is stored even without a player, so isMuted and getState report it before a
        // player exists.
        this.mIsMuted = mute;
        if (mPlayer != null) {
            mPlayer.setMute(mute);
        }
    }

    // ==================== 播放状态查询 ====================

    @Override
    public boolean isCustomPlayer() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }


    @Override
    public long getTotalDuration() {
        // Returns 0 without a player, which makes getBufferPercent return 0 as well.
        return mPlayer == null ? 0 : mPlayer.getTotalDuration();
    }


    @Override
    public boolean isVideoReady() {
        return mIsVideoReady;
    }

    @Override
    public void setVideoReady(boolean ready) {
        mIsVideoReady = ready;
    }

    /**
     * Accepts 6, 8 and 9; calculateStartPosition passes the ad type here.
     */
    public boolean isSupportedAdType(int materialType) {
        return materialType == 6  || materialType == 8 || materialType == 9;
    }


    protected void setPreparing(boolean preparing) {
        this.mIsPreparing = preparing;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    protected void reportPlayerEvent(int what, int extra, String logType) {
        // Only a missing reference skips the report; a reference whose context was collected still
        // reports.
        if (mContextRef == null) return;

        VideoEventModel.Builder builder = new VideoEventModel.Builder();
        builder.setCurrentPlayTime(getCurrentPlayTime());
        // The total duration is both reported and used to map the position through
        // resolvePosition.
        long position = getTotalDuration();
        builder.setTotalDuration(position);
        builder.setPosition(resolvePosition(position));
        builder.setWhat(what);
        builder.setExtra(extra);
        VideoEventReporter.sendPlayerEvent(getVideoController(), builder, logType);
    }


    /**
     * Returns the raw position unless a start offset is set. In that case computeSeekPosition maps
     * it, which also updates mLastComputedPosition as a side effect of reporting.
     */
    private long resolvePosition(long position) {
        long currentPosition = getPosition();

        if (isPositionSet()) {
            currentPosition = computeSeekPosition(currentPosition, position);
        }

        return currentPosition;
    }

    /**
     * Same as reportPlayEvent, with the start offset added as the extra time through getExtraTime.
     */
    protected void reportPlayEventWithExtra() {
        VideoEventModel.Builder builder = new VideoEventModel.Builder();
        long position = getTotalDuration();
        builder.setPosition(resolvePosition(position));
        builder.setTotalDuration(position);
        builder.setCurrentPlayTime(getCurrentPlayTime());
        builder.setExtraTime(getExtraTime());
        VideoCacheConfig listener = VideoEventReporter.getMediaModel(mVideoController);
        if (listener != null) {
            // The base buildEventParams returns null, so this map is null unless a subclass
            // overrides it.
            Map<String, Object> extraMap = buildEventParams();
            listener.putExtra(decrypt_string.decrypt(new int[]{4933, 0, 29, 17, 23, 4, 26, 21, 9, 4, 28, 26, 4, 6, 17, 12, 10, 11}), extraMap);
        }
        VideoEventReporter.sendPlayEventWithExtra(mVideoController, builder);
    }

    protected void reportPlayEvent() {
        VideoEventModel.Builder builder = new VideoEventModel.Builder();
        long position = getTotalDuration();
        builder.setPosition(resolvePosition(position));
        builder.setTotalDuration(position);
        builder.setCurrentPlayTime(getCurrentPlayTime());
        VideoCacheConfig listener = VideoEventReporter.getMediaModel(mVideoController);
        if (listener != null) {
            Map<String, Object> extraMap = buildEventParams();
            listener.putExtra(decrypt_string.decrypt(new int[]{8760, 125, 96, 108, 106, 121, 103, 104, 116, 121, 97, 103, 121, 123, 108, 113, 119, 118}), extraMap);
        }
        VideoEventReporter.sendPlayEvent(mVideoController, builder);
    }

    /**
     * Same as reportPlayEvent, but sent through sendControllerPlayEvent; getVideoController
     * returns the same mVideoController.
     */
    protected void reportControllerPlayEvent() {
        VideoEventModel.Builder builder = new VideoEventModel.Builder();
        long position = getTotalDuration();
        builder.setPosition(resolvePosition(position));
        builder.setTotalDuration(position);
        builder.setCurrentPlayTime(getCurrentPlayTime());
        VideoCacheConfig listener = VideoEventReporter.getMediaModel(mVideoController);
        if (listener != null) {
            Map<String, Object> extraMap = buildEventParams();
            listener.putExtra(decrypt_string.decrypt(new int[]{33163, 206, 211, 223, 217, 202, 212, 219, 199, 202, 210, 212, 202, 200, 223, 194, 196, 197}), extraMap);
        }
        VideoEventReporter.sendControllerPlayEvent(getVideoController(), builder);
    }

    /**
     * Sends only a flag, with no position, duration or play time.
     */
    protected void reportFlaggedEvent() {
        VideoEventModel.Builder builder = new VideoEventModel.Builder();
        builder.setFlag(true);
        VideoCacheConfig listener = VideoEventReporter.getMediaModel(mVideoController);
        if (listener != null) {
            Map<String, Object> extraMap = buildEventParams();
            listener.putExtra(decrypt_string.decrypt(new int[]{23314, 87, 74, 70, 64, 83, 77, 66, 94, 83, 75, 77, 65, 70, 83, 64, 70}), extraMap);
        }
        VideoEventReporter.sendFlaggedEvent(mVideoController, builder);
    }


    /**
     * Uses the stored config directly, not the one looked up from the controller, and sends
     * nothing when that config is null.
     */
    protected void reportMediaEvent() {
        VideoCacheConfig listener = this.mMediaListener;
        if (listener == null) {
            return;
        }
        Map<String, Object> extraMap = buildEventParams();
        listener.putExtra(decrypt_string.decrypt(new int[]{56151, 18, 15, 3, 5, 22, 8, 7, 27, 22, 14, 8, 4, 3, 22, 5, 3}), extraMap);
        VideoEventReporter.sendMediaEvent(mAdModel, mVideoController, this.mMediaListener);
    }


    /**
     * Ignored while no player is attached.
     */
    public void setStatus(int status) {
        if (mPlayer != null) {
            mPlayer.setStatus(status);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.mProgressListener = listener;
    }

    public interface ProgressListener {
        void onProgress(long progress, long duration);
    }

    public interface PlayerAttachListener {
        /**
         * 播放器绑定回调
         *
         * @param player
         */
        void onPlayerAttached(VideoPlayer player);
    }

    @Override
    public ConfigState getState() {
        // expireAt receives the current position; the ready, muted and player-state values come
        // from the getters below.
        ConfigState config = new ConfigState();
        config.expireAt = mPosition;
        config.ready = isVideoReady();
        config.muted = isMuted();
        config.extraState = getExtraState();
        return config;
    }

    /**
     * Builds extra event parameters for media listener callbacks.
     *
     * @return Map of extra event parameters, or null if none
     */
    protected Map<String, Object> buildEventParams() {
        return null;
    }

    // ==================== 播放器 (the player API the flows drive, VideoEngine) ====================

    /** Set once a limited play (play limit mode 2) has been stopped at its limit. */
    protected boolean mMaxPositionReached = false;
    /**
     * Final, so every getPlayConfig call returns this same instance.
     */
    private final PlayConfig mPlayConfig = new PlayConfig();

    /** Plays the config's video; false when it can't be played. */
    public abstract boolean play(VideoCacheConfig config);

    /** Plays the last config again: a paused player resumes, a released one is built anew. */
    public void restartPlay() {
        // Plays mMediaListener again; when it is null, the result depends on the subclass's play.
        play(mMediaListener);
    }

    public VideoCacheConfig getMediaConfig() {
        return mMediaListener;
    }

    public PlayConfig getPlayConfig() {
        return mPlayConfig;
    }

    /** Whether the views' controls (click, seek, fullscreen) act on the video. */
    public boolean isControlEnabled() {
        return true;
    }

    /** Whether the video loops (isLoopEnabled). */
    public boolean isLoopMode() {
        return isLoopEnabled();
    }

    /** Without a loop limit no play is within one. */
    public boolean isWithinLoopLimit() {
        // Always false here; subclasses that keep a loop limit override it.
        return false;
    }

    /** Whether the video's end mode replays it on a loop's end (any end mode but 0). */
    protected boolean supportsEndReplay(int endMode) {
        // Example: end mode 0 gives false, and modes 1 and 2 give true.
        return endMode != 0;
    }

    public long getPlayerDuration() {
        return getTotalDuration();
    }

    public long getPlayerPosition() {
        // Asks the player live, unlike getPosition, which returns the stored field.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public long getMaxPlayedPosition() {
        return mMaxPosition;
    }

    /** The play has started: its start is reported. */
    protected void markPlayStart() {
        reportMediaEvent();
    }

    /** A play (or replay) is asked for: the play report. */
    protected void reportListenerEvent() {
        reportPlayEvent();
    }

    /** The play has finished: the play end report. */
    protected void onPlayFinished() {
        // The flagged report carries no position, as set up in reportFlaggedEvent.
        reportFlaggedEvent();
    }

    /** A player error: the error report. */
    protected void onVideoError(int code, int extra, String message) {
        reportPlayerEvent(code, extra, message);
    }

    /** The page's countdown follows the play; a controller without one has nothing to pause. */
    protected void pauseCountdown() {
    }

    protected void resumeCountdown() {
    }

    public void setVideoEnded(boolean ended) {
        mIsCompleted = ended;
    }

    /** A new play starts: not ended, not stopped at a limit. */
    protected void resetPlayState() {
        mIsCompleted = false;
        mMaxPositionReached = false;
    }

    /** The rate the video plays at (the config's, 1 when it names none). */
    public float getPlaybackSpeed() {
        // With no config, or a rate of 0 or below, the result is 1: rate 0 gives 1 and rate 1.5
        // gives 1.5.
        float rate = mMediaListener == null ? -1 : mMediaListener.getPlaybackRate();
        return rate > 0 ? rate : 1;
    }

    /** Lets go of the texture the video was drawn on. */
    public void releaseSurface() {
        // The texture is released and then dropped, so bindSurfaceToPlayer cannot hand it to a
        // player afterward.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mSurfaceAvailable = false;
        if (mPlayer != null) {
            mPlayer.setSurfaceAvailable(false);
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /** Stops the play and forgets its state, keeping the player. */
    public void reset() {
        // Only the position and the completion and limit flags are reset; mMaxPosition and the
        // start offset keep their values.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.clear();
        }
        mPosition = 0;
        resetPlayState();
    }

    public boolean isPrepared() {
        // Being prepared here only means a player is attached.
        return mPlayer != null;
    }

    public boolean canPlay() {
        return mPlayer != null && mMediaListener != null;
    }

    public void setVolume(int volume) {
        if (mPlayer != null) {
            // Converts 0 to 100 into 0 to 1, so 50 becomes 0.5; the value is not clamped here.
            mPlayer.setVolume(volume / 100f);
        }
    }

    public com.bykv.vk.openvk.component.video.api.PlayerStatus getStatus() {
        // Returns the same player object through its PlayerStatus type.
        return mPlayer;
    }

    public VideoPlayer getPlayerInfo() {
        return mPlayer;
    }

    public long getPlayedTime() {
        return getCurrentPlayTime();
    }

    public long getLoadedLength() {
        return mBufferedPosition;
    }

    public int getBufferPercent() {
        long total = getTotalDuration();
        // Multiplying before dividing keeps the precision: 3000 buffered of 12000 gives 25.
        return total <= 0 ? 0 : (int) (mBufferedPosition * 100 / total);
    }

    /** 0 no player, 1 playing, 2 paused, 3 completed, 4 otherwise. */
    public int getPlayerState() {
        // The player is checked for playing before paused, and the completion flag is read only
        // when it is neither.
        if (mPlayer == null) {
            return 0;
        }
        if (mPlayer.isPlaying()) {
            return 1;
        }
        if (mPlayer.isPaused()) {
            return 2;
        }
        return mIsCompleted ? 3 : 4;
    }

    public abstract boolean hasReplayed();

    /** The video is on its first play until it is replayed. */
    @Override
    public boolean isFirstPlay() {
        // Stays true until the subclass's hasReplayed reports a replay, which also turns on the
        // replay checks in computeSeekPosition.
        return !hasReplayed();
    }

    /** The player's state code (getPlayerState). */
    @Override
    public int getExtraState() {
        // Returns the code from getPlayerState, 0 to 4, and getState copies it into extraState.
        return getPlayerState();
    }

    /** The time skipped at the start (the start offset, ms). */
    @Override
    public long getExtraTime() {
        // Returns 0 until calculateStartPosition stores an offset.
        return getStartPositionMs();
    }
}
