/*
 * Intercepts clicks on native video ads and, when the ad and its view qualify, routes the click
 * through a live-interaction check or the show controller, then through the report tasks.
 * intercept first checks eligibility: not paused, a video ad of an accepted material type, a video
 * view in the tree, and not finished. It then writes the resolved ad code into the shared
 * AdContext. Dispatch runs either at once or after ToastAndConfigTask completes. Set the component
 * holder, and optionally a VideoStateProvider, before clicks arrive; without a holder intercept
 * returns false.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.interaction.AdContainerView;
import com.bytedance.sdk.openadsdk.core.interception.AdViewBase;
import com.bytedance.sdk.openadsdk.core.interaction.click.control.AdContext;
import com.bytedance.sdk.openadsdk.core.ad.control.AdShowController;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a click on a native video ad. adModel holds the AdModel passed to the constructor.
 */
public class NativeVideoClickHandler extends AdViewBase {
  private AdContainerView componentHolder;
  /**
   * Optional source of playback state; when unset, isPlayable and isFinished both report false.
   */
  private VideoStateProvider stateChecker;
  private boolean paused;
  /**
   * Caller-set flag that blocks handling outright; it is separate from the provider's isFinished,
   * which only feeds the material-type-5 rule.
   */
  private boolean finished;
  /**
   * Material type cached on first use; 0 means not yet loaded, so a model whose material type is 0
   * is queried again on every check.
   */
  private int videoMode;

  public NativeVideoClickHandler(AdModel adModel, Context context) {
    this.adModel = adModel;
    this.context = context;
  }

  public void setPaused(boolean z) {
    paused = z;
  }

  public void setComponentHolder(AdContainerView componentHolder) {
    this.componentHolder = componentHolder;
  }

  public void setStateChecker(VideoStateProvider videoStateProvider) {
    stateChecker = videoStateProvider;
  }

  public void setFinished(boolean z) {
    finished = z;
  }

  @Override
  public boolean intercept(Map<String, Object> extra) {
    if (!shouldHandle()) return false;
    if (componentHolder == null) return false;
    BaseAdHandler adHandler = componentHolder.get(BaseAdHandler.class);
    final AdContext adContext = adHandler.getContext();
    final AdShowController controller = adHandler.getController();
    boolean isAd = AdTypeResolver.hasType(adModel);
    // Recognised ads keep the id already in the context; others get a type name from the model's
    // ad type. The value is written back so later handlers read the same code.
    final String adCode = isAd ? adContext.getAdId()
        : AdPolicy.getTypeName(adContext.getAdModel().getAdType());

    adContext.setAdId(adCode);
    adContext.setReady(isAd);
    controller.updatePlayableInfo(adModel, extra);

    // When the task applies, dispatch waits for its onFinish; otherwise it runs at once.
    if (ToastAndConfigTask.isEnabled(adModel, context)) {
      new ToastAndConfigTask(adModel, context).setSourceId(adCode)
          .execute(new ToastAndConfigTask.CompletionCallback() {
            @Override
            public void onFinish() {
              dispatchClick(adContext, extra, isAd, controller, adCode);
            }
          });
    } else {
      dispatchClick(adContext, extra, isAd, controller, adCode);
    }
    // Reports the click as consumed even while dispatch is still waiting on the task.
    return true;
  }

  private void dispatchClick(
      final AdContext adContext,
      Map<String, Object> extra,
      boolean isAD,
      AdShowController controller,
      String adCode
  ) {
    final BaseAdHandler.ViewTagListener listener = adContext.getListener();
    // The listener call is posted to the main thread, so it may run after the show attempt below.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onClick(view, adContext.getClickData());
      }
    });
    // Short-circuit: when the live-interaction check passes, tryShowAd is never called. The report
    // tasks run only when one of the two succeeds, the base report before the extra report.
    boolean success = checkInteractionLimit(adContext, extra) || controller.tryShowAd(extra, isAD,
        adCode, true, true, false);
    if (!success) return;
    componentHolder.get(BaseReportTask.class).reportAction(extra);
    componentHolder.get(ExtraReportTask.class).reportAction(extra);
  }

  private boolean shouldHandle() {
    if (!canHandle()) return false;
    // view is the inherited target view; handling requires a video view somewhere in its tree.
    if (!hasVideoView(view)) return false;
    return !finished;
  }

  private boolean canHandle() {
    // 基础条件
    if (adModel == null) return false;
    if (isPaused()) return false;
    if (!AdModel.isVideoAd(adModel)) return false;

    if (videoMode == 0) videoMode = AdPolicy.getMaterialType(adModel);

    // This debug string is built on every call, whatever the log level.
    String playableCheck = decrypt_string.decrypt(new int[]{
        33283, 34, 106, 112, 85, 106, 102, 116, 85, 106, 112, 106, 97, 106, 111, 106, 119, 122, 43,
        42, 62}) + !isPlayable()
        + decrypt_string.decrypt(new int[]{
        9939, 255, 186, 160, 146, 166, 167, 188, 131, 191, 178, 170, 251, 250, 238}) + isNetworkAllowed()
        + decrypt_string.decrypt(new int[]{
        54862, 98, 111, 39, 61, 13, 33, 56, 43, 60, 30, 47, 41, 43, 24, 39, 61, 39, 44, 39, 34, 39,
        58, 55, 102, 103, 115}) + !isFinished();

    LogUtils.debug(decrypt_string.decrypt(
        new int[]{12283, 184, 151, 146, 152, 144, 184, 137, 158, 154, 143, 146, 141, 158, 183, 146,
            136, 143, 158, 149, 158, 137}), playableCheck);

    // Example: material type 5, model video mode 1, network allowed, and a provider reporting not
    // playable and not finished gives false. With no provider both reads are false, so the same ad
    // is rejected whenever autoplay and network allow it.
    if (videoMode == 5 && isAutoPlayable() && isNetworkAllowed() && !isPlayable() && !isFinished()) {
      return false;
    }

    // Only material types 1, 2 and 5 are handled.
    return videoMode == 1 || videoMode == 2 || videoMode == 5;
  }

  private boolean isPaused() {
    return paused;
  }

  public boolean isPlayable() {
    return stateChecker != null && stateChecker.isPlayable();
  }

  public boolean isFinished() {
    return stateChecker != null && stateChecker.isFinished();
  }

  protected boolean isNetworkAllowed() {
    // No model means no restriction. The policy code comes from settings keyed by the ad's click
    // type: 1 allows Wi-Fi only, 2 allows Wi-Fi, 3G or 4G, 5 allows Wi-Fi or 4G, 3 allows nothing,
    // and any other code allows everything.
    if (adModel == null) return true;
    int clickType = AdPolicy.getClickType(adModel);
    int limit = AdSdkContext.getSettings().getPermissionPolicy(clickType);
    return switch (limit) {
      case 1 -> NetworkUtils.isWifi(context);
      case 2 -> NetworkUtils.is3G(context)
          || NetworkUtils.isWifi(context)
          || NetworkUtils.is4G(context);
      case 5 -> NetworkUtils.isWifi(context)
          || NetworkUtils.is4G(context);
      case 3 -> false;
      default -> true;
    };
  }

  private boolean isAutoPlayable() {
    // Uses the model's own video mode, not the cached material type held in videoMode.
    return adModel != null
        && adModel.getVideoMode() == 1
        && AdModel.isVideoAd(adModel);
  }


  /**
   * Depth-first search of the view tree: a NativeVideoTsView or a view with one of the listed ids
   * at any depth counts, and a null view returns false.
   */
  private boolean hasVideoView(View view) {
    if (view == null) return false;
    if (view instanceof NativeVideoTsView) return true;

    int vid = view.getId();
    if (vid == 2114387961 || vid == 2114387667 || vid == 2114387957
        || vid == 2114387769 || vid == 2114387689) {
      return true;
    }
    if (vid == 2114387629) {
      return true;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (hasVideoView(group.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean checkInteractionLimit(AdContext adContext, Map<String, Object> extra) {
    LiveManager liveManager = LiveManager.getInstance();
    int liveState = liveManager.getLiveStatus(adModel);
    // Live status 1 passes at once and skips both the event report and the action check.
    if (liveState == 1) return true;
    Map<String, Object> errorInfo = new HashMap<>(2);
    // The error info holds at most two entries: the ad id, with a fixed fallback when there is no
    // context, and the sync type when syncing and its type are both present.
    final String adId = adContext != null ? adContext.getAdId()
        : decrypt_string.decrypt(new int[]{51796});
    errorInfo.put(decrypt_string.decrypt(new int[]{30179, 134, 149, 134, 141, 151, 188, 151, 130, 132}), adId);
    if (syncing != null) {
      String type = syncing.getType();
      if (type != null) {
        errorInfo.put(decrypt_string.decrypt(new int[]{61322, 238, 250, 235, 213, 254, 235, 237}), type);
      }
    }

    LiveManager.getInstance().reportEvent(view, adModel.getAdInfo(), errorInfo, extra);
    int limit = liveManager.checkAction(context, adModel, errorInfo);
    // checkAction packs two values: the low byte is the result and bits 8 to 15 are a count.
    // Example: 0x0200 gives result 0 and count 2, so count 2 goes into a non-null extra and the
    // method returns true; 0x0001 gives result 1 and count 0, adds nothing and returns false.
    int result = limit & 0xFF;

    if (extra != null) {
      int count = (limit & 0xFF00) >> 8;
      if (count > 0) {
        extra.put(decrypt_string.decrypt(
            new int[]{56454, 229, 234, 239, 229, 237, 217, 245, 231, 231, 245, 217, 231, 229, 242,
                239, 233, 232}), Integer.valueOf(count));
      }
    }
    return result == 0;
  }

  /**
   * Supplies playback state to the material-type-5 rule in canHandle; set through setStateChecker.
   */
  public interface VideoStateProvider {
    boolean isPlayable();

    boolean isFinished();
  }
}
