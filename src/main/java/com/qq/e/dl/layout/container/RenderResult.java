package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.DlController;
import com.qq.e.dl.anim.AnimatorGroup;
import com.qq.e.dl.event.EventHandler;
import com.qq.e.dl.layout.ViewNode;

import org.json.JSONObject;

/** What rendering a template gives: the root view of the node tree and the ways to drive it. */
public interface RenderResult {
    View getRootView();

    DlContext getDlContext();

    /** Binds the data to the whole tree again. */
    void bindData(JSONObject data);

    AnimatorGroup getAnimation(String id);

    /** Sends an action (a method call) with its parameters to the nodes that take it. */
    void sendAction(String action, JSONObject params);

    void setEventHandler(EventHandler handler);

    /** Hears the actions of the tree's nodes. */
    void setListener(ViewNode.GestureListener listener);

    /** The controller that drives the layout's player (the render context's layout callback). */
    DlController getPlayer();
}
