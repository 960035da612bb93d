/*
 * Base check run before an ad action. Context, request and enabled are injected by
 * AdInteractionHandler. shouldShow() applies the shared gates and delegates to a subclass's
 * doCheck(), and subclasses can use checkLimit() to test network and size limits from AdSettings2.
 */
package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.common.decrypt_string;

/**
 * 广告客户端执行条件校验
 */
public abstract class AdPrecheck {
    protected boolean enabled = true;
    protected Context context;
    protected AdModel request;
    /**
     * Returned by getState and sent in every event's base JSON by AdInteractionHandler.
     */
    protected int state;

    public void setContext(Context context) {
        this.context = context;
    }


    public void setRequest(AdModel request) {
        this.request = request;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 判断是否满足执行条件 无网络时会toast提示
     *
     * @return true 满足 false 不满足
     */
    public boolean shouldShow() {
        // Missing request or context passes the check, while a disabled check fails before any
        // network lookup.
        if (request == null || context == null) {
            return true;
        }
        if (!enabled) {
            return false;
        }
        // Having no network only shows a toast, with any toast failure swallowed. It does not fail
        // the check by itself.
        if (NetworkUtils.getNetworkType2(context) == 0) {
            try {
                Toast.makeText(context, ResourceUtils.getString(
                        context,
                        decrypt_string.decrypt(new int[]{60206, 90, 90, 113, 64, 65, 113, 64, 75, 90, 89, 65, 92, 69})
                ), Toast.LENGTH_SHORT).show();
            } catch (Throwable ignored) {
            }
        }
        // A pass sets two static DynamicDebugFlags, and nothing here resets them.
        boolean should = doCheck();
        if (should) {
            DynamicDebugFlags.precheckPassed = true;
            DynamicDebugFlags.launchAllowed = true;
        }
        return should;
    }

    public int getState() {
        return state;
    }

    /**
     * 执行预审核检查
     * 子类应该实现此方法来执行特定的预审核逻辑
     *
     * @return true 通过检查 false 检查失败
     */
    abstract boolean doCheck();

    /**
     * 按配置的策略、网络类型和素材大小进行判断
     */
    protected boolean checkLimit() {
        // The value from getBatchSize chooses the rule: -1 applies the limit when the network type
        // is not allowed, 0 never applies it, 2 applies it unless the type is 4, and 3 always
        // applies it. Any other value applies it only on a disallowed network with a size above
        // the configured cache bytes.
        int netType = NetworkUtils.getNetworkType2(context);
        if (request == null) {
            return false;
        }
        int batchSize = AdSettings2.getBatchSize(request);
        switch (batchSize) {
            case -1:
                return !AdSdkManager.getInstance().isNetworkAllowed(netType);
            case 0:
                return false;
            case 2:
                return netType != 4;
            case 3:
                return true;
            default:
                if (AdSdkManager.getInstance().isNetworkAllowed(netType)) {
                    return false;
                }
                // 无素材大小时按100MB计算
                ReportInfo reportInfo = request.getReportInfo();
                // For example, with no report info the size is 104857600, which is limited when
                // getCacheSizeBytes returns 50000000.
                long size = reportInfo != null && reportInfo.getPosition() > 0 ? reportInfo.getPosition() : 100 * 1024 * 1024;
                return size > AdSettings2.getCacheSizeBytes(request);
        }
    }
}
