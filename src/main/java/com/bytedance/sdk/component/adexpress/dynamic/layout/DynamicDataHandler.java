/*
 * Turns a render request's JSON data into a view-node tree and hands the tree to the host set
 * through setCallback. load either parses on the calling thread or queues the parse on
 * TaskScheduler, depending on the request's thread mode. Parsing builds a DynamicLayoutBuilder
 * from four parts of the render data and renders it at the request's width and height. It then
 * applies optional extra settings to the node and calls the host's onTemplateReady. setCallback
 * has to run before a parse finishes, since the host field is read with no null check and any
 * exception it raises is caught and only printed.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 动态数据处理器，处理渲染请求
 */
public class DynamicDataHandler implements TemplateLoader {
    /**
     * Receives the finished tree. It is written by setCallback and read at the end of each
     * successful parse, which may be on a scheduler thread.
     */
    private DynamicTemplate dynamicTemplate;

    /**
     * 设置动态模板宿主
     */
    @Override
    public void setCallback(DynamicTemplate host) {
        this.dynamicTemplate = host;
    }

    /**
     * 处理渲染请求
     */
    @Override
    public void load(RenderRequest renderRequest) {
        // Mode 1 parses on the caller's thread. Any other mode queues the parse on TaskScheduler,
        // so onTemplateReady then arrives on the thread that runs the task.
        if (renderRequest.getThreadMode() == 1) {
            LogUtils.log(decrypt_string.decrypt(new int[]{5874, 182, 139, 156, 147, 159, 155, 145, 188, 147, 134, 155, 132, 151, 162, 147, 128, 129, 151, 128}), decrypt_string.decrypt(new int[]{60443, 107, 122, 105, 104, 126, 59, 116, 117, 59, 110, 114, 59, 111, 115, 105, 126, 122, 127}));
            parseRenderData(renderRequest);
        } else {
            TaskScheduler.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{17050, 254, 227, 244, 251, 247, 243, 249, 234, 251, 232, 233, 255})) {
                @Override
                public void run() {
                    LogUtils.log(decrypt_string.decrypt(new int[]{49417, 77, 112, 103, 104, 100, 96, 106, 71, 104, 125, 96, 127, 108, 89, 104, 123, 122, 108, 123}), decrypt_string.decrypt(new int[]{59819, 219, 202, 217, 216, 206, 139, 196, 197, 139, 197, 196, 197, 139, 222, 194, 139, 223, 195, 217, 206, 202, 207}));
                    parseRenderData(renderRequest);
                }
            }, 5);
        }
    }

    /**
     * 解析渲染数据
     * @param renderRequest 渲染请求
     */
    private void parseRenderData(RenderRequest renderRequest) {
        try {
            JSONObject renderData = renderRequest.getRenderData();
            // The first and fourth builder inputs are JSON text fields parsed into new objects. An
            // absent or malformed string makes the JSONObject constructor throw JSONException,
            // which the outer catch prints, and the host gets no callback.
            JSONObject parsedData = new JSONObject(renderData.optString(decrypt_string.decrypt(new int[]{1503, 171, 186, 178, 175, 179, 190, 171, 186, 128, 143, 179, 170, 184, 182, 177})));
            // options is dereferenced below without a check, so it must be present. Otherwise the
            // NullPointerException lands in the outer catch, and no callback follows.
            JSONObject options = renderData.optJSONObject(decrypt_string.decrypt(new int[]{14502, 197, 212, 195, 199, 210, 207, 208, 195}));
            DynamicLayoutBuilder dynamicLayoutBuilder = new DynamicLayoutBuilder(parsedData, options, renderData.optJSONObject(decrypt_string.decrypt(new int[]{55678, 63, 26, 45, 23, 4, 27})), new JSONObject(renderData.optString(decrypt_string.decrypt(new int[]{7531, 15, 2, 13, 13, 52, 31, 14, 6, 27, 7, 10, 31, 14, 52, 59, 7, 30, 12, 2, 5}))));
            // optDouble yields NaN and optString yields an empty string when their keys are
            // absent, and render receives those values unchanged.
            ViewNode viewNode = dynamicLayoutBuilder.render(renderRequest.getWidth(), renderRequest.getHeight(), options.optDouble(decrypt_string.decrypt(new int[]{24868, 87, 71, 75, 86, 65, 123, 65, 92, 69, 71, 80, 123, 77, 21, 28, 74})), options.optString(decrypt_string.decrypt(new int[]{34937, 26, 22, 20, 20, 28, 23, 13, 38, 23, 12, 20, 38, 16, 72, 65, 23})), renderRequest);
            // The extra settings are optional. Any failure while parsing them or applying
            // namespace and text map is swallowed, and the node is still delivered.
            try {
                JSONObject extra = new JSONObject(options.optString(decrypt_string.decrypt(new int[]{38232, 60, 33, 54, 57, 53, 49, 59, 7, 59, 42, 61, 57, 44, 49, 46, 61})));
                viewNode.setNamespace(extra.optString(decrypt_string.decrypt(new int[]{19910, 165, 169, 170, 169, 180})));
                viewNode.parseTextMap(extra.optJSONArray(decrypt_string.decrypt(new int[]{683, 198, 202, 223, 206, 217, 194, 202, 199, 244, 200, 206, 197, 223, 206, 217})));
            } catch (Throwable ignored) {
            }
            // This line is reached only when building and rendering succeeded. A failure is never
            // reported to the host.
            this.dynamicTemplate.onTemplateReady(viewNode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
