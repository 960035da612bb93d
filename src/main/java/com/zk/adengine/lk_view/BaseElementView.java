/*
 * Turns XML attributes into live Expression objects and applies their values to an Android
 * FrameLayout: when an expression reports a change through onValueChanged, a table of setters
 * keyed by name pushes the value onto translation, rotation, pivot, alpha, visibility or touch
 * state. Each final view property is a sum or product of several inputs: the expression value,
 * base position, drag offset, extra alpha or rotation, and the parent ItemGroup. The overridden
 * setters compute that combination, so changing any one input and calling the setter again
 * recomputes the whole result. Child animation tags are built from a second table of factories
 * keyed by tag name, registered with the engine, and started or stopped whenever setVisibility
 * runs. Visibility is applied on the engine's main thread and published back to the engine as
 * variables named after the element id.
 */
package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.ScaleAnimation;
import com.zk.adengine.lk_animation.SourceTimeline;
import com.zk.adengine.lk_animation.TranslateAnimation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ExpressionListener;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.Clickable;
import com.zk.adengine.lk_sdk.interfaces.Element;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class BaseElementView
    extends FrameLayout
    implements ExpressionListener, Element, Adjustable
{
    protected AdScreen engine;
    /**
     * Maps a property name reported by an Expression to the handler that applies it. initSetters
     * fills it once and onValueChanged reads it; names with no entry are ignored.
     */
    private HashMap<String, Callback2<Float, Void>> setters;
    /**
     * Maps an animation tag name to a factory that builds a fresh Animation bound to this view.
     * initAnimations fills it and parseAnimation reads it.
     */
    private HashMap<String, Callback2<String, Animation>> aFactories;
    protected Expression xExpr;
    protected Expression yExpr;
    protected Expression wExpr;
    protected Expression hExpr;
    protected Expression xBindExpr;
    protected Expression yBindExpr;
    /**
     * Offset subtracted from every horizontal translation, derived by applyXValue from the mode in
     * xMode. It stays 0 while xMode is null.
     */
    protected float xAdjust;
    protected float yAdjust;
    protected Expression rExpr;
    protected Expression xrExpr;
    protected Expression yrExpr;
    protected Expression aExpr;
    protected String xMode;
    protected String yMode;
    /**
     * Element alpha as a 0..1 fraction, set by setAlphaValue from the clamped 0..255 expression
     * value and combined with extraAlpha whenever alpha is reapplied.
     */
    protected float alphaFactor;
    /**
     * Set to true after the first onMeasure; remeasure does nothing until then.
     */
    protected boolean measured;
    protected ItemGroup parentGroup;
    protected ArrayList<Animation> animations;
    /**
     * Additional alpha on a 0..255 scale. It starts at 255, so it leaves alphaFactor unchanged
     * until setExtraAlpha lowers it.
     */
    protected float extraAlpha;
    protected float extraRotation;
    protected float extraRotationX;
    protected float extraRotationY;
    /**
     * Added to every translation by the overridden setTranslationX and setTranslationY.
     */
    protected float basePosX;
    protected float basePosY;
    /**
     * Current drag displacement, also added to every translation. setTouchEnabled(0) resets it to
     * 0.
     */
    protected float dragOffsetX;
    protected float dragOffsetY;
    /**
     * Registered in engine.widgets. It is created only when the drag attribute evaluates nonzero;
     * otherwise it stays null.
     */
    protected Clickable touchListener;
    /**
     * When true, onTouchMove clamps the drag offset into the box from (minX, minY) to (maxX,
     * maxY).
     */
    protected boolean boundsEnabled;
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;
    /**
     * Drag offset captured at touch-down; onTouchMove adds the finger's travel to it.
     */
    protected float dragStartX;
    protected float dragStartY;
    /**
     * Finger position at touch-down, the origin from which onTouchMove measures travel.
     */
    protected float touchDownX;
    protected float touchDownY;
    protected String id;
    /**
     * Local box (0, 0, width, height), rebuilt from wExpr and hExpr each time applyXValue or
     * applyYValue runs.
     */
    protected Rect bounds;
    /**
     * Last visibility value from the expression or from handleState. setActive and onStateChanged
     * reapply it.
     */
    protected float visibilityValue;
    protected Expression vExpr;
    /**
     * Factor in the visibility product. parseAttributes sets it to 1 only when a certain attribute
     * is absent; otherwise it keeps its prior value, which is 0 for a fresh instance.
     */
    protected int baseVisibility;
    /**
     * Factor in the visibility product, 1 by default. parseAttributes replaces it with a one-time
     * evaluation, and setActive overwrites it.
     */
    protected float activeScale;

    public BaseElementView(AdScreen engine)
    {
        // engine.context is read before anything else, so engine must not be null.
        super(engine.context);
        this.engine = engine;
        animations = new ArrayList<>();
        bounds = new Rect();
        extraAlpha = 255;
        activeScale = 1;
        // Both maps must exist before any parsing or onValueChanged call.
        initSetters();
        initAnimations();
        // ViewGroups skip onDraw by default. Clearing this flag lets this view and its subclasses
        // draw their own content.
        setWillNotDraw(false);
    }

    protected Animation parseAnimation(XmlPullParser xpp)
    {
        Animation anim;
        String tag = xpp.getName();
        // A tag with no factory yields null, which parseUntilTag reads as "not an animation".
        if (tag != null && aFactories.get(tag) != null)
            anim = aFactories.get(tag).call(tag);
        else
            anim = null;
        // Only an animation whose parse succeeds is registered. A failed one is still returned
        // non-null, so the caller still treats the tag as consumed.
        if (anim != null && anim.parse(xpp))
        {
            // Uses the same lock as start, stop and reset, so adding to the list never overlaps an
            // iteration running on another thread.
            synchronized (this)
            {
                // The animation is registered with the engine and also kept locally, so this view
                // can start, stop and reset its own animations.
                engine.addAnimation(anim);
                animations.add(anim);
            }
        }
        return anim;
    }

    private void setAlphaValue(float value)
    {
        // Clamp to 0..255 before converting. For example, 300 becomes 255 and gives a factor of 1;
        // 51 with extraAlpha 255 gives 0.2, which the overridden setAlpha then scales by the
        // parent's alpha.
        if (value < 0)
            value = 0;
        else if (value > 255)
            value = 255;
        alphaFactor = value/255;
        float alpha = alphaFactor*extraAlpha/255;
        setAlpha(alpha);
    }

    private void setTouchEnabled(float value)
    {
        // Only an exact zero disables touch. Resetting the drag offset snaps the view back to its
        // undragged position.
        if (value == 0)
        {
            engine.widgets.remove(touchListener);
            setDragOffset(0, 0);
        }
        else if (!engine.widgets.contains(touchListener))
            engine.widgets.add(touchListener);
    }

    private void applyXValue(float value)
    {
        // The mode chooses how much of the value becomes xAdjust. In the halving mode, a value of
        // 200 gives xAdjust 100, and the element shifts left by 100. The second mode gives 0. Any
        // other mode keeps the full value.
        if (xMode != null)
        {
            xAdjust = (new Callback2<Float, Float>(){
                public Float call(Float value)
                {
                    if (xMode.equals(decrypt_string.decrypt(new int[]{16291, 192, 198, 205, 215, 198, 209})))
                        return value/ 2.0f;
                    else if (xMode.equals(decrypt_string.decrypt(new int[]{16818, 222, 215, 212, 198})))
                        return 0.0f;
                    else
                        return value;
                }
            }).call(value);
            // The translation is recomputed from xExpr because the new xAdjust only takes effect
            // inside the overridden setTranslationX.
            setTranslationX( xExpr.getValue());
            Expression ref = xBindExpr;
            // A bind expression without a formula just mirrors xAdjust; one that has its own
            // formula is left alone.
            if (ref != null && xBindExpr.formula == null)
                xBindExpr.setValue(xAdjust);
        }
        // The value is published in engine units: 300 with engine.scale 1.5 becomes "200.0".
        // CanvasView and NumberView publish one extra variable.
        if (id != null)
        {
            if (this instanceof CanvasView || this instanceof NumberView)
            {
                engine.setVariable(id + decrypt_string.decrypt(new int[]{1063, 9, 69, 74, 87, 120, 80, 78, 67, 83, 79}), decrypt_string.decrypt(new int[] { 32932 }) + value/ engine.scale);
            }
            engine.setVariable(id + decrypt_string.decrypt(new int[]{39688, 38, 105, 107, 124, 125, 105, 100, 87, 127}),
                                                 decrypt_string.decrypt(new int[]{ 32932 }) + value/ engine.scale);
        }
        // Bounds and layout are refreshed only when both size expressions exist. remeasure itself
        // also waits until the first measure pass.
        if (wExpr != null && hExpr != null)
        {
            bounds.set(0, 0, (int) wExpr.getValue(), (int) hExpr.getValue());
            remeasure();
            invalidate();
        }
    }

    private void parseDraggable(XmlPullParser xpp)
    {
        // The drag expression defaults to 0 and is evaluated once here. A zero result leaves the
        // view without a touch listener.
        Expression dragExpr = new Expression(engine,
                                             decrypt_string.decrypt(new int[]{25373, 120, 115, 124, 127, 113, 120, 80, 114, 107, 120}),
                                             xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{43115, 14, 5, 10, 9, 7, 14, 38, 4, 29, 14})),
                                             0, this, false);
        if (dragExpr.getValue() != 0)
        {
            // The bounds attribute must hold at least four numbers in the order minX, minY, maxX,
            // maxY. Fewer parts or non-numeric text throw out of parseAttributes.
            String boundsStr = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{5483, 6, 4, 29, 14, 57, 14, 8, 31}));
            if (boundsStr != null)
            {
                boundsEnabled = (true);
                String[] boundsArr = boundsStr.split(decrypt_string.decrypt(new int[]{29440, 44}));
                minX = (Float.parseFloat(boundsArr[0]));
                minY = (Float.parseFloat(boundsArr[1]));
                maxX = (Float.parseFloat(boundsArr[2]));
                maxY = (Float.parseFloat(boundsArr[3]));
            }
            touchListener = new Clickable(){

                // The hit area is the translated box sized by the current wExpr and hExpr, so
                // resizes are followed. The comparisons are strict: with translation (10, 20) and
                // size 100x50, (60, 40) hits but (10, 40) does not.
                public boolean hitTest(float x, float y)
                {
                    return x > getTranslationX() && x < getTranslationX() + wExpr.getValue()
                        && y > getTranslationY() && y < getTranslationY() + hExpr.getValue();
                }

                public void onTouchDown(float x, float y)
                {
                    // Snapshot the offset and finger position so each move computes from absolute
                    // travel rather than accumulating deltas.
                    dragStartX = (dragOffsetX);
                    dragStartY = (dragOffsetY);
                    touchDownX = x;
                    touchDownY = (y);
                }

                public void onTouchCancel(float x, float y)
                {
                }

                public void onTouchMove(float x, float y)
                {
                    // Example: start offset 10, touch down at x 100, move to 150 gives 60. With
                    // bounds enabled and maxX 50, the result clamps to 50.
                    float newX = dragStartX + x - touchDownX;
                    float newY = dragStartY + y - touchDownY;
                    if (boundsEnabled)
                    {
                        if (newX < minX)
                            newX = minX;
                        if (newX > maxX)
                            newX = maxX;
                        if (newY < minY)
                            newY = minY;
                        if (newY > maxY)
                            newY = maxY;
                    }
                    setDragOffset(newX, newY);
                }

                public void onTouchUp(float x, float y)
                {
                }

                public void onClick()
                {
                }

                public void onDoubleClick()
                {
                }

                public boolean isDisabled()
                {
                    return false;
                }
            };
            // This runs only when dragging is enabled. setTouchEnabled later removes the listener
            // or adds it back.
            engine.widgets.add(touchListener);
        }
    }

    private void setVisibilityValue(float value)
    {
        // Stored before applying, so later reapplication from setActive or onStateChanged uses the
        // same value.
        visibilityValue = (value);
        setVisibility(value);
    }

    private void applyYValue(float value)
    {
        // Mirrors applyXValue for the vertical axis. One mode halves the value, one zeroes it, and
        // any other mode keeps it.
        if (yMode != null)
        {
            yAdjust = (new Callback2<Float, Float>(){

                public Float call(Float value)
                {
                    if (yMode.equals(decrypt_string.decrypt(new int[]{4856, 155, 157, 150, 140, 157, 138})))
                        return value/2;
                    else if (yMode.equals(decrypt_string.decrypt(new int[]{55598, 90, 65, 94})))
                        return 0.0f;
                    else
                        return value;
                }
            }).call(value);
            // The new yAdjust only takes effect through the overridden setTranslationY, so the
            // translation is reapplied here.
            setTranslationY( yExpr.getValue());
            Expression ref = yBindExpr;
            // A bind expression with its own formula is not overwritten.
            if (ref != null && yBindExpr.formula == null)
                yBindExpr.setValue(yAdjust);
        }
        // Published divided by engine.scale; CanvasView and NumberView publish one extra variable.
        if (id != null)
        {
            if (this instanceof CanvasView || this instanceof NumberView)
            {
                engine.setVariable(id + decrypt_string.decrypt(new int[]{49872, 254, 178, 189, 160, 143, 184, 181, 185, 183, 184, 164}), decrypt_string.decrypt(new int[] { 51807 }) + value/ engine.scale);
            }
            engine.setVariable(id + decrypt_string.decrypt(new int[]{28273, 95, 16, 18, 5, 4, 16, 29, 46, 25}),
                                                 decrypt_string.decrypt(new int[]{ 51807 }) + value/ engine.scale);
        }
        // Needs both size expressions; remeasure acts only after the first measure pass.
        if (wExpr != null && hExpr != null)
        {
            bounds.set(0, 0, (int) wExpr.getValue(), (int) hExpr.getValue());
            remeasure();
            invalidate();
        }
    }

    private void applyTranslationX(float value)
    {
        // The published value reads back getTranslationX, so it includes xAdjust, base position,
        // drag offset and the parent term, divided by engine.scale.
        setTranslationX(value);
        if (id != null)
            engine.setVariable(id + decrypt_string.decrypt(new int[] {7957, 59, 116, 118, 97, 96, 116, 121, 74, 109}), decrypt_string.decrypt(new int[] {21845 }) + getTranslationX()/ engine.scale);
    }

    private void applyTranslationY(float value)
    {
        // Same as applyTranslationX; the published value is the final vertical translation divided
        // by engine.scale.
        setTranslationY(value);
        if (id != null)
            engine.setVariable(id + decrypt_string.decrypt(new int[] {12617, 103, 40, 42, 61, 60, 40, 37, 22, 48}), decrypt_string.decrypt(new int[] {41481 }) + getTranslationY()/ engine.scale);
    }

    /**
     * Builds every expression this view reacts to. For most properties, the first attribute name
     * is tried and a second name is used as a fallback when the first is missing.
     */
    protected boolean parseAttributes(XmlPullParser xpp)
    {
        // With a null id, none of the apply methods or setVisibility publish variables.
        id = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {232, 134, 137, 133, 141 }));
        // Position expressions default to 0 and report changes to this view.
        xExpr = new Expression(engine, decrypt_string.decrypt(new int[] {25169, 41}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {37476, 28}) ), 0, this, true);
        yExpr = new Expression(engine, decrypt_string.decrypt(new int[] {44755, 170}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {26962, 43})), 0, this, true);
        xMode = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {21310, 95, 82, 87, 89, 80}));
        yMode = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {55985, 208, 221, 216, 214, 223, 231}));
        String width = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {34824, 127}) );
        if (width == null)
            width = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {17891, 148, 138, 135, 151, 139}));
        // The size expressions are built with a null listener and given this view through setOwner
        // instead.
        wExpr = new Expression(engine, decrypt_string.decrypt(new int[] {62843, 12, 18, 31, 15, 19}), width, 0, null, true);
        wExpr.setOwner(this);
        String height = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {10196, 188}));
        if (height == null)
            height = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {4910, 70, 75, 71, 73, 70, 90}));
        hExpr = new Expression(engine, decrypt_string.decrypt(new int[] {31012, 76, 65, 77, 67, 76, 80}), height, 0, null, true);
        hExpr.setOwner(this);
        String xbind = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {9559, 39, 62, 33, 56, 35, 15}));
        if (xbind == null)
            xbind = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {61822, 29, 27, 16, 10, 27, 12, 38}));
        xBindExpr = new Expression(engine, decrypt_string.decrypt(new int[] {61404, 172, 181, 170, 179, 168, 132}), xbind, 0, this, true);
        String ybind = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {16886, 134, 159, 128, 153, 130, 175}) );
        if (ybind == null)
            ybind = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {14337, 98, 100, 111, 117, 100, 115, 88}));
        yBindExpr = new Expression(engine, decrypt_string.decrypt(new int[] {11424, 208, 201, 214, 207, 212, 249}), ybind, 0, this, true);
        String rotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {14347, 121, 100, 127, 106, 127, 98, 100, 101}) );
        if (rotation == null)
            rotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {28519, 6, 9, 0, 11, 2}));
        // Rotation expressions default to 0; their changes reach the rotation setters, which add
        // the extra rotation.
        rExpr = new Expression(engine, decrypt_string.decrypt(new int[] {56132, 54, 43, 48, 37, 48, 45, 43, 42}), rotation, 0, this, false);
        String xrotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {35972, 246, 235, 240, 229, 240, 237, 235, 234, 220}));
        if (xrotation == null)
            xrotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {10769, 112, 127, 118, 125, 116, 73}));
        xrExpr = new Expression(engine, decrypt_string.decrypt(new int[] {60180, 102, 123, 96, 117, 96, 125, 123, 122, 76}), xrotation, 0, this, false);
        String yrotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {16501, 7, 26, 1, 20, 1, 28, 26, 27, 44 }));
        if (yrotation == null)
            yrotation = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {60415, 158, 145, 152, 147, 154, 166}));
        yrExpr = new Expression(engine, decrypt_string.decrypt(new int[] {56991, 237, 240, 235, 254, 235, 246, 240, 241, 198}), yrotation, 0, this, false);
        // Alpha defaults to 255, which is fully opaque on the 0..255 scale that setAlphaValue
        // expects.
        aExpr = new Expression(engine, decrypt_string.decrypt(new int[] {37136, 113, 124, 96, 120, 113}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {48581, 164, 169, 181, 173, 164 }) ), 255, this, false);
        // baseVisibility is set to 1 only when this attribute is absent.
        if (xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {37445, 38, 36, 49, 32, 34, 42, 55, 60 }) ) == null)
        {
            baseVisibility = 1;
        }
        // activeScale is evaluated once; the Expression is discarded, so later changes to its
        // formula do not update it. It defaults to 1.
        activeScale = new Expression(engine, decrypt_string.decrypt(new int[] {17243, 58, 56, 47, 50, 45, 62}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {34735, 206, 204, 219, 198, 217, 202}) ), 1, null, false).getValue();
        // Visibility defaults to 1.
        vExpr = new Expression(engine, decrypt_string.decrypt(new int[] {55680, 246, 233, 243, 233, 226, 233, 236, 233, 244, 249}),
                               xpp.getAttributeValue(null, decrypt_string.decrypt(new int[] {50181, 115, 108, 118, 108, 103, 108, 105, 108, 113, 124 }) ),
                               1, this, false);
        // Runs last, after wExpr and hExpr exist, because the hit test reads them.
        parseDraggable(xpp);
        // Always returns true; malformed drag bounds throw instead of returning false.
        return true;
    }

    public void resetAnimations()
    {
        // Locked like start and stop so a concurrent parseAnimation cannot modify the list
        // mid-loop.
        synchronized (this)
        {
            for (Animation anim : animations)
                anim.reset();
        }
    }

    public void onCommand(String name)
    {
    }

    public void setSize(int w, int h)
    {
        // The size goes through the expressions, so it takes effect through their change
        // notifications and later reads of wExpr and hExpr.
        wExpr.setValue(w);
        hExpr.setValue(h);
    }

    public void onStateChanged(String varName)
    {
        // Reapplies the property named by varName from the current inputs. The alpha and
        // visibility branches match against the expression names, or defaults when the expression
        // is null, and reuse the cached alphaFactor and visibilityValue. Names that match nothing
        // are ignored.
        if (varName.equals(decrypt_string.decrypt(new int[] {49259, 19})))
            setTranslationX( xExpr.getValue());
        else if (varName.equals(decrypt_string.decrypt(new int[] {10501, 124})))
            setTranslationY( yExpr.getValue());
        else if (varName.equals(getTextOr(aExpr, decrypt_string.decrypt(new int[] {40144, 177, 188, 160, 184, 177}) )))
            setAlpha(alphaFactor*extraAlpha/255);
        else if (varName.equals(decrypt_string.decrypt(new int[] {52676, 182, 171, 176, 165, 176, 173, 171, 170})))
            setRotation( rExpr.getValue() + extraRotation);
        else if (varName.equals(decrypt_string.decrypt(new int[] {25163, 57, 36, 63, 42, 63, 34, 36, 37, 19})))
            setRotationX( xrExpr.getValue() + extraRotationX);
        else if (varName.equals(decrypt_string.decrypt(new int[] {5361, 131, 158, 133, 144, 133, 152, 158, 159, 168})))
            setRotationY( yrExpr.getValue() + extraRotationY);
        else if (varName.equals(getTextOr(vExpr, decrypt_string.decrypt(new int[] {20562, 36, 59, 33, 59, 48, 59, 62, 59, 38, 43}) )))
            setVisibility(visibilityValue);
    }

    public void setExtraAlpha(float a)
    {
        extraAlpha = (a);
        // Example: alphaFactor 1 and a = 128 give about 0.502, before the parent factor applied by
        // setAlpha.
        float alpha = alphaFactor* a/255;
        setAlpha(alpha);
    }

    public void setBasePosition(float baseX, float baseY)
    {
        basePosX = (baseX);
        basePosY = (baseY);
        // Reapplying from the expressions lets the overridden setters add the new base position.
        setTranslationX( xExpr.getValue());
        setTranslationY( yExpr.getValue());
    }

    public void setSource(String src)
    {
    }

    public void setExtraRotation(float extraRotation)
    {
        this.extraRotation = extraRotation;
        // The final rotation is the expression plus the extra rotation; the override adds the
        // parent group's term.
        setRotation( rExpr.getValue() + extraRotation);
    }

    public void setExtraRotationX(float extraRotation)
    {
        this.extraRotationX = extraRotation;
        // Same pattern as setExtraRotation for the X axis.
        setRotationX( xrExpr.getValue() + extraRotation);
    }

    public void setExtraRotationY(float extraRotation)
    {
        this.extraRotationY = extraRotation;
        // Same pattern as setExtraRotation for the Y axis.
        setRotationY( yrExpr.getValue() + extraRotation);
    }

    public void setDragOffset(float dragX, float dragY)
    {
        dragOffsetX = dragX;
        dragOffsetY = dragY;
        // Reapplying the translations adds the new offset; onTouchMove and setTouchEnabled both
        // call this.
        setTranslationX( xExpr.getValue());
        setTranslationY( yExpr.getValue());
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Android touch events are not consumed here; dragging is driven through the Clickable in
        // engine.widgets.
        return false;
    }

    protected boolean isFixedSize()
    {
        // A subclass returning true is sized to its parent group, so parentGroup must be set
        // before measuring.
        return false;
    }

    // Re-runs measure and layout with the current size once the view has been measured.
    protected void remeasure()
    {
        if (measured)
        {
            int wSpec, hSpec;
            // Uses the parent group's size when the size is fixed or the group is shown, matching
            // onMeasure.
            if (isFixedSize() || isGroupVisible())
            {
                wSpec = MeasureSpec.makeMeasureSpec((int) parentGroup.getWidth(), MeasureSpec.EXACTLY);
                hSpec = MeasureSpec.makeMeasureSpec((int) parentGroup.getHeight(), MeasureSpec.EXACTLY);
            }
            else
            {
                wSpec = MeasureSpec.makeMeasureSpec((int) wExpr.getValue(), MeasureSpec.EXACTLY);
                hSpec = MeasureSpec.makeMeasureSpec((int) hExpr.getValue(), MeasureSpec.EXACTLY);
            }
            // forceLayout makes measure run even when the specs equal the previous ones.
            forceLayout();
            measure(wSpec, hSpec);
            // Laid out at the origin; the on-screen position comes entirely from translation.
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private boolean isGroupVisible()
    {
        // Requires a parent group that is currently shown, not just assigned.
        return parentGroup != null && parentGroup.isShown();
    }

    protected void onMeasure(int wSpec, int hSpec)
    {
        int newWSpec, newHSpec;
        // The specs from the Android parent are ignored and replaced with exact sizes. The int
        // cast truncates, so a width of 120.7 becomes 120 px.
        if (isFixedSize() || isGroupVisible())
        {
            newWSpec = MeasureSpec.makeMeasureSpec((int) parentGroup.getWidth(), MeasureSpec.EXACTLY);
            newHSpec = MeasureSpec.makeMeasureSpec((int) parentGroup.getHeight(), MeasureSpec.EXACTLY);
        }
        else
        {
            newWSpec = MeasureSpec.makeMeasureSpec((int) wExpr.getValue(), MeasureSpec.EXACTLY);
            newHSpec = MeasureSpec.makeMeasureSpec((int) hExpr.getValue(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(newWSpec, newHSpec);
        // This flag unlocks remeasure for later size changes.
        measured = true;
    }

    public void setActive(float active)
    {
        activeScale = active;
        // Reapplies the stored visibility so the new scale enters the visibility product.
        setVisibility(visibilityValue);
    }

    public void setParentGroup(ItemGroup p)
    {
        parentGroup = p;
        // Stores the parent first, then registers with it.
        p.addChild(this);
    }

    public void setAlpha(float alpha)
    {
        // Treats the parent's alpha as 0..255. Example: 0.5 with parent alpha 128 gives about
        // 0.251; with no parent the factor is 1.
        super.setAlpha(alpha * (parentGroup != null ? parentGroup.getAlpha() : 255)/255);
    }

    public AdScreen getEngineUtil()
    {
        return engine;
    }

    public String getTextOr(Expression e, String defaultValue)
    {
        // Returns the expression's name, or the default when the expression is null.
        return (e != null ? e.name : defaultValue);
    }

    public float getXValue()
    {
        // Reports 0 before parseAttributes has created the expression.
        return (xExpr != null ? xExpr.getValue() : 0);
    }

    public float getYValue()
    {
        return (yExpr != null ? yExpr.getValue() : 0);
    }

    public float getWidthValue()
    {
        return (wExpr != null ? wExpr.getValue() : 0);
    }

    public float getHeightValue()
    {
        return (hExpr != null ? hExpr.getValue() : 0);
    }

    public void onEvent(String varName)
    {
        // Exactly two event names are handled, one starting and one stopping all animations;
        // others are ignored.
        if (varName.equals(decrypt_string.decrypt(new int[] {15758, 254, 226, 239, 247})))
            startAnimations();
        else if (varName.equals(decrypt_string.decrypt(new int[] {32736, 147, 148, 143, 144}) ))
            stopAnimations();
    }

    public void setRotation(float rotation)
    {
        // Adds the parent group's getLeftOffset; setRotationX adds getTopOffset and setRotationY
        // adds getRightOffset.
        super.setRotation(rotation + (parentGroup != null ? parentGroup.getLeftOffset() : 0));
    }

    public void setRotationX(float rotation)
    {
        super.setRotationX(rotation + (parentGroup != null ? parentGroup.getTopOffset() : 0));
    }

    public void setRotationY(float rotation)
    {
        super.setRotationY(rotation + (parentGroup != null ? parentGroup.getRightOffset() : 0));
    }

    public String getName()
    {
        return id;
    }

    public void setTranslationX(float x)
    {
        // Example: x 50, xAdjust 100, basePosX 20, dragOffsetX 10 and no parent give a translation
        // of -20.
        super.setTranslationX(x - xAdjust + basePosX + dragOffsetX + (parentGroup != null ? parentGroup.getX() : 0));
    }

    public ItemGroup getParentGroup()
    {
        return parentGroup;
    }

    public void setTranslationY(float y)
    {
        // Vertical counterpart of setTranslationX, with yAdjust, basePosY, dragOffsetY and the
        // parent's getY.
        super.setTranslationY(y - yAdjust + basePosY + dragOffsetY + (parentGroup != null ? parentGroup.getY() : 0));
    }

    public void setVisibility(final float value)
    {
        // On engine.mainThread the change is applied inline; on any other thread it is posted to
        // mainHandler.
        if (Thread.currentThread() == engine.mainThread)
        {
            // Only an exact zero hides the view, so a negative or tiny product counts as visible.
            // Example: value 1 with activeScale 0 gives INVISIBLE.
            float visible = baseVisibility * value * activeScale * (parentGroup != null ? parentGroup.getScale() : 1);
            String suffix = decrypt_string.decrypt(new int[] {17742, 96, 56, 39, 61, 39, 44, 39, 34, 39, 58, 55});
            if (visible == 0)
            {
                // INVISIBLE keeps the layout slot, and the animations stop along with the view.
                super.setVisibility(INVISIBLE);
                stopAnimations();
                // Without an id there is nothing to publish, so the method returns here.
                if (id == null)
                    return;
                engine.setVariable(id + suffix, decrypt_string.decrypt(new int[] {32287, 47}));
            }
            else
            {
                super.setVisibility(VISIBLE);
                startAnimations();
                if (id == null)
                    return;
                engine.setVariable(id + suffix, decrypt_string.decrypt(new int[] {41564, 109}));
            }
        }
        else
        {
            // Apply the change on the engine's thread
            engine.mainHandler.post(new Runnable(){
                @Override
                public void run()
                {
                    // baseVisibility, activeScale and the parent scale are read when the Runnable
                    // runs, not when it was posted; only value is captured.
                    float visible = baseVisibility * value * activeScale * (parentGroup != null ? parentGroup.getScale() : 1);
                    String suffix = decrypt_string.decrypt(new int[] {50364, 146, 202, 213, 207, 213, 222, 213, 208, 213, 200, 197});
                    if (visible == 0)
                    {
                        // The qualified super is needed inside the anonymous class to reach View's
                        // int overload rather than this float version.
                        BaseElementView.super.setVisibility(INVISIBLE);
                        stopAnimations();
                        if (id == null)
                            return;
                        engine.setVariable(id + suffix, decrypt_string.decrypt(new int[] {16242, 66}));
                    }
                    else
                    {
                        BaseElementView.super.setVisibility(VISIBLE);
                        startAnimations();
                        if (id == null)
                            return;
                        engine.setVariable(id + suffix, decrypt_string.decrypt(new int[] {50627, 242}));
                    }
                }
            });
        }
    }

    public void onValueChanged(String name, float value)
    {
        // Null names and names with no registered setter are ignored.
        if (name == null)
            return;
        if (setters.get(name) != null)
            setters.get(name).call(value);
    }

    /** Scale factors from a scale animation, about the pivot. */
    public void setExtraScale(float scaleX, float scaleY)
    {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    public void scaleToSize(float width, float height)
    {
        try
        {
            // Example: a target width of 50 with wExpr at 100 gives scale 0.5. A zero size gives
            // Infinity or NaN because float division does not throw; the catch only covers
            // exceptions such as a null expression, and any scale already set stays.
            setScaleX(width/wExpr.getValue());
            setScaleY(height/hExpr.getValue());
        }
        catch (Exception e)
        {
        }
    }

    // Reads child tags, registering animations, until the closing tag is reached.
    protected boolean parseUntilTag(XmlPullParser xpp, String tag)
    {
        try
        {
            while (true)
            {
                // Reaching END_DOCUMENT before the closing tag returns false.
                int event = xpp.next();
                if (event == XmlPullParser.END_DOCUMENT)
                    return false;
                if (event == XmlPullParser.START_TAG)
                {
                    // Animation tags are consumed here, including ones whose parse failed.
                    if (parseAnimation(xpp) != null)
                        continue;
                    // One tag name ends parsing early and starts the animations if the view is
                    // visible.
                    if (xpp.getName().equals(decrypt_string.decrypt(new int[] {9773, 96, 76, 94, 70})))
                    {
                        if (getVisibility() == VISIBLE)
                            startAnimations();
                        return true;
                    }
                    // Another tag name ends parsing without starting the animations.
                    if (xpp.getName().equals(decrypt_string.decrypt(new int[] {32376, 40, 25, 17, 22, 12})))
                        return true;
                }
                else if (event == XmlPullParser.END_TAG && xpp.getName().equals(tag))
                {
                    // Any END_TAG whose name equals tag ends the loop, even one that closes a
                    // nested element with the same name.
                    if (getVisibility() == VISIBLE)
                        startAnimations();
                    return true;
                }
            }
        }
        catch (Throwable e)
        {
            // Any Throwable, including a ClassCastException from the timeline factory or a parser
            // error, is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    public void startAnimations()
    {
        // Holds the same lock as parseAnimation, so the list cannot change during iteration.
        synchronized (this)
        {
            for (Animation anim : animations)
                anim.start();
        }
    }

    public void stopAnimations()
    {
        // Locked for the same reason as startAnimations.
        synchronized (this)
        {
            for (Animation anim : animations)
                anim.stop();
        }
    }

    public void handleState(String name)
    {
        // Three state names are handled: show sets 1, hide sets 0, and toggle flips it. The toggle
        // maps 1 to 0 and any other value, such as 0.5, to 1.
        if (name.equals(decrypt_string.decrypt(new int[] {12603, 79, 73, 78, 94})))
            visibilityValue = (1);
        else if (name.equals(decrypt_string.decrypt(new int[] {16338, 180, 179, 190, 161, 183})))
            visibilityValue = (0);
        else if (name.equals(decrypt_string.decrypt(new int[] {52180, 160, 187, 179, 179, 184, 177 })))
        {
            if (visibilityValue != 1)
                visibilityValue = (1);
            else
                visibilityValue = (0);
        }
        // Runs for every name, so an unknown state simply reapplies the current visibility.
        setVisibility(visibilityValue);
    }

    private void initSetters()
    {
        // Each handler unboxes the Float and returns null to satisfy the Void type. Putting a key
        // again would replace its handler.
        setters = new HashMap<>();
        setters.put(decrypt_string.decrypt(new int[] {3270, 190 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    applyTranslationX(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {65461, 204 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    applyTranslationY(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {16376, 143, 145, 156, 140, 144 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    applyXValue(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {43444, 220, 209, 221, 211, 220, 192}), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    applyYValue(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {12033, 113, 104, 119, 110, 117, 89 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setPivotX(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {34856, 88, 65, 94, 71, 92, 113 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setPivotY(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {22276, 118, 107, 112, 101, 112, 109, 107, 106 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    // The extra rotation is added to the expression value, so the rotation set by
                    // setExtraRotation persists across expression updates.
                    setRotation(value + extraRotation);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {20766, 108, 113, 106, 127, 106, 119, 113, 112, 70}), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setRotationX(value + extraRotationX);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {11157, 231, 250, 225, 244, 225, 252, 250, 251, 204}), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setRotationY(value + extraRotationY);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {23346, 83, 94, 66, 90, 83}), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setAlphaValue(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {25706, 28, 3, 25, 3, 8, 3, 6, 3, 30, 19 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setVisibilityValue(value);
                    return null;
                }
            });
        setters.put(decrypt_string.decrypt(new int[] {57909, 80, 91, 84, 87, 89, 80, 120, 90, 67, 80 }), new Callback2<Float, Void>(){
                @Override
                public Void call(Float value)
                {
                    setTouchEnabled(value);
                    return null;
                }
            });
    }

    private void initAnimations()
    {
        // Each factory builds a new instance per tag, so every parsed tag gets its own animation
        // bound to this view.
        aFactories = new HashMap<>();
        aFactories.put(decrypt_string.decrypt(new int[] {57901, 125, 66, 94, 68, 89, 68, 66, 67, 108, 67, 68, 64, 76, 89, 68, 66, 67}), new Callback2<String, Animation>(){
                @Override
                public Animation call(String tag)
                {
                    return new TranslateAnimation(BaseElementView.this);
                }
            });
        aFactories.put(decrypt_string.decrypt(new int[] {56636, 125, 80, 76, 84, 93, 125, 82, 85, 81, 93, 72, 85, 83, 82}), new Callback2<String, Animation>(){
                @Override
                public Animation call(String tag)
                {
                    return new AlphaAnimation(BaseElementView.this);
                }
            });
        aFactories.put(decrypt_string.decrypt(new int[] {33828, 119, 77, 94, 65, 101, 74, 77, 73, 69, 80, 77, 75, 74 }), new Callback2<String, Animation>(){
                @Override
                public Animation call(String tag)
                {
                    return new ScaleAnimation(BaseElementView.this);
                }
            });
        aFactories.put(decrypt_string.decrypt(new int[] {18777, 11, 54, 45, 56, 45, 48, 54, 55, 24, 55, 48, 52, 56, 45, 48, 54, 55}), new Callback2<String, Animation>(){
                @Override
                public Animation call(String tag)
                {
                    return new RotationAnimation(BaseElementView.this);
                }
            });
        aFactories.put(decrypt_string.decrypt(new int[] {54770, 161, 157, 135, 128, 145, 151, 129, 179, 156, 155, 159, 147, 134, 155, 157, 156}), new Callback2<String, Animation>(){
                @Override
                public Animation call(String tag)
                {
                    // Only valid when this view is a CanvasView. Otherwise the cast throws when
                    // the tag is met, and parseUntilTag catches the error and returns false.
                    return new SourceTimeline((CanvasView) BaseElementView.this);
                }
            });
    }
}
