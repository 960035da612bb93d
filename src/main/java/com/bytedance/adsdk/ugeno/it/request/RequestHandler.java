/*
 * Acts as one link in a chain of ActionHandler objects. When enabled with a mode and a request
 * body, it sends a request to a URL read from the node's JSON; otherwise it hands the node to the
 * next handler. On a successful response, the task's config and the router's first enter and exit
 * rules become a new TreeNode with linked next and parent nodes. One shared ResponseListener
 * carries the node and callbacks from send to response. When the task reports success or error,
 * that listener resumes the chain through renderNext, and a failed request resumes it directly
 * with the original node.
 */
package com.bytedance.adsdk.ugeno.it.request;

import android.util.Log;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.callback.RequestCallback;
import com.bytedance.sdk.component.config.ConfigRouter;
import com.bytedance.sdk.component.config.SceneConfig;
import com.bytedance.sdk.component.request.Request;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.scene.listener.RequestInterceptor;
import com.bytedance.sdk.component.scene.listener.ResultCallback;
import com.bytedance.sdk.component.scene.listener.TaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandler implements ActionHandler {

    private ActionHandler next;
    private boolean enabled = true;
    private String mode;
    private JSONObject requestBody;
    /**
     * Created lazily and shared by every request from this handler. Each sendRequest overwrites
     * its node and callbacks, so overlapping requests resume the chain with the last stored
     * values.
     */
    private volatile ResponseListener listener;
    /**
     * When true, onResponse ignores successful responses, so the listener is never attached and
     * the chain does not resume through it.
     */
    private boolean finished = false;

    /** The rendered template and its data, and whether responses are cached and reported. */
    private String templateId;
    private JSONObject data;
    private boolean cacheEnabled;
    private boolean reportEnabled;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public RequestHandler(ActionHandler next) {
        this.next = next;
    }

    public void setRequestBody(JSONObject requestBody) {
        this.requestBody = requestBody;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True only when all four hold: enabled, a non-null mode, a mode that sorts equal to or after
     * the decrypted literal under String.compareTo, and a non-null body.
     */
    public boolean shouldSendRequest() {
        boolean b = false;
        if (enabled && mode != null && com.common.decrypt_string.decrypt(new int[]{48894,205}).compareTo(mode) <= 0 && requestBody != null) {
            b = true;
        }
        return b;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void handleAction(TreeNode node, Callback rc, Listener compCallback) {
        //  1、判断是否开启请求及请求流程
        if (shouldSendRequest()) {
            // 2、构建请求
            sendRequest(node, rc, compCallback);
        } else {
            // With requests off, the node passes straight to the next handler unchanged.
            renderNext(node, rc, compCallback);

        }
    }

    @Override
    public void onEvent(BaseWidget view, String name, ActionConfig.ActionItem action) {
        // Without a next handler the event is dropped and nothing is logged; otherwise the log
        // line follows the forwarded call.
        if (next == null) {
            return;
        }
        next.onEvent(view, name, action);

        Log.d(com.common.decrypt_string.decrypt(new int[]{50345, 252, 238, 204, 199, 236, 223, 204, 199, 221}), com.common.decrypt_string.decrypt(new int[]{27245,2,3,56,42,8,3,40,27,8,3,25,87,77}));

    }

    private void renderNext(TreeNode node, Callback rc, Listener cc) {
        if (next == null) {
            return;
        }
        next.handleAction(node, rc, cc);
    }

    /**
     * Callbacks are stored on the listener before the JSON check. A node without JSON therefore
     * updates the listener but sends nothing and does not resume the chain.
     */
    private void sendRequest(TreeNode node, Callback rc, Listener cc) {
        if (listener == null) {
            listener = getListener();
        }
        listener.setNode(node);
        listener.setRenderCallback(rc);
        listener.setCompletionCallback(cc);
        JSONObject jsonObject = node.getJson();
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string when the key is absent, and the request is still built
        // with that empty URL.
        String url = jsonObject.optString(com.common.decrypt_string.decrypt(new int[]{30156,184,181,188,169}));
        new Request.Builder(url)
                .setBody(requestBody)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask) {
                        onResponse(requestTask);
                    }

                    @Override
                    public void onFailure(Request err) {
                        // A transport failure skips result building and continues the chain with
                        // the original node and callbacks.
                        renderNext(node, rc, cc);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Replaces the listener's stored node with the built result, then attaches the listener to the
     * task. The task's later success or error callback resumes the chain with that new node.
     */
    private void onResponse(RequestTask requestTask) {
        if (finished) {
            return;
        }
        ResponseListener l = getListener();
        TreeNode node = l.node;
        node = buildResult(node, requestTask);
        l.setNode(node);
        requestTask.setListener(l);
    }

    //编码newNode
    protected TreeNode buildResult(TreeNode node, RequestTask requestTask) {
        // A null node, a null task or a node without a model returns the input node unchanged.
        if (node == null || requestTask == null) {
            return node;
        }

        TreeNode newNode = new TreeNode();
        BaseWidget model = node.getModel();
        if (model == null) {
            return node;
        }

        // The new node keeps the original's position index.
        newNode.setIndex(node.getIndex());
        SceneConfig root = requestTask.getConfig();

        JSONObject current = buildParams(model, newNode, root);

        // The router is chosen by the task's tag, and its rules are matched against the widget's
        // data with an empty extra map.
        ConfigRouter router = com.bytedance.sdk.component.config.RouterFactory.Registry.getRouter(requestTask.getTag());
        //进入path加入
        List<SceneConfig> enters = router.matchEnterRules(root, model.getData(), new HashMap<String, Object>());
        newNode.setJson(current);
        // Only the first enter rule is used, as the next node. A null first entry returns
        // immediately, so exit rules are then not applied.
        if (!enters.isEmpty()) {
            SceneConfig enter = enters.get(0);
            if (enter == null) {
                return newNode;
            }
            TreeNode now = new TreeNode();
            JSONObject json = buildParams(model, now, enter);
            now.setJson(json);
            now.setModel(model);
            newNode.setNext(now);
        }
        // 退出判断加上
        List<SceneConfig> exits = router.matchExitRules(root, model.getData(), new HashMap<String, Object>());
        if (!exits.isEmpty()) {
            SceneConfig exit = exits.get(0);
            if (exit == null) {
                return newNode;
            }
            TreeNode parent = new TreeNode();
            JSONObject json = buildParams(model, parent, exit);
            parent.setJson(json);
            parent.setModel(model);
            newNode.setParent(parent);
        }

        return newNode;
    }

    /**
     * Puts the config id under a decrypted key, then copies every parameter, so a parameter with
     * that same key overrides the id. A null config returns an empty object without setting the
     * model, and a JSONException also yields an empty object.
     */
    private JSONObject buildParams(BaseWidget model, TreeNode next, SceneConfig root) {
        try {
            JSONObject json = new JSONObject();
            if (root == null) {
                return json;
            }
            Map<String, String> priority = root.getParams();
            String itemId = root.getId();
            next.setModel(model);
            json.put(com.common.decrypt_string.decrypt(new int[]{25365,97,108,101,112}), itemId);
            if (priority != null && !priority.isEmpty()) {
                for (Map.Entry<String, String> pEntry : priority.entrySet()) {
                    json.put(pEntry.getKey(), pEntry.getValue());
                }
            }
            return json;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Double-checked locking on the ResponseListener class object, relying on the volatile field
     * so that only one listener is ever published.
     */
    private ResponseListener getListener() {
        if (listener != null) {
            return listener;
        }
        synchronized (ResponseListener.class) {
            if (listener != null) {
                return listener;
            }
            listener = new ResponseListener();
        }
        return listener;
    }

    /**
     * Inner class, so onComplete can call the outer handler's renderNext with the node and
     * callbacks stored here.
     */
    class ResponseListener implements TaskListener {

        private  TreeNode node;
        private Callback renderCallback;
        Listener completionCallback;
        public void setNode(TreeNode node) {
            this.node = node;
        }

        public void setRenderCallback(Callback renderCallback) {
            this.renderCallback = renderCallback;
        }

        public void setCompletionCallback(Listener completionCallback) {
            this.completionCallback = completionCallback;
        }

        /** The task tells this listener's callback; its success or its error continues the chain. */
        @Override
        public ResultCallback getCallback() {
            // The before and after hooks do nothing; success and error both continue the chain in
            // the same way.
            return new ResultCallback() {
                @Override
                public void onBeforeRequest(RequestTask task, Map<String, Object> data) {
                }

                @Override
                public void onAfterRequest(RequestTask task, Map<String, Object> data) {
                }

                @Override
                public void onSuccess(RequestTask task) {
                    onComplete();
                }

                @Override
                public void onError(RequestTask task, String error) {
                    onComplete();
                }
            };
        }

        @Override
        public RequestInterceptor getInterceptor() {
            return null;
        }

        /**
         * Uses whatever node is stored at call time, which after onResponse is the built result
         * node.
         */
        public void onComplete() {
              renderNext(node, renderCallback, completionCallback);
        }
    }
}
