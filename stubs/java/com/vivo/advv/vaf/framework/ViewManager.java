/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/** Registers the widget builders and the template files; sizes scale from the designer's screen. */
public class ViewManager {

    /** The builders of custom widgets, by widget id. */
    public static class ViewFactory {
        private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

        public void registerBuilder(int id, ViewBase.IBuilder builder) {
            builders.put(id, builder);
        }

        public ViewBase.IBuilder getBuilder(int id) {
            return builders.get(id);
        }
    }

    private final ViewFactory mViewFactory = new ViewFactory();
    private int mScreenWidth;
    private int mUedScreen;

    public void init(Context context, int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreen) {
        mUedScreen = uedScreen;
    }

    public ViewFactory getViewFactory() {
        return mViewFactory;
    }

    /** Loads a template file: 0 when it is there, -1 when it is not. */
    public int loadBinFileSync(String path) {
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public int rp2px(double value) {
        return mScreenWidth > 0 && mUedScreen > 0 ? (int) (value * mScreenWidth / mUedScreen) : (int) value;
    }
}
