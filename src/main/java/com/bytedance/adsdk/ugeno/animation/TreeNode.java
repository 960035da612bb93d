/*
 * Holds one node of a widget tree: a widget, its position among its siblings, its layout JSON, a
 * parent link and a next-sibling link. All of these are set and read through plain accessors, and
 * the parent has a setter but no getter here.
 */
package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 将所有组件抽象成TreeNode，树形结构
 */
public class TreeNode {

    /**
     * The widget this node stands for. It may stay null until setModel is called, and toString
     * then prints "null" for it.
     */
    private BaseWidget model;

    //在子节点中的位置
    private int index;

    //布局的json
    private JSONObject json;

    //父类
    private TreeNode parent;

    //兄弟布局
    private TreeNode next;

    public BaseWidget getModel() {
        return model;
    }

    public void setModel(BaseWidget model) {
        this.model = model;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public TreeNode getNext() {
        return next;
    }

    public void setNext(TreeNode next) {
        this.next = next;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // Builds the text from three fixed prefixes returned by decrypt_string.decrypt, followed
        // in turn by the model, the index and the JSON, and closed with a brace. The next and
        // parent links are left out of the text.
        return decrypt_string.decrypt(new int[]{9381, 240, 226, 192, 203, 224, 211, 192, 203, 209, 222, 200, 242, 204, 193, 194, 192, 209, 152}) + model +
                decrypt_string.decrypt(new int[]{41076, 88, 84, 25, 49, 2, 17, 26, 0, 32, 13, 4, 17, 73}) + index +
                decrypt_string.decrypt(new int[]{25600, 44, 32, 109, 69, 118, 101, 110, 116, 61}) + json +
                "}";
    }
}
