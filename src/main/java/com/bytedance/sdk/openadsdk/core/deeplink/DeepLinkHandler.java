package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 深链（Intent URL / DeepLink）处理器。
 *
 * 设计目标：
 *  1. 在点击流程中尝试调起深链，失败时交给后续链。
 *  2. 通过 AdEventLogger 上报深链成功/失败事件。
 *  3. 拉起后 3 秒再检查配置状态，据此上报成功或失败。
 */
public class DeepLinkHandler implements LandingHandler {

    /**
     * Handler for the deeplink step. It returns true as soon as startActivity succeeds, and the
     * final result is logged three seconds later.
     */
    private ReportInfo urlProvider; // 深链 URL 提供者（里面再取具体 url）
    private Context context; // 用于主动 startActivity
    private AdModel ad; // 广告数据，透传到上报参数里
    private String tag; // 日志 tag，帮助区分链路场景

    public DeepLinkHandler(ReportInfo urlProvider, Context context) {
        this.urlProvider = urlProvider;
        this.context = context;
    }

    public void setAd(AdModel ad) {
        this.ad = ad;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 处理深链逻辑：
     *  - 调用 tryOpenDeepLink 尝试一次拉起。
     *  - 成功 => 返回 true（阻断后续 fallback，后续结果由 reportResult 上报）。
     *  - 失败 => 返回 false（交给下一个 Handler）。
     */
    @Override
    public boolean handle(Map<String, Object> context) {
        return tryOpenDeepLink();
    }

    /**
     * 尝试拉起深链：
     *  - 校验 provider 与 timeout 策略（当前策略 timeout == 3 才启用）。
     *  - URL 非空。
     *  - openIntentUrl 调用系统 startActivity。
     *  - 成功则启动 3 秒倒计时，最终调用 reportResult 上报结果；失败直接上报失败。
     */
    private boolean tryOpenDeepLink() {
        if (urlProvider == null) return false; // provider 未设置
        String link = this.urlProvider.getUrl(); // 取底层 URL
        int timeout = AdSettings2.getTimeout(this.ad); // 深链策略：仅 timeout == 3 时启用
        // Any other timeout value skips the deeplink entirely and lets the next handler run.
        if (timeout == 3 && !TextUtils.isEmpty(link)) { // URL 简单非空校验
            boolean success = openIntentUrl(link); // 主动尝试拉起
            if (success) {
                // A true return blocks the fallback before the jump is confirmed. The countdown
                // decides which event gets logged.
                startCountdown(); // 成功 -> 启动倒计时判定是否成功跳转
            } else {
                reportResult(false); // 直接失败 -> 记录事件
            }
            return success; // 成功则阻断后续流程，失败交给后续处理器
        }

        return false; // 策略不满足或 URL 不可用，继续后续流程
    }

    /**
     * 启动一个 3 秒倒计时：
     *  - onFinish 中若能取到配置且其未就绪，则上报失败，否则上报成功。
     */
    private void startCountdown() {
        // Interval equals duration, so only onFinish matters. CountDownTimer posts through a
        // Handler, so this must be created on a thread with a Looper.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                // A missing config counts as success. Only a config that reports not ready logs
                // failure.
                if (AdSdkContext.getConfig() == null || AdSdkContext.getConfig().isReady()) {
                    reportResult(true);
                } else {
                    reportResult(false);
                }
            }
        }.start();
    }

    /**
     * 拉起指定 URL Intent：
     *  - 构造 VIEW Intent + Uri。
     *  - 添加 FLAG_ACTIVITY_NEW_TASK。
     *  - 附加原始 URL 作为 extra。
     *  - 捕获异常：任意阶段异常返回 false（按未成功处理）。
     */
    public boolean openIntentUrl(String url) {
        if (context == null) return false; // 没有 Context 无法启动
        boolean result = false;
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable th) {
            return result;
        }
        String action = decrypt_string.decrypt(new int[]{7718, 71, 72, 66, 84, 73, 79, 66, 8, 79, 72, 82, 67, 72, 82, 8,
                71, 69, 82, 79, 73, 72, 8, 112, 111, 99, 113});
        Intent intent;
        try {
            intent = new Intent(action);
            intent.setData(uri);
            // The flag is always added because the stored Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 以新任务栈启动
        } catch (Throwable th) {
            return result;
        }
        String extraKey = decrypt_string.decrypt(new int[]{23552, 111, 112, 101, 110, 95, 117, 114, 108});
        try {
            intent.putExtra(extraKey, url);
            this.context.startActivity(intent);
            // true only means startActivity did not throw. When no app handles the URI, the
            // exception leaves result false.
            result = true; // 已成功发起请求，具体是否跳转到目标 App 目前无法精确判定
        } catch (Throwable th) {
            // ignore
        }
        return result;
    }

    /**
     * 上报深链结果事件（成功 / 失败各一个事件名）。
     */
    private void reportResult(boolean isSuccess) {
        // Success and failure are logged under different event names with the same ad and tag.
        if (isSuccess) {
            AdEventLogger.logEvent(this.ad, this.tag,
                    decrypt_string.decrypt(new int[]{10726, 151, 147, 143, 133, 141, 135, 150, 150, 185, 149, 147, 133,
                    133, 131, 149, 149}));
        } else  {
            AdEventLogger.logEvent(this.ad, this.tag,
                    decrypt_string.decrypt(new int[]{48271, 254, 250, 230, 236, 228, 238, 255, 255, 208, 233, 238, 230,
                    227}));
        }
    }
}
