package com.vivo.adloadsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdSdkLog;
import com.vivo.adloadsdk.activity.SingleInstanceContainerActivity;
import com.vivo.adloadsdk.activity.SingleTaskContainerActivity;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * [功能]查找activity信息，装载activity。
 */
class ActivityLoader extends PluginLoader<Intent, Integer> {


    /**
     * 不创建插件Context，由基类直接使用传入的Context启动。
     */
    @Override
    protected Context createPluginContext(Context context, PluginInfo di) {
        return null;
    }


    @Override
    protected Integer doExecute(Context context, PluginInfo pluginInfo, String name, Intent intent)
            throws InflateException {
        String tip = decrypt_string.decrypt(
                new int[]{15287, 196, 195, 214, 197, 195, 151, 199, 219, 194, 208, 222, 217, 246, 212,
                        195, 222, 193, 222, 195, 206, 134, 141, 155, 151, 212, 219, 205, 151, 138, 151});
        String extraTip = decrypt_string.decrypt(new int[]{51793, 125, 113, 52, 35, 35});
        String flag = decrypt_string.decrypt(new int[]{17660, 211});
        boolean indexOf = name.contains(flag);
        String TAG = decrypt_string.decrypt(new int[]{26210, 14, 13, 3, 6, 50, 14, 23, 5, 11, 12});
        String proxyActivityName;
        String realActivityName;
        if (indexOf && name.split(flag).length == 2) {
            String[] names = name.split(flag);
            proxyActivityName = names[0];
            realActivityName = names[1];
            boolean isProxy = isProxyActivity(proxyActivityName);
            if (isProxy) {
                String errorTip = decrypt_string.decrypt(
                        new int[]{60208, 92, 95, 81, 84, 16, 81, 83, 68, 89, 70, 89, 68, 73, 16, 85, 66,
                                66, 16, 64, 81, 87, 85, 16, 94, 95, 68, 16, 81, 16, 83, 95, 94, 68, 81, 89, 94, 85,
                                66, 113, 83, 68, 89, 70, 89, 68, 73});
                AdSdkLog.warn(TAG, errorTip);
                throw new InflateException(new Exception(errorTip));
            }
        } else {
            proxyActivityName = decrypt_string.decrypt(new int[]{14226});
            realActivityName = name;
        }
        Bundle extra = new Bundle();
        extra.putInt(decrypt_string.decrypt(new int[]{34637, 61, 33, 56, 42, 36, 35, 18, 36, 41}), pluginInfo.getStatus());
        extra.putString(decrypt_string.decrypt(new int[]{20189, 173, 177, 168, 186, 180, 179, 130, 173, 188, 186, 184}), realActivityName);
        intent.putExtras(extra);
        if (pluginInfo.classLoader != null) {
            intent.setExtrasClassLoader(pluginInfo.classLoader);
        }
        if (TextUtils.isEmpty(proxyActivityName)) {
            proxyActivityName = intent.getStringExtra(decrypt_string.decrypt(
                    new int[]{7025, 33, 46, 48, 46, 50, 46, 50, 61, 48, 34, 34}));
        }

        Exception e;
        try {
            Class proxyClass = null;
            String extraClass = decrypt_string.decrypt(
                    new int[]{15449, 58, 54, 55, 45, 56, 48, 55, 60, 43, 24, 58, 45, 48, 47, 48, 45, 32});
            String eventClass = intent.getStringExtra(extraClass);
            if (!TextUtils.isEmpty(eventClass)) {
                proxyClass = Class.forName(eventClass);
                AdSdkLog.debug(TAG, decrypt_string.decrypt(
                        new int[]{1461, 198, 193, 212, 199, 193, 149, 214, 218, 219, 193, 212, 220, 219, 208, 199, 244, 214, 193, 220, 195, 220, 193, 204, 153, 149, 214, 217, 207, 149, 136, 149}) + proxyClass);
            } else if (!TextUtils.isEmpty(proxyActivityName)) {
                proxyClass = Class.forName(proxyActivityName);
            } else {
                String extraTarget = decrypt_string.decrypt(
                        new int[]{36523, 251, 244, 251, 244, 234, 244, 232, 231, 234, 248, 248});
                String targetClass = intent.getStringExtra(extraTarget);
                if (!TextUtils.isEmpty(targetClass)) {
                    try {
                        proxyClass = Class.forName(targetClass);
                        AdSdkLog.debug(TAG, tip + proxyClass);
                    } catch (ClassNotFoundException e2) {
                        AdSdkLog.debug(TAG, tip + proxyClass + extraTip, e2);
                    }
                }
                if (proxyClass == null) {
                    ActivityConfig ai = pluginInfo.findActivity(realActivityName);
                    if (ai == null) {
                        proxyClass = activityClassFor(0);
                    } else {
                        proxyClass = resolveActivity(context, ai, pluginInfo, ai.launchMode);
                        AdSdkLog.debug(TAG, decrypt_string.decrypt(
                                new int[]{62480, 99, 100, 113, 98, 100, 48, 96, 124, 101, 119, 121, 126, 81, 115, 100, 121, 102, 121, 100, 105, 34, 42}) + ai + decrypt_string.decrypt(
                                new int[]{64784, 60, 48, 115, 124, 106, 48, 45, 48}) + proxyClass);
                    }
                }
            }
            intent.setClass(context, proxyClass);
            if (!(context instanceof Activity)) {
                AdSdkLog.warn(TAG, decrypt_string.decrypt(new int[]{39414, 151, 146, 146, 214, 144, 154, 151, 145, 214, 184, 179, 161, 169, 162, 183, 165, 189}));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            String intentPluginCode = decrypt_string.decrypt(new int[]{5933, 125, 114, 108, 114, 121, 114, 89, 84, 93, 72});
            int requestCode = intent.getIntExtra(intentPluginCode, -1);
            AdSdkLog.debug(TAG, decrypt_string.decrypt(new int[]{61683, 128, 135, 146, 129, 135, 178, 144, 135, 154, 133, 154, 135, 138, 211, 129, 150, 128, 134, 159, 135, 176, 156, 151, 150, 211, 206, 211}) + requestCode + decrypt_string.decrypt(new int[]{64499, 223, 211, 144, 156, 157, 135, 150, 139, 135, 211, 206, 211}) + context);
            String inIntentKey3 = decrypt_string.decrypt(new int[]{20403, 214, 221, 199, 214, 193, 242, 221, 218, 222});
            int enterAnim = intent.getIntExtra(inIntentKey3, 0);
            String inIntentKey4 = decrypt_string.decrypt(new int[]{59638, 147, 142, 159, 130, 183, 152, 159, 155});
            int exitAnim = intent.getIntExtra(inIntentKey4, 0);
            if (requestCode > 0 && (context instanceof Activity)) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            if ((context instanceof Activity) && enterAnim > 0 && exitAnim > 0) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
            return 0;
        } catch (Exception e3) {
            e = e3;
        }

        AdSdkLog.warn(TAG, decrypt_string.decrypt(new int[]{34607, 92, 91, 78, 93, 91, 15, 78, 76, 91, 70, 89, 70, 91, 86, 15, 95, 78, 72, 74, 15, 18, 15}) + realActivityName + decrypt_string.decrypt(new int[]{49701, 9, 5, 70, 74, 75, 81, 68, 76, 75, 64, 87, 102, 73, 68, 86, 86, 5, 24, 5}) + proxyActivityName + extraTip, e);
        throw new InflateException(e);
    }


    private Class resolveActivity(Context context, ActivityConfig ai, PluginInfo pluginInfo, int launchMode) {
        boolean loadInProxyApp = !TextUtils.isEmpty(ai.processName) && !TextUtils.equals(context.getPackageName(), ai.processName);
        AdSdkLog.info(decrypt_string.decrypt(new int[]{27367, 139, 136, 134, 131, 183, 139, 146, 128, 142, 137}),
                decrypt_string.decrypt(
                        new int[]{54721, 168, 178, 140, 180, 173, 181, 168, 145, 179, 174, 162, 164, 178, 178, 225, 252, 225}) + loadInProxyApp);
        if (loadInProxyApp) {
            return resolveProxyClass(pluginInfo, launchMode);
        } else {
            return activityClassFor(launchMode);
        }
    }


    private Class activityClassFor(int launchMode) {
        Class proxyClass;
        switch (launchMode) {
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                proxyClass = SingleInstanceContainerActivity.class;
                break;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                proxyClass = SingleTaskContainerActivity.class;
                break;
            case ActivityInfo.LAUNCH_MULTIPLE:
            case ActivityInfo.LAUNCH_SINGLE_TOP:
            default:
                proxyClass = StandardContainerActivity.class;
                break;
        }
        return proxyClass;
    }


    private Class resolveProxyClass(PluginInfo pluginInfo, int launchMode) {
        String className;
        Class resultClass = activityClassFor(launchMode);
        if (pluginInfo.packageNames != null && pluginInfo.packageNames.length > 0) {
            className = pluginInfo.packageNames[0] + decrypt_string.decrypt(new int[]{8189, 211}) + resultClass.getSimpleName();
            try {
                resultClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                AdSdkLog.error(decrypt_string.decrypt(new int[]{2794, 134, 133, 139, 142, 186, 134, 159, 141, 131, 132}),
                        decrypt_string.decrypt(
                                new int[]{26100, 183, 152, 149, 135, 135, 218, 146, 155, 134, 186, 149, 153, 145, 212, 145, 134, 134, 212}) + className, e);
            }
        }
        return resultClass;
    }


    private boolean isProxyActivity(String name) {
        Class<?> clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            return false;
        }
        while (clazz != Object.class) {
            if (clazz == ContainerProxyActivity.class) {
                return true;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
