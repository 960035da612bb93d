/*
 * Holds an ordered list of child view nodes under one container node and passes container-level
 * operations down to them. Gesture listeners and host callbacks are set on the container, then
 * copied to every child present at that moment. Method calls reach children marked as targets
 * before the container itself. Drawing paints the container's own content first and then each
 * child in list order. Data binding stops early when the data binder consumes the data; otherwise
 * the children are bound before the container.
 */
package com.qq.e.dl.l.container;

import android.graphics.Canvas;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.LayoutParams;
import com.qq.e.dl.layout.ViewGroupHost;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.value.DataValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ViewContainer<L extends AdEventReporter<V>, V extends ViewGroup & ViewGroupHost> extends
        ViewNode<L, V> {

    /**
     * Insertion order is the draw and bind order, and getChildren hands out this live list, so
     * changes made through it change the container.
     */
    private final List<ViewNode> children = new ArrayList<ViewNode>();

    @Override
    protected void initView() {
        super.initView();
        // ViewGroups skip onDraw by default, so this opt-in is needed before drawContent can
        // paint; it only happens when drawing is enabled and a view exists.
        if (DrawConfig.isEnabled() && getView() != null) {
            ((ViewGroup) getView()).setWillNotDraw(false);
        }
    }

    public boolean isAdapterBased() {
        return false;
    }

    public final int getChildCount() {
        return children.size();
    }

    public List<ViewNode> getChildren() {
        return children;
    }

    /**
     * The layout turns the node's own LayoutParams into platform ViewGroup.LayoutParams.
     */
    protected ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
        return layout.createLayoutParams(params);
    }

    @Override
    public void setGestureListener(GestureListener listener) {
        super.setGestureListener(listener);
        // Only children already added receive the listener; a child added later keeps whatever
        // listener it had.
        for (ViewNode child : children) {
            child.setGestureListener(listener);
        }
    }

    @Override
    public void setHostCallback(ViewHostCallback callback) {
        super.setHostCallback(callback);
        for (ViewNode child : children) {
            child.setHostCallback(callback);
        }
    }

    @Override
    public void callMethod(String methodName, JSONObject param) {
        for (ViewNode child : children) {
            if (child.isMethodTarget()) {
                child.callMethod(methodName, param);
            }
        }
        super.callMethod(methodName, param);
    }

    public ViewContainer(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        // This name is consumed only when the layout is a LayoutController: an integer value of 1
        // sets the flag and any other value clears it. Otherwise the name falls through to the
        // base handling.
        if (decrypt_string.decrypt(new int[]{26884, 50, 52}).equals(name)) {
            L layout = this.layout;
            if (layout instanceof LayoutController) {
                LayoutController controller = (LayoutController) layout;
                controller.setFlag(value.getIntValue() == 1);
                return true;
            }
        }
        return super.applyAttribute(name, value);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The container's own content is drawn first so that children paint on top of it.
        super.drawContent(canvas);
        for (ViewNode child : children) {
            child.draw(canvas);
        }
    }

    /**
     * Does nothing for a null child or a missing layout. The child stays in the children list;
     * ItemAdapter calls addChild and then this method.
     */
    public void detachChild(ViewNode child) {
        if (child != null) {
            L layout = this.layout;
            if (layout != null) {
                layout.handleChild(child);
            }
        }
    }

    public void addChild(ViewNode child) {
        // Null is ignored, but duplicates are not checked: adding the same node twice lists it
        // twice, so it is drawn and bound twice.
        if (child != null) {
            children.add(child);
            child.setParent(this);
        }
    }

    @Override
    public void bindData(JSONObject data) {
        // A null or empty JSON object is ignored entirely.
        if (data != null && data.length() > 0) {
            // When the binder reports that it handled the data, neither the children nor the base
            // binding run.
            if (getDataBinder().applyData(data)) {
                return;
            }
            for (ViewNode child : children) {
                child.bindData(data);
            }
            super.bindData(data);
        }
    }

    public ViewNode getChild(int i) {
        // An out-of-range index returns null instead of throwing; for example, getChild(3) with
        // three children gives null.
        if (i < 0 || i >= children.size()) {
            return null;
        }

        return children.get(i);
    }

}
