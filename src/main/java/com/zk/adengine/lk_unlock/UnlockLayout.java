/*
 * Builds a set of view elements from an XML section and then shows, hides or shifts them as one
 * unit. parseUntil looks up each start tag in a map of callbacks. Each view callback creates a
 * view and lets it consume its own subtree; on success it attaches the view to parentGroup if one
 * is set, otherwise to the screen's root container, and records it in elements. A parsed command
 * block is kept apart from elements and executed on every showElements call. Because attachment
 * happens at parse time, setParentGroup must come before parseUntil to take effect.
 */
package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.CommandBlock;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.Element;
import com.zk.adengine.lk_view.CanvasView;
import com.zk.adengine.lk_view.ItemGroup;
import com.zk.adengine.lk_view.NumberView;
import com.zk.adengine.lk_view.ShapeView;
import com.zk.adengine.lk_view.TouchContainer;
import com.zk.adengine.lk_view.UnlockButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayout {
    private AdScreen context;
    /**
     * The screen's root view, captured once at construction; used only when no parent group is
     * set.
     */
    private TouchContainer renderer;
    private boolean active;
    /**
     * Holds the most recent command block that parsed successfully, or null.
     */
    private CommandBlock commandElement;
    protected ItemGroup parentGroup;
    /**
     * Maps six decoded tag names to callbacks; a tag not in the map is passed over by parseUntil.
     */
    private HashMap<String, Callback2<XmlPullParser, Void>> parsers;
    private ArrayList<Element> elements;

    public UnlockLayout(AdScreen context) {
        this.context = context;
        this.renderer = context.rootView;
        this.elements = new ArrayList<>();
        this.registerParsers();
    }

    /**
     * Every callback returns null because the result type is Void; each only forwards the parser
     * to a parse method.
     */
    private void registerParsers() {
        this.parsers = new HashMap<>();
        this.parsers.put(decrypt_string.decrypt(new int[]{23294, 183, 147, 159, 153, 155}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseImage(parser);
                return  null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{60798, 56, 12, 31, 19, 27}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseButton(parser);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{44463, 251, 202, 215, 219}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseShape(parser);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{45739, 226, 198, 202, 204, 206, 229, 222, 198, 201, 206, 217}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseText(parser);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{34107, 124, 73, 84, 78, 75}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseGroup(parser);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{53695, 235, 205, 214, 216, 216, 218, 205}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                UnlockLayout.this.parseCommands(parser);
                return null;
            }
        });
    }

    /**
     * A button that fails to parse is dropped and never added to the renderer, group or elements
     * list. The same pattern holds for the group, image, text and shape parsers below.
     */
    private void parseButton(XmlPullParser parser) {
        UnlockButton btn = new UnlockButton(this.context);
        if (btn.parseElement(parser, decrypt_string.decrypt(new int[]{58538, 236, 216, 203, 199, 207}))) {
            if (this.parentGroup != null) {

                btn.setParentGroup(this.parentGroup);

            } else {
                this.renderer.addItem((Element) btn);
            }

            this.elements.add(btn);
        }

    }

    private void parseGroup(XmlPullParser parser) {
        ItemGroup group = new ItemGroup(this.context);
        if(group.parseLayout(parser, decrypt_string.decrypt(new int[]{9755, 92, 105, 116, 110, 107}))) {
            if(this.parentGroup != null) {
                group.setParentGroup(this.parentGroup);

            } else {
                this.renderer.addItem(group);
            }

            this.elements.add(group);
        }

    }

    private void parseImage(XmlPullParser parser) {
        CanvasView image = new CanvasView(this.context);
        if(image.parseElement(parser, decrypt_string.decrypt(new int[]{46859, 66, 102, 106, 108, 110}))) {
            if(this.parentGroup != null) {
                image.setParentGroup(this.parentGroup);

            } else {
                this.renderer.addItem((Element) image);
            }

            this.elements.add(image);
        }

    }

    private void parseText(XmlPullParser parser) {
        NumberView text = new NumberView(this.context);
        if(text.parseElement(parser, decrypt_string.decrypt(new int[]{10321, 24, 60, 48, 54, 52, 31, 36, 60, 51, 52, 35}))) {
            if(this.parentGroup != null) {
                text.setParentGroup(this.parentGroup);

            } else {
                this.renderer.addItem((Element) text);
            }

            this.elements.add(text);
        }

    }

    private void parseShape(XmlPullParser parser) {
        ShapeView shape = new ShapeView(this.context);
        if(shape.parseElement(parser, decrypt_string.decrypt(new int[]{38408, 92, 109, 112, 124}))) {
            if(this.parentGroup != null) {
                shape.setParentGroup(this.parentGroup);

            } else {
                this.renderer.addItem((Element) shape);
            }

            this.elements.add(shape);
        }

    }

    private void parseCommands(XmlPullParser parser) {
        this.commandElement = new CommandBlock(this.context);
        // A later commands tag replaces the earlier block, and a failed parse sets the field to
        // null, dropping any block parsed before it.
        if(!this.commandElement.parse(parser, decrypt_string.decrypt(new int[]{58155, 127, 89, 66, 76, 76, 78, 89}))) {
            this.commandElement = null;
        }

    }

    /**
     * Applies the same base offset to every element, including groups but not the command block.
     */
    public void updateElements(float offsetX, float offsetY) {
        Iterator i = this.elements.iterator();

        while(i.hasNext()) {
            Element element = (Element)i.next();
            element.setBasePosition(offsetX, offsetY);
        }

    }

    public void setParentGroup(ItemGroup group) {
        this.parentGroup = group;
    }

    /**
     * instant resets animations, otherwise they are stopped where they are. Either way each
     * element is then made inactive and invisible, with both values set to 0.
     */
    public void hideElements(boolean instant) {
        Iterator i = this.elements.iterator();

        while(i.hasNext()) {
            Element item = (Element)i.next();
            if(instant) {
                item.resetAnimations();

            } else {
                item.stopAnimations();
            }

            item.setActive(0.0F);
            item.setVisibility(0.0F);
        }

        this.active = false;
    }

    /**
     * Returns true at the END_TAG matching root, and false if the document ends first or any
     * exception occurs. A start tag with no registered callback is not skipped as a whole, so its
     * children are still checked against the map at this level.
     */
    public boolean parseUntil(XmlPullParser parser, String root) {
        try {
            int event;
            do {
                event = parser.next();
                if(event == 1) {
                    return false;
                }

                Callback2 parserFunc;
                if(event == 2) {
                    parserFunc = (Callback2)this.parsers.get(parser.getName());
                    if(parserFunc != null) {
                        parserFunc.call(parser);
                    }

                }
            } while(event != 3 || !parser.getName().equals(root));

            return true;
        } catch (Throwable error) {
            error.printStackTrace();
            return false;
        }
    }

    public boolean isEnabled() {
        return this.active;
    }

    /**
     * Elements are made active and visible before their animations start. The command block then
     * runs on every call, not only the first, and the active flag is set last.
     */
    public void showElements() {
        Iterator i = this.elements.iterator();

        while(i.hasNext()) {
            Element element = (Element)i.next();
            element.setActive(1.0F);
            element.setVisibility(1.0F);
            element.startAnimations();
        }

        if(this.commandElement != null) {
            this.commandElement.execute();
        }

        this.active = true;
    }
}
