/*
 * Holds the per-render state of a layout: the application Context, a name, event listener, layout
 * callback, renderer, report options and config, style, mode, a media controller, show rate and
 * max show count. The constructor stores the context and calls DLEnvironment.init with it, so
 * building a context also initialises the environment. The other fields are filled by setters
 * after construction and most are read back through getters, with no checks on what is stored.
 */
package com.qq.e.dl;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dl.media.MediaController;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.dl.util.DLEnvironment;
import com.qq.e.dl.value.DataValue;

public class DlContext {
    private final Context appContext;
    /**
     * The default name is produced by decrypt_string when the object is created and stays until
     * setName replaces it.
     */
    private String name = decrypt_string.decrypt(new int[]{59638});
    private DataContext eventListener;
    private DlController layoutCallback;
    private ReportParams options;
    private AdType config;
    private int style;
    private Renderer renderer;
    private ReportParams extraConfig;
    private int mode;
    /**
     * Created once with the context and never reassigned, so every caller of getMediaController
     * gets the same instance.
     */
    private final MediaController mediaController = new MediaController();
    private int showRate;
    private DataValue maxShowCount;

    public DlContext(Context context) {
        appContext = context;
        DLEnvironment.init(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setConfig(AdType config) {
        this.config = config;
    }

    public void setOptions(ReportParams options) {
        this.options = options;
    }

    public void setEventListener(DataContext eventListener) {
        this.eventListener = eventListener;
    }

    public void setLayoutCallback(DlController layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setExtraConfig(ReportParams extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AdType getConfig() {
        return config;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ReportParams getOptions() {
        return options;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getName() {
        return name;
    }

    public DataContext getEventListener() {
        return eventListener;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public DlController getLayoutCallback() {
        return layoutCallback;
    }

    public int getStyle() {
        return style;
    }

    public ReportParams getExtraConfig() {
        return extraConfig;
    }

    /**
     * Only modes 1 and 2 count as started; the default 0 and any other value do not. Example:
     * setMode(2) makes this true, setMode(3) makes it false.
     */
    public boolean isStarted() {
        return mode == 2 || mode == 1;
    }

    /** The media contents of the layout rendered with this context. */
    public MediaController getMediaController() {
        return mediaController;
    }

    /** The ad's show rate, and the most times it is shown, that the layout's values read. */
    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public void setMaxShowCount(DataValue maxShowCount) {
        this.maxShowCount = maxShowCount;
    }
}
