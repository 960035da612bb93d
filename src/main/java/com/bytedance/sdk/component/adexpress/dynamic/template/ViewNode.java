/*
 * Describes one node of a laid-out view tree: four edge positions, width and height, opacity and
 * visibility, a parent and children, and a grid of rows of child nodes. Most derived values, such
 * as spacing, total size, text style, background colour and the node key, are read from the
 * attached TemplateNodeInfo's style or layout config, so setNodeInfo must come before them. Two
 * maps hold free-form string attributes and text keyed by an int index.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewNode {

    private String name;
    private float top;
    private float right;
    private float bottom;
    private float left;
    private float width;
    private float height;

    private TemplateNodeInfo nodeInfo;

    private boolean visible;

    /**
     * Rows of nodes as a list of lists; it may be null or hold null or empty rows until
     * removeEmptyRows runs.
     */
    private List<List<ViewNode>> rows;

    private List<ViewNode> children;

    private ViewNode parent;

    private String namespace;

    private float opacity;

    /**
     * Both maps start empty, so their getters never return null and callers can add entries
     * directly.
     */
    private Map<String, String> attributes = new HashMap<>();

    private Map<Integer, String> textByIndex = new HashMap<>();

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Map<Integer, String> getTextByIndex() {
        return textByIndex;
    }

    /**
     * Each array object supplies an int index and a string. A later entry with the same index
     * overwrites an earlier one. A non-object entry gives null and throws; the Throwable catch
     * stops the loop there, and the entries already read are kept.
     */
    public void parseTextMap(JSONArray array) {
        try {
            if (array == null || array.length() == 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                textByIndex.put(obj.optInt(decrypt_string.decrypt(new int[]{40320, 233, 228})), obj.optString(decrypt_string.decrypt(new int[]{8737, 87, 64, 77, 84, 68})));
            }
        } catch (Throwable ignore) {
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public TemplateNodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(TemplateNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public List<ViewNode> getChildren() {
        return children;
    }

    public void setChildren(List<ViewNode> children) {
        this.children = children;
    }

    public void setParent(ViewNode parent) {
        this.parent = parent;
    }

    public ViewNode getParent() {
        return parent;
    }

    /**
     * Adds two ints from the style config. Like the other spacing and size methods, it throws if
     * nodeInfo or its style info is null.
     */
    public int horizontalSpacing() {
        TemplateConfig config = nodeInfo.getStyleInfo();
        return config.getPageSize() + config.getCornerRadius();
    }

    public int verticalSpacing() {
        TemplateConfig config = nodeInfo.getStyleInfo();
        return config.getColumnCount() + config.getRowCount();
    }

    /**
     * For example, with spacing parts 4 and 6, row height 10, x 2 and height 3, this gives 10 + 10
     * + 2 + 3 * 2 = 28.
     */
    public float totalWidth() {
        TemplateConfig config = nodeInfo.getStyleInfo();
        return horizontalSpacing() + config.getRowHeight() + config.getX() + config.getHeight() * 2.0F;
    }

    public float totalHeight() {
        TemplateConfig config = nodeInfo.getStyleInfo();
        // Same form as totalWidth: the config's height is counted twice, plus the vertical spacing
        // and two more config values.
        return verticalSpacing() + config.getWidth() + config.getScaleFactor() + config.getHeight() * 2.0F;
    }

    public void setRows(List<List<ViewNode>> rows) {
        this.rows = rows;
    }

    public List<List<ViewNode>> getRows() {
        return rows;
    }

    /**
     * A node with no child list or an empty one counts as a leaf.
     */
    public boolean isLeaf() {
        return children == null || children.size() <= 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void putAttribute(String name, String value) {
        this.attributes.put(name, value);
    }

    /**
     * Replaces rows with a new list holding only the non-null, non-empty rows, in their original
     * order. A null or empty rows field is left as is.
     */
    public void removeEmptyRows() {
        if (rows == null || rows.size() <= 0) {
            return;
        }
        List<List<ViewNode>> goodRows = new ArrayList<>();
        for (List<ViewNode> row : rows) {
            if (row == null || row.size() <= 0) {
                continue;
            }
            goodRows.add(row);
        }
        rows = goodRows;
    }

    /**
     * TextUtils.equals returns false when the line-break value is null, unless the fixed string is
     * also null.
     */
    public boolean isTextStyle() {
        return TextUtils.equals(nodeInfo.getStyleInfo().getLineBreak(), decrypt_string.decrypt(new int[]{50370, 164, 174, 167, 186}));
    }

    public String getStyleText() {
        return nodeInfo.getStyleInfo().getType();
    }

    /**
     * Writes through to the style config shared with nodeInfo, so getStyleText and the
     * TemplateConfig itself both see the new value.
     */
    public void setStyleText(String str) {
        nodeInfo.getStyleInfo().setType(str);
    }

    /**
     * The debug text leaves out left, opacity, visibility, namespace, rows and both maps.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{12434, 214, 235, 252, 243, 255, 251, 241, 222, 243, 235, 253, 231, 230, 199, 252, 251, 230, 233, 251, 246, 175, 181}) + name + '\'' +
                decrypt_string.decrypt(new int[]{41857, 173, 161, 249, 188}) + top +
                decrypt_string.decrypt(new int[]{51439, 195, 207, 150, 210}) + right +
                decrypt_string.decrypt(new int[]{11272, 36, 40, 127, 97, 108, 124, 96, 53}) + bottom +
                decrypt_string.decrypt(new int[]{17166, 34, 46, 102, 107, 103, 105, 102, 122, 51}) + width +
                decrypt_string.decrypt(new int[]{56123, 23, 27, 73, 94, 86, 90, 82, 85, 108, 82, 95, 79, 83, 6}) + height +
                decrypt_string.decrypt(new int[]{31728, 220, 208, 130, 159, 159, 132, 178, 130, 153, 147, 155, 205}) + nodeInfo +
                decrypt_string.decrypt(new int[]{24744, 132, 136, 203, 192, 193, 196, 204, 218, 205, 198, 234, 218, 193, 203, 195, 253, 198, 193, 220, 219, 149}) + children +
                '}';
    }

    /**
     * True if any of four style values is below zero; zero itself is allowed.
     */
    public boolean hasNegativeSize() {
        return nodeInfo.getStyleInfo().getViewType() < 0 ||
                nodeInfo.getStyleInfo().getMarginBottom() < 0 ||
                nodeInfo.getStyleInfo().getMarginLeft() < 0 ||
                nodeInfo.getStyleInfo().getMaxCount() < 0;
    }

    /**
     * Joins the node info's type, the name, the style angle when a style config is present, and
     * the index, with the same separator between each. With a style config, the key has four parts
     * and three separators; without one, it has three parts and two separators.
     */
    public String buildKey(int index) {
        StringBuilder builder = new StringBuilder();
        builder.append(nodeInfo.getType());
        String separator = decrypt_string.decrypt(new int[]{60671, 197});
        builder.append(separator)
                .append(name);
        if (nodeInfo.getStyleInfo() != null) {
            builder.append(separator)
                    .append(nodeInfo.getStyleInfo().getAngle());
        }
        return builder.append(separator)
                .append(index)
                .toString();
    }

    /** The template's background colour (its style's). */
    public String getBgColor() {
        // A null nodeInfo gives null, but a non-null nodeInfo whose style info is null throws.
        return nodeInfo == null ? null : nodeInfo.getStyleInfo().getBackgroundColor();
    }

    /**
     * The colour for the middle of the background material: no image is decoded to measure it, so
     * it is the layout's background colour.
     */
    public String getBgMaterialCenterCalcColor() {
        return nodeInfo == null || nodeInfo.getLayoutInfo() == null ? null : nodeInfo.getLayoutInfo().getBackgroundColor();
    }

}
