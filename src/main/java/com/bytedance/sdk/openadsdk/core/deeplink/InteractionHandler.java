/*
 * Decides whether an ad click is taken by LiveManager or passed down a chain of handlers. handle
 * first runs tryLiveAction, which, for interaction codes of 2 or more, reports an event and asks
 * LiveManager.checkAction for a result code. If that does not succeed, handle calls checkAction
 * again with a smaller map and forwards to nextHandler when the low byte is non-zero.
 * interactionType is cached from the ad, and extraParams is handed to LiveManager on every report.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告交互引导处理器。
 *
 * 主要职责：
 *  1. 根据广告提供的互动代码（interactionCode）决定是否触发直播相关动作（由 LiveManager 判定）。
 *  2. 将上报参数统一写入 LiveManager 的扩展参数中。
 *  3. 若直播动作未处理成功，则将流程向后续 Handler 传递。
 */
public class InteractionHandler implements LandingHandler {

    // 后续处理链入口，当直播动作未处理成功时向下传递
    private LandingHandler nextHandler;
    // 当前广告模型，包含 interactionCode 等互动配置
    private AdModel ad;
    // 广告当前展示的 View，用于上报
    private View view;
    // 额外上报扩展参数容器，供 LiveManager 上报使用
    private Map<String, Object> extraParams;
    // 互动类型代码（来自 AdModel.getInteractionCode），用来判定是否需要直播处理
    private int interactionType;
    // Context 传给 LiveManager 执行动作
    private Context context;
    // 透传给直播处理的参数
    private String adId;
    // 可选的附加参数
    private String secondaryId;

    public InteractionHandler(AdModel ad, Context context, String adId, String secondaryId) {
        this.ad = ad;
        this.context = context;
        this.adId = adId;
        this.secondaryId = secondaryId;
        // Without this read, the first tryLiveAction would see the default 0 and skip the live
        // path; a null ad gives -1, which skips it as well.
        refreshInteractionType(); // 初始化时即读取互动类型，避免处理时再取
    }

    @Override
    public boolean handle(Map<String, Object> context) {
        // 优先尝试直播处理逻辑（若互动类型命中且 LiveManager 返回处理结果）
        boolean handled = tryLiveAction();
        // Runs even after a successful attempt, so the cached code matches the ad's current value
        // once each call ends.
        refreshInteractionType();
        if (handled) return true;
        Map<String, Object> params = new HashMap<>(2);
        params.put(decrypt_string.decrypt(new int[]{44948, 241, 226, 241, 250, 224, 203, 224, 245, 243}), adId);
        if (!TextUtils.isEmpty(secondaryId)) {
            params.put(decrypt_string.decrypt(new int[]{447, 219, 207, 222, 224, 203, 222, 216}), secondaryId);
        }
        int intercept = LiveManager.getInstance().checkAction(this.context, this.ad, params);
        // The low byte is the action code; any non-zero value (for example 0x0105, giving 5) means
        // the action was not taken, and higher bytes are ignored here.
        boolean notHandled = (intercept & 0xFF) != 0;
        // The Map parameter shadows the Context field, so the caller's map, not the Context, is
        // forwarded; with no next handler the click counts as unhandled.
        if (notHandled) {
            // 未处理成功，交由后续处理链
            return nextHandler != null && nextHandler.handle(context);
        }
        return true;
    }

    /**
     * 直播动作拦截与处理。
     *
     * 返回值语义：
     *  - true：已被直播逻辑处理
     *  - false：未命中直播条件 / 不满足，继续后续链。
     *
     * 逻辑步骤：
     *  1. 仅当 interactionType >= 2 才进行直播动作检查。
     *  2. 构造参数，包括互动类型（101/102/103 时）及附加参数。
     *  3. 通过 LiveManager.reportEvent 记录事件。
     *  4. 调用 LiveManager.checkAction 执行动作并返回结果编码。
     *  5. 解析结果：低 8 位为动作码（0 表示成功），次 8 位大于 0 时写入扩展参数。
     */
    private boolean tryLiveAction() {
        if (interactionType < 2) return false; // 快速路径，普通广告不进入直播逻辑
        Map<String, Object> params = new HashMap<>(2);
        // The type key is added only for codes 101 to 103; other codes of 2 or more still go
        // through the live check without it.
        if (isSupportedType(interactionType)) {
            params.put(decrypt_string.decrypt(new int[]{2940, 16, 21, 10, 25, 35, 15, 29, 29, 15, 35, 12, 29, 14, 29, 17,
                    35, 21, 18, 8, 25, 14, 29, 31, 8, 21, 19, 18, 35, 8, 5, 12, 25}), interactionType);
        }
        params.put(decrypt_string.decrypt(new int[]{19109, 192, 211, 192, 203, 209, 250, 209, 196, 194}), adId);
        if (secondaryId != null) {
            params.put(decrypt_string.decrypt(new int[]{52317, 57, 45, 60, 2, 41, 60, 58}), secondaryId);
        }
        if (this.extraParams == null) {
            this.extraParams = new HashMap<>(); // 懒加载，防止调用方未提供
        }
        LiveManager.getInstance().reportEvent(view, this.ad.getAdInfo(), params, this.extraParams);
        int intercept = LiveManager.getInstance().checkAction(this.context, this.ad, params);
        int code = intercept & 0xFF; // 动作码
        // Bits 8 to 15: for 0x0300 the code is 0 and dc is 3, so 3 is stored in extraParams and
        // the call reports success.
        int dc = (intercept & 0xFF00) >> 8; // 次 8 位
        if (dc > 0) {
            extraParams.put(decrypt_string.decrypt(new int[]{20324, 7, 8, 13, 7, 15, 59, 23, 5, 5, 23, 59, 5, 7, 16, 13,
                    11, 10}), dc);
        }
        return code == 0; // 0 表示已成功处理
    }

    /**
     * 设置额外上报参数。
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        // Replaces the reference, so later tryLiveAction calls write into and report the caller's
        // own map.
        this.extraParams = extraParams;
    }

    /**
     * 刷新互动类型（允许 ad 在运行期更新配置）。
     */
    private void refreshInteractionType() {
        if (this.ad != null) {
            this.interactionType = ad.getInteractionCode();
        } else {
            this.interactionType = -1;
        }
    }

    /**
     * The next handle call uses this value for its live attempt and then overwrites it from the
     * ad, so it lasts for one attempt.
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    /**
     * 为直播相关交互提供视图上下文。
     */
    public void setNextHandler(LandingHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 判断是否属于支持的直播交互类型（101 / 102 / 103）。
     */
    private boolean isSupportedType(int type) {
        switch(type) {
            case 101:
            case 102:
            case 103:
                return true;
        }
        return false;
    }
}
