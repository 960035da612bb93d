package com.qq.e.comm.plugin.bridge2;

import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

/**
 * The JS bridge of a landing page: routes the page's commands to the registered action handlers
 * and processors, and sends scripts and results back to the page.
 */
public interface CommandListener {
    CommandListener registerAction(BaseActionHandler action);

    CommandListener registerProcessor(String handlerName, ActionProcessor handler);

    void evaluateScript(ScriptEvent event);

    void evaluateEvent(JsMessage event);

    /**
     * Runs one command that the page sent as JSON, and returns the answer for the page.
     */
    BridgeResult<String> parseResponse(String data);

    /**
     * Runs a command that the page sent as a URL.
     */
    void handleUrl(String url);
}
