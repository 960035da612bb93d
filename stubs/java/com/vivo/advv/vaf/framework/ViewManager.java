/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ViewManager {

    private final ViewFactory viewFactory = new ViewFactory();
    private final Map<String, File> loaded = new HashMap<>();

    public void init(Context context, int screenWidth) {
    }

    public void setUedScreen(int uedScreen) {
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** Reads a compiled template file; the stand-in only checks that it is there. */
    public int loadBinFileSync(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return -1;
        }
        loaded.put(path, file);
        return 0;
    }

    public static class ViewFactory {
        private final Map<Integer, ViewBase.IBuilder> builders = new HashMap<>();

        public boolean registerBuilder(int id, ViewBase.IBuilder builder) {
            return builders.put(id, builder) == null;
        }
    }
}
