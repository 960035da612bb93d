/*
 * Collects a template from each ad not yet template-preloaded and hands each one to
 * TemplateInfoManager in its own scheduled task. An ad's current template is preferred, with its
 * prefetch template as the fallback, and ads with neither are skipped. When nothing is collected,
 * including for a null or empty list, onFailure is called at once; otherwise the one callback is
 * passed to every save call. A null callback ends the method before any work.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.TemplateInfoManager;
import com.bytedance.sdk.component.adexpress.model.TemplateRequest;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressManager;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板预加载器。
 * <p>
 * 从广告中取出模板（本次下发的或预下发的），在线程池中逐个交给
 * {@link TemplateInfoManager} 保存。
 */
public class AdPreloader {

    /**
     * 预加载广告模板。
     * <p>
     * 执行流程：
     * 1. 提取模板 — 遍历广告列表，提取本次下发模板，无则提取预下发模板，跳过已预加载的
     * 2. 异步保存 — 通过 NamedRunnable 在线程池中保存每个模板
     * 3. 无可预加载模板时回调 onLoadFailed
     *
     * @param adList   广告列表，为 null 或空时直接回调 onLoadFailed
     * @param callback 回调接口，为 null 时不做任何处理
     */
    public static void preloadTemplates(List<AdModel> adList, TemplateInfoManager.LoadCallback callback) {
        // Returning first means no templates are collected or saved when there is no callback to
        // hear the outcome.
        if (callback == null) return;

        // 阶段一：从广告列表中提取待预加载的模板
        if (adList != null && adList.size() > 0) {
            List<TemplateRequest> pendingTemplates = new ArrayList<>();

            for (AdModel ad : adList) {
                if (ad == null) continue;
                // 已预加载过的模板跳过
                if (ad.isTemplatePreloaded()) continue;

                // 优先提取本次下发模板，无则提取预下发模板
                TemplateRequest template = ad.getTemplateRequest();
                if (template == null) {
                    template = ad.getPrefetchTemplate();
                    if (template == null) continue;
                }

                pendingTemplates.add(template);
            }

            // Reached when every ad was null, already preloaded or had no template; onFailure runs
            // here and no task is submitted.
            if (pendingTemplates.size() <= 0) {
                callback.onFailure();
                return;
            }

            // 阶段二：遍历待预加载模板，逐个异步保存
            for (TemplateRequest template : pendingTemplates) {
                // Each field is copied into a final local so that the task saves the values read
                // at submission time.
                final String tplVersionKey = template.preloadType;
                final String tplId = template.id;
                final String tplConfigUrl = template.configUrl;
                final String tplResourceName = template.resourceName;
                final String tplPayload = template.payload;
                final String tplVersion = template.version;

                // 模板自身未指定版本键时使用当前配置的版本键
                final String activatedTplId = AdExpressManager.getInstance().getConfig() != null
                        ? AdExpressManager.getInstance().getConfig().getVersionKey()
                        : decrypt_string.decrypt(new int[]{18143});
                // An empty version key falls back to the config's version key (as
                // TemplateInfoManager.preloadTemplate does), read now at submission rather than when
                // the task runs.
                final String actualDir = TextUtils.isEmpty(tplVersionKey) ? activatedTplId : tplVersionKey;

                // Each template gets its own task, all submitted with the same 10, and the same
                // callback object is given to every save call, so with several templates it is
                // shared across tasks.
                TaskScheduler.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{30301, 46, 60, 43, 56, 9, 56, 48, 45, 49, 60, 41, 56})) {
                    @Override
                    public void run() {
                        TemplateInfoManager.getInstance().saveTemplateWithCallback(tplId, tplConfigUrl, tplResourceName, tplPayload, tplVersion, actualDir, callback);
                    }
                }, 10);
            }
            // Returning here leaves the final onFailure call for a null or empty ad list only.
            return;
        }

        // 触发预加载失败
        callback.onFailure();
    }

}
