/*
 * Defines a rectangular touch target parsed from an XML element. Its child blocks run on gestures,
 * and its two optional unlock layouts are shown or hidden as opposite pairs. parse builds
 * position, size and alpha expressions that report back through onValueChanged, collects children
 * with parseChild until the matching end tag, sets the initial layout state and registers with the
 * view. setView has to be called before parse so the layouts get their parent group and the
 * registration takes place. Gestures arrive through the Clickable callbacks, gated by isDisabled
 * and hitTest, and states arrive through handleState.
 */
package com.zk.adengine.lk_command;

import android.graphics.RectF;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_sdk.interfaces.Clickable;
import com.zk.adengine.lk_unlock.UnlockLayout;
import com.zk.adengine.lk_view.ItemGroup;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CommandElement implements Expression.ExpressionListener, Clickable, Adjustable {

    protected AdScreen sdk;
    protected ItemGroup view;
    protected String name;
    protected Expression left;
    protected Expression top;
    protected Expression width;
    protected Expression height;
    protected Expression alpha;

    /**
     * Set by handleState and by the alpha listener; while true, isDisabled returns true.
     */
    protected boolean hidden;

    /**
     * Holds only blocks whose parse succeeded. Each gesture runs the blocks whose id equals that
     * gesture's decoded name.
     */
    protected ArrayList<CommandBlock> children;
    protected RectF bounds;
    protected UnlockLayout enterUnlock;
    protected UnlockLayout exitUnlock;

    public CommandElement(AdScreen sdk) {
        this.sdk = sdk;
        this.bounds = new RectF();

        children = new ArrayList<>();
    }

    /**
     * Dispatches on the tag name. One name creates a CommandBlock, which is kept only if it
     * parses. Two other names create the enter and exit layouts, which are set back to null if
     * parseUntil fails. Any other tag is ignored.
     */
    private void parseChild(XmlPullParser parser) {
        String parentName = parser.getName();
        String blockKey = decrypt_string.decrypt(new int[]{45569, 85, 115, 104, 102, 102, 100, 115});

        if (blockKey.equals(parentName)) {
            CommandBlock commandBlock = new CommandBlock(sdk);

            if (commandBlock.parse(parser, blockKey)) {
                children.add(commandBlock);
            }
        } else {
            String enterKey = decrypt_string.decrypt(new int[]{62018, 12, 45, 48, 47, 35, 46});
            if (parser.getName().equals(enterKey)) {
                enterUnlock = new UnlockLayout(sdk);
                enterUnlock.setParentGroup(view);

                // A repeated tag of the same kind replaces the earlier layout.
                if (!enterUnlock.parseUntil(parser, enterKey)) {
                    enterUnlock = null;
                }
            } else {
                String exitKey = decrypt_string.decrypt(new int[]{16302, 254, 220, 203, 221, 221, 203, 202});
                if (parser.getName().equals(exitKey)) {
                    exitUnlock = new UnlockLayout(sdk);
                    exitUnlock.setParentGroup(view);

                    if (!exitUnlock.parseUntil(parser, exitKey)) {
                        exitUnlock = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the expression's name when an expression exists, otherwise the fallback.
     * onValueChanged uses this to recognise the alpha expression's id.
     */
    public String resolveText(Expression expression, String value) {
        return expression != null ? expression.name : value;
    }

    /**
     * Does nothing until all four expressions exist, that is, before parse. The view's position is
     * added, so left 10, top 20, width 30 and height 40 in a view at (100, 0) give the rectangle
     * (110, 20)-(140, 60).
     */
    public void updateBounds() {
        if (left != null && top != null && width != null && height != null) {
            bounds.set(left.getValue(), top.getValue(), left.getValue() + width.getValue(), top.getValue() + height.getValue());
            if (view != null) {
                bounds.offset(view.getX(), view.getY());
            }
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    public void setView(ItemGroup view) {
        this.view = view;
    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onValueChanged(String id, float value) {
        // A non-positive alpha hides the element, and so does NaN, because the test is !(value >
        // 0). Any other id is treated as a geometry change and recomputes bounds.
        if (id != null && id.equals(resolveText(alpha, decrypt_string.decrypt(new int[]{17932, 122, 101, 127, 101, 110, 101, 96, 101, 120, 117})))) {
            hidden = !(value > 0);
        } else {
            updateBounds();
        }
    }

    public boolean parse(XmlPullParser parser, String elementName) {
        try {
            name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8889, 215, 216, 212, 220}));
            left = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54392, 0})), 0, this, true);
            top = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{25945, 32})), 0, this, true);
            width = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{51685, 146})), 0, this, true);
            height = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7449, 113})), 0, this, true);
            alpha = new Expression(sdk, decrypt_string.decrypt(new int[]{50624, 182, 169, 179, 169, 162, 169, 172, 169, 180, 185}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{36316, 170, 181, 175, 181, 190, 181, 176, 181, 168, 165})), 1, this, false);
            // These first bounds carry no view offset; the offset is added the next time
            // updateBounds runs.
            bounds.set(left.getValue(), top.getValue(), left.getValue() + width.getValue(), top.getValue() + height.getValue());
            while (true) {
                int event = parser.next();

                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                if (event == XmlPullParser.START_TAG) {
                    parseChild(parser);
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals(elementName)) {
                        // The initial state shows the enter layout and hides the exit layout, the
                        // reverse of what onTouchDown sets.
                        if (enterUnlock != null) {
                            enterUnlock.showElements();
                        }
                        if (exitUnlock != null) {
                            exitUnlock.hideElements(true);
                        }
                        if (view != null) {
                            view.addCommand(this);
                        }
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isDisabled() {
        if (hidden) {
            return true;
        }
        if (view != null) {
            // Any scale other than exactly 1 disables the target.
            return view.getScale() != 1;
        }
        return false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // RectF.contains includes the left and top edges, excludes the right and bottom edges, and
        // is false for an empty rectangle.
        return bounds.contains(x, y);
    }

    /**
     * Matching blocks run first; then the exit layout is hidden and the enter layout shown.
     * onTouchUp does the same, and onTouchDown reverses the two layouts.
     */
    @Override
    public void onClick() {
        for (CommandBlock child : children) {
            if (child.id != null && child.id.equals(decrypt_string.decrypt(new int[]{57368, 123, 116, 113, 123, 115}))) {
                child.execute();
            }
        }
        if (!(this.exitUnlock == null)) {
            exitUnlock.hideElements(true);
        }
        if (!(this.enterUnlock == null)) {
            enterUnlock.showElements();
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onCommand(String name) {
        // Commands share the state vocabulary of handleState.
        handleState(name);
    }

    @Override
    public void onTouchUp(float x, float y) {
        for (CommandBlock child : children) {
            if (child.id != null && child.id.equals(decrypt_string.decrypt(new int[]{7577, 236, 233}))) {
                child.execute();
            }
        }
        if (!(exitUnlock == null)) {
            exitUnlock.hideElements(true);
        }
        if (!(enterUnlock == null)) {
            enterUnlock.showElements();
        }
    }

    @Override
    public void handleState(String state) {
        // The first recognised value clears hidden, the second sets it and the third flips it. Any
        // other value leaves hidden unchanged.
        if (state.equals(decrypt_string.decrypt(new int[]{38303, 235, 237, 234, 250}))) {
            hidden = false;
        } else {
            if (state.equals(decrypt_string.decrypt(new int[]{28693, 115, 116, 121, 102, 112}))) {
                hidden = true;
            } else if (state.equals(decrypt_string.decrypt(new int[]{43041, 85, 78, 70, 70, 77, 68}))) {
                hidden ^= true;
            }
        }
    }

    @Override
    public void onDoubleClick() {
        // A double click runs the matching blocks but leaves both layouts as they are.
        for (CommandBlock child : children) {
            if (child.id != null && child.id.equals(decrypt_string.decrypt(new int[]{8273, 53, 62, 36, 51, 61, 52}))) {
                child.execute();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onTouchDown(float x, float y) {
        // A press shows the exit layout and hides the enter layout, so a release or click
        // afterwards swaps them back.
        for (CommandBlock child : children) {
            if (child.id != null && child.id.equals(decrypt_string.decrypt(new int[]{25142, 82, 89, 65, 88}))) {
                child.execute();
            }
        }
        if (!(exitUnlock == null)) {
            exitUnlock.showElements();
        }
        if (!(enterUnlock == null)) {
            enterUnlock.hideElements(true);
        }
    }
}
