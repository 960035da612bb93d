/*
 * Base for a DlController that drives a SensorTask player from registered view nodes and their
 * ActionInfo components, reporting each step to the reporter through AdConfigHelper. register
 * collects components and fixes the default component and the weakly held listener. start loads
 * timing and quality limits with loadConfig and, if player has been assigned by then, starts it
 * and begins a self-rescheduling poll. Each poll resumes the player when AdConfigHelper finds a
 * valid key among the registered nodes and pauses it otherwise, until stop clears player. tryStart
 * picks the current key and schedules a delayed check that reports and resets a finished player.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdConfigHelper;
import com.qq.e.comm.plugin.adconfig.SensorTask;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.DlController;
import com.qq.e.dl.layout.ActionListener;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPlayerController implements DlController {

  /**
   * Keyed by view node; registering the same node again replaces its component, and null keys are
   * never stored because register rejects them.
   */
  protected final Map<ViewNode, ActionInfo> componentMap = new HashMap<>();
  protected ActionInfo defaultComponent;
  /**
   * Only the first listener passed to register is kept, and weakly, so start bails out once that
   * listener has been collected.
   */
  protected WeakReference<ActionListener> viewRef;
  protected AdInfo2 reporter;
  protected long pollIntervalMs, completionDelayMs;
  protected int minQuality, maxQuality;
  protected ViewNode currentKey;
  protected long lastTick = 0;
  protected SensorTask player;
  protected boolean ready;
  protected float volume = 0;
  protected boolean started = false;

  public void setReporter(AdInfo2 reporter) {
    this.reporter = reporter;
  }

  /**
   * Resumes or pauses on every tick, then re-posts itself after pollIntervalMs; stop nulls player,
   * which ends the loop after the current tick.
   */
  private void pollPlayback() {
    if (AdConfigHelper.findFirstValid(componentMap.keySet(), maxQuality, minQuality) != null) {
      resumePlayer();
    } else {
      pausePlayer();
    }

    // pausePlayer and resumePlayer already ignore a null player, so this check only decides
    // whether to schedule another tick.
    if (player == null) {
      return;
    }

    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        pollPlayback();
      }
    }, pollIntervalMs);
  }

  private void scheduleCompletion() {
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Reads the field once into a local so the null check holds even if stop clears player
        // before the delayed run.
        SensorTask temp = player;
        if (temp == null) {
          return;
        }

        if (temp.isComplete()) {
          AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{19086, 70776,
              116049, 121667, 79328}));
          player.reset();
        }
      }
    }, completionDelayMs);
  }

  @Override
  public void register(ViewNode key, ActionInfo component, ActionListener viewRef) {
    // Any null argument makes the whole registration a no-op, including the event report below.
    if (key == null || component == null || viewRef == null) {
      return;
    }

    AdConfigHelper.handleEvent(reporter, null, decrypt_string.decrypt(new int[]{63015, 78, 73, 78, 83}));

    componentMap.put(key, component);
    // ready is only ever set to true here; a later disabled component does not clear it.
    if (component.enabled) {
      this.ready = true;
    }

    // The first component registered becomes the fallback used by currentComponent.
    if (defaultComponent == null) {
      defaultComponent = component;
    }

    if (this.viewRef == null) {
      this.viewRef = new WeakReference<>(viewRef);
    }
  }

  /**
   * Falls back to defaultComponent when currentKey is null or not in the map, so the result is
   * null only if nothing was registered.
   */
  protected ActionInfo currentComponent() {
    ActionInfo result = componentMap.get(currentKey);
    if (result == null) {
      result = defaultComponent;
    }
    return result;
  }

  /**
   * Each limit is read from the reporter on every start; pollIntervalMs drives the poll loop,
   * completionDelayMs the completion check, and the two quality values bound findFirstValid.
   */
  protected void loadConfig() {
    pollIntervalMs = AdConfigHelper.getMaxLoadCount(reporter);
    completionDelayMs = AdConfigHelper.getIntervalMillis(reporter);
    minQuality = AdConfigHelper.getCachedCount(reporter);
    maxQuality = AdConfigHelper.getMaxPreload(reporter);
  }

  /**
   * Returns false without picking a key when still within completionDelayMs, and false with the
   * player paused when no valid key exists; only on success does it mark the time and schedule the
   * completion check.
   */
  protected boolean tryStart() {
    if (AdConfigHelper.isWithinInterval(completionDelayMs)) {
      AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{3078, 92225,
          82438, 92225, 41, 93803, 82438, 93803, 99265, 82568, 103575, 94791, 99501, 93920,
          93740}));
      return false;
    }

    // maxQuality is passed before minQuality, in the same order as in pollPlayback.
    currentKey = AdConfigHelper.findFirstValid(componentMap.keySet(), maxQuality, minQuality);
    if (currentKey == null) {
      AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{20604, 78907, 73340,
          78907, 83, 78353, 73340, 78353, 73329, 66451, 121277, 121047, 78490, 78422}));
      pausePlayer();
      return false;
    }

    AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{18839, 77264,
        67479, 77264, 184, 76794, 67479, 76794, 70171, 76679}));
    AdConfigHelper.markTime();
    scheduleCompletion();
    return true;
  }

  public void pausePlayer() {
    if (player != null) {
      AdConfigHelper.handleEventWithTag(reporter, player, decrypt_string.decrypt(new int[]{64824, 76,
          74, 65, 24, 72, 89, 77, 75, 93, 121, 86, 92, 106, 93, 75, 93, 76}));
      // The player is reset and the second event is reported only when pause reports success.
      if (player.pause()) {
        player.reset();
        AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{24039, 151,
            134, 146, 148, 130, 166, 137, 131, 181, 130, 148, 130, 147, 199, 148, 146, 132, 132,
            130, 148, 148}));
      }
    }
  }

  public void resumePlayer() {
    if (player != null) {
      AdConfigHelper.handleEventWithTag(reporter, player, decrypt_string.decrypt(new int[]{4360, 124,
          122, 113, 40, 122, 109, 123, 125, 101, 109}));
      // The success event is reported only when resume returns true; no reset happens on resume.
      if (player.resume()) {
        AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{7374, 188, 171,
            189, 187, 163, 171, 238, 189, 187, 173, 173, 171, 189, 189}));
      }
    }
  }

  @Override
  public void start() {
    // A non-null player means start already ran, so repeated calls are ignored.
    if (player != null) {
      return;
    }

    if (componentMap.isEmpty()) {
      return;
    }

    if (viewRef == null || viewRef.get() == null) {
      return;
    }

    if (defaultComponent == null) {
      return;
    }

    // loadConfig is protected and may be overridden; the player is started and polled only if it
    // is non-null once loadConfig returns.
    loadConfig();
    if (player != null) {
      player.start();
      pollPlayback();
    }
  }

  @Override
  public void stop() {
    // Clearing player also makes a pending completion check return early and stops the poll loop
    // from re-posting.
    if (player != null) {
      AdConfigHelper.handleEvent(reporter, player, decrypt_string.decrypt(new int[]{16944, 67, 68, 95, 64}));
      player.stop();
      player = null;
    }
  }

  @Override
  public boolean isPlaying() {
    // True only when a player exists and started is set.
    return player != null && started;
  }

  @Override
  public void setState(int state) {
    // Any state other than 0 resumes the player.
    if (state == 0) {
      pausePlayer();
    } else {
      resumePlayer();
    }
  }
}
