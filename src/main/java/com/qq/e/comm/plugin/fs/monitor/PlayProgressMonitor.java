/*
 * Polls a video player every 500 ms and pushes its state, duration and position to registered
 * observers. Observers and the player are both held weakly; attachPlayer stores the player and
 * starts the ticker, and onTick reads playerRef, so ticking only begins after a player is
 * attached. Each tick walks the observer list, skips entries whose observer was collected or
 * returned false from onProgress, and cancels the ticker once the player is gone. setPaused
 * overrides the reported state and forces an immediate tick; reset stops ticking and drops every
 * observer.
 */
package com.qq.e.comm.plugin.fs.monitor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.video.player.VideoPlayer;
import com.qq.ads.comm.plugin.util.PausableCountDownTimer;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayProgressMonitor {

    private final String tag;

    /**
     * Copy-on-write, so a tick can iterate while observers are added or cleared; entries leave
     * only through reset, and inactive ones stay and are skipped.
     */
    private final List<ObserverEntry> observers = new CopyOnWriteArrayList<>();

    private final ProgressTicker ticker;

    private WeakReference<VideoPlayer> playerRef;

    /**
     * When true, observers receive PAUSED instead of the player's own state.
     */
    private boolean paused;

    public PlayProgressMonitor() {
        tag = PlayProgressMonitor.class.getSimpleName();
        Logger2.log(tag, decrypt_string.decrypt(new int[]{35034, 179, 180, 179, 174, 250, 140, 179, 190, 191, 181, 138,
                182, 187, 163, 137, 163, 180, 185}));
        // Long.MAX_VALUE total time with a 500 ms interval keeps the timer ticking until it is
        // cancelled.
        ticker = new ProgressTicker(Long.MAX_VALUE, 500);
    }

    public void reset() {
        Logger2.log(tag, decrypt_string.decrypt(new int[]{52037, 22, 60, 43, 38, 101, 54, 49, 42, 53, 107, 107, 107}));
        if (ticker != null) {
            ticker.cancel();
        }
        if (observers.size() > 0) {
            observers.clear();
        }
    }

    public void addObserver(ProgressObserver observer) {
        if (observer == null) return;
        Logger2.log(tag, decrypt_string.decrypt(new int[]{42842, 40, 63, 61, 51, 41, 46, 63, 40, 122, 96, 122})
                + observer.getClass().getSimpleName());
        ObserverEntry entry = new ObserverEntry();
        entry.observerRef = new WeakReference<>(observer);
        // The name is captured at registration so logs can still identify the entry after its
        // observer is collected.
        entry.name = observer.getClass().getSimpleName();
        observers.add(entry);
    }

    public void attachPlayer(VideoPlayer player) {
        if (player == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{37335, 164, 184, 162, 165, 180, 178, 247, 161, 190, 179, 178,
                    184, 247, 167, 187, 182, 174, 178, 165, 247, 190, 164, 247, 185, 162, 187, 187}));
            return;
        }
        Logger2.log(tag, decrypt_string.decrypt(new int[]{34258, 129, 183, 166, 242, 129, 189, 167, 160, 177, 183,
                242, 130, 190, 179, 171, 183, 160, 242, 232, 242}) + player.getClass().getSimpleName());
        playerRef = new WeakReference<>(player);
        // Cleared so the duration is read again from the new player on the next tick.
        ticker.cachedDuration = 0;

        ticker.start();

        Logger2.log(tag, decrypt_string.decrypt(new int[]{58120, 91, 113, 102, 107, 40, 123, 124, 105, 122, 124, 38,
                38, 38}));
    }

    public void setPaused(boolean paused) {
        // Without an attached player the call is ignored and the paused flag is left unchanged.
        if (playerRef == null) return;
        this.paused = paused;
        if (ticker != null) {
            // Posts an extra tick so observers see the new state without waiting for the next
            // interval; the 0 argument only shows up in the log.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    ticker.onTick(0);
                }
            });
        }
    }

    public void resume() {
        setPaused(false);
    }

    /**
     * Timer callback that does the per-tick dispatch; being an inner class, it shares the
     * monitor's player, observer list and paused flag.
     */
    private class ProgressTicker extends PausableCountDownTimer {

        /**
         * Player duration is read once per attach; while the player reports 0 it stays 0 and is
         * read again on the next tick.
         */
        private int cachedDuration = 0;

        public ProgressTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{23541, 154, 155, 161, 156, 150, 158, 213, 207, 213})
                    + millisUntilFinished);
            VideoPlayer player = playerRef.get();
            if (player == null) {
                Logger2.log(tag, decrypt_string.decrypt(new int[]{11901, 58, 57, 41, 43, 20, 25, 24, 18, 45, 17, 28, 4,
                        24, 15, 93, 15, 24, 17, 24, 28, 14, 24, 25, 81, 93, 14, 9, 18, 13, 93, 9, 20, 30, 22, 83}));
                // Ticking stops for good once the weakly held player has been collected.
                cancel();
                return;
            }

            Iterator<ObserverEntry> iterator = observers.iterator();
            long start = System.currentTimeMillis();
            while (iterator.hasNext()) {
                ObserverEntry entry = iterator.next();
                ProgressObserver observer = entry.observerRef.get();
                String name = decrypt_string.decrypt(new int[]{34366, 109, 75, 92, 77, 93, 76, 87, 92, 91, 76, 123,
                        80, 74, 87, 74, 71, 101});
                if (observer == null) {
                    Logger2.log(tag,
                            name + entry.name + decrypt_string.decrypt(new int[]{26806, 235, 150, 210, 211, 197, 194,
                                    196, 217, 207, 211, 210, 150, 137, 150, 150, 216, 217, 150, 216, 211, 211, 210,
                                    150, 197, 207, 216, 213, 152}));
                    // A collected observer is marked inactive and is never called again.
                    entry.active = false;
                }
                // The observer's boolean result decides whether it keeps receiving ticks.
                if (entry.active) {
                    Logger2.log(tag, name + entry.name
                            + decrypt_string.decrypt(new int[]{35863, 74, 55, 120, 121, 55, 68, 110, 121, 116}));
                    if (cachedDuration == 0) {
                        cachedDuration = player.getDuration();
                    }
                    // while paused, report the paused state instead of the player's own state
                    entry.active = observer.onProgress(paused ? PlayState.PAUSED : player.getVideoState(),
                            cachedDuration, player.getCurrentPosition());
                } else {
                    Logger2.log(tag, name + entry.name
                            + decrypt_string.decrypt(new int[]{17097, 148, 233, 167, 166, 233, 167, 172, 172, 173,
                                    233, 186, 176, 167, 170, 231}));
                }
            }
            long finish = System.currentTimeMillis();
            String msg = decrypt_string.decrypt(new int[]{41448, 156, 129, 139, 131, 196, 200, 187, 145, 134, 139, 200,
                    139, 135, 155, 156, 200, 210, 200}) + (finish - start);
            // An observer loop that takes over 200 ms is logged as a warning instead of a normal
            // log entry.
            if (finish - start > 200) {
                Logger2.warn(tag, msg);
            } else {
                Logger2.log(tag, msg);
            }
        }

        @Override
        public void onFinish() {
        }
    }

}
