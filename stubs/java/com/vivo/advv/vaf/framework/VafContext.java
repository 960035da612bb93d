/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** What one template tree shares: the Android context, string table, view manager, image loader. */
public class VafContext {

    /** Builds the Android view of a template type; this stand-in parses no templates, so none. */
    public static class ContainerService {
        public View getContainer(String type, boolean create, float scale) {
            return null;
        }
    }

    private final Context mContext;
    private final StringLoader mStringLoader = new StringLoader();
    private final ViewManager mViewManager = new ViewManager();
    private final ContainerService mContainerService = new ContainerService();
    private IDynamicCondition mDynamicCondition;
    private ImageLoader.IImageLoaderAdapter mImageLoaderAdapter;

    public VafContext(Context context) {
        mContext = context;
    }

    public Context forViewConstruction() {
        return mContext;
    }

    public StringLoader getStringLoader() {
        return mStringLoader;
    }

    public ViewManager getViewManager() {
        return mViewManager;
    }

    public ContainerService getContainerService() {
        return mContainerService;
    }

    public IDynamicCondition getDynamicCondition() {
        return mDynamicCondition;
    }

    public void setDynamicCondition(IDynamicCondition condition) {
        mDynamicCondition = condition;
    }

    public ImageLoader.IImageLoaderAdapter getImageLoaderAdapter() {
        return mImageLoaderAdapter;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        mImageLoaderAdapter = adapter;
    }
}
