/*
 * Computes on-screen sizes for a tree of template view nodes and caches them in three maps:
 * container sizes keyed by node name, row sizes keyed by the joined names of a row's children, and
 * leaf content measurements keyed by name plus both bounds. measure is the entry point; it calls
 * measureContainer, which hands a leaf to resolveSize and otherwise measures each row through
 * measureGroup and measureFlow, which call measure again on every child. Leaf content goes through
 * measureNode, measureCached, measureUncached and requestSize to TextSizeCalculator. After
 * FlexSolver changes a width or height, the affected entries are removed with invalidateNode or
 * invalidateGroup before remeasuring, because lookups ignore bounds; clearCaches empties all three
 * maps.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateNodeInfo;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布局测量器，处理布局大小相关的计算
 */
public class DynamicLayoutMeasurer {

    // NodeId 为 key
    public Map<String, Size> nodeCache = new HashMap<>();
    // Children 的 Ids 为 key
    public Map<String, Size> groupCache = new HashMap<String, Size>();
    // 单节点测量 UniqueId 为 key
    public Map<String, Size> measureCache = new HashMap<>();

    private double randomFactor = Math.random();

    /**
     * Screen width, SDK version, screen height, template id and render request are only stored
     * here and forwarded unchanged to TextSizeCalculator.calculateSize in requestSize.
     */
    private double screenWidth;

    private int sdkVersion;

    private double screenHeight;

    private String templateId;

    private RenderRequest expressConfig;

    public DynamicLayoutMeasurer(double width, int sdkVersion, double height, String templateId, RenderRequest expressConfig) {
        this.screenWidth = width;
        this.sdkVersion = sdkVersion;
        this.screenHeight = height;
        this.templateId = templateId;
        this.expressConfig = expressConfig;
    }

    /**
     * 计算单个节点（不含子节点）的大小
     */
    public Size resolveSize(ViewNode viewNode, float maxWidth, float upperHeight) {
        // A node with no text suffix and no raw style data has nothing to measure, so it gets 0x0;
        // measure treats a 0x0 entry as missing and will try again on its next call.
        if (TextUtils.isEmpty(viewNode.getNodeInfo().getSuffix()) && viewNode.getNodeInfo().getStyleInfo().getRawData() == null) {
            return new Size(0, 0);
        }
        // Nodes whose type equals this decoded constant always take no space, whatever their
        // style.
        if (TextUtils.equals(viewNode.getNodeInfo().getType(), decrypt_string.decrypt(new int[]{349, 62, 47, 56, 60, 41, 52, 43, 56, 112, 45, 49, 60, 36, 60, 63, 49, 56, 112, 63, 60, 52, 41}))) {
            return new Size(0, 0);
        }

        // The value from getBottom serves below as the node's own width and the value from
        // getWidth as its own height, or as the divisor in the ratio branch.
        float nodeWidth = viewNode.getBottom();
        float nodeHeight = viewNode.getWidth();
        TemplateConfig config = viewNode.getNodeInfo().getStyleInfo();
        // The width and height modes are read from getLineBreak and getBorderStyle; each branch
        // below compares them against decoded constants.
        String width = config.getLineBreak();
        String height = config.getBorderStyle();
        float paddingLeft = viewNode.horizontalSpacing();
        float paddingTop = viewNode.verticalSpacing();
        // The totals are taken off the bounds before content is measured and added back
        // afterwards; the single-side spacings are used only in the ratio branch.
        float totalHorizontalPadding = viewNode.totalWidth();
        float totalVerticalPadding = viewNode.totalHeight();

        float resultWidth = maxWidth;
        float resultHeight = upperHeight;

        // In this width mode the width is the node's width capped by the space offered (for
        // example, 200 within 300 gives 200), and content is measured only when the height mode
        // also asks for it.
        if (TextUtils.equals(width, decrypt_string.decrypt(new int[]{9543, 33, 46, 63, 34, 35}))) {
            resultWidth = Math.min(nodeWidth, resultWidth);
            if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{7882, 171, 191, 190, 165}))) {
                // 去掉边距
                Size size = measureNode(viewNode, resultWidth - totalHorizontalPadding, upperHeight - totalVerticalPadding);
                // The content is measured inside the padded-in box and the vertical padding is
                // added back, so content 48 high with padding 12 gives 60.
                nodeHeight = size.height + totalVerticalPadding;
            }
        } else if (TextUtils.equals(width, decrypt_string.decrypt(new int[]{7882, 171, 191, 190, 165}))) {
            // 去掉边距
            Size size = measureNode(viewNode, resultWidth - totalHorizontalPadding, upperHeight - totalVerticalPadding);
            // Width follows the measured content, so content 150 wide with 20 of horizontal
            // padding gives 170; the offered width is the cap.
            resultWidth = size.width + totalHorizontalPadding;
            if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{7882, 171, 191, 190, 165}))) {
                nodeHeight = size.height + totalVerticalPadding;
            }
        } else if (!TextUtils.equals(width, decrypt_string.decrypt(new int[]{29660, 186, 176, 185, 164}))) {
            // Any width mode not matched above, other than the one tested just before, keeps the
            // node's own width.
            resultWidth = nodeWidth;
        } else if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{7882, 171, 191, 190, 165}))) {
            // 去掉边距
            Size size = measureNode(viewNode, resultWidth - totalHorizontalPadding, upperHeight - totalVerticalPadding);
            // Reached only for the width mode tested just above: the width stays at maxWidth and
            // only the height comes from content.
            nodeHeight = size.height + totalVerticalPadding;
        }

        // Ratio mode: height = round((width - paddingLeft) / nodeHeight) + paddingTop; with width
        // 320, paddingLeft 20, nodeHeight 1.5 and paddingTop 10 that is 210, and if only 150 is
        // available the width is cut to round(140 * 1.5) + 20 = 230 while the height stays 150.
        if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{22065, 66, 82, 80, 93, 84}))) {
            float maxHeightPadding = Math.round((resultWidth - paddingLeft) / nodeHeight) + paddingTop;
            if (maxHeightPadding > resultHeight) {
                resultWidth = Math.round((resultHeight - paddingTop) * nodeHeight) + paddingLeft;
            } else {
                resultHeight = maxHeightPadding;
            }
        } else if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{9543, 33, 46, 63, 34, 35}))) {
            // The height is the node's height plus top spacing, but never more than the upper
            // bound.
            resultHeight = Math.min(nodeHeight + paddingTop, resultHeight);
        } else if (!TextUtils.equals(height, decrypt_string.decrypt(new int[]{29660, 186, 176, 185, 164}))) {
            // Other height modes, except the one tested just before, take the node's own height;
            // that one keeps upperHeight.
            resultHeight = nodeHeight;
        }

        Size size = new Size();
        size.width = resultWidth;
        size.height = resultHeight;
        return size;
    }

    /**
     * 测量单个组件大小，最终大小 小于等于 maxWidth maxHeight
     */
    public Size measureNode(ViewNode viewNode, float maxWidth, float maxHeight) {
        // The returned Size is new, so clamping it never alters the entry kept in measureCache.
        Size size = new Size();

        // Without style info there is nothing to pass to the calculator, so the result is 0x0.
        if (viewNode.getNodeInfo().getStyleInfo() == null) {
            return size;
        }

        Size cachedSize = measureCached(viewNode, maxWidth, maxHeight);
        float width = cachedSize.width;
        float height = cachedSize.height;
        // The calculator's result is not taken to respect the bounds, so both sides are clamped
        // here.
        size.width = Math.min(width, maxWidth);
        size.height = Math.min(height, maxHeight);
        return size;
    }

    private Size measureCached(ViewNode viewNode, float maxWidth, float maxHeight) {
        // The key joins name, maxWidth and maxHeight with a decoded separator, so one node
        // measured at widths 180.0 and 200.0 gets two entries; invalidateNode never removes these,
        // and only clearCaches does.
        String uniqueId = viewNode.getName() + decrypt_string.decrypt(new int[]{38880, 191}) + maxWidth + decrypt_string.decrypt(new int[]{38880, 191}) + maxHeight;
        if (measureCache.containsKey(uniqueId)) {
            return measureCache.get(uniqueId);
        }
        Size size = measureUncached(viewNode, maxWidth, maxHeight);
        measureCache.put(uniqueId, size);
        return size;
    }

    private Size measureUncached(ViewNode viewNode, float maxWidth, float maxHeight) {
        Size size = new Size();
        TemplateConfig config = viewNode.getNodeInfo().getStyleInfo();
        String data = viewNode.getNodeInfo().getSuffix();
        // The style values are copied into NodeParams, and the node's suffix is the content handed
        // to the calculator.
        config.getPaddingRight();
        float ratio = config.getOpacity();
        int alignment = config.getSortOrder();
        double duration = config.getLineHeight();
        int spacing = config.getLetterSpacing();
        boolean selected = config.getToggleOnTap();
        boolean expanded = config.getAnimated();
        int displayIndex = config.getColorIndex();

        NodeParams mNodeParams = new NodeParams();
        mNodeParams.ratio = ratio;
        mNodeParams.alignment = alignment;
        mNodeParams.spacing = spacing;
        mNodeParams.duration = duration;
        // The available width reaches the calculator as offset; maxHeight is used only in the
        // cache key and is not sent.
        mNodeParams.offset = maxWidth;
        size = requestSize(data, mNodeParams, selected, expanded, displayIndex, viewNode);

        return size;
    }

    private Size requestSize(String content, NodeParams paramsNode, boolean selected, boolean isExpanded, int index, ViewNode viewNode) {
        // The parameters go to the calculator as a JSON string, together with the node type, the
        // toggle flags, the index and the settings stored by the constructor.
        JSONObject jsonObj = NodeParams.toJson(paramsNode);
        return TextSizeCalculator.calculateSize(content, viewNode.getNodeInfo().getType(), jsonObj.toString(), selected, isExpanded, index, viewNode, screenWidth, sdkVersion, screenHeight, templateId, expressConfig);
    }

    /**
     * 测量组件整个大小，包括孩子的大小
     */
    public Size measure(ViewNode viewNode, float maxWidth, float maxHeight) {
        // A null node gives null rather than a Size, so callers must not pass null where they read
        // the result.
        if (viewNode == null) {
            return null;
        }

        // The lookup is by name only, so a size cached under other bounds is returned unchanged
        // until that node is invalidated.
        Size cachedSize = getCachedSize(viewNode);
        // 如果 计算了 0的大小，重新计算一次
        if (cachedSize == null || (cachedSize.width == 0 && cachedSize.height == 0)) {
            // A 0x0 result is still stored, but because 0x0 counts as missing above, it is
            // computed again on the next call.
            cachedSize = measureContainer(viewNode, maxWidth, maxHeight);
            cacheSize(viewNode, cachedSize);
        }
        return cachedSize;
    }

    /**
     * 测量自身和子Node的占位大小，计算大小包含padding
     *
     * @param maxWidth  最大宽度值
     * @param maxHeight 最大高度值
     */
    public Size measureContainer(ViewNode viewNode, float maxWidth, float maxHeight) {
        Size size = new Size();
        float totalChildrenHeight = 0f;
        float totalBiggestWidth = 0f;
        // A non-positive bound leaves no room at all, so even a leaf is not measured.
        if (maxHeight <= 0 || maxWidth <= 0) {
            size.width = 0;
            size.height = 0;
            return size;
        }

        // 计算单个节点
        if (viewNode.isLeaf()) {
            // Leaves are sized from their own style and content by resolveSize; only containers go
            // on to measure rows.
            return resolveSize(viewNode, maxWidth, maxHeight);
        }
        // As in resolveSize, getBottom gives the container's own width and getWidth its height or
        // aspect ratio.
        float nodeWidth = viewNode.getBottom();
        float ratio = viewNode.getWidth();
        float totalHorizontalPadding = viewNode.totalWidth();
        float totalVerticalPadding = viewNode.totalHeight();
        TemplateConfig config = viewNode.getNodeInfo().getStyleInfo();
        String width = config.getLineBreak();
        String height = config.getBorderStyle();

        float contentWidth;
        // Either of these two width modes starts from the full maxWidth; others start from the
        // container's width capped by maxWidth, and padding is taken off afterwards (300
        // available, width 250, padding 20 gives 230).
        if (TextUtils.equals(width, decrypt_string.decrypt(new int[]{49550, 232, 226, 235, 246}))
                || TextUtils.equals(width, decrypt_string.decrypt(new int[]{1873, 48, 36, 37, 62}))) {
            contentWidth = maxWidth;
        } else {
            contentWidth = Math.min(nodeWidth, maxWidth);
        }

        contentWidth -= totalHorizontalPadding;

        float contentHeight;
        if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{21552, 67, 83, 81, 92, 85}))) {
            float totalMeasureHeight = Math.round((contentWidth / ratio)) + totalVerticalPadding;
            if (totalMeasureHeight > maxHeight) {
                contentWidth = Math.round((maxHeight - totalVerticalPadding) * ratio);
                totalMeasureHeight = maxHeight;
            }
            contentHeight = totalMeasureHeight;
        } else if (!TextUtils.equals(height, decrypt_string.decrypt(new int[]{1873, 48, 36, 37, 62}))
                && !TextUtils.equals(height, decrypt_string.decrypt(new int[]{49550, 232, 226, 235, 246}))) {
            // Here the height is the container's own height, capped by maxHeight.
            contentHeight = Math.min(ratio, maxHeight);
        } else {
            contentHeight = maxHeight;
        }

        // What remains is the height the rows may share.
        contentHeight -= totalVerticalPadding;
        List<List<ViewNode>> groups = viewNode.getRows();
        int flexibleWidthNum = 0;

        // A row containing a fixed child is only counted and does not take part in the widest
        // width; other rows push totalBiggestWidth up to their own width.
        for (List<ViewNode> group : groups) {
            Size measureSize = measureGroup(group, contentWidth, contentHeight);
            boolean hasFixed = hasFixedChild(group);
            if (hasFixed) {
                flexibleWidthNum++;
            } else {
                totalBiggestWidth = Math.max(totalBiggestWidth, measureSize.width);
            }

            if (viewNode.getNodeInfo().getType().equals(decrypt_string.decrypt(new int[]{36214, 21, 23, 4, 25, 3, 5, 19, 26}))) {
                // For a container of this type the value is overwritten on every row, so the last
                // row and the container's own height decide; for other types the row heights are
                // added up.
                totalChildrenHeight = Math.max(viewNode.getWidth(), measureSize.height);
            } else {
                totalChildrenHeight += measureSize.height;
            }
        }
        // 计算出来所有容器的宽度，作为最终容器宽度
        if (TextUtils.equals(width, decrypt_string.decrypt(new int[]{1873, 48, 36, 37, 62}))) {
            // In this width mode the container shrinks to its widest row; if every row holds a
            // fixed child it takes maxWidth instead. For example, rows 120 and 180 wide are both
            // remeasured at 180.
            if (flexibleWidthNum == groups.size()) {
                contentWidth = maxWidth;
            } else {
                for (List<ViewNode> group : groups) {
                    //如果已经测量完，重新测量先把缓存都清掉，再处理
                    invalidateGroup(group);
                    // Invalidation first is needed because measureGroup would otherwise return the
                    // non-zero entry from the first pass unchanged.
                    measureGroup(group, totalBiggestWidth, contentHeight);
                }
                contentWidth = totalBiggestWidth;
            }
        }

        if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{1873, 48, 36, 37, 62}))) {
            // The children's total is compared with maxHeight, padding included; if it fits, the
            // container takes that height, otherwise the rows are balanced within the space left
            // for content.
            if (totalChildrenHeight <= maxHeight) {
                contentHeight = totalChildrenHeight;
            } else {
                balanceRows(groups, contentWidth, contentHeight);
            }
        } else if ((TextUtils.equals(height, decrypt_string.decrypt(new int[]{32237, 139, 132, 149, 136, 137}))
                || TextUtils.equals(height, decrypt_string.decrypt(new int[]{49550, 232, 226, 235, 246})))
                && contentHeight < totalChildrenHeight) {
            // In these two height modes the rows are balanced only when they overflow the content
            // height; they are never grown.
            balanceRows(groups, contentWidth, contentHeight);
        }

        // Padding is added back and each side is clamped to its bound, so the result never exceeds
        // maxWidth or maxHeight.
        size.width = Math.min(contentWidth + totalHorizontalPadding, maxWidth);
        size.height = Math.min(contentHeight + totalVerticalPadding, maxHeight);

        return size;
    }

    /**
     * 平衡每行之间的高度，总数不能超过
     */
    private void balanceRows(List<List<ViewNode>> groups, float maxWidth, float maxHeight) {
        // A null or empty list of rows leaves every cached size as it is.
        if (groups != null && groups.size() > 0) {
            boolean containsWrap = false;
            for (List<ViewNode> group : groups) {
                // This first pass uses the narrow test only, to find out whether any row qualifies
                // on it.
                boolean contains = containsWrapNode(group, false);
                if (contains) {
                    containsWrap = true;
                }
            }

            List<FlexItem> list = new ArrayList<>();

            for (List<ViewNode> group : groups) {
                FlexItem flexItem = new FlexItem();
                // The wider test is used only when no row passed the narrow one; a row that
                // qualifies is pinned at size 1 and not flexible, and other rows offer their
                // measured height for FlexSolver to share out of maxHeight.
                boolean containWarp = containsWrapNode(group, !containsWrap);
                Size groupSize = measureGroup(group, maxWidth, maxHeight);
                flexItem.size = containWarp ? 1 : groupSize.height;
                flexItem.flexible = !containWarp;
                list.add(flexItem);
            }
            List<FlexItem> flexItems = FlexSolver.solve(maxHeight, list);

            for (int i = 0; i < groups.size(); i++) {
                FlexItem solveItem = flexItems.get(i);
                FlexItem flexItem = list.get(i);
                // Only rows whose solved height differs exactly from the offered height are
                // invalidated and remeasured; the others keep their cached sizes.
                if (flexItem.size != solveItem.size) {
                    //如果已经测量完，重新测量先把缓存都清掉，再处理
                    invalidateGroup(groups.get(i));
                    measureGroup(groups.get(i), maxWidth, solveItem.size);
                }
            }
        }
    }

    /**
     * 判断一组节点中是否含有固定的子节点，包括嵌套容器中的
     */
    private boolean hasFixedChild(List<ViewNode> group) {
        // A row is fixed as soon as any child uses this width mode.
        for (ViewNode node : group) {
            if (TextUtils.equals(node.getNodeInfo().getStyleInfo().getLineBreak(), decrypt_string.decrypt(new int[]{24153, 63, 53, 60, 33}))) {
                return true;
            }
        }
        boolean hasFixed = false;
        // A child in this other mode counts only when every one of its own rows is fixed, checked
        // recursively; the loop goes on, so the last such child that has rows sets the result, and
        // an empty row gives false.
        for (ViewNode node : group) {
            if (TextUtils.equals(node.getNodeInfo().getStyleInfo().getLineBreak(), decrypt_string.decrypt(new int[]{16620, 141, 153, 152, 131}))) {
                List<List<ViewNode>> childGroups = node.getRows();
                if (childGroups != null) {
                    int groupIndex = 0;
                    for (List<ViewNode> childGroup : childGroups) {
                        groupIndex++;
                        if (!hasFixedChild(childGroup)) {
                            hasFixed = false;
                            break;
                        }
                        if (groupIndex == childGroups.size()) {
                            hasFixed = true;
                        }
                    }
                }
            }
        }
        return hasFixed;
    }

    /**
     * 测量孩子的数组占用的width和height
     *
     * @return width: 子节点宽度总和, height: 子节点最大高度
     */
    private Size measureGroup(List<ViewNode> viewNodes, float maxWidth, float maxHeight) {

        // Rows are cached by their children's names, not by bounds, and 0x0 counts as missing, as
        // in measure.
        Size cachedSize = getCachedGroupSize(viewNodes);
        if (cachedSize == null || (cachedSize.width == 0 && cachedSize.height == 0)) {
            cachedSize = measureFlow(viewNodes, maxWidth, maxHeight);
            cacheGroupSize(viewNodes, cachedSize);
        }
        return cachedSize;
    }

    private Size measureFlow(List<ViewNode> viewNodes, float maxWidth, float maxHeight) {
        groupKey(viewNodes);
        Size groupSize = new Size();
        List<ViewNode> nodes = new ArrayList();
        List<ViewNode> nodes1 = new ArrayList();

        for (ViewNode node : viewNodes) {
            TemplateConfig paramsConfig = node.getNodeInfo().getStyleInfo();
            // Children whose line count is 1 or 2 are measured on their own at the full bounds;
            // they add nothing to the row's width or height.
            if (paramsConfig.getLineCount() == 1 || paramsConfig.getLineCount() == 2) {
                nodes1.add(node);
            }

            if (paramsConfig.getLineCount() != 1 && paramsConfig.getLineCount() != 2) {
                nodes.add(node);
            }
        }
        // 不参与排列的节点单独测量
        for (ViewNode node : nodes1) {
            measure(node, maxWidth, maxHeight);
        }
        // A row of only such children gives 0x0, which measureGroup stores but computes again next
        // time.
        if (nodes.size() <= 0) {
            return groupSize;
        }

        List<Float> origChildSizeWidths = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            // 原始大小
            Size measure = measure(nodes.get(i), maxWidth, maxHeight);
            origChildSizeWidths.add(measure.width);
        }

        List<FlexItem> flexItems = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            ViewNode viewNode = nodes.get(i);
            String width = viewNode.getNodeInfo().getStyleInfo().getLineBreak();
            float orgWidth = viewNode.getBottom();
            // A child in this width mode is fixed; a container in the mode tested next counts as
            // fixed only if one of its rows holds a fixed child.
            boolean fixedWidth = TextUtils.equals(width, decrypt_string.decrypt(new int[]{45097, 79, 69, 76, 81}));
            if (TextUtils.equals(width, decrypt_string.decrypt(new int[]{64245, 148, 128, 129, 154}))) {
                // 只要有一组含固定子节点，就按固定宽度处理
                fixedWidth = false;
                List<List<ViewNode>> groups = viewNode.getRows();
                if (groups != null && groups.size() > 0) {
                    for (List<ViewNode> group : groups) {
                        if (hasFixedChild(group)) {
                            fixedWidth = true;
                            break;
                        }
                    }
                }
            }

            FlexItem flexItem = new FlexItem();
            // A fixed item offers its own width and keeps its measured width as minimum; a
            // flexible item offers its measured width with no minimum.
            flexItem.size = fixedWidth ? orgWidth : origChildSizeWidths.get(i);
            flexItem.flexible = !fixedWidth;
            flexItem.minSize = fixedWidth ? origChildSizeWidths.get(i) : 0;
            flexItems.add(flexItem);
        }
        // Flexible text items are shrunk before solving, so FlexSolver gets widths that already
        // fit where possible.
        shrinkFlexible(flexItems, maxWidth, nodes);
        List<FlexItem> rebaseItems = FlexSolver.solve(maxWidth, flexItems);

        // 应用宽度
        float totalNodeWidth = 0f;
        for (int i = 0; i < nodes.size(); i++) {
            totalNodeWidth += rebaseItems.get(i).size;
            // The widths are compared exactly; any change removes the child's cached size so that
            // the measure call below works from the solved width instead of the stale entry.
            if (origChildSizeWidths.get(i) != rebaseItems.get(i).size) {
                // 宽度变化了，需要把之前的测量结果清掉，重新测量
                invalidateNode(nodes.get(i));
            }
        }

        // 如果都是固定的子节点，高度取最大高度
        int fixedNodeNumber = 0;
        // Nodes is never empty here because of the early return above, so allChildFixed stays true
        // only if every child passes isFixedNode.
        boolean allChildFixed = true;
        for (ViewNode node : nodes) {
            fixedNodeNumber++;
            //套了多层关系，也要看作固定
            if (isFixedNode(node)) {
                // 计算最后一个
                if (fixedNodeNumber == nodes.size()) {
                    allChildFixed = true;
                }
            } else {
                allChildFixed = false;
                break;
            }
        }

        float totalNodeHeight = 0;
        // A row of fixed children alone takes the full maxHeight; otherwise its height is the
        // tallest non-fixed child at its solved width.
        if (allChildFixed) {
            totalNodeHeight = maxHeight;
        }

        List<Size> sizes = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            ViewNode node = nodes.get(i);
            Size size = measure(node, rebaseItems.get(i).size, maxHeight);
            if (!isFixedNode(node)) {
                totalNodeHeight = Math.max(totalNodeHeight, size.height);
            }

            sizes.add(size);
        }
        List<Float> sizeHeights = new ArrayList<>();
        for (Size size : sizes) {
            sizeHeights.add(size.height);
        }

        // 固定的子节点按其余子节点的最大高度重新测量
        if (allChildFixed == false) {
            for (int i = 0; i < nodes.size(); i++) {
                ViewNode node = nodes.get(i);
                // Fixed children are remeasured with the row's height as their bound, for example
                // a fixed child that measured 100 in a row whose tallest text is 40 is remeasured
                // at 40; these new sizes only reach nodeCache, not the row's result.
                if (isFixedNode(node) && sizeHeights.get(i) != totalNodeHeight) {
                    // 高度变化了，需要把之前的测量结果清掉，重新测量
                    invalidateNode(nodes.get(i));
                    measure(node, rebaseItems.get(i).size, totalNodeHeight);
                }
            }
        }

        // The row's width is the sum of all solved widths, fixed children included.
        groupSize.width = totalNodeWidth;
        groupSize.height = totalNodeHeight;
        return groupSize;
    }

    /**
     * A node is fixed when its height mode equals this constant, or when isWrapNode finds that its
     * contents fix it.
     */
    private boolean isFixedNode(ViewNode node) {
        if (node == null) {
            return false;
        }
        if (TextUtils.equals(node.getNodeInfo().getStyleInfo().getBorderStyle(), decrypt_string.decrypt(new int[]{48926, 120, 114, 123, 102}))) {
            return true;
        }
        return isWrapNode(node);

    }

    /**
     * Leaves never count here; only containers in the height mode tested below can.
     */
    private boolean isWrapNode(ViewNode node) {
        boolean isWrapFixedNode = false;
        if (node.isLeaf()) {
            return false;
        }
        //套了多层关系，也要看作固定
        if (TextUtils.equals(node.getNodeInfo().getStyleInfo().getBorderStyle(), decrypt_string.decrypt(new int[]{61338, 251, 239, 238, 245}))) {
            List<List<ViewNode>> containerNodes = node.getRows();
            if (containerNodes != null && containerNodes.size() > 0) {
                // A single-row container is fixed when every item in it is fixed, checked
                // recursively, so an empty row counts as fixed; with several rows, one row that
                // passes containsWrapNode is enough.
                if (containerNodes.size() == 1) {
                    List<ViewNode> items = containerNodes.get(0);
                    boolean isAllFixedItems = true;
                    for (ViewNode item : items) {
                        if (isFixedNode(item) == false) {
                            isAllFixedItems = false;
                            break;
                        }
                    }
                    if (isAllFixedItems) {
                        isWrapFixedNode = true;
                    } else {
                        isWrapFixedNode = false;
                    }
                } else {
                    for (List<ViewNode> viewNodes : containerNodes) {
                        boolean contains = containsWrapNode(viewNodes, true);
                        if (contains) {
                            return true;
                        }
                    }
                }
            }
        }
        return isWrapFixedNode;
    }

    /**
     * The first loop looks at the nodes themselves and the second asks isWrapNode about nested
     * containers; an empty list gives false.
     */
    private boolean containsWrapNode(List<ViewNode> viewNodes, boolean needCalculate) {
        boolean containsWrap = false;
        for (ViewNode viewNode : viewNodes) {
            TemplateConfig config = viewNode.getNodeInfo().getStyleInfo();
            String height = config.getBorderStyle();
            // Operator precedence makes the wider test (needCalculate) add only one case to the
            // plain height check: width mode of this constant, height mode of the second constant,
            // and a type whose typeCodes entry is 7.
            if (TextUtils.equals(height, decrypt_string.decrypt(new int[]{31673, 223, 213, 220, 193}))
                    || (needCalculate && (TextUtils.equals(config.getLineBreak(), decrypt_string.decrypt(new int[]{31673, 223, 213, 220, 193}))
                    && TextUtils.equals(config.getBorderStyle(), decrypt_string.decrypt(new int[]{6939, 104, 120, 122, 119, 126}))
                    && TemplateNodeInfo.typeCodes.get(viewNode.getNodeInfo().getType()) == 7
                    || TextUtils.equals(height, decrypt_string.decrypt(new int[]{31673, 223, 213, 220, 193}))))) {
                containsWrap = true;
                break;
            }
        }
        if (containsWrap) {
            return true;
        }
        for (ViewNode viewNode : viewNodes) {
            boolean isWrapNode = isWrapNode(viewNode);
            if (isWrapNode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only flexible items count toward the total, and only those whose node is text style are
     * shrunk.
     */
    private void shrinkFlexible(List<FlexItem> items, float available, List<ViewNode> nodes) {
        float sum = 0;

        for (FlexItem item : items) {
            if (item.flexible) {
                sum += item.size;
            }
        }
        if (sum > available) {
            int flexibleItemLength = 0;
            for (int i = 0; i < nodes.size(); i++) {
                if (items.get(i).flexible && nodes.get(i).isTextStyle()) {
                    flexibleItemLength++;
                }
            }
            // With no shrinkable text item, the sizes are left as they are for FlexSolver to
            // resolve.
            if (flexibleItemLength <= 0) {
                return;
            }
            // 超出部分平均分摊到可收缩的节点上，保留三位小数向上取整
            float over = sum - available;
            // The overflow is split evenly and rounded up to three decimals: 20 over three items
            // gives 6.667 each, so the cut is 20.001 in total and never short of the overflow.
            float overFlexible = (float) (Math.ceil(over / flexibleItemLength * 1000) / 1000);

            for (int i = 0; i < nodes.size(); i++) {
                FlexItem item = items.get(i);
                if (item.flexible && nodes.get(i).isTextStyle()) {
                    item.size -= overFlexible;
                }
            }
        }

    }

    /**
     * This is the only method that empties measureCache; it also resets the name-keyed node and
     * row caches.
     */
    public void clearCaches() {
        measureCache.clear();
        nodeCache.clear();
        groupCache.clear();
    }

    public Size getCachedSize(ViewNode viewNode) {
        String nodeKey = nodeKey(viewNode);
        return nodeCache.get(nodeKey);
    }

    public Size getCachedGroupSize(List<ViewNode> viewNodes) {
        String groupKey = groupKey(viewNodes);
        return groupCache.get(groupKey);
    }

    /**
     * Removing the node's entry alone is not enough, because its rows' cached sizes would be
     * reused; every nested row and child is cleared too, while measureCache keeps its bound-keyed
     * entries.
     */
    private void invalidateNode(ViewNode node) {
        String nodeKey = nodeKey(node);
        nodeCache.remove(nodeKey);
        List<List<ViewNode>> list = node.getRows();
        if (list != null && list.size() > 0) {
            for (List<ViewNode> gro : list) {
                invalidateGroup(gro);
            }
        }

    }

    /**
     * A null or empty group is ignored, which also ends the recursion at leaves that have no rows.
     */
    private void invalidateGroup(List<ViewNode> group) {
        if (group != null && group.size() > 0) {
            String groupKey = groupKey(group);
            groupCache.remove(groupKey);
            for (ViewNode viewNode : group) {
                invalidateNode(viewNode);
            }
        }
    }

    /**
     * Nodes sharing a name share one cache entry.
     */
    private String nodeKey(ViewNode vn) {
        return vn.getName();
    }

    /**
     * Names are joined with a decoded separator and nothing after the last name; an empty list
     * gives an empty string.
     */
    private String groupKey(List<ViewNode> vns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vns.size(); i++) {
            String id = vns.get(i).getName();
            if (i < vns.size() - 1) {
                sb.append(id).append(decrypt_string.decrypt(new int[]{51760, 29}));
            } else {
                sb.append(id);
            }
        }

        return sb.toString();
    }

    private void cacheSize(ViewNode vn, Size size) {
        String nodeKey = nodeKey(vn);
        nodeCache.put(nodeKey, size);
    }

    private void cacheGroupSize(List<ViewNode> vns, Size size) {
        String groupKey = groupKey(vns);
        groupCache.put(groupKey, size);
    }

    // 大小数据
    static class Size {
        /**
         * Both sides start at 0, and measure and measureGroup read an entry of 0x0 as not yet
         * measured.
         */
        float width;
        float height;

        public Size() {
        }

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{45492, 225, 218, 221, 192, 231, 221, 206, 209, 207, 195, 221, 208, 192, 220, 137}) + width + decrypt_string.decrypt(new int[]{4207, 67, 79, 7, 10, 6, 8, 7, 27, 82}) + height + "}";
        }
    }

    /**
     * NodeParams carries the style values that the calculator needs, serialized by toJson.
     */
    static class NodeParams {
        float ratio;
        int alignment;
        double duration;
        float offset;
        int spacing;

        static JSONObject toJson(NodeParams nodeParams) {
            JSONObject jsonObject = new JSONObject();
            // 出错时停止写入，返回已写入的内容
            try {
                // JSONObject.put rejects a NaN or infinite number with JSONException, so a NaN
                // ratio leaves the object empty.
                jsonObject.put(decrypt_string.decrypt(new int[]{61851, 253, 244, 245, 239, 200, 242, 225, 254}), nodeParams.ratio);
                jsonObject.put(decrypt_string.decrypt(new int[]{970, 166, 175, 190, 190, 175, 184, 153, 186, 171, 169, 163, 164, 173}), nodeParams.alignment);
                jsonObject.put(decrypt_string.decrypt(new int[]{12273, 157, 152, 159, 148, 185, 148, 152, 150, 153, 133}), nodeParams.duration);
                jsonObject.put(decrypt_string.decrypt(new int[]{39414, 155, 151, 142, 161, 159, 146, 130, 158}), nodeParams.offset);
                jsonObject.put(decrypt_string.decrypt(new int[]{15363, 101, 108, 109, 119, 84, 102, 106, 100, 107, 119}), nodeParams.spacing);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }
    }

    /**
     * Size is the length along the axis being solved: width in measureFlow and height in
     * balanceRows. minSize is set only in measureFlow, and flexible tells FlexSolver whether it
     * may change the size.
     */
    static class FlexItem implements Cloneable {
        float size;
        float minSize;
        boolean flexible;

        FlexItem() {
        }

        @Override
        public Object clone() {
            FlexItem o = null;
            try {
                // The class implements Cloneable, so super.clone succeeds and gives an independent
                // copy of the three primitive fields.
                o = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }
}
