/*
 * Builds a ViewNode tree from a template JSON, fills it with values looked up in a data JSON,
 * sizes the root from a size JSON and runs a LayoutCalculator pass over the result. The
 * constructor parses the size and template-config inputs and wraps the data in a FlatJsonMap.
 * render flattens that map, resolves the main template through TemplateResolver, then hands it to
 * buildTree, which recurses through row arrays and calls parseNode for every node. parseNode,
 * applyMetadata, applyDownloadInfo and resolveLinkUrl all read placeholder values from the same
 * dataReader through resolveDynamicValue.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.adexpress.dynamic.template.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.template.FlatJsonMap;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateNodeInfo;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutBuilder {

    /**
     * Static map filled once in the static block with three pairs from decrypt_string and only
     * read afterwards; parseNode uses a matching node type as a key to override the style
     * background colour, unless the style is hovering.
     */
    private static HashMap<String, String> typeMapping = new HashMap();

    static {
        HashMap<String, String> hashMap = typeMapping;
        // Each key and value is produced by decrypt_string at class load, so the map is shared by
        // every instance.
        String key = decrypt_string.decrypt(new int[]{5859, 144, 150, 129, 151, 138, 151, 143, 134});
        String value = decrypt_string.decrypt(new int[]{27517, 25, 24, 14, 30, 15, 20, 13, 9, 20, 18, 19});
        hashMap.put(key, value);
        HashMap<String, String> hashMap2 = typeMapping;
        String key2 = decrypt_string.decrypt(new int[]{45983, 236, 240, 234, 237, 252, 250});
        String value2 = decrypt_string.decrypt(new int[]{47169, 50, 46, 52, 51, 34, 36, 61, 32, 49, 49, 111, 32, 49, 49, 30, 47, 32, 44, 36});
        hashMap2.put(key2, value2);
        HashMap<String, String> hashMap3 = typeMapping;
        String key3 = decrypt_string.decrypt(new int[]{24514, 177, 161, 176, 167, 167, 172, 177, 170, 173, 182});
        String value3 = decrypt_string.decrypt(new int[]{52294, 34, 63, 40, 39, 43, 47, 37, 25, 37, 52, 35, 39, 50, 47, 48, 35, 104, 53, 37, 52, 35, 35, 40, 53, 46, 41, 50});
        hashMap3.put(key3, value3);
    }

    /**
     * Raw template tree; render resolves it against the template id JSON before any node is built.
     */
    private JSONObject templateJson;
    /**
     * Flattened view of the data JSON; every placeholder, metadata attribute and suffix value is
     * looked up here.
     */
    private FlatJsonMap dataReader;
    private SizeConfig sizeConfig;
    /**
     * Its templateId string is parsed as JSON in render, and buildTree searches its items to merge
     * referenced sub-templates.
     */
    private DynamicTemplate templateConfig;
    /**
     * The same data JSON kept unwrapped, so parseNode can read a download status integer directly
     * with optInt.
     */
    private JSONObject extraJson;

    /**
     * dataJson is stored twice: wrapped in FlatJsonMap for key lookups and raw in extraJson for
     * direct reads.
     */
    public DynamicLayoutBuilder(JSONObject templateJson, JSONObject dataJson, JSONObject sizeJson, JSONObject templateConfigJson) {
        this.templateJson = templateJson;
        this.extraJson = dataJson;
        this.dataReader = new FlatJsonMap(dataJson);
        this.sizeConfig = SizeConfig.parse(sizeJson);
        this.templateConfig = DynamicTemplate.parse(templateConfigJson);
    }

    /**
     * The five parameters are passed unchanged to LayoutCalculator. Returns null when the bound
     * root's maxSize is exactly 65536.0F; otherwise returns the laid-out view node.
     */
    public ViewNode render(double density, int renderType, double mainView, String viewType, RenderRequest renderRequest) {
        // Runs before the tree is built, because building queries dataReader throughout.
        dataReader.flatten();

        JSONObject sizeObj = null;
        // If templateId is not valid JSON, the stack trace is printed, sizeObj stays null and the
        // resolver receives null.
        try {
            sizeObj = new JSONObject(this.templateConfig.templateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject mainJson = TemplateResolver.resolve(this.templateJson, sizeObj);
        // A null parent marks the returned node as the root.
        ViewNode contextNode = buildTree(mainJson, null);

        // The root's dimensions are set from sizeConfig before the layout pass reads them.
        applySize(contextNode);

        LayoutCalculator nodeContext = new LayoutCalculator(density, renderType, mainView, viewType, renderRequest);
        // The layout is bounded by the configured width and height with zero padding.
        LayoutCalculator.Offsets offsets = new LayoutCalculator.Offsets();
        offsets.maxWidth = sizeConfig.width;
        offsets.maxHeight = sizeConfig.height;
        offsets.padding = 0;
        nodeContext.setOffsets(offsets);
        // The root is bound at origin (0, 0), and reset runs before the result is read from
        // nodeContext.node.
        nodeContext.bind(contextNode, 0, 0);
        nodeContext.reset();

        if (nodeContext.node.maxSize == 65536.0F) {
            return null;
        }

        return nodeContext.node.viewNode;
    }

    /**
     * Screen width comes from the DatabaseManager config when one exists, otherwise from the
     * device, and is converted to dp. Unless fullScreen is set, the configured width is clamped to
     * it: width 400 on a screen of 360 dp gives 360, while fullScreen keeps 400. The computed
     * width is stored through setBottom and the computed height through setWidth.
     */
    private void applySize(ViewNode mNode) {
        if (mNode == null) {
            return;
        }
        int i;
        if (DatabaseManager.getInstance().getConfig() != null) {
            i = DatabaseManager.getInstance().getConfig().getScreenWidth();
        } else {
            i = DisplayUtils.getScreenWidth(AdContextHolder.getContext());
        }
        int i2 = DisplayUtils.pxToDp(AdContextHolder.getContext(), i);
        float width;
        if (sizeConfig.fullScreen) {
            width = sizeConfig.width;
        } else {
            width = Math.min(sizeConfig.width, i2);
        }
        // A height of exactly 0 skips the screen-height clamp, stores 0 and applies one line-break
        // value; any other height, including NaN from a missing key, takes the path below with a
        // different line-break value.
        if (sizeConfig.height == 0) {
            mNode.setBottom(width);
            mNode.getNodeInfo().getStyleInfo().setLineBreak(decrypt_string.decrypt(new int[]{49809, 240, 228, 229, 254}));
            mNode.setWidth(0.0f);
            return;
        }
        mNode.setBottom(width);
        // Screen height is converted to dp the same way, and the configured height is clamped to
        // it unless fullScreen.
        int ff = DisplayUtils.pxToDp(AdContextHolder.getContext(), DisplayUtils.getScreenHeight(AdContextHolder.getContext()));
        float sw;
        if (sizeConfig.fullScreen) {
            sw = sizeConfig.height;
        } else {
            sw = Math.min(sizeConfig.height, ff);
        }
        mNode.setWidth(sw);
        mNode.getNodeInfo().getStyleInfo().setLineBreak(decrypt_string.decrypt(new int[]{52113, 247, 248, 233, 244, 245}));
    }

    /**
     * Recursive: each call builds one node from its JSON, links it to mParent, then builds
     * children row by row. Returns null only for null JSON.
     */
    public ViewNode buildTree(JSONObject jsonNode, ViewNode mParent) {
        if (jsonNode == null) {
            return null;
        }
        String viewType = jsonNode.optString(decrypt_string.decrypt(new int[]{8254, 74, 71, 78, 91}));
        // For one view type, the node refers to a sub-template by an integer id. TemplateMerger
        // looks that id up in templateConfig.items and merges it with this node; the node JSON is
        // replaced only when a merge result comes back.
        if (TextUtils.equals(viewType, decrypt_string.decrypt(new int[]{53830, 37, 51, 53, 50, 41, 43, 107, 37, 41, 43, 54, 41, 40, 35, 40, 50, 107, 48, 35, 53, 53, 35, 42}))) {
            int templateId = jsonNode.optInt(decrypt_string.decrypt(new int[]{63931, 216, 212, 214, 203, 212, 213, 222, 213, 207, 242, 223}));
            if (templateConfig != null) {
                TemplateMerger templateMerger = new TemplateMerger();
                // The merger is kept in the resolver field; each such node overwrites it.
                resolver = templateMerger;
                JSONObject result = templateMerger.findAndMerge(templateConfig.items, templateId, jsonNode);
                if (result != null) {
                    jsonNode = result;
                }
            }
        }
        // Uses the possibly merged JSON, but viewType was read before the merge, so the check at
        // the child loop sees the pre-merge type.
        ViewNode node = parseNode(jsonNode);
        node.setParent(mParent);

        // Children are an array of row arrays. When the key is missing, children are set to null
        // and no rows are set.
        JSONArray ja = jsonNode.optJSONArray(decrypt_string.decrypt(new int[]{15914, 73, 66, 67, 70, 78, 88, 79, 68}));
        if (ja == null) {
            node.setChildren(null);
            return node;
        }

        List<ViewNode> childList = new ArrayList();
        List<List<ViewNode>> rowList = new ArrayList();
        for (int i = 0; i < ja.length(); i++) {
            // optJSONArray returns null for elements that are not arrays, so such elements are
            // skipped rather than becoming rows.
            JSONArray jr = ja.optJSONArray(i);
            if (jr != null) {
                List<ViewNode> rows = new ArrayList<>();
                // For one view type the number of children taken per row is the style's maxLines
                // instead of the row length. Past the end of the row optJSONObject returns null,
                // so buildTree yields null for those slots.
                int cnt = TextUtils.equals(viewType, decrypt_string.decrypt(new int[]{33212, 200, 221, 219, 145, 219, 206, 211, 201, 204})) ? node.getNodeInfo().getStyleInfo().getMaxLines() : jr.length();
                for (int j = 0; j < cnt; ++j) {
                    ViewNode child = buildTree(jr.optJSONObject(j), node);
                    // In international mode, a child copies its parent's non-empty style text when
                    // the parent has one particular type and its style text differs from one
                    // excluded value.
                    if (AdContextHolder.isInternational()) {
                        String parentType = node.getNodeInfo().getType();
                        if (decrypt_string.decrypt(new int[]{53041, 66, 90, 88, 65, 28, 70, 88, 69, 89, 28, 69, 88, 92, 84}).equals(parentType)) {
                            String parentStyleText = node.getStyleText();
                            if (!decrypt_string.decrypt(new int[]{53084, 40, 46, 61, 50, 47, 44, 61, 46, 57, 50, 40}).equals(parentStyleText)) {
                                if (!TextUtils.isEmpty(node.getStyleText())) {
                                    child.setStyleText(node.getStyleText());
                                }
                            }
                        }
                    }
                    // Each child goes into both the flat list and its row, so rows [[a,b],[c]]
                    // give children [a,b,c].
                    childList.add(child);
                    rows.add(child);
                }
                rowList.add(rows);
            }
        }
        // Rows can be non-empty while children are empty: input [[]] sets rows to [[]] and leaves
        // children unset.
        if (childList.size() > 0) {
            node.setChildren(childList);
        }
        if (rowList.size() > 0) {
            node.setRows(rowList);
        }
        return node;
    }

    /**
     * Reads type, name and style. Geometry, node info and data-driven text are applied only when a
     * style object exists; otherwise the node gets just a name.
     */
    public ViewNode parseNode(JSONObject jsonObject) {
        String type = jsonObject.optString(decrypt_string.decrypt(new int[]{19102, 234, 231, 238, 251}));
        String name = jsonObject.optString(decrypt_string.decrypt(new int[]{42104, 17, 28}));
        JSONObject styleJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{51950, 152, 143, 130, 155, 139, 157}));

        TemplateUtils.mergeTemplate(type, styleJson);

        // The layout JSON is merged from the node type, the first entry of a template array and
        // the style JSON; a null result later falls back to the style info.
        JSONObject layoutJson = TemplateUtils.mergeTemplate(type, TemplateUtils.getFirstTemplate(jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{29049, 10, 26, 28, 23, 28, 47, 24, 21, 12, 28, 10}))), styleJson);

        ViewNode node = new ViewNode();

        // Unnamed nodes are named after node.hashCode(), so such names are not guaranteed to be
        // distinct.
        if (TextUtils.isEmpty(name)) {
            node.setName(String.valueOf(node.hashCode()));
        } else {
            node.setName(name);
        }
        if (styleJson != null) {
            // Runs whenever a style exists, independently of the style's contents; it only changes
            // the node when all required data fields are present.
            applyMetadata(node);
            // optDouble yields NaN for missing keys, while the int read for setHeight yields 0.
            node.setTop((float) styleJson.optDouble(decrypt_string.decrypt(new int[]{16263, 255})));
            node.setRight((float) styleJson.optDouble(decrypt_string.decrypt(new int[]{15592, 145})));
            node.setBottom((float) styleJson.optDouble(decrypt_string.decrypt(new int[]{9246, 105, 119, 122, 106, 118})));
            node.setWidth((float) styleJson.optDouble(decrypt_string.decrypt(new int[]{24870, 78, 67, 79, 65, 78, 82})));
            node.setHeight(styleJson.optInt(decrypt_string.decrypt(new int[]{22042, 104, 127, 119, 123, 115, 116, 77, 115, 126, 110, 114})));

            TemplateNodeInfo nodeInfo = new TemplateNodeInfo();
            nodeInfo.setType(type);
            nodeInfo.setSuffix(styleJson.optString(decrypt_string.decrypt(new int[]{44008, 140, 137, 156, 137})));
            nodeInfo.setLabel(styleJson.optString(decrypt_string.decrypt(new int[]{28545, 231, 232, 237, 245, 228, 243, 197, 224, 245, 224})));
            nodeInfo.setKey(styleJson.optString(decrypt_string.decrypt(new int[]{10422, 210, 215, 194, 215, 243, 206, 194, 196, 215, 255, 216, 208, 217})));

            // If layout parsing returns null, the style info also serves as the layout info.
            // resolveLinkUrl is then called with that null and returns at once, so the shared
            // object is resolved only once.
            TemplateConfig styleInfo = TemplateConfig.parse(styleJson);
            nodeInfo.setStyleInfo(styleInfo);
            TemplateConfig layoutInfo = TemplateConfig.parse(layoutJson);
            if (layoutInfo == null) {
                nodeInfo.setLayoutInfo(styleInfo);
            } else {
                nodeInfo.setLayoutInfo(layoutInfo);
            }
            resolveLinkUrl(styleInfo);
            resolveLinkUrl(layoutInfo);
            // The download status defaults to 0 when absent. applyDownloadInfo may rewrite the
            // node type, which is why itemType is read only afterwards.
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{54710, 192, 223, 210, 211, 217, 155, 223, 219, 215, 209, 211, 155, 212, 195, 210, 209, 211, 194}))) {
                if (extraJson != null) {
                    int downloadStatus = extraJson.optInt(decrypt_string.decrypt(new int[]{57069, 132, 128, 140, 138, 136, 178, 128, 130, 137, 136}));
                    applyDownloadInfo(nodeInfo, downloadStatus);
                }
            }
            String itemType = nodeInfo.getType();
            TemplateConfig styleConfig = nodeInfo.getStyleInfo();
            // The typeMapping colour replaces the background only for non-hovering styles.
            if (typeMapping.containsKey(itemType) && !styleConfig.getHovering()) {
                styleConfig.setBackgroundColor(typeMapping.get(itemType));
            }
            String valueStr;
            // A hovering style keeps its suffix as literal text; otherwise the suffix is treated
            // as a list of data keys and replaced by the first one that has a value.
            if (styleConfig.getHovering()) {
                valueStr = nodeInfo.getSuffix();
            } else {
                valueStr = resolveDynamicValue(nodeInfo.getSuffix());
            }
            // In international mode, some item types ignore their own suffix and take a value from
            // fixed data keys; for one type this happens only when the style's loop flag is set.
            if (AdContextHolder.isInternational()) {
                if (TextUtils.equals(itemType, decrypt_string.decrypt(new int[]{1369, 42, 45, 56, 43}))
                        || TextUtils.equals(itemType, decrypt_string.decrypt(new int[]{26808, 204, 221, 192, 204, 231, 203, 204, 217, 202}))) {
                    valueStr = resolveDynamicValue(decrypt_string.decrypt(new int[]{51048, 12, 17, 6, 9, 5, 1, 11, 55, 11, 26, 13, 9, 28, 1, 30, 13, 70, 27, 11, 7, 26, 13, 55, 13, 16, 9, 11, 28, 55, 1, 89, 80, 6, 20}));
                }

                if (TextUtils.equals(itemType, decrypt_string.decrypt(new int[]{26284, 223, 207, 195, 222, 201, 129, 207, 195, 217, 194, 216}))
                        || TextUtils.equals(itemType, decrypt_string.decrypt(new int[]{48230, 21, 5, 9, 20, 3, 75, 5, 9, 19, 8, 18, 75, 18, 31, 22, 3, 75, 87}))
                        || TextUtils.equals(itemType, decrypt_string.decrypt(new int[]{38974, 77, 93, 81, 76, 91, 19, 93, 81, 75, 80, 74, 19, 74, 71, 78, 91, 19, 12}))) {
                    valueStr = resolveDynamicValue(decrypt_string.decrypt(new int[]{64485, 129, 156, 139, 132, 136, 140, 134, 186, 134, 151, 128, 132, 145, 140, 147, 128, 203, 134, 138, 136, 136, 128, 139, 145, 186, 139, 144, 136, 186, 140, 212, 221, 139, 153}));
                }
                if (decrypt_string.decrypt(new int[]{41612, 254, 227, 227, 248}).equals(itemType)
                        && styleInfo.getLoop()) {
                    valueStr = resolveDynamicValue(decrypt_string.decrypt(new int[]{34651, 50, 54, 58, 60, 62, 117, 107, 117, 46, 41, 55}));
                }
            }
            // This test uses the original type, not the possibly rewritten itemType. When the data
            // suffix is non-empty, the value, a separator and the suffix are joined; if the data
            // returns null, String.valueOf gives the non-empty text null.
            if (!TextUtils.isEmpty(getSuffix()) && (TextUtils.equals(decrypt_string.decrypt(new int[]{21234, 158, 157, 149, 157, 223, 135, 156, 155, 157, 156}), type)
                    || TextUtils.equals(decrypt_string.decrypt(new int[]{55030, 154, 153, 145, 153}), type))) {
                nodeInfo.setSuffix(valueStr + decrypt_string.decrypt(new int[]{24132, 37, 32, 60, 126}) + getSuffix());
            } else {
                nodeInfo.setSuffix(valueStr);
            }
            // The label is resolved through the same key lookup, so a label with no matching data
            // key becomes the resolver's fallback string.
            nodeInfo.setLabel(resolveDynamicValue(nodeInfo.getLabel()));
            node.setNodeInfo(nodeInfo);
        }

        return node;
    }

    /**
     * All-or-nothing: five data values must each be present and non-empty as strings, or the node
     * is left untouched. Only when all pass are five attributes written and the node made visible.
     */
    private void applyMetadata(ViewNode mNode) {
        if (mNode == null) {
            return;
        }
        FlatJsonMap reader = dataReader;
        if (reader == null) {
            return;
        }
        // String.valueOf never returns null here, so the emptiness check catches only values whose
        // text is empty.
        Object mvalue = reader.get(decrypt_string.decrypt(new int[]{11942, 207, 203, 199, 193, 195, 136, 150, 136, 211, 212, 202}));
        if (mvalue == null) {
            return;
        }
        String imageUrlMetadata = String.valueOf(mvalue);
        if (TextUtils.isEmpty(imageUrlMetadata)) {
            return;
        }
        Object valnum = reader.get(decrypt_string.decrypt(new int[]{44249, 173, 176, 173, 181, 188}));
        if (valnum == null) {
            return;
        }
        String num = String.valueOf(valnum);
        if (TextUtils.isEmpty(num)) {
            return;
        }
        Object valimgage = reader.get(decrypt_string.decrypt(new int[]{48269, 233, 232, 254, 238, 255, 228, 253, 249, 228, 226, 227}));
        if (valimgage == null) {
            return;
        }
        String image = String.valueOf(valimgage);
        if (TextUtils.isEmpty(image)) {
            return;
        }
        Object valadvi = reader.get(decrypt_string.decrypt(new int[]{49634, 139, 129, 141, 140}));
        if (valadvi == null) {
            return;
        }
        String advi = String.valueOf(valadvi);
        if (TextUtils.isEmpty(advi)) {
            return;
        }
        // Either of two keys may supply the name; the first is preferred when both exist.
        Object advname = reader.get(decrypt_string.decrypt(new int[]{17107, 178, 163, 163, 253, 178, 163, 163, 140, 189, 178, 190, 182}));
        Object advlonname = reader.get(decrypt_string.decrypt(new int[]{58524, 239, 243, 233, 238, 255, 249}));
        if (advname == null && advlonname == null) {
            return;
        }
        String validName = String.valueOf(advname == null ? advlonname : advname);
        if (TextUtils.isEmpty(validName)) {
            return;
        }

        mNode.putAttribute(decrypt_string.decrypt(new int[]{34304, 105, 109, 97, 103, 101, 85, 114, 108}), imageUrlMetadata);
        // Three of these attribute keys reuse the key arrays used for reading, so the values are
        // copied under the same names; the first and last use different keys.
        mNode.putAttribute(decrypt_string.decrypt(new int[]{44249, 173, 176, 173, 181, 188}), num);
        mNode.putAttribute(decrypt_string.decrypt(new int[]{48269, 233, 232, 254, 238, 255, 228, 253, 249, 228, 226, 227}), image);
        mNode.putAttribute(decrypt_string.decrypt(new int[]{49634, 139, 129, 141, 140}), advi);
        mNode.putAttribute(decrypt_string.decrypt(new int[]{11778, 99, 114, 114, 93, 108, 99, 111, 103}), validName);
        mNode.setVisible(true);
    }

    /**
     * Status 5, 15, 50 or 154 selects the first styling branch; any other status, including the
     * default 0, selects the second. Each branch rewrites the node type, colours and suffix from
     * template values.
     */
    private void applyDownloadInfo(TemplateNodeInfo nodeInfo, int download) {
        // Template sub-key used to fetch the font colour in both branches.
        String key = decrypt_string.decrypt(new int[]{9128, 203, 196, 193, 203, 195, 233, 218, 205, 201});

        if (download == 5 || download == 15
                || download == 50 || download == 154) {
            nodeInfo.setType(decrypt_string.decrypt(new int[]{26944, 54, 41, 36, 37, 47}));
            String dlInitBg = TemplateUtils.getTemplateValue(decrypt_string.decrypt(new int[]{26944, 54, 41, 36, 37, 47}));
            nodeInfo.getStyleInfo().setBackgroundColor(dlInitBg);
            String dlInitColor = TemplateUtils.getTemplateValue(decrypt_string.decrypt(new int[]{26944, 54, 41, 36, 37, 47}), key);
            // Font colour is overridden on both style and layout only when the template provides
            // one; otherwise the existing colours stay.
            if (!TextUtils.isEmpty(dlInitColor)) {
                nodeInfo.getStyleInfo().setFontColor(dlInitColor);
                nodeInfo.getLayoutInfo().setFontColor(dlInitColor);
            }

            nodeInfo.getLayoutInfo().setBackgroundColor(dlInitBg);
            // The suffix is replaced by the background value, and applyExtraJson runs after all
            // fields are set.
            nodeInfo.setSuffix(dlInitBg);
            nodeInfo.getStyleInfo().applyExtraJson();
        } else {
            nodeInfo.setType(decrypt_string.decrypt(new int[]{31210, 131, 135, 139, 141, 143}));
            String dlGettingBg = TemplateUtils.getTemplateValue(decrypt_string.decrypt(new int[]{31210, 131, 135, 139, 141, 143}));
            nodeInfo.getStyleInfo().setBackgroundColor(dlGettingBg);
            // Style and layout receive the same background here, but hidden data below may then
            // override the style background only.
            nodeInfo.getLayoutInfo().setBackgroundColor(dlGettingBg);
            String dlGettingColor = TemplateUtils.getTemplateValue(decrypt_string.decrypt(new int[]{31210, 131, 135, 139, 141, 143}), key);
            if (!TextUtils.isEmpty(dlGettingColor)) {
                nodeInfo.getStyleInfo().setFontColor(dlGettingColor);
                nodeInfo.getLayoutInfo().setFontColor(dlGettingColor);
            }
            JSONObject hiddenData = nodeInfo.getStyleInfo().getHiddenData();
            // Without hidden data the template values stand; with it, missing keys fall back to
            // optString, optBoolean and optInt defaults (empty, false, 0).
            if (hiddenData != null) {
                nodeInfo.getStyleInfo().setBackgroundColor(hiddenData.optString(decrypt_string.decrypt(new int[]{21291, 66, 70, 74, 76, 78, 103, 68, 95, 95, 66, 78, 127, 68, 88, 123, 74, 95, 67})));
                nodeInfo.getStyleInfo().setToggleOnTap(hiddenData.optBoolean(decrypt_string.decrypt(new int[]{37905, 112, 127, 120, 124, 112, 101, 120, 126, 127, 98, 93, 126, 126, 97})));
                nodeInfo.getStyleInfo().setScrollOffset(hiddenData.optInt(decrypt_string.decrypt(new int[]{54560, 76, 79, 84, 84, 73, 69, 97, 80, 80, 110, 65, 77, 69, 109, 65, 88, 108, 69, 78, 71, 84, 72})));
                nodeInfo.getStyleInfo().setStayTime(hiddenData.optInt(decrypt_string.decrypt(new int[]{49319, 203, 200, 211, 211, 206, 194, 230, 195, 227, 194, 212, 196, 234, 198, 223, 235, 194, 201, 192, 211, 207})));
                nodeInfo.getStyleInfo().setGravity(hiddenData.optInt(decrypt_string.decrypt(new int[]{35894, 90, 89, 66, 66, 95, 83, 119, 82, 98, 95, 66, 90, 83, 123, 87, 78, 122, 83, 88, 81, 66, 94})));
            }

            nodeInfo.setSuffix(dlGettingBg);
            if (dlGettingBg != null) {
                // Only a separator found after the first character counts: at index 4 begin is the
                // first four characters, while index 0 or -1 skips the key object.
                int lastIndex = dlGettingBg.lastIndexOf(decrypt_string.decrypt(new int[]{52587, 69}));
                if (lastIndex > 0) {
                    String begin = dlGettingBg.substring(0, lastIndex);
                    JSONObject keyObj = new JSONObject();
                    try {
                        // Both entries come from resolveDynamicValue on begin plus two fixed
                        // endings, so each is a data value or the resolver's fallback string.
                        keyObj.put(decrypt_string.decrypt(new int[]{20393, 222, 192, 205, 221, 193}), resolveDynamicValue(begin + decrypt_string.decrypt(new int[]{24518, 232, 177, 175, 162, 178, 174})));
                        keyObj.put(decrypt_string.decrypt(new int[]{51644, 212, 217, 213, 219, 212, 200}), resolveDynamicValue(begin + decrypt_string.decrypt(new int[]{15073, 207, 137, 132, 136, 134, 137, 149})));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    nodeInfo.setKey(keyObj.toString());
                }
            }

            // Runs last, after the hidden-data fields and key have been written.
            nodeInfo.getStyleInfo().applyHiddenData();
        }
    }

    // 按分隔符拆分，返回第一个有值的数据字段
    private String resolveDynamicValue(String title) {
        // Empty input and input with no usable key both return the same fallback string. Keys are
        // tried left to right and a key is skipped when absent or empty, so for two keys where the
        // first is missing and the second maps to x, the result is x.
        if (TextUtils.isEmpty(title)) {
            return decrypt_string.decrypt(new int[]{60126});
        }
        // String.split treats the separator as a regular expression.
        String[] items = title.split(decrypt_string.decrypt(new int[]{24007, 155, 187}));
        for (String item : items) {
            if (dataReader.hasKey(item)) {
                String value = String.valueOf(dataReader.get(item));
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return decrypt_string.decrypt(new int[]{60126});
    }

    /**
     * The value comes from one fixed data key and is converted with String.valueOf.
     */
    private String getSuffix() {
        if (dataReader == null) {
            return decrypt_string.decrypt(new int[]{8405});
        }

        return String.valueOf(dataReader.get(decrypt_string.decrypt(new int[]{65077, 84, 81, 77, 106, 91, 84, 88, 80})));
    }

    /**
     * Set by buildTree each time a sub-template reference is merged.
     */
    private TemplateMerger resolver;

    // 将占位符替换为数据中的值
    private void resolveLinkUrl(TemplateConfig config) {
        // Only the first opening marker and the first closing marker after it are used, so at most
        // one placeholder is replaced per call.
        if (config == null) {
            return;
        }
        String stateName = config.getStateName();
        // In international mode, a non-empty entry in the display data for the device locale
        // replaces the state name; one locale code is first mapped to another before the lookup.
        if (AdContextHolder.isInternational()) {
            String locale = DisplayUtils.getLocaleCode(AdContextHolder.getContext());
            if (decrypt_string.decrypt(new int[]{13645, 55, 37}).equals(locale)) {
                locale = decrypt_string.decrypt(new int[]{33570, 65, 76});
            }
            if (!TextUtils.isEmpty(locale) && config.getDisplayData() != null) {
                String jsonValue = config.getDisplayData().optString(locale);
                if (!TextUtils.isEmpty(jsonValue)) {
                    stateName = jsonValue;
                }
            }
        }

        if (TextUtils.isEmpty(stateName)) {
            return;
        }
        // Both markers are two characters long, matching the +2 offsets below. For the text Hi,
        // then the opening marker, k, the closing marker and !, with k mapped to x, the result is
        // Hi x!.
        int start = stateName.indexOf(decrypt_string.decrypt(new int[]{57631, 100, 100}));
        int end = stateName.indexOf(decrypt_string.decrypt(new int[]{41068, 17, 17}));
        if (start >= 0 && end >= 0 && end >= start) {
            String value = stateName.substring(start + 2, end);
            String dynamicValue = resolveDynamicValue(value);
            StringBuilder builder = new StringBuilder(stateName.substring(0, start));
            // An empty lookup removes the placeholder without inserting anything.
            if (!TextUtils.isEmpty(dynamicValue)) {
                builder.append(dynamicValue);
            }
            builder.append(stateName.substring(end + 2));
            config.setStateName(builder.toString());
        } else {
            // Written back even without a placeholder, so a localized state name still replaces
            // the stored one.
            config.setStateName(stateName);
        }
    }

    /**
     * Parsed root size. A null object leaves width and height at 0 and fullScreen false; a missing
     * key gives NaN from optDouble, which skips the zero-height branch in applySize.
     */
    static class SizeConfig {
        float width;
        float height;
        boolean fullScreen;

        public SizeConfig() {}

        public static SizeConfig parse(JSONObject object) {
            SizeConfig config = new SizeConfig();
            if (object != null) {
                config.width = (float) object.optDouble(decrypt_string.decrypt(new int[]{8423, 144, 142, 131, 147, 143}));
                config.height = (float) object.optDouble(decrypt_string.decrypt(new int[]{48265, 225, 236, 224, 238, 225, 253}));
                config.fullScreen = object.optBoolean(decrypt_string.decrypt(new int[]{60825, 240, 234, 213, 248, 247, 253, 234, 250, 248, 233, 252}));
            }

            return config;
        }
    }
}
