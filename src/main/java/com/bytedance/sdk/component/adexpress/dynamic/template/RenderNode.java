package com.bytedance.sdk.component.adexpress.dynamic.template;

import java.util.List;

/**
 * One laid-out node: its absolute box (dp), the view node it places, its parent and, by row, the
 * laid-out children. The row at index r + 1 holds the children of the node's row r.
 */
public class RenderNode {
    public float left;
    public float top;
    public float width;
    public float height;
    public String type;
    public float maxSize;
    public ViewNode viewNode;
    public RenderNode parent;
    public List<ViewNode> rowNodes;
    public List<List<RenderNode>> rows;
}
