/*
 * Turns a template style object into a configured Android view and ties the template's actions to
 * it. setData evaluates each style value against the data and passes it to applyAttribute, which
 * records it in fields or, for action attributes, in actionMap. The same value also goes into a
 * layout config from the parent container, which becomes the view's layout params. apply later
 * pushes the recorded background, padding, visibility, transforms, listeners, content description
 * and clip flag onto the view. The host view calls back through ViewHost and OnTouchListener for
 * lifecycle, measure, layout, draw and touch. Those callbacks start or cancel animations, notify
 * the lifecycle listener and route gestures to the action handler.
 */
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.TemplateImageLoader;
import com.bytedance.adsdk.ugeno.ViewHost;
import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.ActionAttribute;
import com.bytedance.adsdk.ugeno.animation.ClickListener;
import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.animation.LayoutNode;
import com.bytedance.adsdk.ugeno.animation.LifecycleListener;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.animation.RippleConfig;
import com.bytedance.adsdk.ugeno.animation.TemplateTree;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.animation.ViewAnimator;
import com.bytedance.adsdk.ugeno.model.action.ClickHelper;
import com.bytedance.adsdk.ugeno.model.action.DelayedLoader;
import com.bytedance.adsdk.ugeno.model.action.PlayerHelper;
import com.bytedance.adsdk.ugeno.model.action.RepeatTimer;
import com.bytedance.adsdk.ugeno.model.action.SwipeHandler;
import com.bytedance.adsdk.ugeno.it.request.RequestHandler;
import com.bytedance.adsdk.ugeno.animation2.AnimationConfig;
import com.bytedance.adsdk.ugeno.animation2.AnimationParser;
import com.bytedance.adsdk.ugeno.animation2.AnimatorBuilder;
import com.bytedance.adsdk.ugeno.event.TouchDispatcher;
import com.bytedance.adsdk.ugeno.ln.gesture.TriggerHandler;
import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.JsonUtils;
import com.bytedance.adsdk.ugeno.util.ResourceNameLookup;
import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for template-driven widgets: wraps one Android view and takes every style attribute as a
 * string from styleJson, evaluated against data. Call setStyleJson and setActionHandler before
 * setData, and setData before apply. apply only pushes the fields that setData filled
 * in, and applyKeyValue checks the handler type while setData runs.
 */
public abstract class BaseWidget<T extends View> implements View.OnTouchListener,
        ActionHandler.Callback, ActionHandler.Listener, ViewHost {
    /**
     * Built once in the constructor by createView, which returns null in this base class. apply,
     * setVisibility and the background methods use it without a null check, so only a subclass
     * that creates a view can be applied.
     */
    protected T view;

    /**
     * Owning container, or null for a root widget. setData asks it for a layout config, and
     * findRoot follows these links upward until it reaches a container with no parent.
     */
    protected ContainerWidget<ViewGroup> parent;

    /**
     * 视图关联的样式表
     */
    protected JSONObject styleJson;

    /**
     * When set and its template id is empty, applyEvents installs a click listener that calls
     * clickListener. The click action stored in actionMap is then not installed as a listener.
     */
    protected TemplateTree.TreeNode eventBinding;

    /**
     * Receives the actions this widget fires from clicks, touches, the player, timers and
     * onAction. While it is null, applyEvents skips most action wiring and onTouch skips the
     * action routes.
     */
    protected ActionHandler actionHandler;

    /**
     * Object that the style templates are evaluated against. setData may add extraData to this
     * same object under a fixed key, so the caller's JSON is changed in place.
     */
    protected JSONObject data;

    /**
     * Keyed by the action type index from ActionAttribute; each type holds one node, and a later
     * attribute of the same type replaces the earlier one.
     */
    protected Map<Integer, TreeNode> actionMap;

    /**
     * 数据元素的标识
     */
    protected String widgetTag;

    /**
     * 样式名称
     */
    protected String styleName;

    /**
     * -1 and -2 are the ViewGroup.LayoutParams values for match parent and wrap content, and the
     * default -2 means wrap. Any other value is a pixel size from DensityUtils2.parseSize.
     */
    protected float width = -2;
    protected float height = -2;
    /**
     * Both hold pixel sizes from DensityUtils2.parseSize. maxWidthSet records whether a max width
     * was given, and minHeight has no such flag.
     */
    protected float maxWidth;
    protected float minHeight;

    /**
     * 视图的 padding 值，对应的标记为 true 时生效，否则使用 {@link #defaultPadding}
     */
    protected float paddingLeft;
    protected float paddingTop;
    protected float paddingRight;
    protected float paddingBottom;
    protected float defaultPadding;
    protected boolean paddingLeftSet;
    protected boolean paddingTopSet;
    protected boolean paddingRightSet;
    protected boolean hasBottomPadding;

    protected float marginLeft;
    protected float marginRight;
    /**
     * Record whether width or height came from the style. onMeasure uses them to choose which side
     * the aspect ratio is computed from.
     */
    private boolean widthSet = false;
    private boolean heightSet = false;
    protected boolean rightMarginSet;
    protected boolean leftMarginSet;
    protected boolean maxWidthSet;

    protected boolean selectable;
    /**
     * 组件可见度
     */
    protected int visibility = View.VISIBLE;
    /**
     * 是否使用渐变背景
     */
    protected boolean gradientEnabled;
    /**
     * Filled by ValueParser.parseGradient when the background value carries a color prefix. It is
     * read only while gradientEnabled is true.
     */
    protected ValueParser.GradientInfo gradientColors;
    /**
     * ARGB color used when gradientEnabled is false. A value that fails to parse gives 0, which is
     * fully transparent.
     */
    protected int backgroundColor;
    /**
     * Turned on only when the blur radius attribute parses above zero, and never turned off by a
     * later attribute. The radius is truncated to int before it is passed to DensityUtils2.blur.
     */
    protected boolean blurEnabled;
    protected float blurRadius;

    /**
     * 视图圆角,{@link #cornerTopLeftSet } 为 true 时生效
     */
    protected float cornerTopLeft;
    /**
     * 视图圆角,{@link #cornerTopRightSet } 为 true 时生效
     */
    protected float cornerTopRight;
    /**
     * 视图圆角,{@link #cornerBottomLeftSet } 为 true 时生效
     */
    protected float cornerBottomLeft;
    /**
     * 视图圆角,{@link #cornerBottomRightSet } 为 true 时生效
     */
    protected float cornerBottomRight;
    /**
     * 默认圆角,作为圆角共同的值，除非单独设置了圆角
     */
    protected float defaultRadius;
    /**
     * 是否存在单独设置左上圆角
     */
    protected boolean cornerTopLeftSet;
    /**
     * 是否存在单独设置右上圆角
     */
    protected boolean cornerTopRightSet;
    /**
     * 是否存在单独设置左下圆角
     */
    protected boolean cornerBottomLeftSet;
    /**
     * 是否存在单独设置右下圆角
     */
    protected boolean cornerBottomRightSet;

    protected float elevation;
    protected boolean elevationSet;
    protected ImageView.ScaleType scaleType;
    protected boolean scaleTypeSet;
    /**
     * Width divided by height. onMeasure acts only when it is greater than zero, so the default 0
     * turns the feature off.
     */
    protected float aspectRatio;

    /**
     * 边框宽度
     */
    protected float strokeWidth;
    protected int strokeColor;
    /**
     * One drawable reused for every solid or gradient background. Its shape, corners and stroke
     * are set again each time before it is assigned to the view.
     */
    private GradientDrawable gradientDrawable;
    protected float thickness = 0f;

    /**
     * 背景图片地址
     */
    protected String backgroundImageUrl;

    /**
     * 获取图片的基本请求参数
     */
    protected DataSource imageRequest;

    private String textValue;
    /**
     * Used only on the eventBinding path in applyEvents, and only while clickEnabled is true at
     * click time.
     */
    protected ClickListener clickListener;
    /**
     * Sees every touch event in onTouch after the press hooks and before the action routing,
     * whatever that routing returns.
     */
    protected RenderCallback touchCallback;
    /**
     * Gets create, measure, layout, draw, attach, detach, visibility and destroy notifications
     * from the ViewHost callbacks below.
     */
    private LifecycleListener lifecycleListener;

    protected float translationX = 0;
    protected float translationY = 0;
    protected float scale = 1.0f;
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    protected float rotationX = 0;
    /**
     * Two rotation values with different targets. The rotationX field is set by the attribute at
     * index 18 and goes to View.setRotation. rotationXValue is set by index 54, goes to
     * View.setRotationX and is what getRotationX returns.
     */
    protected float rotationXValue = 0;
    protected float rotationY = 0;
    protected float rotation = 0f;
    protected float alpha = 1.0f;
    /**
     * Built from the animation config attribute. apply creates its animator, attach starts it and
     * detach cancels it. Draw and size-change callbacks are forwarded to it.
     */
    protected AnimatorBuilder nativeRender;

    /**
     * Set when the matching attribute is parsed and never cleared. applyTransform pushes a value
     * only when its flag is set, so an unstyled transform leaves the view's own value alone.
     */
    private boolean translationXEnabled;
    private boolean translationYEnabled;
    private boolean scaleXEnabled;
    private boolean scaleYEnabled;
    private boolean alphaEnabled;
    private boolean rotationEnabled;
    private boolean rotationXEnabled;
    private boolean rotationYEnabled;

    /**
     * apply hands the negation of this flag to the parent view.
     */
    private boolean clipChildren = true;
    /**
     * Checked inside both click listeners when the click happens, so changing it after apply still
     * takes effect without another apply.
     */
    private boolean clickEnabled = true;

    /**
     * Created anew on each attach from animationConfig and cancelled on detach.
     */
    private ViewAnimator viewAnimator;
    /**
     * Becomes true only when both a swipe action and a click action exist, and it is then handed
     * to SwipeHandler together with the click node.
     */
    private boolean dismissible;
    protected ViewGroup.LayoutParams layoutParams;
    protected Context context;
    protected boolean enabled = true;
    @Deprecated
    private SwipeHandler swipeHandler;
    @Deprecated
    private PlayerHelper.Player player;
    /**
     * Built from the attribute at index 10. apply calls its scroll, click and long-press hooks,
     * and onTouch hands it the events that no earlier route consumed.
     */
    private TouchDispatcher touchDispatcher;
    private Map<String, TriggerHandler> gestureHandlers;
    @Deprecated
    private ClickHelper clickHelper;
    /**
     * Chooses how the click action is delivered: a plain click listener when false, or a
     * ClickHelper driven from onTouch when true. applyEvents reads it, so it has to be set before
     * apply.
     */
    private boolean clickHelperEnabled;
    private boolean touchEnabled;
    @Deprecated
    private DelayedLoader delayedLoader;
    @Deprecated
    private RepeatTimer repeatTimer;
    /**
     * Text size handed to the player for action type 3. applyKeyValue may replace it with a value
     * evaluated from that action's JSON, and falls back to 12 when that value is not a number.
     */
    private float textSize = 12f;
    /**
     * Holds the root container found by onAction; it is reassigned on each hiding action.
     */
    protected ContainerWidget<ViewGroup> childContainer;
    private String pageName;
    /**
     * Parsed from the attribute at index 48. It is used only when the view is attached, to build
     * the ViewAnimator.
     */
    private LayoutNode animationConfig;

    /**
     * One-shot flags so that measure, layout, create and destroy reach the lifecycle listener at
     * most once per widget. attachedNotified guards onCreated and detachedNotified guards
     * onDestroyed. afterDraw has no such flag.
     */
    private boolean laidOut;
    private boolean measuredNotified;
    private boolean attachedNotified;
    private boolean detachedNotified;

    /**
     * Parsed from the attribute at index 25, or null when parsing fails. setData merges it into
     * data after all attributes are applied.
     */
    private JSONObject extraData;

    /** The template node this widget was built from: its type, raw attributes and tree node. */
    private String type;
    private JSONObject attrs;
    private TemplateTree.TreeNode treeNode;
    private boolean wrapped;

    /**
     * The maps and the shared background drawable are created before createView runs, so an
     * overriding createView can use them. Fields declared in a subclass are not yet initialised at
     * that point, because Java runs the subclass initialisers after this constructor.
     */
    public BaseWidget(Context context, ContainerWidget<ViewGroup> containerWidget) {
        this.context = context;
        this.parent = containerWidget;
        actionMap = new HashMap<>();
        gradientDrawable = new GradientDrawable();
        this.view = createView();
        gestureHandlers = new HashMap<>();
    }

    /**
     * Leaves the parent null. findRoot treats a ContainerWidget built this way as the root of its
     * tree.
     */
    public BaseWidget(Context context) {
        this(context,null);
    }

    // 创建元素的基本视图，由子类实现
    public T createView() {
        // Subclasses return the real view. This base returns null, which isAttachable reports as
        // false.
        return null;
    }

    public T getView() {
        return this.view;
    }

    // 设置元素关联的数据
    public void setData(JSONObject data) {
        // data is stored even when styleJson is null. In that case no attribute is applied, no
        // layout params are built and extraData is not merged.
        this.data = data;
        if(this.styleJson==null) return;

        // In one pass, each key's template is evaluated against data, applied to this widget and
        // given to the parent's layout config. Both therefore see the same evaluated string.
        Iterator<String> iterator = styleJson.keys();
        ContainerWidget.LayoutConfig layoutConfig = null;
        // parent is declared as ContainerWidget, so this test only rules out null. Without a
        // parent no layout params are built, and the view keeps whatever params it already had.
        if(parent instanceof ContainerWidget){
            layoutConfig = parent.createConfig();
        }
        while(iterator.hasNext()) {
            String key = iterator.next();
            String template = styleJson.optString(key);
            String value = ExpressionEvaluator.evaluate(template, data);
            // 应用属性
            applyAttribute(key,value);
            if(layoutConfig!=null) {
                layoutConfig.setAttribute(context,key,value);
            }
        }
        // The params are rebuilt from a fresh config on every call, so a second setData replaces
        // the first set as a whole.
        if(layoutConfig != null) {
            setLayoutParams(layoutConfig.toLayoutParams());
        }
        // This has to run after the loop, because extraData is only known once its attribute has
        // been applied. A JSONException from put is printed and otherwise ignored.
        if(extraData!=null && this.data!=null) {
            String key = decrypt_string.decrypt(new int[]{54651, 18, 74, 67, 21});
            try {
                this.data.put(key,extraData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getData() {
        return data;
    }

    // 样式数据完成初始化
    public void apply() {
        // The background comes first because padding and image backgrounds act on the same view.
        // Event wiring runs before setOnTouchListener so the touch routes see the ClickHelper and
        // SwipeHandler it creates. When onTouch returns true, Android does not pass the event to
        // the view's own click handling.
        applyBackground();
        applyPadding();
        view.setVisibility(visibility);
        applyTransform();
        applyEvents();
        // Calls the dispatcher's scroll, click and long-press hooks in this order, only when an
        // attribute built one.
        if(touchDispatcher!=null) {
            touchDispatcher.onScroll();
            touchDispatcher.onClick();
            touchDispatcher.onLongPress();
        }
        view.setOnTouchListener(this);
        applyContentDescription();
        // The view's current parent is read here, so the clip flag reaches that parent only if the
        // view is already added when apply runs. clipChildren true, the default, turns clipping
        // off on the parent.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent!=null) {
            parent.setClipChildren(!clipChildren);
        }
        // Only builds the animator here; it starts in onAttachedToWindow.
        if(nativeRender!=null) {
            nativeRender.createAnimator();
        }
    }

    protected void applyPadding() {
        // Each side uses its own value when its flag is set and defaultPadding otherwise,
        // truncated to int pixels. Example: default 8.6 with only top set to 4 gives left 8, top
        // 4, right 8, bottom 8.
        final float left = paddingLeftSet ? paddingLeft : defaultPadding;
        final float right = paddingRightSet ? paddingRight : defaultPadding;
        final float top = paddingTopSet ? paddingTop : defaultPadding;
        final float bottom = hasBottomPadding ? paddingBottom : defaultPadding;
        view.setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    private void applyTransform() {
        // When rotationEnabled and a non-zero rotation are both set, the later setRotation call
        // wins. Example: rotationX 30 and rotation 45 leaves the view at 45. A rotation of exactly
        // 0 is never pushed by that last step.
        if (translationXEnabled) {
            view.setTranslationX(translationX);
        }
        if (translationYEnabled) {
            view.setTranslationY(translationY);
        }
        if (scaleXEnabled) {
            view.setScaleX(scaleX);
        }
        if (scaleYEnabled) {
            view.setScaleY(scaleY);
        }
        if (rotationEnabled) {
            view.setRotation(rotationX);
        }
        if (rotationXEnabled) {
            view.setRotationX(rotationXValue);
        }
        if (rotationYEnabled) {
            view.setRotationY(rotationY);
        }
        if (alphaEnabled) {
            view.setAlpha(alpha);
        }
        if(rotation!= 0f) {
            view.setRotation(rotation);
        }
    }

    /**
     * These getters return the stored style values, not what the view shows after an animation
     * changes it.
     */
    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Returns rotationXValue, the value sent to View.setRotationX, not the rotationX field.
     */
    public float getRotationX() {
        return rotationXValue;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getDefaultRadius() {
        return defaultRadius;
    }

    /**
     * 根据 {@link #actionMap} 绑定当前元素的各类事件处理
     */
    @Deprecated
    private void applyEvents() {
        // Visibility and rotation are pushed again with the same values apply uses.
        view.setVisibility(visibility);
        if(rotation!= 0f) {
            view.setRotation(rotation);
        }
        // Only one of these two click paths is installed. The eventBinding path takes priority
        // when its template id is empty, but the swipe and ClickHelper setup below can still pick
        // up the click node from actionMap.
        if(eventBinding!=null && TextUtils.isEmpty(eventBinding.getTemplateId())) {
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null && clickEnabled) {
                        clickListener.onClick(BaseWidget.this);
                    }
                }
            });
        }else if(hasAction(1)) {
            // With ClickHelper enabled no click listener is set, and clicks reach the handler
            // through ClickHelper inside onTouch.
            if(!clickHelperEnabled) {
                this.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler and clickEnabled are read when the click happens, not when
                        // apply runs.
                        if (actionHandler != null && clickEnabled) {
                            ActionHandler handler = actionHandler;
                            TreeNode node = actionMap.get(1);
                            handler.handleAction(node, BaseWidget.this, BaseWidget.this);
                        }
                    }
                });
            }
        }

        // 同时绑定了点击事件时，点击事件一并交给滑动处理
        if(actionHandler!=null && hasAction(4)) {
            if(hasAction(1)) {
                // Once set here, dismissible stays true for later applies.
                dismissible = true;
                swipeHandler = new SwipeHandler(context, actionMap.get(4),
                        actionMap.get(1), dismissible);
            }else {
                swipeHandler = new SwipeHandler(context, actionMap.get(4),dismissible);
            }
        }
        // ClickHelper is built only for the click action and only when enabled. onTouch then
        // returns its result ahead of the other routes.
        if(actionHandler != null && hasAction(1) && clickHelperEnabled) {
            clickHelper = new ClickHelper(context,actionMap.get(1));
        }
        // Fires synchronously while apply runs, before the view is attached.
        applyDefaultAction();
        // Type 3 creates a player from TemplateServices and starts it with textSize. When a status
        // arrives, the player is stopped and the type 3 action runs only if the status is 1, the
        // view is shown and a handler is still set. Nothing happens when no PlayerHelper is
        // registered.
        if(actionHandler!=null && hasAction(3)) {
            PlayerHelper helper = TemplateServices.getInstance().getPlayerHelper();
            if(helper!=null) {
                player = helper.createPlayer(this.context);
                player.setTextSize(textSize);
                player.start();
                player.setStatusCallback(new PlayerHelper.StatusCallback() {
                    @Override
                    public void onStatus(int status) {
                        player.stop();
                        if(!view.isShown()) {
                            return;
                        }

                        if(actionHandler == null) return;
                        if(status == 1) {
                            ActionHandler handler = actionHandler;
                            TreeNode node = actionMap.get(3);
                            handler.handleAction(node, BaseWidget.this, BaseWidget.this);
                        }
                    }
                });
            }
        }
        // RepeatTimer and DelayedLoader are only built here, each bound to this widget. They start
        // in onAttachedToWindow, so apply must run before attach for them to run. DelayedLoader is
        // built even without a handler and then gets a null listener.
        if(actionHandler!=null && hasAction(9)) {
            repeatTimer = new RepeatTimer(context,actionMap.get(9),this);
            repeatTimer.setListener(actionHandler);
        }
        if(hasAction(10)) {
            delayedLoader = new DelayedLoader(context, actionMap.get(10),this);
            delayedLoader.setListener(actionHandler);
        }
    }

    /**
     * Runs action type 18 once per apply. One field of its JSON is evaluated against data and
     * written back into the node's own JSON, so later uses of that node see the evaluated string.
     */
    private void applyDefaultAction() {
        if(actionHandler == null) return;
        if(!hasAction(18)) return;
        TreeNode node = actionMap.get(18);
        if(node == null) {
            return;
        }
        JSONObject object = node.getJson();
        if(object!=null) {
            String key = decrypt_string.decrypt(new int[]{9088, 242, 239, 244, 225, 244, 229, 218});
            String value = object.optString(key);
            try {
                object.put(key, ExpressionEvaluator.evaluate(value,data));
            } catch (JSONException ignored) {
            }
        }
        actionHandler.handleAction(node, this,this);
    }

    private void applyContentDescription() {
        // Builds tag, separator, style name and separator. It then appends either a marker, a
        // separator and one field of the click action's JSON, or a different marker when there is
        // no click action. A null tag or name is appended by StringBuilder as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append(widgetTag);
        String separator = decrypt_string.decrypt(new int[]{30667, 241});
        builder.append(separator);
        builder.append(styleName);
        builder.append(separator);
        if(hasAction(1)) {
            builder.append(decrypt_string.decrypt(new int[]{227, 210}));
            builder.append(separator);
            TreeNode node = actionMap.get(1);
            if(node!=null && node.getJson() != null) {
                builder.append(node.getJson().optString(decrypt_string.decrypt(new int[]{19693, 153, 148, 157, 136})));
            }
        }else {
            builder.append(decrypt_string.decrypt(new int[]{11610, 106}));
        }
        view.setContentDescription(builder);
    }

    // 设置生命周期监听器
    public void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        // A new ViewAnimator is made on each attach, so every attach after a detach restarts the
        // layout animation from scratch.
        if(animationConfig != null) {
            viewAnimator = new ViewAnimator(view,animationConfig);
            viewAnimator.start();
        }
        if(nativeRender!=null) {
            nativeRender.start();
        }
        if(lifecycleListener!=null) {
            lifecycleListener.onAttached();
        }
        // Only runs what apply built: the loader and timer are null until applyEvents finds their
        // action types.
        if(delayedLoader!=null && hasAction(10)) {
            delayedLoader.schedule();
        }
        if(repeatTimer!=null && hasAction(9)) {
            repeatTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the view animator and native animator and notifies the listener.
        if(viewAnimator != null) {
            viewAnimator.cancel();
        }
        if(nativeRender!=null) {
            nativeRender.cancel();
        }
        if(lifecycleListener!=null) {
            lifecycleListener.onDetached();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // Only forwarded; the visibility field used by apply is not updated here.
        if(lifecycleListener!=null) {
            lifecycleListener.onVisibilityChanged(visibility);
        }
    }
    public ActionHandler getActionHandler() {
        return actionHandler;
    }
    public void setClickHelperEnabled(boolean enabled) {
        this.clickHelperEnabled = enabled;
    }

    /**
     * Checks only whether the type key exists. applyKeyValue puts a key only after its JSON
     * parses, so a present key always has a node.
     */
    public boolean hasAction(int key) {
        return actionMap!=null && actionMap.containsKey(key);
    }

    /**
     * Changes the view directly and leaves the visibility field alone, so the next apply restores
     * the styled visibility.
     */
    public void setVisibility(int visibility) {
        this.view.setVisibility(visibility);
    }

    public void setTouchCallback(RenderCallback callback) {
        this.touchCallback = callback;
    }

    /**
     * 设置事件处理器
     *
     * @param handler {@link ActionHandler}
     */
    public void setActionHandler(ActionHandler handler) {
        // applyKeyValue checks this handler's type and onTouch routes through it, so it has to be
        // set before both.
        this.actionHandler = handler;
    }

    /**
     * 设置元素关联的样式配置表
     *
     * @param styleJson 当前视图关联的样式配置表
     */
    public void setStyleJson(JSONObject styleJson) {
        this.styleJson = styleJson;
    }

    public JSONObject getStyleJson() {
        return this.styleJson;
    }

    /**
     * 应用背景样式
     */
    protected void applyBackground() {
        // An image URL takes priority over any color. With no URL, the gradient flag picks between
        // the gradient and the solid color. A URL with none of the known prefixes leaves the
        // background unchanged.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            if (gradientEnabled) {
                applyGradient(gradientColors);
            } else {
                // The color is set before applySolidColor, which sets it again together with
                // shape, corners and stroke.
                gradientDrawable.setColor(backgroundColor);
                applySolidColor(backgroundColor);
            }
        } else {
            // Local image path: the prefix is replaced with a fixed string, and the result is
            // looked up as a resource name through ResourceNameLookup.
            String prefix = decrypt_string.decrypt(new int[]{14278, 170, 169, 165, 167, 170, 252, 233, 233});
            if (backgroundImageUrl.startsWith(prefix)) {
                String originDrawableName = backgroundImageUrl.replace(prefix,
                        decrypt_string.decrypt(new int[]{2975}));
                // Any failure, such as an unknown name or a failed decode, is swallowed and the
                // previous background stays.
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // A bitmap that will be blurred is decoded as ARGB_4444, which keeps alpha. An
                    // unblurred one is decoded as RGB_565, which has no alpha. Both use two bytes
                    // per pixel, half of ARGB_8888.
                    opt.inPreferredConfig = blurEnabled ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
                    opt.inPurgeable = true;
                    opt.inInputShareable = true;
                    Bitmap inputBitmap = BitmapFactory.decodeStream(context.getResources()
                            .openRawResource(ResourceNameLookup.getResId(context, originDrawableName)), null, opt);
                    BitmapDrawable finalDrawable;
                    if (blurEnabled) {
                        Bitmap bgBitmap = DensityUtils2.blur(context, inputBitmap, (int) blurRadius);
                        // When blur returns null, the unblurred bitmap is used instead.
                        if (bgBitmap != null) {
                            finalDrawable = new BitmapDrawable(context.getResources(), bgBitmap);
                        } else {
                            finalDrawable = new BitmapDrawable(context.getResources(), inputBitmap);
                        }
                    } else {
                        finalDrawable = new BitmapDrawable(context.getResources(), inputBitmap);
                    }
                    applyDrawable(finalDrawable);
                } catch (Throwable ignore) {
                }
            } else if (backgroundImageUrl.startsWith(decrypt_string.decrypt(new int[]{54551, 127, 99, 99, 103, 45, 56, 56}))
                    || backgroundImageUrl.startsWith(decrypt_string
                    .decrypt(new int[]{36474, 18, 14, 14, 10, 9, 64, 85, 85}))) {
                // Remote images load asynchronously through the shared image loader.
                loadNetworkImage();
            }
        }
    }
    protected void loadNetworkImage() {
        // Blurring runs on whatever thread delivers the callback, and only setting the drawable is
        // posted through DensityUtils2.runOnUiThread. A null bitmap, or a failed blur, leaves the
        // background as it was rather than falling back to the plain bitmap.
        TemplateServices.getInstance().getImageLoader().loadImage(imageRequest,backgroundImageUrl,new TemplateImageLoader.ImageCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                if (bitmap == null) return;
                if (blurEnabled) {
                    Bitmap out = DensityUtils2.blur(context, bitmap, (int) blurRadius);
                    if (out == null) {
                        return;
                    }
                    final Bitmap blurred = out;
                    DensityUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyDrawable(new BitmapDrawable(blurred));
                        }
                    });
                } else {
                    DensityUtils2.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            applyDrawable(new BitmapDrawable(bitmap));
                        }
                    });
                }
            }
        });
    }
    /**
     * A null gradient returns before anything changes. Position stops are passed only on API 29
     * (Q) and later, because the two-argument setColors exists only there. Older versions spread
     * the colors evenly.
     */
    protected void applyGradient(ValueParser.GradientInfo gradient) {
        if(gradient == null) return;
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (gradient != null) {
            gradientDrawable.setOrientation(gradient.orientation);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                gradientDrawable.setColors(gradient.colors, gradient.positions);
            } else {
                gradientDrawable.setColors(gradient.colors);
            }
        }

        applyCornerRadii();
        // The stroke width is truncated to int pixels. With a width of 0 no border is drawn.
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
    }
    protected void applySolidColor(int color) {
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        applyCornerRadii();
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
    }
    /**
     * GradientDrawable takes eight values, an x and a y radius per corner, clockwise from
     * top-left, so each radius appears twice. Example: default 10 with only bottom-right set to 0
     * gives {10,10,10,10,0,0,10,10}.
     */
    private void applyCornerRadii() {
        float topLeft = cornerTopLeftSet ? cornerTopLeft : defaultRadius;
        float topRight = cornerTopRightSet ? cornerTopRight : defaultRadius;
        float bottomLeft = cornerBottomLeftSet ? cornerBottomLeft : defaultRadius;
        float bottomRight = cornerBottomRightSet ? cornerBottomRight : defaultRadius;
        float[] radii = new float[]{topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        gradientDrawable.setCornerRadii(radii);
    }

    /**
     * Image backgrounds replace the shared gradientDrawable, so corners and stroke are not applied
     * to them here.
     */
    protected void applyDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }
    /**
     * The params are kept even when there is no view, so getLayoutParams still returns them.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if(view!=null) {
            view.setLayoutParams(layoutParams);
        }
        this.layoutParams = layoutParams;
    }
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }
    public void setEventBinding(TemplateTree.TreeNode node) {
        this.eventBinding = node;
    }
    public TemplateTree.TreeNode getEventBinding() {
        return eventBinding;
    }
    public BaseWidget<T> findWidgetById(String widgetTag) {
        return matchWidgetTag(widgetTag);
    }
    /**
     * A base widget can only match itself. An empty or null own tag never matches, even when an
     * empty tag is searched for.
     */
    protected BaseWidget<T> matchWidgetTag(String widgetTag) {
        if(!TextUtils.isEmpty(this.widgetTag) && TextUtils.equals(this.widgetTag, widgetTag)) {
            return this;
        }
        return null;
    }
    // 获取样式 Style 元素
    public BaseWidget<T> findWidgetByName(String styleName) {
        return matchStyleName(styleName);
    }

    /**
     * Same rule as matchWidgetTag, applied to the style name.
     */
    protected BaseWidget<T> matchStyleName(String styleName) {
        if(!TextUtils.isEmpty(this.styleName) && TextUtils.equals(this.styleName, styleName)) {
            return this;
        }
        return null;
    }
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
    public boolean isSelectable() {
        return selectable;
    }
    /** The widget's view's place on screen (x, y in px). */
    public int[] getViewPosition() {
        // Stays {0,0} when there is no view.
        int[] position = new int[2];
        if (view != null) {
            view.getLocationOnScreen(position);
        }
        return position;
    }

    public ContainerWidget getParent() {
        return parent;
    }

    public void setParent(ContainerWidget parent) {
        this.parent = parent;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return type;
    }

    public void setAttrs(JSONObject attrs) {
        this.attrs = attrs;
    }

    public JSONObject getAttrs() {
        return attrs;
    }

    public void setTreeNode(TemplateTree.TreeNode treeNode) {
        this.treeNode = treeNode;
    }

    /** The template node this widget was rendered from. */
    public TemplateTree.TreeNode getTreeNode() {
        return treeNode;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    /** A widget joins its container's view only when it made one. */
    public boolean isAttachable() {
        return view != null;
    }

    /** The renderer has applied every attribute and set the listeners: the style goes on the view. */
    public void onBindFinished() {
        apply();
    }

    public void setWidgetTag(String widgetTag) {
        this.widgetTag = widgetTag;
    }
    public String getWidgetTag() {
        return widgetTag;
    }


    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleName() {
        return styleName;
    }
    /**
     * Returns the styled size, which is -1 or -2 for match or wrap and otherwise pixels truncated
     * to int. It is not the measured size.
     */
    public int getWidth() {
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    public DataSource getImageRequest() {
        return imageRequest;
    }

    public void setImageRequest(DataSource imageRequest) {
        this.imageRequest = imageRequest;
    }
    public boolean isEnabled() {
        return this.enabled;
    }
    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 用于设置元素的属性
     *
     * @param attribute 属性名称
     * @param value 属性值
     */
    public void applyAttribute(String attribute, String value) {
        // Works in two stages. The hash switch maps the name to an index, with equals confirming
        // the match when two names share a hash, and the second switch acts on the index. Names
        // that match nothing keep index -1 and are ignored.
        if(TextUtils.isEmpty(attribute)) return;
        int index = -1;
        switch (attribute.hashCode()) {
            case -1964681502:
                if (attribute.equals(decrypt_string.decrypt(new int[]{11652, 231, 232, 237, 231, 239, 229, 230, 232, 225}))) {
                    index = 0;
                }
                break;
            case -1721943862:
                if (attribute.equals(decrypt_string.decrypt(new int[]{58783, 235, 237, 254, 241, 236, 243, 254, 235, 250, 199}))) {
                    index = 1;
                }
                break;
            case -1721943861:
                if (attribute.equals(decrypt_string.decrypt(new int[]{4594, 134, 128, 147, 156, 129, 158, 147, 134, 151, 171}))) {
                    index = 2;
                }
                break;
            case -1501175880:
                if (attribute.equals(decrypt_string.decrypt(new int[]{34489, 201, 216, 221, 221, 208, 215, 222, 245, 220, 223,
                        205}))) {
                    index = 3;
                }
                break;
            case -1351184668:
                if (attribute.equals(decrypt_string.decrypt(new int[]{45725, 242, 243, 217, 248, 241, 252, 228}))) {
                    index = 4;
                }
                break;
            case -1337252761:
                if (attribute.equals(decrypt_string.decrypt(new int[]{51536, 63, 62, 3, 56, 49, 59, 53}))) {
                    index = 5;
                }
                break;
            case -1337126126:
                if (attribute.equals(decrypt_string.decrypt(new int[]{35429, 10, 11, 54, 9, 12, 1, 0}))) {
                    index = 6;
                }
                break;
            case -1336288090:
                if (attribute.equals(decrypt_string.decrypt(new int[]{45159, 8, 9, 51, 14, 10, 2, 21}))) {
                    index = 7;
                }
                break;
            case -1335874424:
                if (attribute.equals(decrypt_string.decrypt(new int[]{2610, 93, 92, 102, 69, 91, 65, 70}))) {
                    index = 8;
                }
                break;
            case -1332194002:
                if (attribute.equals(decrypt_string.decrypt(new int[]{9785, 91, 88, 90, 82, 94, 75, 86, 76, 87, 93}))) {
                    index = 9;
                }
                break;
            case -1291329255:
                if (attribute.equals(decrypt_string.decrypt(new int[]{48837, 160, 179, 160, 171, 177, 182}))) {
                    index = 10;
                }
                break;
            case -1267206133:
                if (attribute.equals(decrypt_string.decrypt(new int[]{18908, 179, 172, 189, 191, 181, 168, 165}))) {
                    index = 11;
                }
                break;
            case -1228066334:
                if (attribute.equals(decrypt_string.decrypt(new int[]{52168, 170, 167, 186, 172, 173, 186, 156, 167, 184, 132,
                        173, 174, 188, 154, 169, 172, 161, 189, 187}))) {
                    index = 12;
                }
                break;
            case -1221029593:
                if (attribute.equals(decrypt_string.decrypt(new int[]{17483, 35, 46, 34, 44, 35, 63}))) {
                    index = 13;
                }
                break;
            case -1081309778:
                if (attribute.equals(decrypt_string.decrypt(new int[]{44889, 52, 56, 43, 62, 48, 55}))) {
                    index = 14;
                }
                break;
            case -1044792121:
                if (attribute.equals(decrypt_string.decrypt(new int[]{56142, 35, 47, 60, 41, 39, 32, 26, 33, 62}))) {
                    index = 15;
                }
                break;
            case -1013407967:
                if (attribute.equals(decrypt_string.decrypt(new int[]{42375, 232, 233, 195, 232, 240, 233}))) {
                    index = 16;
                }
                break;
            case -933876756:
                if (attribute.equals(decrypt_string.decrypt(new int[]{28961, 67, 64, 66, 74, 70, 83, 78, 84, 79, 69, 101, 83,
                        64, 86, 64, 67, 77, 68}))) {
                    index = 17;
                }
                break;
            case -925180581:
                if (attribute.equals(decrypt_string.decrypt(new int[]{1638, 20, 9, 18, 7, 18, 3}))) {
                    index = 18;
                }
                break;
            case -908189618:
                if (attribute.equals(decrypt_string.decrypt(new int[]{19513, 74, 90, 88, 85, 92, 97}))) {
                    index = 19;
                }
                break;
            case -908189617:
                if (attribute.equals(decrypt_string.decrypt(new int[]{46930, 33, 49, 51, 62, 55, 11}))) {
                    index = 20;
                }
                break;
            case -806339567:
                if (attribute.equals(decrypt_string.decrypt(new int[]{47318, 166, 183, 178, 178, 191, 184, 177}))) {
                    index = 21;
                }
                break;
            case -681357156:
                if (attribute.equals(decrypt_string.decrypt(new int[]{47780, 208, 214, 205, 195, 195, 193, 214, 226, 209, 202,
                        199}))) {
                    index = 22;
                }
                break;
            case -289173127:
                if (attribute.equals(decrypt_string.decrypt(new int[]{17628, 177, 189, 174, 187, 181, 178, 158, 179, 168, 168,
                        179, 177}))) {
                    index = 23;
                }
                break;
            case 3355:
                if (attribute.equals(decrypt_string.decrypt(new int[]{21707, 162, 175}))) {
                    index = 24;
                }
                break;
            case 3176990:
                if (attribute.equals(decrypt_string.decrypt(new int[]{14657, 40, 112, 121, 47}))) {
                    index = 25;
                }
                break;
            case 3373707:
                if (attribute.equals(decrypt_string.decrypt(new int[]{62061, 3, 12, 0, 8}))) {
                    index = 26;
                }
                break;
            case 87811796:
                if (attribute.equals(decrypt_string.decrypt(new int[]{58276, 198, 197, 199, 207, 195, 214, 203, 209, 202, 192,
                        237, 201, 197, 195, 193, 230, 200, 209, 214}))) {
                    index = 27;
                }
                break;
            case 90130308:
                if (attribute.equals(decrypt_string.decrypt(new int[]{46168, 40, 57, 60, 60, 49, 54, 63, 12, 55, 40}))) {
                    index = 28;
                }
                break;
            case 94750088:
                if (attribute.equals(decrypt_string.decrypt(new int[]{17376, 131, 140, 137, 131, 139}))) {
                    index = 29;
                }
                break;
            case 105871684:
                if (attribute.equals(decrypt_string.decrypt(new int[]{56248, 215, 214, 236, 217, 200}))) {
                    index = 30;
                }
                break;
            case 108285963:
                if (attribute.equals(decrypt_string.decrypt(new int[]{63181, 191, 172, 185, 164, 162}))) {
                    index = 31;
                }
                break;
            case 109250890:
                if (attribute.equals(decrypt_string.decrypt(new int[]{31312, 35, 51, 49, 60, 53}))) {
                    index = 32;
                }
                break;
            case 113126854:
                if (attribute.equals(decrypt_string.decrypt(new int[]{42098, 5, 27, 22, 6, 26}))) {
                    index = 33;
                }
                break;
            case 202355100:
                if (attribute.equals(decrypt_string.decrypt(new int[]{37688, 72, 89, 92, 92, 81, 86, 95, 122, 87, 76, 76, 87,
                        85}))) {
                    index = 34;
                }
                break;
            case 320386138:
                if (attribute.equals(decrypt_string.decrypt(new int[]{7413, 154, 155, 185, 154, 148, 145, 184, 154, 135, 144}))) {
                    index = 35;
                }
                break;
            case 333432965:
                if (attribute.equals(decrypt_string.decrypt(new int[]{19639, 213, 216, 197, 211, 210, 197, 227, 216, 199, 229,
                        222, 208, 223, 195, 229, 214, 211, 222, 194, 196}))) {
                    index = 36;
                }
                break;
            case 529642498:
                if (attribute.equals(decrypt_string.decrypt(new int[]{557, 66, 91, 72, 95, 75, 65, 66, 90}))) {
                    index = 37;
                }
                break;
            case 581268560:
                if (attribute.equals(decrypt_string.decrypt(new int[]{62677, 183, 186, 167, 177, 176, 167, 151, 186, 161, 161,
                        186, 184, 153, 176, 179, 161, 135, 180, 177, 188, 160, 166}))) {
                    index = 38;
                }
                break;
            case 588239831:
                if (attribute.equals(decrypt_string.decrypt(new int[]{36370, 112, 125, 96, 118, 119, 96, 80, 125, 102, 102,
                        125, 127, 64, 123, 117, 122, 102, 64, 115, 118, 123, 103, 97}))) {
                    index = 39;
                }
                break;
            case 713848971:
                if (attribute.equals(decrypt_string.decrypt(new int[]{32287, 111, 126, 123, 123, 118, 113, 120, 77, 118, 120,
                        119, 107}))) {
                    index = 40;
                }
                break;
            case 722830999:
                if (attribute.equals(decrypt_string.decrypt(new int[]{31851, 9, 4, 25, 15, 14, 25, 40, 4, 7, 4, 25}))) {
                    index = 41;
                }
                break;
            case 741115130:
                if (attribute.equals(decrypt_string.decrypt(new int[]{30145, 163, 174, 179, 165, 164, 179, 150, 168, 165, 181,
                        169}))) {
                    index = 42;
                }
                break;
            case 843948038:
                if (attribute.equals(decrypt_string.decrypt(new int[]{14389, 90, 91, 112, 77, 69, 90, 70, 64, 71, 80}))) {
                    index = 43;
                }
                break;
            case 975087886:
                if (attribute.equals(decrypt_string.decrypt(new int[]{50150, 139, 135, 148, 129, 143, 136, 180, 143, 129, 142,
                        146}))) {
                    index = 44;
                }
                break;
            case 1052832078:
                if (attribute.equals(decrypt_string.decrypt(new int[]{59274, 254, 248, 235, 228, 249, 230, 235, 254, 239}))) {
                    index = 45;
                }
                break;
            case 1087723621:
                if (attribute.equals(decrypt_string.decrypt(new int[]{17020, 19, 18, 61, 18, 21, 17, 29, 8, 21, 19, 18}))) {
                    index = 46;
                }
                break;
            case 1118509956:
                if (attribute.equals(decrypt_string.decrypt(new int[]{56656, 49, 62, 57, 61, 49, 36, 57, 63, 62}))) {
                    index = 47;
                }
                break;
            case 1151851515:
                if (attribute.equals(decrypt_string.decrypt(new int[]{3547, 186, 181, 178, 182, 186, 175, 180, 169, 136, 190,
                        175}))) {
                    index = 48;
                }
                break;
            case 1158381436:
                if (attribute.equals(decrypt_string.decrypt(new int[]{61831, 232, 233, 215, 242, 235, 235, 211, 232, 213, 226,
                        225, 245, 226, 244, 239}))) {
                    index = 49;
                }
                break;
            case 1287124693:
                if (attribute.equals(decrypt_string.decrypt(new int[]{50418, 144, 147, 145, 153, 149, 128, 157, 135, 156, 150,
                        177, 157, 158, 157, 128}))) {
                    index = 50;
                }
                break;
            case 1292595405:
                if (attribute.equals(decrypt_string.decrypt(new int[]{47783, 197, 198, 196, 204, 192, 213, 200, 210, 201, 195,
                        238, 202, 198, 192, 194}))) {
                    index = 51;
                }
                break;
            case 1301532860:
                if (attribute.equals(decrypt_string.decrypt(new int[]{5804, 206, 205, 207, 199, 203, 222, 195, 217, 194, 200,
                        255, 207, 205, 192, 201}))) {
                    index = 52;
                }
                break;
            case 1349188574:
                if (attribute.equals(decrypt_string.decrypt(new int[]{65385, 11, 6, 27, 13, 12, 27, 59, 8, 13, 0, 28, 26}))) {
                    index = 53;
                }
                break;
            case 1384173149:
                if (attribute.equals(decrypt_string.decrypt(new int[]{60131, 145, 140, 151, 130, 151, 134, 187}))) {
                    index = 54;
                }
                break;
            case 1384173150:
                if (attribute.equals(decrypt_string.decrypt(new int[]{40452, 118, 107, 112, 101, 112, 97, 93}))) {
                    index = 55;
                }
                break;
            case 1384173151:
                if (attribute.equals(decrypt_string.decrypt(new int[]{30543, 61, 32, 59, 46, 59, 42, 21}))) {
                    index = 56;
                }
                break;
            case 1490730380:
                if (attribute.equals(decrypt_string.decrypt(new int[]{24569, 150, 151, 170, 154, 139, 150, 149, 149}))) {
                    index = 57;
                }
                break;
            case 1671308008:
                if (attribute.equals(decrypt_string.decrypt(new int[]{6671, 107, 102, 124, 110, 109, 99, 106}))) {
                    index = 58;
                }
                break;
            case 1685004456:
                if (attribute.equals(decrypt_string.decrypt(new int[]{28210, 93, 92, 126, 93, 92, 85, 102, 83, 66}))) {
                    index = 59;
                }
                break;
            case 1941332754:
                if (attribute.equals(decrypt_string.decrypt(new int[]{60674, 116, 107, 113, 107, 96, 107, 110, 107, 118, 123}))) {
                    index = 60;
                }
                break;
            case 1970934485:
                if (attribute.equals(decrypt_string.decrypt(new int[]{5973, 56, 52, 39, 50, 60, 59, 25, 48, 51, 33}))) {
                    index = 61;
                }
                break;
            case 1997542747:
                if (attribute.equals(decrypt_string.decrypt(new int[]{31423, 222, 201, 222, 214, 211, 222, 221, 214, 211, 214,
                        203, 198}))) {
                    index = 62;
                }
                break;
            default:
                break;
        }
        // Width and height values are compared with these two constants before any size parsing:
        // the second one gives -1 and the first gives -2.
        String wrapContentKey = decrypt_string.decrypt(new int[]{32793, 110, 107, 120, 105, 70, 122, 118, 119, 109, 124, 119, 109});
        String matchParentKey = decrypt_string.decrypt(new int[]{56482, 207, 195, 214, 193, 202, 253, 210, 195, 208, 199, 204, 214});
        switch (index) {
            case 0:
                // Falls back to true when the value is not a boolean.
                clickEnabled = PrimitiveParser.parseBoolean(value, true);
                break;
            case 1:
                translationXEnabled = true;
                // Translation values are in dp and converted to px. A bad value becomes 0 but
                // still sets the flag, so apply resets the view's translation to 0.
                translationX = DensityUtils2.dpToPx(context, PrimitiveParser.parseFloat(value, 0f));
                break;
            case 2:
                translationYEnabled = true;
                translationY = DensityUtils2.dpToPx(context, PrimitiveParser.parseFloat(value, 0f));
                break;
            case 3:
                paddingLeft = DensityUtils2.parseSize(context, value);
                paddingLeftSet = true;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 16:
            case 30:
            case 35:
            case 43:
            case 46:
            case 49:
            case 57:
            case 59:
                // Action attributes: the value is JSON that becomes a TreeNode in actionMap
                // instead of a field.
                applyKeyValue(attribute,value);
                break;
            case 9:
            case 50:
                // A value with a color prefix is a gradient, anything else a plain color, or 0
                // when it cannot be parsed. Each branch overrides the other's flag, so the last
                // background attribute applied wins.
                if (ValueParser.hasColorPrefix(value)) {
                    gradientEnabled = true;
                    gradientColors = ValueParser.parseGradient(value);
                } else {
                    backgroundColor = ValueParser.parseColorWithDefault(value, 0);
                    gradientEnabled = false;
                }
                break;
            case 10:
                // Each such attribute replaces the previous dispatcher.
                touchDispatcher = TouchDispatcher.fromJson(this, value);
                break;
            case 11:
                alphaEnabled = true;
                // Falls back to fully opaque (1) when the value does not parse.
                alpha = PrimitiveParser.parseFloat(value, 1f);
                break;
            case 12:
                cornerTopLeft = DensityUtils2.parseSize(context, value);
                cornerTopLeftSet = true;
                break;
            case 13:
                // Example: the match constant gives -1, the wrap constant gives -2, and any other
                // string, such as a size, goes through parseSize. heightSet is true in all three
                // cases.
                if(TextUtils.equals(value, matchParentKey)) {
                    height = -1;
                }else if(TextUtils.equals(value, wrapContentKey)) {
                    height = -2;
                }else {
                    height = DensityUtils2.parseSize(context, value);
                }
                heightSet = true;
                break;
            case 14:
                this.minHeight = DensityUtils2.parseSize(context, value);
                break;
            case 15:
                maxWidth = DensityUtils2.parseSize(context, value);
                maxWidthSet = true;
                break;
            case 17:
            case 51:
                // Two attribute names feed the same URL, and whichever is applied last wins.
                this.backgroundImageUrl = value;
                break;
            case 18:
                rotationEnabled = true;
                // This value reaches View.setRotation, not setRotationX; see the rotationX field.
                rotationX = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 19:
                scaleXEnabled = true;
                // A bad value falls back to 0, which collapses the view on that axis once apply
                // pushes it.
                scaleX = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 20:
                scaleYEnabled = true;
                scaleY = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 21:
                defaultPadding = DensityUtils2.parseSize(context, value);
                break;
            case 22:
                textValue = value;
                break;
            case 23:
                elevation = DensityUtils2.parseSize(context, value);
                elevationSet = true;
                break;
            case 24:
                widgetTag = value;
                break;
            case 25:
                // An unparsable value gives null, which also drops any extraData set earlier.
                extraData = JsonUtils.parse(value, (JSONObject) null);
                break;
            case 26:
                styleName = value;
                break;
            case 27:
                blurRadius = PrimitiveParser.parseFloat(value, 0f);
                // A radius of 0 or below leaves blur off, but does not switch it off if an earlier
                // value turned it on.
                if (blurRadius > 0) {
                    blurEnabled = true;
                }
                break;
            case 28:
                paddingTop = DensityUtils2.parseSize(context, value);
                paddingTopSet = true;
                break;
            case 29:
                pageName = value;
                break;
            case 31:
                aspectRatio = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 32: {
                scaleXEnabled = true;
                scaleYEnabled = true;
                // parsePoint supplies a pair: index 0 is x and index 1 is y. Both scale flags are
                // set at once.
                float[] points = AnimationParser.parsePoint(value);
                scaleX = points[0];
                scaleY = points[1];
                break;
            }
            case 33:
                if(TextUtils.equals(value, matchParentKey)) {
                    width = -1;
                }else if(TextUtils.equals(value, wrapContentKey)) {
                    width = -2;
                }else {
                    width = DensityUtils2.parseSize(context, value);
                }
                widthSet = true;
                break;
            case 34:
                paddingBottom = DensityUtils2.parseSize(context, value);
                hasBottomPadding = true;
                break;
            case 36:
                cornerTopRight = DensityUtils2.parseSize(context, value);
                cornerTopRightSet = true;
                break;
            case 37:
                // parseVisible returns false for only one constant. apply then hands the negation
                // of this flag to the parent view.
                clipChildren = parseVisible(value);
                break;
            case 38:
                cornerBottomLeft = DensityUtils2.parseSize(context, value);
                cornerBottomLeftSet = true;
                break;
            case 39:
                cornerBottomRight = DensityUtils2.parseSize(context, value);
                cornerBottomRightSet = true;
                break;
            case 40:
                paddingRight = DensityUtils2.parseSize(context, value);
                paddingRightSet = true;
                break;
            case 41:
                strokeColor = ValueParser.parseColor(value);
                break;
            case 42:
                strokeWidth = DensityUtils2.parseSize(context, value);
                break;
            case 44:
                marginLeft = DensityUtils2.parseSize(context, value);
                leftMarginSet = true;
                break;
            case 45: {
                translationXEnabled = true;
                translationYEnabled = true;
                float[] points = AnimationParser.parsePoint(value);
                // Like the single-axis translations, both values are in dp and converted to px.
                translationX = DensityUtils2.dpToPx(context, points[0]);
                translationY = DensityUtils2.dpToPx(context, points[1]);
                break;
            }
            case 47:
                try {
                    // The value must be a JSON object. Invalid JSON is printed and any earlier
                    // nativeRender is kept.
                    AnimationConfig config = AnimationParser.parseConfig(new JSONObject(value));
                    nativeRender = new AnimatorBuilder(context,this,config);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 48:
                // Stored only; the ViewAnimator is built from it on attach.
                animationConfig = LayoutNode.parse(value,this);
                break;
            case 52:
                scaleTypeSet = true;
                scaleType = parseScaleType(value);
                break;
            case 53:
                defaultRadius = DensityUtils2.parseSize(context, value);
                break;
            case 54:
                rotationXEnabled = true;
                rotationXValue = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 55:
                rotationYEnabled = true;
                rotationY = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 56:
                rotation = PrimitiveParser.parseFloat(value, 0f);
                break;
            case 58:
                touchEnabled = PrimitiveParser.parseBoolean(value, false);
                break;
            case 60:
                // Three constants map to VISIBLE, INVISIBLE and GONE, and a second string also
                // maps to GONE. Any other value keeps the previous visibility.
                if(TextUtils.equals(decrypt_string.decrypt(new int[]{19352, 238, 241, 235, 241, 250, 244, 253}), value)) {
                    visibility = View.VISIBLE;
                    break;
                }
                if(TextUtils.equals(decrypt_string.decrypt(new int[]{26111, 150, 145, 137, 150, 140, 150, 157, 147,
                        154}), value)) {
                    visibility = View.INVISIBLE;
                    break;
                }
                if(TextUtils.equals(decrypt_string.decrypt(new int[]{48177, 86, 94, 95, 84}), value)
                        || TextUtils.equals(decrypt_string.decrypt(new int[]{7867, 211, 210, 223, 223, 222, 213}), value)) {
                    visibility = View.GONE;
                }
                break;
            case 61:
                marginRight = DensityUtils2.parseSize(context, value);
                rightMarginSet = true;
                break;
            case 62:
                // Only one constant turns the widget off. Any other value, including an empty one,
                // turns it on.
                enabled = !TextUtils.equals(value,
                        decrypt_string.decrypt(new int[]{2260, 161, 186, 181, 162, 181, 189, 184, 181, 182, 184, 177}));
                break;
            default:
                break;
        }
    }
    /**
     * Two constants map to FIT_CENTER and CENTER_CROP, and anything else gives FIT_XY. The
     * scaleType field is written here as well as returned.
     */
    private ImageView.ScaleType parseScaleType(String value) {
        if (value.equals(decrypt_string.decrypt(new int[]{6542, 232, 231, 250}))) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (value.equals(decrypt_string.decrypt(new int[]{27997, 62, 47, 50, 45}))) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }
    private boolean parseVisible(String value) {
        // An empty value counts as true; only one constant gives false.
        if (TextUtils.isEmpty(value)) return true;
        return !TextUtils.equals(value, decrypt_string.decrypt(new int[]{47661, 69, 68, 73, 73, 72, 67}));
    }

    /**
     * Parses the value as JSON and stores it as a TreeNode under the type from ActionAttribute, so
     * a later attribute of the same type replaces the earlier node. Empty values and invalid JSON
     * are dropped without a trace.
     */
    protected void applyKeyValue(String key, String value) {
        if(TextUtils.isEmpty(value)) return;
        try {
            if(actionMap == null) {
                return;
            }
            int index = ActionAttribute.of(key).getType();
            TreeNode node = new TreeNode();
            node.setIndex(index);
            node.setModel(this);
            JSONObject json = new JSONObject(value);

            // Type 3 also evaluates a text size field against data, which setData has stored
            // before applying any attribute. A value that is not a number falls back to 12.
            if(index == 3) {
                String key1 = decrypt_string.decrypt(new int[]{30239, 108, 119, 126, 116, 122, 94, 114, 111, 115, 118,
                        107, 106, 123, 122});
                String textSizeStr = json.optString(key1);
                try {
                    textSize = Float.parseFloat(ExpressionEvaluator.evaluate(textSizeStr,data));
                }catch (NumberFormatException e) {
                    textSize = 12;
                }
            }

            // If the handler is a RequestHandler whose shouldSendRequest returns true, the node
            // keeps only its JSON, without the next and parent links that putAction adds.
            // Otherwise putAction builds those links.
            if(actionHandler instanceof RequestHandler) {
                RequestHandler handler = (RequestHandler)actionHandler;
                if(!handler.shouldSendRequest()) {
                    putAction(index,json,node);
                    return;
                }
                node.setJson(json);
                actionMap.put(index,node);
            }else {
                putAction(index,json,node);
            }
        } catch (JSONException ignored) {
        }
    }

    @Deprecated
    protected void putAction(int index, JSONObject json, TreeNode node) {
        // Child objects under two constant keys become the node's next and parent nodes, each
        // bound to this widget. A missing key leaves that link unset.
        JSONObject next = json.optJSONObject(decrypt_string.decrypt(new int[]{8459, 120, 126, 104, 104, 110, 120,
                120}));
        if(next!=null) {
            TreeNode nextNode = new TreeNode();
            nextNode.setJson(next);
            nextNode.setModel(this);
            node.setNext(nextNode);
        }
        String key = decrypt_string.decrypt(new int[]{25677, 43, 44, 36, 33});
        JSONObject parent = json.optJSONObject(key);
        if(parent!=null) {
            TreeNode parentNode = new TreeNode();
            parentNode.setJson(parent);
            parentNode.setModel(this);
            node.setParent(parentNode);
        }
        node.setJson(json);
        actionMap.put(index,node);
    }

    @Override
    public void onViewCreated() {
        // Fires onCreated at most once, even if the host reports creation again.
        if(lifecycleListener!=null && !attachedNotified) {
            attachedNotified = true;
            lifecycleListener.onCreated();
        }
    }

    @Override
    public void onViewDestroyed() {
        // Fires onDestroyed at most once.
        if(lifecycleListener!=null && !detachedNotified) {
            detachedNotified = true;
            lifecycleListener.onDestroyed();
        }
    }
    @Override
    public int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置了宽高比时，根据已确定的一边计算另一边
        if(aspectRatio>0) {
            // When width was styled, height is derived as width / ratio with an EXACTLY spec;
            // example: width spec 300 and ratio 1.5 gives height 200. Height drives only when
            // width was not styled: 200 × 1.5 = 300. The returned pair is the specs the host
            // should measure with.
            if(widthSet) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                if(aspectRatio != 0) {
                    int newHeight = (int)(width / aspectRatio);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeight,
                            View.MeasureSpec.EXACTLY);
                }
            } else if(heightSet) {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                if(aspectRatio != 0) {
                    int newWidth = (int)(height * aspectRatio);
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newWidth,
                            View.MeasureSpec.EXACTLY);
                }
            }
        }
        // Notified after the specs are adjusted, and only on the first measure.
        if(lifecycleListener!=null && !measuredNotified) {
            measuredNotified = true;
            lifecycleListener.onMeasured();
        }
        return new int[]{widthMeasureSpec,heightMeasureSpec};
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        // Notified only on the first layout pass, whatever the bounds.
        if(lifecycleListener!=null && !laidOut) {
            laidOut = true;
            lifecycleListener.onLaidOut();
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
        // Unlike measure and layout, this fires on every draw pass.
        if(lifecycleListener!=null) {
            lifecycleListener.onDrawn();
        }
    }

    @Override
    public void onDrawRipple(Canvas canvas, RippleConfig config) {
        // Ripple drawing only happens while a ViewAnimator exists, which is between attach and the
        // next attach.
        if(viewAnimator!=null) {
            viewAnimator.drawRipple(canvas,config);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(nativeRender!=null) {
            nativeRender.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both animators get the new pixel size so they can rescale; the old size is ignored.
        if(viewAnimator!=null) {
            viewAnimator.onSizeChanged(w,h);
        }
        if(nativeRender!=null) {
            nativeRender.onMeasure(w,h);
        }
    }

    @Override
    public void onAction(TreeNode node) {
        // Any action with JSON stops the player first. When the type field equals a constant, this
        // widget goes GONE. If a target tag is also given, the widget with that tag under the root
        // is hidden too.
        if(node == null || node.getJson() == null) return;
        if(player!=null) {
            player.stop();
        }
        String key = decrypt_string.decrypt(new int[]{1933, 249, 244, 253, 232});
        String type = node.getJson().optString(key);
        String compareType = decrypt_string.decrypt(new int[]{63894, 249, 248, 210, 255, 229, 251, 255, 229, 229});
        if(TextUtils.equals(type, compareType)) {
            // 隐藏自身以及指定标识的组件
            key = decrypt_string.decrypt(new int[]{42211, 141, 140, 135, 134, 170, 135});
            String targetWidgetTag = node.getJson().optString(key);
            setVisibility(View.GONE);
            // findRoot returns only a ContainerWidget or null, so the cast holds, and a null root
            // skips the target lookup.
            childContainer = (ContainerWidget<ViewGroup>) findRoot(this);
            if(!TextUtils.isEmpty(targetWidgetTag) && childContainer!=null) {
                BaseWidget widget = childContainer.findWidgetById(targetWidgetTag);
                if (widget != null) {
                    widget.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Recurses up the parent chain; returns null unless the chain ends at a ContainerWidget whose
     * parent is null.
     */
    public BaseWidget findRoot(BaseWidget widget) {
        if(widget == null) {
            return null;
        }
        // Example: leaf → container → container with no parent returns that last container. A
        // chain that ends at a non-container widget returns null.
        if(widget.getParent() == null && widget instanceof ContainerWidget) {
            return widget;
        }
        return findRoot(widget.getParent());
    }

    // 重置滑动事件处理
    public void releaseTouchHandler() {
        // Only the swipe route is reset; ClickHelper and TouchDispatcher keep their state.
        if(swipeHandler!=null) {
            swipeHandler.reset();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The press hooks run for DOWN, and for UP or CANCEL, before anything else. Routing then
        // stops at the first taker, in this order: ClickHelper, SwipeHandler, TouchDispatcher.
        // Returning false lets the view's own click handling continue.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPressDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPressUp();
                break;
        }
        if(this.touchCallback != null) {
            touchCallback.onTouch(this,event);
        }
        // Action type 17 fires on every DOWN, whichever route later consumes the event.
        if(actionHandler != null && hasAction(17) && event.getAction()== MotionEvent.ACTION_DOWN) {
            this.actionHandler.handleAction(actionMap.get(17),this,this);
        }

        if(hasAction(1) && clickHelperEnabled) {
            if (actionHandler != null && clickHelper!=null) {
                return clickHelper.onTouch(actionHandler,this,event);
            }
        }
        if(actionHandler!=null && swipeHandler!=null) {
            return swipeHandler.onTouch(actionHandler,this,event);
        }
        if(touchDispatcher!=null) {
            return touchDispatcher.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Returns 0 when the view does not implement RippleConfig; getShine2 follows the same rule.
     */
    public float getRipple2() {
        if(this.view instanceof RippleConfig) {
            return ((RippleConfig)this.view).getRipple();
        }
        return 0;
    }

    public float getShine2() {
        if(this.view instanceof RippleConfig) {
            return ((RippleConfig)this.view).getShine();
        }
        return 0;
    }

    /**
     * Empty hooks that subclasses override to react to a press starting and ending; onTouch calls
     * them before any routing.
     */
    protected void onPressDown() { }

    protected void onPressUp() { }
}
