/*
 * Turns a template JSON object into a tree of BaseWidget objects and keeps that tree bound to a
 * data object. TemplateTree parses the template into TreeNodes. createViewFor or createViewTree
 * then walk those nodes recursively. For each node they ask WidgetRegistry for a factory by type,
 * evaluate each attribute with ExpressionEvaluator against dataContext, and add children to
 * ContainerWidget parents with layout params from the parent's LayoutConfig. renderRoot then runs
 * bindView, which re-applies attributes and gives each widget the click, action and touch
 * callbacks; updateData swaps dataContext and pushes it down the built tree. Set the callbacks
 * before rendering, because bindView reads the fields only at the moment it runs.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.adsdk.ugeno.it.request.RequestHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TemplateRenderer {
	private JSONObject rootData;
	private TemplateTree currentNode;
	private Context context;
	private ActionHandler eventHandler;
	private ClickListener lifecycleCallback;
	private LifecycleListener renderListener;
	private RenderCallback renderCallback;
	private DataSource dataSource;
	/**
	 * Data that every node id and attribute expression is evaluated against. setDataSource,
	 * renderRoot and updateData replace it, and render also passes it to the new TemplateTree.
	 */
	private JSONObject dataContext;
	/**
	 * The render methods assign their result here only after the recursive build returns. It
	 * therefore ends up holding the root, even though inner builder calls assign leaf widgets to
	 * it along the way.
	 */
	private BaseWidget<View> rootView;
	private String templateKey;
	/**
	 * This flag and the next one are copied into the RequestHandler that setEventHandler builds.
	 */
	private boolean cacheEnabled=true;
	private boolean reportEnabled=false;


	public TemplateRenderer(Context context) {
		this.context = context;
	}

	/**
	 * The source serves two roles: each built widget gets it through setImageRequest, and its data
	 * becomes the initial dataContext. A null source leaves the previous dataContext in place.
	 */
	public void setDataSource(String tId,DataSource dataSource) {
		this.dataSource = dataSource;
		this.templateKey=tId;
		if(dataSource!=null){
			this.dataContext=dataSource.getData();
		}

	}

	/**
	 * Full render path: it parses the template together with the cache JSON, builds widgets with
	 * createViewFor, and then runs bindView. As a result, attributes are evaluated twice and
	 * callbacks are attached. dataContext is replaced first so that every expression evaluated
	 * during the build sees dataJson.
	 */
	public BaseWidget<View> renderRoot(JSONObject data, JSONObject dataJson, JSONObject chacheJson) {
		this.dataContext=dataJson;
		if (renderListener != null) {
			renderListener.onRenderStart();
		}
		currentNode = new TemplateTree(data, dataJson, chacheJson);
		// The RequestHandler from setEventHandler may have been created before this tree existed,
		// so it is given the new template id here.
		if(eventHandler instanceof RequestHandler){
			RequestHandler handler=(RequestHandler)eventHandler;
			handler.setTemplateId(currentNode.getTemplateId());
		}
		rootView = createViewFor(currentNode.buildRootNode(), null);
		if (renderListener != null) {
			renderListener.onRenderFinish();
			rootView.setLifecycleListener(renderListener);
		}
		bindView(rootView);
		return rootView;
	}

	/**
	 * Recursive builder used by renderRoot. It returns null for an invalid node, an unknown type
	 * or a failed create. Otherwise it configures the widget, evaluates each attribute, and
	 * recurses into the children. Unlike createViewTree, it marks the widget as wrapped and passes
	 * each child's own layout params to addChild.
	 */
	public BaseWidget<View> createViewFor(TemplateTree.TreeNode node, BaseWidget<View> parent) {
		if (!TemplateTree.isValid(node)) {
			return null;
		}

		String type = node.getType();
		ViewFactory factory = WidgetRegistry.getFactory(type);
		if (factory == null) {
			// An unknown type is logged and dropped; callers skip null children, so the rest of
			// the tree still builds.
			Log.d(decrypt_string.decrypt(new int[]{31711, 138, 152, 139, 186, 178, 175, 179, 190, 171, 186, 154, 177, 184, 182, 177, 186}),
					decrypt_string.decrypt(new int[]{56162, 12, 13, 22, 66, 4, 13, 23, 12, 6, 66, 1, 13, 15, 18, 13, 12, 7, 12, 22, 66}) + type);
			return null;
		}

		BaseWidget<View> item = factory.create(context);
		if (item == null) {
			return null;
		}

		JSONObject attrs = node.getAttrs();
		// The node id may be an expression, so the widget tag is set to its evaluated value.
		item.setWidgetTag(ExpressionEvaluator.evaluate(node.getNodeId(),dataContext));
		item.setType(type);
		item.setAttrs(attrs);
		item.setTreeNode(node);
		item.setWrapped(currentNode.isWrapped());
		item.setImageRequest(dataSource);
		Iterator<String> keys = attrs.keys();
		// The layout config comes from the parent container. A root node (parent null) or a child
		// of a non-container therefore gets no layout params.
		ContainerWidget.LayoutConfig lc = null;
		if (parent instanceof ContainerWidget) {
			ContainerWidget parentContainer=(ContainerWidget)parent;
			lc = parentContainer.createConfig();
			item.setParent(parentContainer);
		}
		// Each evaluated attribute goes to both the widget and the parent's layout config, so one
		// key can affect the widget and its placement at the same time.
		while (keys.hasNext()) {
			String key = keys.next();
			String val = ExpressionEvaluator.evaluate(attrs.optString(key),dataContext);
			item.applyAttribute(key, val);
			if (lc != null) {
				lc.setAttribute(context, key, val);
			}
		}
		if (lc != null) {
			item.setLayoutParams(lc.toLayoutParams());
		}

		if (item instanceof ContainerWidget) {
			List<TemplateTree.TreeNode> children = node.getChildren();
			if (children != null && children.size() > 0) {
				// A container with this type name is expected to have exactly one child. Having
				// more only logs an error, and every child is still built and added.
				if (TextUtils.equals(item.getTypeName(), decrypt_string.decrypt(new int[]{27662, 93, 121, 103, 126, 107, 124}))
						&& children.size() != 1) {
					Log.e(decrypt_string.decrypt(new int[]{31711, 138, 152, 139, 186, 178, 175, 179, 190, 171, 186, 154, 177, 184, 182, 177, 186}), decrypt_string.decrypt(new int[]{26390, 69, 97, 127, 102, 115, 100, 54, 123, 99, 101, 98, 54, 116, 115, 54, 121, 120, 122, 111, 54, 121, 120, 115, 54, 97, 127, 114, 113, 115, 98}));
				}
				for (TemplateTree.TreeNode child : children) {
					BaseWidget<View> childView = createViewFor(child, item);
					// Children that come back null, or that report themselves as not attachable,
					// are left out of the container.
					if (childView != null && childView.isAttachable()) {
						((ContainerWidget)item).addChild(childView, childView.getLayoutParams());
					}
				}
			} else {
				// If a container with this type name has no inline children, it takes its children
				// from the template's separate children map through buildChildNodes instead.
				if (TextUtils.equals(item.getTypeName(), decrypt_string.decrypt(new int[]{31, 77, 122, 124, 102, 124, 115, 122, 109, 83, 126, 102, 112, 106, 107}))) {
					List<TemplateTree.TreeNode> childList = currentNode.buildChildNodes();
					if (childList != null && childList.size() > 0) {
						for (TemplateTree.TreeNode child : childList) {
							BaseWidget<View> childView = createViewFor(child, item);
							if (childView != null && childView.isAttachable()) {
								((ContainerWidget)item).addChild(childView);
							}
						}
					}
				}
				// Containers without inline children return here, before rootView is reassigned.
				return item;
			}
		}

		rootView = item;
		return item;
	}

	/**
	 * Lighter render path: it reuses the current dataContext, passes no cache JSON, and builds
	 * with createViewTree. It does not call bindView, so this path attaches no callbacks to the
	 * widgets.
	 */
	public BaseWidget<View> render(JSONObject data) {
		if (renderListener != null) {
			renderListener.onRenderStart();
		}
		currentNode = new TemplateTree(data, dataContext);
		if(eventHandler instanceof RequestHandler){
			RequestHandler handler=(RequestHandler)eventHandler;
			handler.setTemplateId(currentNode.getTemplateId());
		}
		rootView = createViewTree(currentNode.buildRootNode(), null);
		if (renderListener != null) {
			renderListener.onRenderFinish();
			rootView.setLifecycleListener(renderListener);
		}
		return rootView;
	}

	/**
	 * Builds from a node that has already been parsed. currentNode is not replaced, so any
	 * children-map lookup in createViewTree still reads the tree most recently parsed by render or
	 * renderRoot.
	 */
	public BaseWidget<View> renderTreeNode(TemplateTree.TreeNode treeNode) {
		rootView = createViewTree(treeNode, null);
		return rootView;
	}

	/**
	 * Performs the same per-node steps as createViewFor, with three differences: the wrapped flag
	 * is not set, children are added without explicit layout params, and a node's layout params
	 * are applied only after its children have been built.
	 */
	public BaseWidget<View> createViewTree(TemplateTree.TreeNode node, BaseWidget<View> parent) {
		if (!TemplateTree.isValid(node)) {
			return null;
		}

		String type = node.getType();
		ViewFactory factory = WidgetRegistry.getFactory(type);
		if (factory == null) {
			Log.d(decrypt_string.decrypt(new int[]{56967, 210, 192, 211, 226, 234, 247, 235, 230, 243, 226, 194, 233, 224, 238, 233, 226}),
					decrypt_string.decrypt(new int[]{48760, 22, 23, 12, 88, 30, 23, 13, 22, 28, 88, 27, 23, 21, 8, 23, 22, 29, 22, 12, 88}) + type);
			return null;
		}

		BaseWidget<View> item = factory.create(context);
		if (item == null) {
			return null;
		}

		item.setWidgetTag(ExpressionEvaluator.evaluate(node.getNodeId(),dataContext));
		item.setType(type);
		item.setAttrs(node.getAttrs());
		item.setTreeNode(node);
		item.setImageRequest(dataSource);

		ContainerWidget.LayoutConfig lc = null;
		if (parent instanceof ContainerWidget) {
			item.setParent((ContainerWidget)parent);
			lc = ((ContainerWidget)parent).createConfig();
		}

		Iterator<String> keys = node.getAttrs().keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String val = ExpressionEvaluator.evaluate(node.getAttrs().optString(key),dataContext);
			item.applyAttribute(key, val);
			if (lc != null) {
				lc.setAttribute(context, key, val);
			}
		}

		if (item instanceof ContainerWidget) {
			List<TemplateTree.TreeNode> children = node.getChildren();
			if (children != null && children.size() > 0) {
				if (TextUtils.equals(item.getTypeName(), decrypt_string.decrypt(new int[]{52184, 139, 175, 177, 168, 189, 170}))
						&& children.size() != 1) {
					Log.e(decrypt_string.decrypt(new int[]{56967, 210, 192, 211, 226, 234, 247, 235, 230, 243, 226, 194, 233, 224, 238, 233, 226}), decrypt_string.decrypt(new int[]{50551, 36, 0, 30, 7, 18, 5, 87, 26, 2, 4, 3, 87, 21, 18, 87, 24, 25, 27, 14, 87, 24, 25, 18, 87, 0, 30, 19, 16, 18, 3}));
				}
				for (TemplateTree.TreeNode child : children) {
					BaseWidget<View> childView = createViewTree(child, item);
					if (childView != null && childView.isAttachable()) {
						((ContainerWidget)item).addChild(childView);
					}
				}
			} else {
				if (TextUtils.equals(item.getTypeName(), decrypt_string.decrypt(new int[]{39185, 67, 116, 114, 104, 114, 125, 116, 99, 93, 112, 104, 126, 100, 101}))) {
					List<TemplateTree.TreeNode> childList = currentNode.buildChildNodes();
					if (childList != null && childList.size() > 0) {
						for (TemplateTree.TreeNode child : childList) {
							BaseWidget<View> childView = createViewTree(child, item);
							if (childView != null && childView.isAttachable()) {
								((ContainerWidget)item).addChild(childView);
							}
						}
					}
				}
				// Layout params are applied on this return path as well, so containers without
				// inline children also receive them.
				if (lc != null) {
					item.setLayoutParams(lc.toLayoutParams());
				}
				return item;
			}
		}

		if (lc != null) {
			item.setLayoutParams(lc.toLayoutParams());
		}
		rootView = item;
		return item;
	}

	/**
	 * Re-evaluates the attributes of a built subtree against the current dataContext, depth first.
	 * Attributes are re-applied only to widgets that have a parent container. A root's own
	 * attributes are skipped, but its descendants are still refreshed.
	 */
	public void refreshData(BaseWidget view){
		if(view==null) return;
		ContainerWidget container = view.getParent();
		if (container != null) {
			ContainerWidget.LayoutConfig lc = container.createConfig();
			Iterator<String> keysIter = view.getAttrs().keys();
			while (keysIter.hasNext()) {
				String key = keysIter.next();
				String value = ExpressionEvaluator.evaluate(view.getAttrs().optString(key),this.dataContext);
				view.applyAttribute(key, value);
				lc.setAttribute(context,key,value);
			}
			view.setLayoutParams(lc.toLayoutParams());
		}
		if (view instanceof ContainerWidget) {
			ContainerWidget group = (ContainerWidget) view;
			List children = group.getChildren();
			if (children != null && children.size() > 0) {
				for (BaseWidget child : (List<BaseWidget>) children) {
					refreshData(child);
				}
			}
		}
	}

	/**
	 * The order matters here. dataContext is replaced before applyData and bindView so that every
	 * expression sees the new data. The listener then receives a RenderEvent of type 0 holding the
	 * root widget.
	 */
	public void updateData(JSONObject data) {
		if (renderListener != null) {
			renderListener.onDataUpdate();
		}
		this.dataContext=data;
		applyData(rootView, data);
		bindView(rootView);
		if (renderListener != null) {
			RenderEvent event = new RenderEvent();
			event.setType(0);
			event.setWidget(rootView);
			renderListener.onEvent(event);
		}
	}

	/**
	 * A container receives the data itself and then passes it to each child recursively, while a
	 * leaf simply receives it. A null view or an empty child list ends the walk.
	 */
	public void applyData(BaseWidget view, JSONObject data) {
		if (view == null) return;
		if (view instanceof ContainerWidget) {
			ContainerWidget group = (ContainerWidget) view;
			group.setData(data);
			List children = group.getChildren();
			if (children != null && children.size() > 0) {
				for (BaseWidget child : (List<BaseWidget>) children) {
					applyData(child, data);
				}
			}
		} else {
			view.setData(data);
		}
	}

	/**
	 * For each widget, bindView evaluates and applies the attributes, attaches the three
	 * callbacks, recurses into the children, and then sets layout params and calls onBindFinished.
	 * Because of this order, a parent's onBindFinished runs after all of its descendants have
	 * finished binding.
	 */
	private void bindView(BaseWidget<View> view) {
		if (view == null) return;
		JSONObject attrs = view.getAttrs();
		Iterator<String> keysIter = attrs.keys();
		ContainerWidget container = view.getParent();
		ContainerWidget.LayoutConfig lc = null;
		if (container != null) {
			lc = container.createConfig();
		}
		while (keysIter.hasNext()) {
			String key = keysIter.next();
			String value = ExpressionEvaluator.evaluate(attrs.optString(key),this.dataContext);
			view.applyAttribute(key, value);
			if (lc != null) {
				lc.setAttribute(context,key,value);
			}
		}

		view.setClickListener(lifecycleCallback);
		view.setActionHandler(eventHandler);
		view.setTouchCallback(renderCallback);

		if (view instanceof ContainerWidget) {
			ContainerWidget group = (ContainerWidget) view;
			List children = group.getChildren();
			if (children != null && children.size() > 0) {
				for (BaseWidget child : (List<BaseWidget>) children) {
					bindView(child);
				}
			}
		}

		if (lc != null) {
			view.setLayoutParams(lc.toLayoutParams());
		}

		view.onBindFinished();
	}

	public void release() {

	}

	/**
	 * bindView passes this to each widget as its click listener, so it takes effect only on a
	 * later renderRoot or updateData.
	 */
	public void setLifecycleCallback(ClickListener callback) {
		this.lifecycleCallback = callback;
	}

	/**
	 * Wraps the given handler in a RequestHandler that carries rootData, the two flags, and the
	 * template id if a tree has already been parsed. The render methods later update that id.
	 * bindView gives this wrapper, not the original handler, to each widget.
	 */
	public void setEventHandler(ActionHandler eventListener) {
		RequestHandler requestHandler=new RequestHandler(eventListener);
		requestHandler.setData(rootData);
		requestHandler.setCacheEnabled(cacheEnabled);
		requestHandler.setReportEnabled(reportEnabled);
		if(currentNode!=null){
			String tId=currentNode.getTemplateId();
			requestHandler.setTemplateId(tId);
		}
		this.eventHandler = requestHandler;
	}

	/**
	 * Each widget receives this as its touch callback on the next bindView.
	 */
	public void setRenderCallback(RenderCallback renderCallback) {
		this.renderCallback = renderCallback;
	}
}
