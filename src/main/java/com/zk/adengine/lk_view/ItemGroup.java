/*
 * Builds a tree of display elements from an XML layout and passes geometry, alpha, scale and state
 * changes down to them. parseLayout reads this group's attributes into Expression objects. It then
 * walks the parser and hands each start tag to a handler from tagHandlers. Each handler builds an
 * element, lets it parse its own subtree and, on success, registers it with this group or with the
 * shared AdScreen. Getters such as getX, getAlpha and getScale combine this group's values with
 * the whole parent chain recursively. Once parsing ends, bindExpressions subscribes the group to
 * its expressions, so onValueChanged fans changes out to children, commands and unlock elements.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.TranslateAnimation;
import com.zk.adengine.lk_command.CommandElement;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.Element;
import com.zk.adengine.lk_unlock.UnlockElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class ItemGroup implements Expression.ExpressionListener, Element, Adjustable {

     /**
      * Shared screen state: its variables map, widgets list and animation registry are all written
      * by the tag handlers below.
      */
     protected AdScreen engineUtil;
     protected String name;
    /**
     * Filled through addChild, usually when a child calls setParentGroup; these elements receive
     * every state-change notification this group forwards.
     */
    protected ArrayList<Element> children;
     protected Expression xExpr;
    /**
     * Set only by setBasePosition and added into getX, together with the parent's X and the drag
     * offset.
     */
    private float baseX;
    protected Expression yExpr;
    protected float baseY;
    protected Expression widthExpr;
     protected Expression heightExpr;
     protected Expression alphaExpr;
    /**
     * Evaluated once in parseLayout, defaulting to 1, and used as a multiplier in getScale; after
     * that only setActive changes it.
     */
    private float active;
    protected Expression visibleExpr;
     private Expression leftExpr;
    private Expression topExpr;
    /**
     * Drag offset from setDragOffset, added into getX; offsetY plays the same role in getY.
     */
    private float offsetX;
    private Expression rightExpr;
    private float offsetY;
    /**
     * Own scale factor, defaulting to 1; handleState and setVisibility write 0 or 1 here, and
     * getScale multiplies it along the parent chain.
     */
    private Expression scaleExpr;
    /**
     * CanvasViews held back by parseSpriteTag instead of being attached as children; they get no
     * tag or parent and are exposed through getGroups.
     */
    protected ArrayList<CanvasView> groups;
    /**
     * Starts at 255, so it divides out to a factor of 1 in getAlpha until setExtraAlpha changes
     * it.
     */
    private float extraAlpha;
    private Expression bottomExpr;
    /**
     * Added into getLeftOffset; extraRotationX feeds getTopOffset and extraRotationY feeds
     * getRightOffset in the same way.
     */
    private float extraRotation;
    private float extraRotationX;
     private float extraRotationY;
    /**
     * Copied onto each child view a handler creates, and onto nested ItemGroups before they parse,
     * so grandchildren inherit it too.
     */
    protected Object tag;
    /**
     * Maps a start-tag name to the handler that builds that element; parseLayout ignores tags with
     * no entry.
     */
    protected HashMap<String, Callback2<XmlPullParser, Void>> tagHandlers;
    /**
     * Local copy of animations that are also registered with the screen, so this group can start,
     * pause or resume just its own.
     */
    private ArrayList<Animation> animations;
    private ArrayList<UnlockElement> unlocks;
    /**
     * Filled only through addCommand; each entry gets updateBounds whenever this group's position
     * changes.
     */
    private ArrayList<CommandElement> commands;
    /**
     * Null for a root group, which is where every recursive getter stops climbing.
     */
    private ItemGroup parentGroup;

    /**
     * initTagHandlers runs last, and it has to run before parseLayout, because parseLayout
     * dispatches tags through the map it builds.
     */
    public ItemGroup(AdScreen screen) {
        this.engineUtil = screen;
        this.children = new ArrayList<>();
        this.extraAlpha = 255.0F;
        this.animations = new ArrayList<>();
        this.unlocks = new ArrayList<>();
        this.commands = new ArrayList<>();
        this.groups = new ArrayList<>();
        initTagHandlers();
    }


    /**
     * Attaches a sprite as a real child: it copies the tag, links the parent and publishes the
     * view under its name if it has one.
     */
    private void registerGroup(CanvasView group) {
        group.setTag(this.tag);
        group.setParentGroup(this);
        if (group.getName() != null) {
            this.engineUtil.variables.put(group.getName(), group);
        }
    }

    /**
     * Builds an AlphaAnimation bound to this group; only if parse succeeds does it go into both
     * the screen's registry and the local list, where startAnimations and stopAnimations reach it.
     */
    private void parseAnimationTag(XmlPullParser parser) {
        AlphaAnimation animation = new AlphaAnimation(this);
        if (animation.parse(parser)) {
            this.engineUtil.addAnimation(animation);
            this.animations.add(animation);
        }
    }

    /**
     * Defers a sprite without linking a parent, copying the tag or publishing it under its name.
     */
    private void addDeferredGroup(CanvasView group) {
        this.groups.add(group);
    }

    /**
     * The command is tied to this group through setView and registered with the screen's widgets,
     * not with this.commands; only addCommand fills that list.
     */
    private void parseCommandTag(XmlPullParser parser) {
        CommandElement command = new CommandElement(this.engineUtil);
        command.setView(this);
        if (command.parse(parser, decrypt_string.decrypt(new int[]{14197, 55, 0, 1, 1, 26, 27}))) {
            this.engineUtil.widgets.add(command);
            if (command.getName() != null) {
                this.engineUtil.variables.put(command.getName(), command);
            }
        }
    }

    /**
     * Builds an UnlockButton that parses up to its own end tag; on success it is tagged, attached
     * and published by name.
     */
    private void parseGroupTag(XmlPullParser parser) {
        UnlockButton unlockButton = new UnlockButton(this.engineUtil);
        if (unlockButton.parseElement(parser, decrypt_string.decrypt(new int[]{16865, 167, 147, 128, 140, 132}))) {
            unlockButton.setTag(this.tag);
            unlockButton.setParentGroup(this);
            if (unlockButton.getName() != null) {
                this.engineUtil.variables.put(unlockButton.getName(), unlockButton);
            }
        }
    }

    /**
     * The tag is set before parseLayout, so the nested group's own handlers pass it on to its
     * children. The parent link is made only after a successful parse.
     */
    private void parseNestedContainer(XmlPullParser parser) {
        ItemGroup group = new ItemGroup(this.engineUtil);
        group.setTag(this.tag);
        if (group.parseLayout(parser, decrypt_string.decrypt(new int[]{49887, 152, 173, 176, 170, 175}))) {
            group.setParentGroup(this);
            if (group.getName() != null) {
                this.engineUtil.variables.put(group.getName(), group);
            }
        }
    }

    /**
     * Reads bottomExpr, which parseLayout creates before it reads any child tag, so this handler
     * relies on being called from inside parseLayout.
     */
    private void parseSpriteTag(XmlPullParser parser) {
        CanvasView view = new CanvasView(this.engineUtil);
        if (view.parseElement(parser, decrypt_string.decrypt(new int[]{1900, 37, 1, 13, 11, 9}))) {
            // Registered on its own unless the flag is exactly 1 and no xfermode is set
            if (this.bottomExpr.getValue() != 1.0F || !TextUtils.isEmpty(view.getXfermode())) {
                registerGroup(view);
            } else {
                addDeferredGroup(view);
            }
        }
    }

    /**
     * Builds a NumberView and, once it has parsed, tags it, attaches it and publishes it by name.
     */
    private void parseTextTag(XmlPullParser parser) {
        NumberView numberView = new NumberView(this.engineUtil);
        if (numberView.parseElement(parser, decrypt_string.decrypt(new int[]{8247, 126, 90, 86, 80, 82, 121, 66, 90, 85, 82, 69}))) {
            numberView.setTag(this.tag);
            numberView.setParentGroup(this);
            if (numberView.getName() != null) {
                this.engineUtil.variables.put(numberView.getName(), numberView);
            }
        }
    }

    /**
     * Builds a TranslateAnimation and registers it with the screen and the local list in the same
     * way as parseAnimationTag.
     */
    private void parseAlphaAnimation(XmlPullParser parser) {
        TranslateAnimation animation = new TranslateAnimation(this);
        if (animation.parse(parser)) {
            this.engineUtil.addAnimation(animation);
            this.animations.add(animation);
        }
    }

    /**
     * Builds a RotationAnimation, registered in the same way as the other animation handlers.
     */
    private void parseScaleAnimation(XmlPullParser parser) {
        RotationAnimation animation = new RotationAnimation(this);
        if (animation.parse(parser)) {
            this.engineUtil.addAnimation(animation);
            this.animations.add(animation);
        }
    }

    /**
     * Unlike the view handlers, this does not attach the element as a child. It joins the screen's
     * widgets and this.unlocks, so visibility changes in onValueChanged can pass handleState on to
     * it.
     */
    private void parseUnlockTag(XmlPullParser parser) {
        UnlockElement unlockElement = new UnlockElement(this.engineUtil);
        if (unlockElement.parseNode(parser, decrypt_string.decrypt(new int[]{681, 250, 197, 192, 205, 204, 219}))) {
            this.engineUtil.widgets.add(unlockElement);
            if (unlockElement.getName() != null) {
                this.engineUtil.variables.put(unlockElement.getName(), unlockElement);
            }
            this.unlocks.add(unlockElement);
        }
    }

    /**
     * Builds a ShapeView and, once it has parsed, tags it, attaches it and publishes it by name.
     */
    private void parseButtonTag(XmlPullParser parser) {
        ShapeView shapeView = new ShapeView(this.engineUtil);
        if (shapeView.parseElement(parser, decrypt_string.decrypt(new int[]{56203, 223, 238, 243, 255}))) {
            shapeView.setTag(this.tag);
            shapeView.setParentGroup(this);
            if (shapeView.getName() != null) {
                this.engineUtil.variables.put(shapeView.getName(), shapeView);
            }
        }
    }

    @Override
    public void startAnimations() {
        Iterator<Animation> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().start();
        }
    }

    public void addCommand(CommandElement command) {
        this.commands.add(command);
    }

    public void addChild(Element child) {
        this.children.add(child);
    }

    /**
     * Links this group upward and adds it to the parent's children, so calling this twice with the
     * same parent puts it in that list twice.
     */
    public void setParentGroup(ItemGroup group) {
        this.parentGroup = group;
        group.addChild((Element) this);
    }

    public void setTag(Object obj) {
        this.tag = obj;
    }

    @Override
    public void onEvent(String event) {
        if (event.equals(decrypt_string.decrypt(new int[]{48741, 21, 9, 4, 28}))) {
            resetAnimations();
        } else if (event.equals(decrypt_string.decrypt(new int[]{2925, 30, 25, 2, 29}))) {
            stopAnimations();
        }
    }

    @Override
    public void onValueChanged(String varName, float value) {
        // Every change is passed on by name, so children re-read any inherited value such as
        // position or alpha.
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(varName);
        }
        // Only the two names that match here refresh command bounds; any other name leaves
        // commands alone.
        if (varName.equals(decrypt_string.decrypt(new int[]{44228, 188})) || varName.equals(decrypt_string.decrypt(new int[]{41773, 84}))) {
            Iterator<CommandElement> it2 = this.commands.iterator();
            while (it2.hasNext()) {
                it2.next().updateBounds();
            }
        }
        // Visibility branch, which setActive also triggers. For example, a parent scale of 0.5
        // times an own scale of 1 and active 1 gives 0.5, which is nonzero, so animations resume
        // and the first state goes to the unlocks; a product of 0 pauses them instead.
        if (varName.equals(decrypt_string.decrypt(new int[]{35536, 166, 185, 163, 185, 178, 185, 188, 185, 164, 169}))) {
            if (getScale() != 0.0F) {
                resetAnimations();
                Iterator<UnlockElement> it3 = this.unlocks.iterator();
                while (it3.hasNext()) {
                    it3.next().handleState(decrypt_string.decrypt(new int[]{29728, 84, 82, 85, 69}));
                }
            } else {
                stopAnimations();
                Iterator<UnlockElement> it4 = this.unlocks.iterator();
                while (it4.hasNext()) {
                    it4.next().handleState(decrypt_string.decrypt(new int[]{10441, 175, 168, 165, 186, 172}));
                }
            }
            if (this.name != null) {
                // Publishes the combined scale as a screen variable named after this group: a
                // fixed prefix string joined to the float, so 0.5 is appended as "0.5".
                this.engineUtil.setVariable(this.name + decrypt_string.decrypt(new int[]{61925, 203, 147, 140, 150, 140, 135, 140, 137, 140, 145, 156}), decrypt_string.decrypt(new int[]{14129}) + getScale());
            }
        }
    }

    /**
     * Returns true only when the matching end tag is reached; hitting the end of the document or
     * any exception returns false, and bindExpressions is then skipped.
     */
    public boolean parseLayout(XmlPullParser parser, String endTag) {
        try {
            this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54024, 102, 105, 101, 109}));
            this.xExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{56261, 189}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11929, 225})), 0.0F, null, true);
            this.yExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{28571, 226}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39013, 28})), 0.0F, null, true);
            // Width, and height just below, fall back to a second attribute name when the first is
            // missing; the other attributes have no fallback.
            String attributeValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15745, 246}));
            if (attributeValue == null) {
                attributeValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{38042, 237, 243, 254, 238, 242}));
            }
            this.widthExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{9533, 74, 84, 89, 73, 85}), attributeValue, 0.0F, null, true);
            String attributeValue2 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{48065, 169}));
            if (attributeValue2 == null) {
                attributeValue2 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39772, 52, 57, 53, 59, 52, 40}));
            }
            this.heightExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{7881, 161, 172, 160, 174, 161, 189}), attributeValue2, 0.0F, null, true);
            // Alpha defaults to 255, and active and scale default to 1; the other expressions
            // default to 0.
            this.alphaExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{12370, 51, 62, 34, 58, 51}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{46601, 104, 101, 121, 97, 104})), 255.0F, null, false);
            String attributeValue3 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{50080, 210, 207, 212, 193, 212, 201, 207, 206}));
            if (attributeValue3 == null) {
                attributeValue3 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30128, 209, 222, 215, 220, 213}));
            }
            this.leftExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{21633, 243, 238, 245, 224, 245, 232, 238, 239}), attributeValue3, 0.0F, null, false);
            this.topExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{7222, 68, 89, 66, 87, 66, 95, 89, 88, 110}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47476, 6, 27, 0, 21, 0, 29, 27, 26, 44})), 0.0F, null, false);
            this.rightExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{7809, 243, 238, 245, 224, 245, 232, 238, 239, 216}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9142, 196, 217, 194, 215, 194, 223, 217, 216, 239})), 0.0F, null, false);
            // This expression object is thrown away once evaluated, so later changes to its source
            // never reach this field.
            this.active = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{57004, 205, 207, 216, 197, 218, 201}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15038, 223, 221, 202, 215, 200, 219})), 1.0F, null, false).getValue();
            this.scaleExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{14348, 122, 101, 127, 101, 110, 101, 96, 101, 120, 117}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{55437, 251, 228, 254, 228, 239, 228, 225, 228, 249, 244})), 1.0F, null, false);
            this.bottomExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{62633, 197, 200, 208, 204, 219, 204, 205}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57118, 114, 127, 103, 123, 108, 123, 122})), 0.0F, null, false);
            this.visibleExpr = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{55525, 134, 137, 140, 149}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{31475, 144, 159, 154, 131})), 0.0F, null, false);
            while (true) {
                int next = parser.next();
                // The values tested here are the XmlPullParser event codes: 1 is END_DOCUMENT, 2
                // is START_TAG and 3 is END_TAG.
                if (next == 1) {
                    return false;
                }
                if (next != 2) {
                    // The end tag is matched by name alone, and each handler consumes its own
                    // child's subtree before control returns to this loop.
                    if (next == 3 && parser.getName().equals(endTag)) {
                        // Listeners are attached only after every child has been parsed, so
                        // expression updates during parsing do not fan out.
                        bindExpressions();
                        return true;
                    }
                } else {
                    // A tag with no handler is skipped, but the loop keeps reading, so any start
                    // tags nested inside it are still dispatched at this level.
                    Callback2<XmlPullParser, Void> handler = this.tagHandlers.get(parser.getName());
                    if (handler != null) {
                        handler.call(parser);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    // Combined alpha (0..255) including the parent group's, rounded to a whole number
    public float getAlpha() {
        ItemGroup parent = this.parentGroup;
        // The parent factor is its own rounded alpha divided by 255. For example, a parent at 255,
        // alpha 200 and extraAlpha 128 give 200×128/255 ≈ 100.39; adding 0.5 and truncating gives
        // 100.
        return (float) ((int) (((parent != null ? parent.getAlpha() / 255.0F : 1.0F) * this.alphaExpr.getValue() * this.extraAlpha / 255.0F) + 0.5f));
    }

    @Override
    public void onStateChanged(String screenName) {
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(screenName);
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect the notifications this group
     * sends.
     */
    public ArrayList<Element> getChildren() {
        return this.children;
    }

    @Override
    public void onCommand(String command) {
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            Element next = it.next();
            if (next instanceof Adjustable) {
                ((Adjustable) next).onCommand(command);
            }
        }
    }

    @Override
    public void resetAnimations() {
        Iterator<Animation> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().resume();
        }
    }

    @Override
    public void setDragOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            Element child = it.next();
            child.onStateChanged(decrypt_string.decrypt(new int[]{64500, 140}));
            child.onStateChanged(decrypt_string.decrypt(new int[]{2600, 81}));
        }
        Iterator<CommandElement> it2 = this.commands.iterator();
        while (it2.hasNext()) {
            it2.next().updateBounds();
        }
    }

    @Override
    public void stopAnimations() {
        Iterator<Animation> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().pause();
        }
    }

    @Override
    public void handleState(String command) {
        if (!command.equals(decrypt_string.decrypt(new int[]{41250, 86, 80, 87, 71}))) {
            if (command.equals(decrypt_string.decrypt(new int[]{7357, 219, 220, 209, 206, 216}))) {
                this.scaleExpr.setValue(0.0F);
                return;
            }
            if (!command.equals(decrypt_string.decrypt(new int[]{128, 244, 239, 231, 231, 236, 229}))) {
                return;
            }
            if (this.scaleExpr.getValue() == 1.0F) {
                this.scaleExpr.setValue(0.0F);
                return;
            }
        }
        this.scaleExpr.setValue(1.0F);
    }

    @Override
    public void setBasePosition(float x, float y) {
        this.baseX = x;
        this.baseY = y;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            Element child = it.next();
            child.onStateChanged(decrypt_string.decrypt(new int[]{35876, 92}));
            child.onStateChanged(decrypt_string.decrypt(new int[]{40770, 59}));
        }
        Iterator<CommandElement> it2 = this.commands.iterator();
        while (it2.hasNext()) {
            it2.next().updateBounds();
        }
    }

    /**
     * False until parseLayout has created visibleExpr, and otherwise true only when it equals
     * exactly 1.
     */
    public boolean isShown() {
        Expression visibleExpr = this.visibleExpr;
        return visibleExpr != null && visibleExpr.getValue() == 1.0f;
    }

    public float getHeight() {
        return this.heightExpr.getValue();
    }

    /**
     * Has no effect on this group; scale comes only from scaleExpr, active and the parent chain.
     */
    @Override
    public void setExtraScale(float x, float y) {
    }

    @Override
    public AdScreen getEngineUtil() {
        return this.engineUtil;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the live list of sprites held back by parseSpriteTag.
     */
    public ArrayList<CanvasView> getGroups() {
        return this.groups;
    }

    /**
     * Sums leftExpr plus extraRotation up the chain; a parent at 10+0 and this group at 5+2 give
     * 17.
     */
    public float getLeftOffset() {
        ItemGroup parent = this.parentGroup;
        return (parent != null ? parent.getLeftOffset() : 0.0F) + this.leftExpr.getValue() + this.extraRotation;
    }

    public float getTopOffset() {
        ItemGroup parent = this.parentGroup;
        return (parent != null ? parent.getTopOffset() : 0.0F) + this.topExpr.getValue() + this.extraRotationX;
    }

    public float getRightOffset() {
        ItemGroup parent = this.parentGroup;
        return (parent != null ? parent.getRightOffset() : 0.0F) + this.rightExpr.getValue() + this.extraRotationY;
    }

    /**
     * A product up the chain, so a 0 at any level, whether from scale or from active, hides every
     * descendant group.
     */
    public float getScale() {
        ItemGroup parent = this.parentGroup;
        return (parent != null ? parent.getScale() : 1.0F) * this.scaleExpr.getValue() * this.active;
    }

    public float getWidth() {
        return this.widthExpr.getValue();
    }

    /**
     * A parent's drag and base offsets reach the children through the recursive getX call.
     */
    public float getX() {
        ItemGroup parent = this.parentGroup;
        return this.xExpr.getValue() + (parent != null ? parent.getX() : 0.0F) + this.offsetX + this.baseX;
    }

    public float getY() {
        ItemGroup parent = this.parentGroup;
        return this.yExpr.getValue() + (parent != null ? parent.getY() : 0.0F) + this.offsetY + this.baseY;
    }

    /**
     * Each handler returns null and only calls the matching private parse method on this instance.
     */
    protected void initTagHandlers() {
        this.tagHandlers = new HashMap<>();
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{61415, 174, 138, 134, 128, 130}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseSpriteTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{41090, 196, 240, 227, 239, 231}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseGroupTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{19288, 12, 61, 32, 44}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseButtonTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{2468, 237, 201, 197, 195, 193, 234, 209, 201, 198, 193, 214}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseTextTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{24129, 18, 45, 40, 37, 36, 51}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseUnlockTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{44603, 121, 78, 79, 79, 84, 85}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseCommandTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{64066, 5, 48, 45, 55, 50}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseNestedContainer(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{27438, 126, 65, 93, 71, 90, 71, 65, 64, 111, 64, 71, 67, 79, 90, 71, 65, 64}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseAlphaAnimation(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{15407, 110, 67, 95, 71, 78, 110, 65, 70, 66, 78, 91, 70, 64, 65}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseAnimationTag(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{46728, 218, 231, 252, 233, 252, 225, 231, 230, 201, 230, 225, 229, 233, 252, 225, 231, 230}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                ItemGroup.this.parseScaleAnimation(parser);
                return null;
            }
        });
    }

    /**
     * visibleExpr and bottomExpr are not subscribed, so changes to them never reach
     * onValueChanged.
     */
    public void bindExpressions() {
        this.xExpr.addListener(this);
        this.yExpr.addListener(this);
        this.widthExpr.addListener(this);
        this.heightExpr.addListener(this);
        this.alphaExpr.addListener(this);
        this.leftExpr.addListener(this);
        this.topExpr.addListener(this);
        this.rightExpr.addListener(this);
        this.scaleExpr.addListener(this);
    }

    @Override
    public void setActive(float active2) {
        this.active = active2;
        onValueChanged(decrypt_string.decrypt(new int[]{32811, 93, 66, 88, 66, 73, 66, 71, 66, 95, 82}), 0.0F);
    }

    @Override
    public void setExtraAlpha(float extraAlpha2) {
        this.extraAlpha = extraAlpha2;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(decrypt_string.decrypt(new int[]{53187, 162, 175, 179, 171, 162}));
        }
    }

    @Override
    public void setExtraRotation(float extraRotation2) {
        this.extraRotation = extraRotation2;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(decrypt_string.decrypt(new int[]{19188, 134, 155, 128, 149, 128, 157, 155, 154}));
        }
    }

    @Override
    public void setExtraRotationX(float extraRotationX2) {
        this.extraRotationX = extraRotationX2;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(decrypt_string.decrypt(new int[]{29786, 40, 53, 46, 59, 46, 51, 53, 52, 2}));
        }
    }

    @Override
    public void setExtraRotationY(float extraRotationY2) {
        this.extraRotationY = extraRotationY2;
        Iterator<Element> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(decrypt_string.decrypt(new int[]{18136, 170, 183, 172, 185, 172, 177, 183, 182, 129}));
        }
    }

    @Override
    public void setVisibility(float value) {
        this.scaleExpr.setValue(value);
    }
}
