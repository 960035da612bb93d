package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.DlController;
import com.qq.e.dl.anim.AnimCallback;
import com.qq.e.dl.anim.AnimationManager;
import com.qq.e.dl.anim.AnimatorGroup;
import com.qq.e.dl.event.EventHandler;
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
    private EventHandler eventHandler;

    public ViewContainer(DlContext dlContext) {
        this.dlContext = dlContext;
    }

    @Override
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
    @Override
    public AnimatorGroup getAnimation(String id) {
        return animationManager.getAnimator(id);
    }

    @Override
    public void bindData(JSONObject data) {
        this.data = data;
        if (root != null) {
            root.bindData(data);
        }
    }

    @Override
    public void sendAction(String action, JSONObject params) {
        if (eventHandler != null && eventHandler.handleEvent(action, params)) {
            return;
        }
        if (root != null) {
            root.callMethod(action, params);
        }
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    @Override
    public void setListener(ViewNode.GestureListener listener) {
        if (root != null) {
            root.setGestureListener(listener);
        }
    }

    /** Starts the animation of that id, if the layout has one. */
    public void runAnimation(String id) {
        AnimatorGroup group = getAnimation(id);
        if (group != null) {
            group.start();
        }
    }

    /** Starts the animation of that id and tells the callback when it ends (at once without one). */
    public void startAnimation(final String id, final AnimCallback callback) {
        AnimatorGroup group = getAnimation(id);
        if (group == null) {
            callback.onAnimationEnd(id);
            return;
        }
        group.doOnEnd(new Runnable() {
            @Override
            public void run() {
                callback.onAnimationEnd(id);
            }
        });
        group.start();
    }

    @Override
    public DlController getPlayer() {
        return dlContext.getLayoutCallback();
    }
}
