package com.vivo.adloadsdk.loader;

import android.content.Context;
import android.view.InflateException;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdSdkLog;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportHelper;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Arrays;

/**
 * [功能]所有Loader的基类。
 */
public abstract class PluginLoader<P, R> {

    /**
     * [功能]构造插件的类加载器，含so库的加载路径等。
     */
    protected ClassLoader createClassLoader(PluginInfo pluginInfo, Context base) {
        PluginClassLoader pcl = pluginInfo.classLoader;
        if (pcl == null) {
            pcl = new PluginClassLoader(pluginInfo.getSourceUrl(), pluginInfo.pluginDir, pluginInfo.libraryPath,
                    base.getClassLoader());
            String inIntentKey2 = decrypt_string.decrypt(new int[]{22833, 97, 93, 68, 86, 88, 95, 114, 93, 80, 66, 66, 125, 94, 80, 85, 84, 67, 17, 82, 67, 84, 80, 69, 84, 17});
            AdSdkLog.info(decrypt_string.decrypt(new int[]{4901, 117, 73, 80, 66, 76, 75, 102, 73, 68, 86, 86, 105, 74, 68, 65, 64, 87}), inIntentKey2 + pluginInfo.status);
            if (pluginInfo.packageNames != null) {
                pcl.setPrefixes(Arrays.asList(pluginInfo.packageNames));
            }

            pluginInfo.classLoader = pcl;
        }
        return pcl;
    }


    protected Context createPluginContext(Context base, PluginInfo pluginInfo) {

        PluginContext pc = new PluginContext();
        pc.init(pluginInfo, base, (PluginClassLoader) createClassLoader(pluginInfo, base));
        return pc;
    }


    public R execute(Context context, P param, PluginInfo pluginInfo, String name) {
        Context runContext = context;
        ReportHelper.collectPluginDetail(pluginInfo, name, 0, 0L, getClass().getSimpleName(), null);
        long start = System.currentTimeMillis();
        R r = null;
        String inIntentKey2 = decrypt_string.decrypt(new int[]{19527, 43, 40, 38, 35, 23, 43, 50, 32, 46, 41});
        if (pluginInfo == null) {
            AdSdkLog.error(inIntentKey2, decrypt_string.decrypt(new int[]{61467, 104, 111, 122, 105, 111, 59, 119, 116, 122, 127, 59, 121, 110, 111, 59, 114, 117, 125, 116, 59, 114, 104, 59, 117, 110, 119, 119, 59}) + name);
            ReportHelper.collectPluginDetail(pluginInfo, name, -1, 0L, getClass().getSimpleName(),
                    new Exception(decrypt_string.decrypt(new int[]{15829, 185, 186, 180, 177, 245, 176, 167, 167, 245, 188, 187, 179, 186, 245, 188, 166, 245, 187, 160, 185, 185})));
            return null;
        }

        Context pluginContext = createPluginContext(context, pluginInfo);
        ClassLoader classLoader;
        if (pluginContext == null) {
            classLoader = createClassLoader(pluginInfo, context);
        } else {
            classLoader = pluginContext.getClassLoader();
            runContext = pluginContext;
        }

        PluginManager.getInstance().createPluginApp(pluginInfo, classLoader);
        try {
            r = doExecute(runContext, pluginInfo, name, param);
        } catch (InflateException e) {
            AdSdkLog.error(inIntentKey2,
                    decrypt_string.decrypt(new int[]{17346, 174, 173, 163, 166, 226, 167, 176, 176, 226}) + e);
            ReportHelper.collectPluginDetail(pluginInfo, name, -1, System.currentTimeMillis() - start, getClass().getSimpleName(), e);
        }

        if (r != null) {
            ReportHelper.collectPluginDetail(pluginInfo, name,
                    1, System.currentTimeMillis() - start, getClass().getSimpleName(), null);
        }

        AdSdkLog.info(inIntentKey2, decrypt_string.decrypt(new int[]{24014, 162, 161, 175, 170, 238, 168, 167, 160, 167, 189, 166, 238, 188, 171, 189, 187, 162, 186, 238, 243, 238}) + r + decrypt_string.decrypt(new int[]{47041, 237, 225, 160, 175, 165, 225, 162, 174, 178, 181, 225}) + (System.currentTimeMillis() - start));
        return r;
    }


    public R executeWithType(Context context, P param, int packid, String name) {
        return execute(context, param, PluginManager.getInstance().getLoader(packid), name);
    }


    public R executeDefault(Context context, P param, String name) {
        return execute(context, param, PluginManager.getInstance().getCurrentLoader(), name);
    }


    protected abstract R doExecute(Context base, PluginInfo pluginInfo, String name, P param) throws InflateException;
}
