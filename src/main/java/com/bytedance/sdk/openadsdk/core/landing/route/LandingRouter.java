/*
 * Picks and launches the landing page screen for an ad click as a handler in the click chain.
 * handle gets a target Activity class from resolveTargetActivity, which checks playable, native
 * type, host type, video type, click origin, player readiness and web type in that order. For
 * qualifying video clicks, resolveVideoActivity refines the choice using the host's ConfigState
 * and the ad slot id as a progress threshold. openActivity then either opens the landing URL as a
 * deep link for ad category 2 or builds an explicit Intent, optionally fills ad parameters, and
 * copies each non-null extra into it as a string. extras is created lazily and shared by these
 * steps, so setters must run before handle.
 */
package com.bytedance.sdk.openadsdk.core.landing.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdResult;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance holds per-click state: setVideoClicked is consumed by the next
 * resolveTargetActivity call, and progress is written only by resolveVideoActivity.
 */
public class LandingRouter implements LandingHandler {

    /** 当前广告数据模型，决定广告类型与配置 */
    private AdModel adModel;
    /** 调用方 Context，用于启动 Activity 或检查是否为 Activity */
    private Context context;
    /** 广告来源标识，透传到落地页参数 */
    private String source;
    /** 广告类型标识，透传到落地页参数 */
    private int adType;


    /** 广告容器宿主对象，用于查询视频播放器状态（如 ConfigState.StateProvider） */
    private Object host;
    /** 当前落地页 URL，用于写入 intent 扩展参数 */
    private String pageUrl;

    /** 标记本次触发是否由视频区域点击触发（控制是否优先尝试播放器） */
    private boolean setVideoClicked = false;
    /** 标记是否为可玩广告（优先跳转 Playable 页面） */
    private boolean playable = false;

    /** 视频播放器降级策略标识：为 true 时即使无明确 ConfigState，也允许按视频落地页处理 */
    private boolean videoFallback;
    /** 视频播放进度百分比，Integer.MIN_VALUE 表示未计算 */
    private int progress = Integer.MIN_VALUE;

    /** 扩展参数容器，会被写入到 Activity 的 Intent 扩展中 */
    private Map<String, Object> extras;
    /** 是否需要填充请求参数到 extras（由外部在打开前统一控制） */
    private boolean fillParams = false;

    /**
     * 跳转构造入口
     */
    public LandingRouter(AdModel ad, Context context, String source, int adType) {
        this.adModel = ad;
        this.context = context;
        this.source = source;
        this.adType = adType;
    }

    /**
     * 是否为视频部分点击，用来判断点击的是否是视频区域
     */
    public void setVideoClicked(boolean videoClicked) {
        this.setVideoClicked = videoClicked;
    }

    /**
     * 是否为可玩广告，跳转到playable页面
     */
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    /**
     * 无播放状态时，是否仍按视频落地页处理
     */
    public void setVideoFallback(boolean videoFallback) {
        this.videoFallback = videoFallback;
    }

    /**
     * 是否传递广告参数过去
     */
    public void setFillParams(boolean fillParams) {
         this.fillParams = fillParams;
     }

    public int getProgress() {
        return progress;
    }

    /**
     * 解析目标落地页 Activity。
     * 选择优先级：
     *  1. 可玩广告 -> TTPlayableWebPageActivity
     *  2. 原生类型广告 -> TTNativePageActivity
     *  3. 宿主为 DrawAdResult 或非视频广告 -> 普通 WebPage
     *  4. 视频广告但未由点击触发 -> 普通 WebPage
     *  5. 视频广告点击触发：若宿主状态已启用 或 非 Web 类型 -> 普通 WebPage
     *  6. 满足视频条件 -> 进入 resolveVideoActivity 动态选定（全屏播放页 / 滚动播放页）
     */
    public Class<?> resolveTargetActivity() {
        // The flag is copied and cleared before any return, so it serves one resolution; a second
        // call without setVideoClicked(true) treats the click as outside the video area.
        boolean clicked = setVideoClicked;
        // 标记用后即清，避免重复触发导致误判
        setVideoClicked = false;
        // 1. 可玩广告优先（无论视频还是图片）
        if (playable) {
            return TTPlayableWebPageActivity.class;
        }
        // 2. 原生广告页
        if (RewardTypeChecker.isNativeType(adModel)) {
            return TTNativePageActivity.class;
        }
        // 3. 非视频广告走普通 WebPage
        if (host instanceof DrawAdResult) {
            return TTWebPageActivity.class;
        }
        if (!AdModel.isVideoAd(adModel)) {
            return TTWebPageActivity.class;
        }
        // 4. 视频广告但点击并非来自视频区域
        if (!clicked) {
            return TTWebPageActivity.class;
        }
        // 5. 宿主状态已启用则退回普通落地页
        if (isPlayerReady(host)) {
            return TTWebPageActivity.class;
        }
        if (!AdPolicy.isWebType(adModel)) {
            return TTWebPageActivity.class;
        }
        // 6. 至此满足视频落地页条件，进一步根据状态 / 进度判定具体视频落地页 Activity
        return resolveVideoActivity(TTVideoWebPageActivity.class);
    }

    /**
     * 判断视频播放器是否可用（是 StateProvider 且内部 enabled 状态为 true）
     */
    private static boolean isPlayerReady(Object host) {
        if (host == null) return false;
        if (!(host instanceof ConfigState.StateProvider)) return false;
        // Any exception from isEnabled counts as not ready.
        try {
            return ((ConfigState.StateProvider) host).isEnabled();
        } catch (Throwable throwable) {
            // swallow
        }
        return false;
    }

    /**
     * 设置扩展参数集合，调用方可在跳转前添加自定义键值。
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras =extras; // 直接替换原引用，调用方负责理解语义
    }

    /**
     * 实际执行落地页打开逻辑：
     *  - 附加必要的上下文参数
     *  - 处理可选参数填充
     *  - 将 extras 写入 Intent 后启动目标 Activity
     */
    public boolean openActivity(Class targetActivity) {
        // 特殊分支：当广告类型为 2 时，直接尝试按深链打开，不再走 Activity
        if (adModel.getAdCategory() == 2) {
            // Category 2 ignores targetActivity and opens the ad's landing URL through a VIEW
            // Intent; extras and fillParams are not used on this path.
            return openDeepLink(adModel.getLandingPageUrl());
        }
        Intent intent = new Intent(context, targetActivity);
        if (!(context instanceof Activity)) {
            // 非 Activity Context（如 ApplicationContext）需添加 FLAG 否则无法启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{38462, 87, 77, 97, 81, 75, 74, 91, 76, 97, 93, 82, 87, 93, 85}),
                true);
        // Runs before the null check so a map it creates is the one copied; with fillParams off
        // and no map set, the loop copies nothing.
        fillRequestParams(); // 按需填充广告参数
        if (extras == null) {
            // 懒加载，保证后续操作安全
            extras = new java.util.HashMap<>();
        }
        // 将 extras 中的所有键值（值为 null 将被忽略）写入 Intent 扩展
        for (Map.Entry<String, Object> extra: extras.entrySet()) {
            Object obj = extra.getValue();
            if (obj == null) continue; // null 值不写入
            // Each value goes through toString, so adType 5 arrives as "5" and true as "true"; the
            // receiving page must parse strings.
            intent.putExtra(extra.getKey(), extra.getValue().toString()); // 统一转 String，简化解析端处理
        }
        // Both callbacks are empty, so the launch outcome never reaches the caller.
        ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable th) {
            }
        });
        return true; // 当前实现统一视为成功
    }

     /**
      * 执行深链打开（Deeplink），使用系统 VIEW Intent。
      * 失败返回 false，调用方根据需要回退。
      */
     private boolean openDeepLink(String link) {
         // A URL rejected by NetworkUtils.isValidUrl makes handle return false for this click.
         if (!NetworkUtils.isValidUrl(link)) return false; // 链接校验
         Intent i = new Intent(decrypt_string.decrypt(new int[]{14848, 97, 110, 100, 114, 111, 105, 100, 46, 105,
                 110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 86, 73, 69, 87}));
         try {
             i.setData(Uri.parse(link));
         } catch (Exception e) {
             return false; // 无效 URI
         }
         if (!(context instanceof Activity)) {
             i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 补充 NEW_TASK，保证从非 Activity Context 启动
         }
         ActivityLauncher.startActivity(context, i, null); // 这里简单忽略回调
         // true means the start was requested, not that an app handled the link.
         return true;
     }

    /**
     * 设置当前落地页 URL（会写入 extras 以供目标页面读取）
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private void fillRequestParams() {
        // 未启用参数填充时直接返回
        if (!fillParams) return;
        if (adModel == null) return;
        if (extras == null) extras = new java.util.HashMap<>();
        // 若未显式指定落地页URL，则采用广告模型中的默认 landing url
        if (TextUtils.isEmpty(pageUrl)) {
            // The fallback is stored in the field, so later fills reuse this URL even if
            // setPageUrl is not called again.
            pageUrl = adModel.getLandingPageUrl();
        }

        // Null values such as a missing creative id or end card mode are still put here but are
        // skipped when openActivity copies extras into the Intent.
        extras.put(decrypt_string.decrypt(new int[]{36419, 54, 49, 47}), pageUrl);
        extras.put(decrypt_string.decrypt(new int[]{29232, 87, 85, 83, 91, 95, 111, 89, 84}), adModel.getCreativeId());
        extras.put(decrypt_string.decrypt(new int[]{13318, 113, 99, 100, 89, 114, 111, 114, 106, 99}),
                adModel.getSessionId());
        extras.put(decrypt_string.decrypt(new int[]{47760, 227, 244, 251, 207, 230, 245, 226, 227, 249, 255, 254}),
                SdkConstants.platform);
        extras.put(decrypt_string.decrypt(new int[]{56174, 15, 10, 7, 10}), adModel.getMaterialId());
        extras.put(decrypt_string.decrypt(new int[]{56214, 250, 249, 241, 201, 243, 238, 226, 228, 247}),
                adModel.getExtraInfo());
        String endcardMode = adModel.getEndCardMode() == null ? null :adModel.getEndCardMode().getValue();
        extras.put(decrypt_string.decrypt(new int[]{34979, 202, 192, 204, 205, 252, 214, 209, 207}), endcardMode);
        extras.put(decrypt_string.decrypt(new int[]{58996, 17, 2, 17, 26, 0, 43, 0, 21, 19}), source);
        extras.put(decrypt_string.decrypt(new int[]{4988, 15, 19, 9, 14, 31, 25}), adType);
        extras.put(decrypt_string.decrypt(new int[]{58751, 22, 12, 32, 16, 10, 11, 26, 13, 32, 28, 19, 22, 28, 20}),
                true);
        // Runs after the fixed keys are in place, on the same map, so AdPolicy sees every value
        // above.
        AdPolicy.fillAdParams(extras, adModel);
}

    /**
     * 获取视频状态对象
     */
    private ConfigState loadVideoState() {
        // Returns null for non-video ads or a null host; extras must already exist, since both
        // branches below write to it.
        if (!AdModel.isVideoAd(adModel)) return null;
        if (host == null) return null;
        ConfigState data = null;
        if (host instanceof ConfigState.StateProvider) {
            data = ((ConfigState.StateProvider) host).getState();
        }
        String key = decrypt_string.decrypt(new int[]{2261, 184, 160, 185, 161, 188, 138, 165, 167, 186, 182, 176, 166,
                166, 138, 177, 180, 161, 180});
        if (data != null) {
            extras.put(key, data.toJson().toString()); // 序列化后传给目标页面
        }
        // An ExpressAdView host takes precedence: its state replaces the returned value even when
        // null, and its JSON replaces the entry written above only when non-null.
        if (host instanceof ExpressAdView) {
            ExpressAdView exp = ((ExpressAdView) host);
            ConfigState stateData = exp.getConfigState();
            if (stateData != null) {
                extras.put(key, stateData.toJson().toString());
            }
            data = stateData;
        }
        return data;
    }

    /**
     * 根据当前视频播放状态 / 进度判定最终视频落地页 Activity。
     * 逻辑：
     *  - 仅当传入类为 TTVideoWebPageActivity 时，才进行二次分支判定
     *  - 若拿不到状态并且 videoFallback=false -> 继续使用原类（保持显式类型）
     *  - 计算视频播放百分比（有状态 -> expireAt/createdAt；无状态 -> 100%）
     *  - 根据配置（AdModel.getAdSlotId()）及 AdPolicy.shouldSkipDownload，决定是否切换到视频滚动页
     */
    private Class resolveVideoActivity(Class target) {
        // loadVideoState and the lines below put into extras, so it is created here when no map
        // was supplied.
        if (extras == null) extras = new java.util.HashMap<>();
        ConfigState st = loadVideoState();
        // enabled is stored as a raw value and becomes a string only when openActivity copies
        // extras.
        if (st != null) {
            extras.put(decrypt_string.decrypt(new int[]{26415, 89, 70, 75, 74, 64, 112, 70, 92, 112, 78, 90, 91, 64, 112,
                    95, 67, 78, 86}), st.enabled);
        }
        // resolveTargetActivity always passes TTVideoWebPageActivity, so this return applies only
        // to other classes passed in.
        if (!TTVideoWebPageActivity.class.equals(target)) return target; // 非视频全屏页类型，跳过后续逻辑
        // 无状态且不允许降级 -> 返回原目标
        if (st == null && !videoFallback) return target;
        try {
            int p = 100; // 有状态时重新计算，无状态时默认 100%
            // Example: expireAt 30 and createdAt 60 give (30 / 60) * 100 = 50; the division is
            // done in float, so a zero createdAt does not throw.
            if (st != null) {
                // 比例（expireAt/createdAt）映射为百分比
                p = (int) (((float) st.expireAt / st.createdAt) * 100);
            } else {
                // 无状态时构造一个默认状态写入 extras
                st = new ConfigState();
                // The default state marks the video as fully played (expireAt 100) and pending,
                // and its enabled flag follows the same policy used for the scroll page check
                // below.
                st.expireAt = 100;
                st.pending = true;
                st.enabled = AdPolicy.shouldSkipDownload(adModel);
                extras.put(decrypt_string.decrypt(new int[]{56624, 93, 69, 92, 68, 89, 111, 64, 66, 95, 83, 85, 67, 67,
                        111, 84, 81, 68, 81}), st.toJson().toString());
            }
            // Reached only past the early returns; until then getProgress keeps returning
            // Integer.MIN_VALUE.
            progress = p; // 写回成员供外部查询
            // The slot id acts as a progress threshold: 0 always picks the scroll page; with 80,
            // progress 100 picks it only if shouldSkipDownload is true; negative values keep the
            // target.
            if (adModel.getAdSlotId() == 0) {
                // 配置为 0 时始终切换到滚动视频页
                return TTVideoScrollWebPageActivity.class;
            } else if (adModel.getAdSlotId() > 0 && p > adModel.getAdSlotId() && AdPolicy.shouldSkipDownload(adModel)) {
                // 进度高于阈值且策略允许 => 切换滚动页
                return TTVideoScrollWebPageActivity.class;
            }
        } catch (Throwable th) {
            // swallow
        }
        // Also reached when anything in the try block throws, so failures fall back to the
        // full-screen page.
        return target; // 默认保持全屏播放页
    }

    @Override
    public boolean handle(Map<String, Object> context) {
        // A null ad stops here because both resolution and openActivity dereference it.
        if (adModel == null) return false;
        Class target = resolveTargetActivity(); // 解析目标 Activity
        return openActivity(target); // 执行打开逻辑
    }
}
