/*
 * Lazily created singleton that forwards share requests to a plugin that PluginFactory returns for
 * the number 4 and casts to IShare. init must run first. Until it stores a non-null plugin,
 * isSupport returns false and share skips the plugin, and each of these calls logs a notice
 * through isPluginInited.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IShare;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDShareParams;

public class YDShare {
    private static YDShare instance;
    private IShare sharePlugin;

    private YDShare(){
    }

    public static YDShare getInstance(){
        if (instance == null) {
            instance = new YDShare();
        }
        return instance;
    }

    /**
     * Replaces any previously stored plugin. A ClassCastException is thrown if the factory returns
     * an object that is not an IShare.
     */
    public void init(){
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
    }


    public boolean isSupport(String event){
        if(isPluginInited()){
            return sharePlugin.isSupportMethod(event);
        }
        return false;
    }

    public void share(YDShareParams params){
        if(isPluginInited()){
            sharePlugin.share(params);
        }
        // Logged after every share call, whether or not the plugin ran.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3157, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 12, 17,
                6, 61, 52, 39, 48, 117, 38, 61, 52, 39, 48, 125, 124, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120,
                120}));
    }

    private boolean isPluginInited(){
        if(sharePlugin == null){
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{59419, 79, 115, 126, 59, 104, 115, 122, 105, 126, 59, 107, 119,
                    110, 124, 114, 117, 59, 114, 104, 59, 117, 116, 111, 59, 114, 117, 114, 111, 126, 127, 59, 116, 105,
                    59, 114, 117, 114, 111, 126, 127, 59, 125, 122, 114, 119, 126, 127, 53}));
            return false;
        }
        return true;
    }
}
