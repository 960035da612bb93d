/*
 * Reports whether the app runs in debug mode, and can switch on debug logging for several
 * components based on one line of output from a shell command. isDebuggable returns true if the
 * SDK manager is in debug mode or the application's flags include FLAG_DEBUGGABLE, and false on
 * any exception. reportDebugInfo keeps no state of its own and changes only the global switches it
 * calls.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bytedance.sdk.component.core.config.DebugSwitch;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.host.privacy.config.SdkConfig;
import com.bytedance.sdk.openadsdk.tools.DebugTool;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 调试模式相关辅助方法类
 */
public class DebugHelper {

    /**
     * 判断当前应用是否为可调试状态
     */
    public static boolean isDebuggable() {
        try {
            if (AdSdkManager.getInstance().isDebugMode()) {
                return true;
            }
            Context context = AdSdkContext.getContext();
            // Both null checks run before flags is read, so a missing context or ApplicationInfo
            // gives false instead of an exception.
            return context != null && context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 根据命令输出决定是否开启各模块的调试日志
     * @param config 提供远程配置变量的接口实例
     */
    public static void reportDebugInfo(SdkConfig config) {
        try {
            // 判断是否需要检查
            if (!config.isDebugCheckEnabled() || LogUtils.isDebugEnabled()) {
                // Returns early when remote config turns the check off or debug logging is already
                // on, so in those cases no process is started.
                return;
            }

            long nowInterval = System.currentTimeMillis(); // 获取当前系统时间的毫秒数
            Runtime run = Runtime.getRuntime(); // 获取当前进程的 Runtime 实例

            Process process = run.exec(decrypt_string.decrypt(new int[]{46473, 238, 236, 253, 249, 251, 230, 249, 169, 237, 236, 235, 252, 238, 167, 253, 253, 234, 250, 227, 167, 237, 236, 235, 252, 238, 228, 230, 237, 236}));

            // 获取命令行执行的输出
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(inputStreamReader);

            // 根据输出结果，判断是否开启调试日志
            if (Boolean.parseBoolean(input.readLine())) {
                LogUtils.openDebugLog();
                VideoLogger.enable();
                LoaderManager.initialize();
                DebugTool.enable();
                DebugSwitch.setEnabled(true);
            }
        } catch (Exception ignored) {
            // 执行失败时忽略
        }
    }

}
