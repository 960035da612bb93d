/*
 * Turns a tree of TemplateInfo nodes into a tree of ViewNode objects by looking up a builder for
 * each node's type string in a map filled by the constructor and by registerBuilder. renderModel
 * checks the ModelInfo, makes a fresh ViewContainer holding the template data, builds the tree
 * through createView and returns that container as the RenderResult. createView recurses depth
 * first over each template's children, passing the same DlContext and ViewContainer down and
 * giving each child its position in the children array. LoadReporter records timing around the
 * render.
 */
package com.qq.e.dl.layout;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.LoadReporter;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.layout.container.ViewContainer;
import com.qq.e.dl.l.container.ViewAttachListener;
import com.qq.e.dl.layout.group.grid.builder.GridBuilder;
import com.qq.e.dl.layout.group.list.builder.ListBuilder;
import com.qq.e.dl.l.container.recycler.RecyclerContainer;
import com.qq.e.dl.layout.widget.panel.builder.PanelBuilder;
import com.qq.e.dl.layout.widget.text.builder.TextBuilder;
import com.qq.e.dl.util.DLLog;
import com.qq.e.dl.model.ModelInfo;
import com.qq.e.dl.model.TemplateInfo;

import java.util.HashMap;

public class ViewFactory {

    /**
     * Keyed by template type string; a later registration under the same key replaces the earlier
     * builder.
     */
    private final HashMap<String, ViewNode.ViewBuilder> builders = new HashMap<>();

    /**
     * Registers the built-in builders, each under a key produced by decrypt_string.decrypt; each
     * builder class here is registered under two different keys, so either key in a template
     * yields the same kind of node.
     */
    public ViewFactory() {
        registerBuilder(decrypt_string.decrypt(new int[]{60958, 89, 90, 74, 90, 82, 74, 123, 102, 106, 72, 119, 123, 105}),
                new PanelBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{58412, 107, 104, 120, 104, 96, 101, 65, 77, 75, 73, 122, 69, 73, 91}),
                new TextBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{7814, 193, 194, 210, 194, 202, 202, 239, 232, 227, 231, 244, 202, 231,
                255, 233, 243, 242}), new ListBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{20352, 199, 196, 212, 196, 204, 198, 242, 225, 237, 229, 204, 225, 249,
                239, 245, 244}), new GridBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{50027, 90}), new GridBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{59136, 50}), new ListBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{9715, 192}), new PanelBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{36101, 49}), new TextBuilder());
        registerBuilder(decrypt_string.decrypt(new int[]{56370, 7}), new RecyclerContainer.Factory());
    }

    /**
     * Entry point for a root template: no parent and index -1.
     */
    public ViewNode createView(DlContext dlContext, ViewContainer container, TemplateInfo root) {
        return createView(dlContext, container, root, null, -1);
    }

    public ViewNode createView(DlContext dlContext, ViewContainer container, TemplateInfo root,
            com.qq.e.dl.l.container.ViewContainer parent, int index) {
        // An unregistered type, or a builder that returns null, makes this node and its whole
        // subtree come back as null; the child loop below ignores the return value, so a failed
        // child is simply left out.
        ViewNode.ViewBuilder builder = builders.get(root.type);
        ViewNode viewNode = null;
        if (builder != null) {
            viewNode = builder.build(dlContext);
        }
        if (viewNode == null) {
            return null;
        }
        boolean hasParent = parent != null;
        // The node is linked to its parent only while bind and the attach check run, then detached
        // again further down.
        if (hasParent) {
            parent.addChild(viewNode);
        }
        viewNode.setIndex(index);
        viewNode.setContainer(container);
        viewNode.bind(root, this);
        View nodeView = viewNode.getView();
        // Only the root view gets an attach listener
        if (!hasParent && nodeView instanceof Attachable) {
            Attachable attachable = (Attachable) nodeView;
            attachable.attach(new ViewAttachListener(nodeView, dlContext.getOptions()));
        }
        if (hasParent) {
            parent.detachChild(viewNode);
        }
        if (root.children != null && viewNode instanceof com.qq.e.dl.l.container.ViewContainer) {
            com.qq.e.dl.l.container.ViewContainer viewContainer = (com.qq.e.dl.l.container.ViewContainer) viewNode;
            // Adapter-based containers return before the loop, so their template children are not
            // built here.
            if (viewContainer.isAdapterBased()) {
                return viewNode;
            }
            // Children are created in array order, so index i matches the child's slot in
            // root.children.
            for (int i = 0; i < root.children.length; i++) {
                createView(dlContext, container, root.children[i], viewContainer, i);
            }
        }
        return viewNode;
    }

    public RenderResult renderModel(final DlContext dlContext, ModelInfo modelInfo) {
        // A null model, a missing template or an empty name ends the render with null before any
        // timing starts.
        if (modelInfo == null || modelInfo.template == null || TextUtils.isEmpty(modelInfo.name)) {
            return null;
        }
        // The same marker feeds both reports below, so both measure from this point.
        final LoadReporter.Marker reportBuilder = LoadReporter.mark();
        ViewContainer container = new ViewContainer(dlContext);
        container.setData(modelInfo.template.data);
        ViewNode viewNode = createView(dlContext, container, modelInfo.template);
        if (viewNode != null) {
            container.setRoot(viewNode);
            LoadReporter.report(2230103, reportBuilder, dlContext.getOptions());
            View rootView = container.getRootView();
            if (rootView != null) {
                // Posting defers the second report until the root view's message queue reaches it,
                // after the current synchronous work, whereas the first report runs right after
                // the root is set.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadReporter.report(2230110, reportBuilder, dlContext.getOptions());
                    }
                });
            }
            return container;
        } else {
            // Reached when the root template could not be built; the failure is logged and null
            // returned.
            DLLog.report(decrypt_string.decrypt(new int[]{4733, 43, 20, 24, 10, 59, 28, 30, 9, 18, 15, 4}),
                    decrypt_string.decrypt(new int[]{28029, 20, 19, 27, 17, 28, 9, 24, 71, 93, 27, 28, 20, 17, 93, 9,
                    18, 93, 20, 19, 27, 17, 28, 9, 24, 81, 93, 11, 31, 93, 20, 14, 93, 19, 8, 17, 17}));
            return null;
        }
    }

    /**
     * Public so callers can add or override builders after construction; createView uses whatever
     * is in the map at call time.
     */
    public void registerBuilder(String type, ViewNode.ViewBuilder builder) {
        builders.put(type, builder);
    }

}
