package com.qq.e.dl.layout;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.gesture.GestureHandler;
import com.qq.e.dl.layout.container.ViewContainer;
import com.qq.e.dl.layout.container.ViewPresenter;
import com.qq.e.dl.layout.measure.MeasureHelper;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.model.TemplateInfo;
import com.qq.e.dl.trail.TrailDecoration;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One node of a rendered layout template: it owns its Android view (V), and a group node also a
 * layout helper (L) that places its children. Attributes come from the template (its constants)
 * and from bound data, whose fields override the attributes of the same name.
 */
public abstract class ViewNode<L, V extends View> {

    /** Makes the node for one template type (ViewFactory's registry). */
    public interface ViewBuilder {
        ViewNode build(DlContext dlContext);
    }

    /** Hears the gestures and actions of a node. */
    public interface GestureListener extends ActionListener {
    }

    /** Told when an indexed item of a host node is selected. */
    public interface ViewHostCallback {
        void onItemSelected(ViewNode host, Object item);
    }

    /** Told when the selected index of a host node changes. */
    public interface ViewHostListener {
        void onSelected(ViewNode host, int previous, int current);
    }

    private final DlContext dlContext;
    protected final LayoutParams layoutParams = new LayoutParams();
    private final TransformParams transform = new TransformParams();
    private final DataBinder dataBinder = new DataBinder(this);
    protected L layout;
    /** The node's own view. */
    protected V syncing;
    protected GestureListener gestureListener;
    /** What the node's gesture draws along the finger; null without one. */
    protected TrailDecoration trail;
    /** The gesture that covers the node's view; null without one. */
    protected GestureHandler touchMask;
    private final List<ActionInfo> actions = new ArrayList<>();
    private ViewPresenter<V> presenter;
    /** The id the template gives the node (a report's view id). */
    protected int viewId;
    private ViewHostCallback hostCallback;
    private ViewHostListener viewHostListener;
    private com.qq.e.dl.l.container.ViewContainer parent;
    private ViewContainer environment;
    private TemplateInfo info;
    private List<AnimationSpec> specs;
    private int index = -1;
    private boolean methodTarget;

    protected ViewNode(DlContext dlContext) {
        this.dlContext = dlContext;
    }

    protected abstract V createView(DlContext dlContext);

    /** The helper that places a group's children; null for a node without children. */
    protected L createLayout() {
        return null;
    }

    protected void initView() {
    }

    public V getView() {
        return syncing;
    }

    public DlContext getDlContext() {
        return dlContext;
    }

    public DlContext getContext() {
        return dlContext;
    }

    public ViewContainer getEnvironment() {
        return environment;
    }

    public void setContainer(ViewContainer environment) {
        this.environment = environment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setParent(com.qq.e.dl.l.container.ViewContainer parent) {
        this.parent = parent;
        dataBinder.setParent(parent);
    }

    public com.qq.e.dl.l.container.ViewContainer getParent() {
        return parent;
    }

    public LayoutParams getLayoutInfo() {
        return layoutParams;
    }

    public DataBinder getDataBinder() {
        return dataBinder;
    }

    public TemplateInfo getTemplateInfo() {
        return info;
    }

    /** A node that waits for its own data (state 1) renders nothing out until it has it. */
    public boolean canRenderOut() {
        return dataBinder.getState() != 1;
    }

    public void bind(TemplateInfo info, ViewFactory factory) {
        attach(info, factory);
    }

    /** Makes the view and the layout helper, then applies the template. */
    public void attach(TemplateInfo info, ViewFactory builder) {
        this.info = info;
        if (syncing == null) {
            initialize();
        }
        inflate(info, null);
        onPrepared();
    }

    /** Makes the view and the layout helper. */
    public void initialize() {
        syncing = createView(dlContext);
        layout = createLayout();
        initView();
    }

    /** Called once the view is made and the template applied. */
    protected void onPrepared() {
        bindClickListener();
    }

    /** The node's actions; a click fires those of type 1. */
    public List<ActionInfo> getActions() {
        return actions;
    }

    public boolean isClickEnabled() {
        return syncing != null && syncing.isEnabled();
    }

    /** Hands a click on the view to the gesture listener as the node's first action of type 1. */
    protected void bindClickListener() {
        if (syncing == null || gestureListener == null || !isClickEnabled()) {
            return;
        }
        for (final ActionInfo action : actions) {
            if (action.type == 1) {
                syncing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gestureListener.shouldHandleAction(ViewNode.this, action);
                    }
                });
                return;
            }
        }
    }

    public TrailDecoration getTrailDecoration() {
        return trail;
    }

    public MeasureHelper<V> getMeasurer() {
        return getPresenter();
    }

    protected ViewPresenter<V> createPresenter() {
        return new ViewPresenter<>(this, syncing);
    }

    public ViewPresenter<V> getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /** Applies the node's attributes to its view again. */
    public void refresh() {
        getPresenter().refresh();
    }

    /** Lets go of what the node holds when its layout is dropped. */
    public void release() {
    }

    public boolean isVisible() {
        return syncing != null && syncing.getVisibility() == View.VISIBLE;
    }

    public void inflate(TemplateInfo info, JSONObject extra) {
        dataBinder.setData(info);
        if (info.animations != null && environment != null) {
            environment.getAnimationManager().addAnimations(info.animations, this);
        }
        if (extra != null) {
            bindData(extra);
        }
    }

    public void resetData() {
        layoutParams.reset();
        transform.reset();
    }

    /**
     * Applies the template's constants and then the fields of the same names in the data (by
     * default the data the template is rendered with).
     */
    public void bindData(TemplateInfo data, JSONObject json) {
        if (json == null && environment != null) {
            json = environment.getData();
        }
        if (data != null) {
            applyAll(data.constants);
            applyAll(data.expressions);
        }
        if (json != null) {
            applyData(json);
        }
        onAttributesApplied();
        updateLayout();
        updateView();
    }

    /** Called each time the template's attributes and the data have been applied. */
    protected void onAttributesApplied() {
    }

    /** Binds a message of the node (data under its keys) into the whole layout. */
    public void sendMessage(JSONObject message) {
        if (environment != null) {
            environment.bindData(message);
        }
    }

    /** Sends the node's messages once the main thread is free. */
    public AsyncChannel getAsyncChannel() {
        return new AsyncChannel();
    }

    public class AsyncChannel {
        public void post(final JSONObject message) {
            com.qq.e.dl.util.MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sendMessage(message);
                }
            });
        }
    }

    private void applyAll(Map<String, ? extends DataValue> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, ? extends DataValue> entry : values.entrySet()) {
            setAttribute(entry.getKey(), entry.getValue());
        }
    }

    private void applyData(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            setAttribute(key, ValueParser.parse(json.opt(key)));
        }
    }

    /** Applies one attribute: the node's own, else a layout or transform one; false if none knows it. */
    public boolean setAttribute(String name, DataValue value) {
        return applyAttribute(name, value) || layoutParams.applyAttribute(name, value)
                || transform.applyAttribute(name, value);
    }

    /** Data bound after the template: a node in state 1 keeps it until it may render. */
    public void bindData(JSONObject data) {
        if (data == null || data.length() == 0) {
            return;
        }
        applyData(data);
        refresh();
    }

    /** A subclass's own attributes; false for those it doesn't know. */
    protected boolean applyAttribute(String name, DataValue value) {
        return false;
    }

    /** The layout params of a child's view in this group; null for a node without children. */
    protected ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
        return null;
    }

    /** Gives the view its size in the parent. */
    public void updateLayout() {
        V view = syncing;
        if (view == null) {
            return;
        }
        View parentView = parent == null ? null : parent.getView();
        // A relative size is taken of the parent's size once the parent has been laid out.
        if (parentView != null && parentView.getWidth() > 0) {
            layoutParams.setContainerSize(parentView.getWidth(), parentView.getHeight());
        }
        ViewGroup.LayoutParams params = parent == null ? null : ((ViewNode) parent).createLayoutParams(layoutParams);
        if (params == null) {
            int width = layoutParams.getWidth();
            int height = layoutParams.getHeight();
            params = new ViewGroup.LayoutParams(width == 0 ? -2 : width, height == 0 ? -2 : height);
        }
        view.setLayoutParams(params);
        int padding = layoutParams.getPadding();
        if (padding > 0) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    /** Applies the transform attributes (alpha in percent, rotation in degrees, scale in percent). */
    public void updateView() {
        V view = syncing;
        if (view == null || !transform.isLoaded()) {
            return;
        }
        if (transform.getAlpha() > 0) {
            view.setAlpha(transform.getAlpha() / 100f);
        }
        view.setRotation(transform.getRotation());
        if (transform.getScale() > 0) {
            view.setScaleX(transform.getScale() / 100f);
            view.setScaleY(transform.getScale() / 100f);
        }
        view.invalidate();
    }

    public void callMethod(String methodName, JSONObject param) {
    }

    public boolean isMethodTarget() {
        return methodTarget;
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
        onGestureListenerChanged();
    }

    protected void onGestureListenerChanged() {
    }

    public void setHostCallback(ViewHostCallback callback) {
        this.hostCallback = callback;
    }

    public ViewHostCallback getHostCallback() {
        return hostCallback;
    }

    public void setViewHostListener(ViewHostListener listener) {
        this.viewHostListener = listener;
    }

    /** Tells the node's listener that its selected item moved. */
    public void onSelected(int previous, int current) {
        if (viewHostListener != null) {
            viewHostListener.onSelected(this, previous, current);
        }
    }

    /**
     * Called by a node's view when its visibility or an ancestor's changes: while the layout's
     * root is hidden its animations are paused.
     */
    public void dispatchVisibilityChanged(View changedView, int visibility) {
        View root = environment == null ? null : environment.getRootView();
        if (root == null || !isSelfOrAncestor(changedView, root)) {
            return;
        }
        if (visibility == View.VISIBLE) {
            environment.getAnimationManager().resumeAll();
        } else {
            environment.getAnimationManager().pauseAll();
        }
    }

    private static boolean isSelfOrAncestor(View candidate, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == candidate) {
                return true;
            }
        }
        return false;
    }

    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    public void drawContent(Canvas canvas) {
    }

    // Animated properties (anim package).

    public void setAlpha(float alpha) {
        if (syncing != null) {
            syncing.setAlpha(alpha);
        }
    }

    public void setValue(int value) {
    }

    public void setBackgroundColor(int color) {
        if (syncing != null) {
            syncing.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
    }

    /** The colour that the node's view hands on from its own setBackgroundColor. */
    public void applyBackgroundColor(int color) {
        if (syncing != null) {
            syncing.setBackground(new android.graphics.drawable.ColorDrawable(color));
        }
    }

    /** Shadow colour, radius and offsets, for nodes that draw one. */
    public void setShadowValues(int[] values) {
    }

    /** Left, top, right and bottom padding. */
    public void setEdges(int[] edges) {
        if (syncing != null && edges != null && edges.length >= 4) {
            syncing.setPadding(edges[0], edges[1], edges[2], edges[3]);
        }
    }

    /** A null axis keeps its value. */
    public void setTranslation(Float x, Float y) {
        if (syncing == null) {
            return;
        }
        if (x != null) {
            syncing.setTranslationX(x);
        }
        if (y != null) {
            syncing.setTranslationY(y);
        }
    }

    public void setRotation(float degrees) {
        if (syncing != null) {
            syncing.setRotation(degrees);
        }
    }

    public void setRotationX(float degrees) {
        if (syncing != null) {
            syncing.setRotationX(degrees);
        }
    }

    public void setRotationY(float degrees) {
        if (syncing != null) {
            syncing.setRotationY(degrees);
        }
    }

    public void setScale(Float x, Float y) {
        if (syncing == null) {
            return;
        }
        if (x != null) {
            syncing.setScaleX(x);
        }
        if (y != null) {
            syncing.setScaleY(y);
        }
    }

    /** The values a spec animates on this node. */
    public JSONArray getArray(AnimationSpec spec) {
        return spec.values;
    }

    /**
     * A gradient as DataValueParser.parseColorArrayAsync gives it: colours, orientation, stop
     * positions and corner radii.
     */
    public void applyValues(Object[] values) {
        if (syncing == null || values == null || !(values[0] instanceof int[])) {
            return;
        }
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        int orientation = values[1] instanceof Integer ? (Integer) values[1] : 0;
        GradientDrawable drawable = new GradientDrawable(
                orientations[Math.abs(orientation) % orientations.length], (int[]) values[0]);
        if (values[2] instanceof float[]) {
            drawable.setColors((int[]) values[0], (float[]) values[2]);
        }
        if (values.length > 3 && values[3] instanceof float[]) {
            float[] radii = (float[]) values[3];
            if (radii.length == 8) {
                drawable.setCornerRadii(radii);
            } else if (radii.length > 0) {
                drawable.setCornerRadius(radii[0]);
            }
        }
        syncing.setBackground(drawable);
    }

    public void addSpec(AnimationSpec spec) {
        if (specs == null) {
            specs = new ArrayList<>();
        }
        specs.add(spec);
    }

    public List<AnimationSpec> getSpecs() {
        return specs;
    }
}
