/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {

    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final ContainerService containerService = new ContainerService(this);
    private final StringLoader stringLoader = new StringLoader();
    private IDynamicCondition dynamicCondition;
    private ImageLoader.IImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public IDynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        this.imageLoaderAdapter = adapter;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }
}
