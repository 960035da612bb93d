/*
 * Computes positions and sizes for a tree of ViewNode template elements and mirrors them into a
 * RenderNode tree. bind measures the root with DynamicLayoutMeasurer, which caches sizes per node
 * and per row. layoutChildren then walks each node's rows recursively, placing in-flow children
 * along X within a row and stacking rows along Y according to the parent's justify, align and item
 * settings. Children whose getLineCount is 1 or 2 are placed out of flow by computeItemPosition or
 * computeSpacing. Each result is written back through the ViewNode setters and appended to the
 * parent RenderNode's rows. computeSpacing reads offsets, so setOffsets must be called before
 * layout reaches such children.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.template.Position;
import com.bytedance.sdk.component.adexpress.dynamic.template.RenderNode;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class LayoutCalculator {
  /**
   * Kept between binds, so bind(null, ...) lays out the previous root again; the first bind needs
   * a non-null root.
   */
  private ViewNode rootNode;

  /**
   * RenderNode tree produced by the latest bind.
   */
  public RenderNode node;
  
  protected DynamicLayoutMeasurer measurer;

  /**
   * Null until setOffsets is called and dereferenced by computeSpacing.
   */
  private Offsets offsets;

  public LayoutCalculator(double widthDp, int heightDp, double textPaddingDp, String version, RenderRequest request) {
    measurer = new DynamicLayoutMeasurer(widthDp, heightDp, textPaddingDp, version, request);
  }


  /**
   * Caps used by computeSpacing, where zero means no cap.
   */
  static class Offsets {
    float maxWidth;
    float padding;
    float maxHeight;
  }

  public void setOffsets(Offsets offsets) {
    this.offsets = offsets;
  }



  /**
   * Drops the measurer's cached sizes.
   */
  public void reset() {
    measurer.clearCaches();
  }

  /**
   * Measures the root, builds its RenderNode at (x0, y0), lays out the whole tree under it, and
   * logs the result.
   */
  public void bind(ViewNode root, float x0, float y0) {
    if (root != null) {
      rootNode = root;
    }

    ViewNode node = rootNode;
    float areaHeightDp = node.getBottom();
    float areaRightDp = node.getWidth();

    // Upper limit passed to measure, replaced by the root's width value when its line-break style
    // matches the string below.
    float maxwindowSizeDp = 65536;
    if (TextUtils.equals(node.getNodeInfo().getStyleInfo().getLineBreak(), decrypt_string.decrypt(new int[]{54954, 204, 195, 210, 207, 206}))) {
      maxwindowSizeDp = areaRightDp;
    }

    // Caches are cleared first so that sizes from an earlier bind are not reused.
    measurer.clearCaches();
    measurer.measure(node, areaHeightDp, maxwindowSizeDp);
    DynamicLayoutMeasurer.Size size = measurer.getCachedSize(node);

    // 构造根节点 RenderNode 并交由通用布局处理
    RenderNode render = new RenderNode();
    render.left = x0;
    render.top = y0;
    // If the measurer cached no size for the root, the values read from the node above are used
    // instead.
    render.width = size != null ? size.width : areaHeightDp;
    render.height = size != null ? size.height : areaRightDp;
    render.type = decrypt_string.decrypt(new int[]{61906, 160, 189, 189, 166});
    // The root gets 1280 as maxSize, while each child gets its row's free space.
    render.maxSize = 1280;
    render.viewNode = node;
    // 同步尺寸回到 ViewNode
    node.setTop(render.left);
    node.setRight(render.top);
    node.setBottom(render.width);
    node.setWidth(render.height);

    // Assigns the public field before logging, so node holds the tree even though dumpTree only
    // reads it.
    dumpTree(this.node = layoutChildren(render, 0));
  }

  /**
   * Logs each node in pre-order, skipping null or empty row lists such as the unused slot at index
   * 0.
   */
  public void dumpTree(RenderNode node) {
    if (node == null) {
      return;
    }
    String logStr = new StringBuilder()
            .append(decrypt_string.decrypt(new int[]{29907, 189, 178, 167, 186, 165, 182, 243, 163, 178, 161, 160, 182, 161, 233, 243, 167, 170, 163, 182, 243, 238, 243}))
            .append(node.viewNode.getNodeInfo().getType())
            .append(decrypt_string.decrypt(new int[]{22924, 183, 172, 251, 229, 232, 248, 228, 172, 177, 172}))
            .append(node.width)
            .append(decrypt_string.decrypt(new int[]{60462, 21, 14, 70, 75, 71, 73, 70, 90, 14, 19, 14}))
            .append(node.height)
            .append(decrypt_string.decrypt(new int[]{58735, 84, 79, 23, 79, 82, 79}))
            .append(node.left)
            .append(decrypt_string.decrypt(new int[]{61672, 211, 200, 145, 200, 213, 200}))
            .append(node.top)
            .toString();
    LogUtils.log(decrypt_string.decrypt(new int[]{64867, 39, 26, 13, 2, 14, 10, 0, 32, 2, 13, 21, 2, 16}), logStr);
    List<List<RenderNode>> rows = node.rows;
    if (rows != null && rows.size() > 0) {
      for (List<RenderNode> gr : rows) {
        if (gr != null && gr.size() > 0) {
          for (RenderNode rn : gr) {
            dumpTree(rn);
          }
        }
      }
    }
  }

  // 主轴为 X，交叉轴为 Y
  public RenderNode layoutChildren(RenderNode parent, float acc) {
    // 通过递归构建整棵树，子节点逐层调用 layoutChildren
    ViewNode parentNode = parent.viewNode;
    // Leaf render nodes come back unchanged, which ends the recursion.
    if (parentNode == null) {
      return parent;
    }

    // Empty rows are removed before reading so they take no space in the sums and gaps below.
    parentNode.removeEmptyRows();
    List<List<ViewNode>> rows = parentNode.getRows();

    if (rows != null && rows.size() > 0) {

      TemplateConfig parentConfig = parentNode.getNodeInfo().getStyleInfo();
      float paddingTop = parentConfig.getWidth();
      float paddingRight = parentConfig.getX();
      float paddingBottom = parentConfig.getScaleFactor();
      float paddingLeft = parentConfig.getRowHeight();
      // centerX and centerY both come from getHeight and are subtracted twice. For example, width
      // 300 with padding 10 on each side and centerX 5 gives innerWidth 270.
      float centerX = parentConfig.getHeight();
      float centerY = parentConfig.getHeight();

      String justifyContent = parentConfig.getJustifyContent();
      String alignContent = parentConfig.getLandingPage();

      float startX = parent.left + paddingLeft;
      float startY = parent.top + paddingTop;
      float innerWidth = parent.width - paddingLeft - paddingRight - 2.f*centerX;
      float innerHeight = parent.height - paddingTop - paddingBottom - 2.f*centerY;

      // One mutable cursor walks every row and is used directly as the position of in-flow
      // children.
      Position cursor = new Position(startX, startY);

      float shiftX = 0;
      float shiftY = 0;

      float marginY = 0;
      float marginX = 0;
      if (parent.rows == null) {
        parent.rows = new ArrayList<>();
      }

      // Rows without a cached group size add nothing to the total height.
      float sumHeight = 0;
      for (List<ViewNode> row : rows) {
        DynamicLayoutMeasurer.Size size = measurer.getCachedGroupSize(row);
        if (size != null) {
          sumHeight += size.height;
        }
      }
      String spacedBetweenMode = decrypt_string.decrypt(new int[]{2377, 58, 57, 40, 42, 44, 100, 43, 44, 61, 62, 44, 44, 39});
      String spacedAroundMode = decrypt_string.decrypt(new int[]{60644, 151, 148, 133, 135, 129, 201, 133, 150, 139, 145, 138, 128});
      String endAlignedMode = decrypt_string.decrypt(new int[]{24649, 47, 37, 44, 49, 100, 44, 39, 45});
      String centeredMode = decrypt_string.decrypt(new int[]{54529, 98, 100, 111, 117, 100, 115});
      // Vertical distribution applies only when the rows do not fill the space. With innerHeight
      // 200, sumHeight 140 and 2 rows: centered shifts by 30, end by 60, around puts a gap of 60/3
      // = 20 before and between rows, and between puts 60 between rows with no lead. Any other
      // value keeps rows at the top.
      if (sumHeight < innerHeight) {
        if (TextUtils.equals(alignContent, centeredMode)) {
          shiftY = (innerHeight - sumHeight) / 2;
        } else if (TextUtils.equals(alignContent, endAlignedMode)) {
          shiftY = innerHeight - sumHeight;
        }
        else if (TextUtils.equals(alignContent, spacedAroundMode)) {
          float height = (innerHeight - sumHeight)/ (rows.size() + 1);
          marginY = FlexSolver.normalize(height);
          shiftY = marginY;

        }
        else if (TextUtils.equals(alignContent, spacedBetweenMode) && rows.size() > 1) {
          float height = (innerHeight - sumHeight)/ (rows.size() - 1);
          marginY = FlexSolver.normalize(height);
        }
      }

      cursor.y += shiftY;
      for(int r = 0; r < rows.size(); r++) {
        List<ViewNode> row = rows.get(r);

        // 第 r 行的结果存放在 parent.rows 的第 r + 1 项
        if (r + 1 >= parent.rows.size()) {
          // Grows parent.rows so index r + 1 exists. On an empty list, r = 0 gives count 1 and
          // adds two lists, leaving index 0 empty.
          int count = r + 1 - parent.rows.size();
          for(int rr = 0; rr <= count; rr++) {
            parent.rows.add(new ArrayList<>());
          }
        }
        // Horizontal shift and gap are recomputed for each row.
        shiftX = 0;
        marginX = 0;

        float sumWidth = 0;
        // The first width sum also skips children whose line-break style matches the string, and
        // gives the free space recorded on each child.
        for (ViewNode child : row) {
          TemplateConfig conf = child.getNodeInfo().getStyleInfo();
          String sourceUrl = conf.getLineBreak();
          int lineCount = conf.getLineCount();
          if(TextUtils.equals(sourceUrl, decrypt_string.decrypt(new int[]{44894, 56, 50, 59, 38})) || lineCount == 1 || lineCount == 2) {
          }
          else {
            DynamicLayoutMeasurer.Size size = measurer.getCachedSize(child);
            sumWidth += size != null ? size.width : 0;
          }
        }

        // Clamped at zero when the children overflow the row.
        float freeSpace = Math.max(innerWidth - sumWidth, 0);
        sumWidth = 0;
        // The second sum skips only out-of-flow children and drives justification.
        for (ViewNode child : row) {
          TemplateConfig conf = child.getNodeInfo().getStyleInfo();
          if (conf.getLineCount() == 1 || conf.getLineCount() == 2) {
          }
          else {
            DynamicLayoutMeasurer.Size size = measurer.getCachedSize(child);
            sumWidth += size != null ? size.width : 0;
          }
        }

        // With innerWidth 270, sumWidth 170 and 3 children: centered shifts by 50, end by 100,
        // around gives gaps of 100/4 = 25 including the lead, and between puts gaps of 50 between
        // children.
        if (sumWidth < innerWidth) {
          if (TextUtils.equals(justifyContent, centeredMode)) {
            shiftX = (innerWidth - sumWidth) / 2;
          } else if (TextUtils.equals(justifyContent, endAlignedMode)) {
            shiftX = innerWidth - sumWidth;
          }
          else if (TextUtils.equals(justifyContent, spacedAroundMode)) {
            float width = (innerWidth - sumWidth)/ (row.size() + 1);
            marginX = FlexSolver.normalize(width);
            shiftX = marginX;
          }
          else if (TextUtils.equals(justifyContent, spacedBetweenMode) && row.size() > 1) {
            float width = (innerWidth - sumWidth)/ (row.size() - 1.0F);
            marginX = FlexSolver.normalize(width);
          }
        }
        cursor.x += shiftX;

        float rowHeight = 0;

        // Row height is the tallest in-flow child; out-of-flow children count as 0.
        for (ViewNode child : row) {
          DynamicLayoutMeasurer.Size size = measurer.getCachedSize(child);
          float childHeightPx = size != null ? size.height : 0;
          TemplateConfig childConfig = child.getNodeInfo().getStyleInfo();

          float height = childHeightPx;
          if (childConfig.getLineCount() == 1 || childConfig.getLineCount() == 2) {
            height = 0;
          }

          rowHeight = Math.max(rowHeight, height);
        }

        for (ViewNode child : row) {
          DynamicLayoutMeasurer.Size size = measurer.getCachedSize(child);
          TemplateConfig conf = child.getNodeInfo().getStyleInfo();
          float childMarginTop = conf.getColumnCount();
          float childMarginRight = conf.getCornerRadius();
          float childMarginBottom = conf.getRowCount();
          float childMarginLeft = conf.getPageSize();
          float childWidthPx = size == null ? 0 : size.width;
          float childHeightPx = size == null ? 0 : size.height;

          // Under a parent whose name matches the string, acc becomes the 1-based row number and
          // is passed down through the recursion.
          if(TextUtils.equals(parentNode.getName(), decrypt_string.decrypt(new int[]{22738, 160, 189, 189, 166}))) {
            acc = r + 1;
          }

          // In-flow children share the cursor object itself, while out-of-flow ones get a fresh
          // Position.
          Position position = cursor;
          // Placed against the parent render box using the child size with its margins removed.
          if (conf.getLineCount() == 1) {
            float width = childWidthPx - childMarginRight - childMarginLeft;
            float height = childHeightPx - childMarginTop - childMarginBottom;
            position = computeItemPosition(parent, conf, width, height);
          }

          // Placed against the root's cached size, with no offset by the parent's left or top.
          if (conf.getLineCount() == 2) {
            float width = childWidthPx - childMarginRight - childMarginLeft;
            float height = childHeightPx - childMarginTop - childMarginBottom;
            position = computeSpacing(conf, measurer.getCachedSize(rootNode),
                    new DynamicLayoutMeasurer.Size(width, height));
          }
          String alignItems = parentConfig.getAlignItems();
          float delta = 0;
          // Aligns a shorter child within its row: centered by half the difference, end by the
          // full difference, otherwise top. No shift applies when alignItems matches the string.
          if(rowHeight > childHeightPx && !TextUtils.equals(alignItems, decrypt_string.decrypt(new int[]{39414, 144, 154, 147, 142, 219, 133, 130, 151, 132, 130})))  {
            if (TextUtils.equals(alignItems, centeredMode)) {
              delta = (rowHeight - childHeightPx)/ 2;
            } else if (TextUtils.equals(alignItems, endAlignedMode)) {
              delta = rowHeight - childHeightPx;
            }
          }

          RenderNode crn = new RenderNode();
          // The render box is inset by the child's margins on every side.
          crn.left = position.x + childMarginLeft;
          crn.top = position.y + childMarginTop + delta;
          crn.width = childWidthPx - childMarginRight - childMarginLeft;
          crn.height = childHeightPx - childMarginTop - childMarginBottom;
          crn.type = parent.type + decrypt_string.decrypt(new int[]{57890, 12}) + child.getName();
          crn.parent = parent;
          crn.viewNode = child;
          crn.maxSize = freeSpace;
          crn.rowNodes = row;

          // 将布局结果写回 ViewNode
          crn.viewNode.setTop(crn.left);
          crn.viewNode.setRight(crn.top);
          crn.viewNode.setBottom(crn.width);
          crn.viewNode.setWidth(crn.height);

          // Recursing before the append means the child's subtree is complete when it is stored.
          crn = layoutChildren(crn, acc);

          parent.rows.get(r + 1).add(crn);

          // Out-of-flow children do not advance the cursor.
          if (conf.getLineCount() == 1 || conf.getLineCount() == 2) {

          }
          else {
            cursor.x += childWidthPx + marginX;
          }
        }
        // The next row starts back at startX, so it gets its own shift, and Y moves down by the
        // row height plus the row gap.
        cursor.x = startX;
        cursor.y += rowHeight + marginY;
      }


    }
    // Returns the same object passed in, now with its rows filled.
    return parent;
  }


  /**
   * Explicit left and right flags take priority over the opposite side, and with neither set the
   * axis stays 0. For example, with alignRight, root width 360, maxWidth 320, marginRight 8 and
   * width 100, left = 320 - 8 - 100 = 212. A non-zero maxHeight replaces the root height rather
   * than capping it.
   */
  private Position computeSpacing(TemplateConfig conf, DynamicLayoutMeasurer.Size parent, DynamicLayoutMeasurer.Size size) {
    float marginLeft = conf.getMarginLeft();
    float marginTop = conf.getViewType();
    float marginRight = conf.getMaxCount();
    float marginBottom = conf.getMarginBottom();
    boolean alignLeft = conf.getForceRefresh();
    boolean alignRight = conf.getAutoPlay();
    boolean alignTop = conf.getLocked();
    boolean alignBottom = conf.getPreload();

    float left = 0;
    float top = 0;
    if (alignLeft == false) {
      if (alignRight) {
        float width = offsets.maxWidth != 0 ? Math.min(offsets.maxWidth, parent.width) : parent.width;
        left = width - marginRight - size.width;
      }
    }
    else {
      left = marginLeft;
    }

    if (alignTop == false) {
      if (alignBottom) {
        float height = offsets.maxHeight != 0 ? offsets.maxHeight : parent.height;
        top = height - marginBottom - size.height;
      }
    }
    else {
      top = marginTop;
    }

    return new Position(left, top);
  }


  /**
   * Starts at the parent's top-left corner, and the position string chooses which axes use margins
   * and which are centered. For example, centering on both axes with parent left 0, parent width
   * 300 and item width 100 gives left 100. An unmatched position leaves the item at the parent's
   * corner.
   */
  private Position computeItemPosition(RenderNode parent, TemplateConfig conf, float width, float height) {
    float left = parent.left;
    float top = parent.top;

    float marginLeft = conf.getMarginLeft();
    float marginTop = conf.getViewType();
    float marginRight = conf.getMaxCount();
    float marginBottom = conf.getMarginBottom();
    boolean alignLeft = conf.getForceRefresh();
    boolean alignRight = conf.getAutoPlay();
    boolean alignTop = conf.getLocked();
    boolean alignBottom = conf.getPreload();

    // Item position
    String position = conf.getPosition();
    float parentItemWidth = parent.width;
    float parentItemHeight = parent.height;

    if (TextUtils.equals(position, decrypt_string.decrypt(new int[]{27404, 60}))) {
      if (alignLeft) {
        left = parent.left + marginLeft;
      }
      else if (alignRight) {
        left = parent.left + parentItemWidth - marginRight - width;
      }

      if (alignTop) {
        top = parent.top + marginTop;
      }
      else if (alignBottom) {
        top = parent.top + parentItemHeight - marginBottom - height;
      }
    }
    else if (TextUtils.equals(position, decrypt_string.decrypt(new int[]{26560, 241}))) {
      left = parent.left + (parentItemWidth - width)/2;
      if (alignTop) {
        top = parent.top + marginTop;
      }
      else if (alignBottom) {
        top = parent.top + parentItemHeight - marginBottom - height;
      }
    }
    else if (TextUtils.equals(position, decrypt_string.decrypt(new int[]{45669, 87}))) {
      top = parent.top + (parentItemHeight - height)/2;
      if (alignLeft) {
        left = parent.left + marginLeft;
      }
      else if (alignRight) {
        left = parent.left + parentItemWidth - marginRight - width;
      }
    }
    else if (TextUtils.equals(position, decrypt_string.decrypt(new int[]{2396, 111}))) {
      left = parent.left + (parentItemWidth - width)/2;
      top = parent.top + (parentItemHeight - height)/2;
    }

    return new Position(left, top);
  }

}
