package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.AnimationManager;
import com.qq.e.dl.anim.AnimatorGroup;
import com.qq.e.dl.layout.ViewNode;

import org.json.JSONObject;

/**
 * A rendered template: the node tree under its root, the data it was bound with and the
 * animations of its nodes, grouped by target.
 */
public class ViewContainer implements RenderResult {
    private final DlContext dlContext;
    private final AnimationManager animationManager = new AnimationManager();
    private JSONObject data;
    private ViewNode root;

    public ViewContainer(DlContext dlContext) {
        this.dlContext = dlContext;
    }

    public DlContext getDlContext() {
        return dlContext;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public void setRoot(ViewNode root) {
        this.root = root;
        animationManager.buildGroups();
    }

    @Override
    public View getRootView() {
        return root == null ? null : root.getView();
    }

    public AnimationManager getAnimationManager() {
        return animationManager;
    }

    /** The animations of one target node, or null. */
    public AnimatorGroup getAnimation(String id) {
        return animationManager.getAnimator(id);
    }
}
