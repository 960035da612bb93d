/*
 * Binds template data and incoming JSON to one ViewNode and decides when that node is drawn.
 * setData reads state and mode from a TemplateInfo. Depending on DlSettings.enabled, a style
 * constant and whether the parent can render, it binds at once or waits. applyData builds up JSON
 * in this.json while state is 1 and the binder is unlocked. refresh rebinds the node with given
 * JSON, cascades to the children's binders, then detaches the node from its parent and re-runs
 * layout and view updates.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.DlSettings;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.model.TemplateInfo;
import com.qq.e.dl.value.ConstantValue;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBinder {
  private static final String TAG = "g";

  private final ViewNode element;
  /**
   * Copied from the template by setData; applyData accepts JSON only while this is 1, and refresh
   * ignores parent-driven calls while it is 1.
   */
  private int state = 0;
  private int mode = 0;
  private boolean locked = false;
  private TemplateInfo data;
  private JSONObject json;
  private ViewContainer parent;
  /**
   * Assigned only in setData, and only when state is 1 and the template has constants.
   */
  private ConstantValue style;

  DataBinder(ViewNode element) {
    this.element = element;
  }

  /**
   * Binds the template with no JSON, so only the template's own values are shown.
   */
  private void renderData(TemplateInfo data) {
    element.resetData();
    element.bindData(data, (JSONObject) null);
  }

  /**
   * Called from setData when the style constant cannot be found, sending a value of 1 with the
   * context's options.
   */
  private void reportFailure() {
    ReportManager.report(
            1190201,
            element.getDlContext().getOptions(),
            Integer.valueOf(1)
    );
  }

  public int getState() {
    return state;
  }

  void setParent(ViewContainer parent) {
    this.parent = parent;
  }

  void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean applyData(JSONObject json) {
    // Locked binders and binders whose state is not 1 never store JSON.
    if (state != 1 || isLocked()) {
      return false;
    }
    ViewNode parent = this.parent;
    if (parent != null && style != null && parent.canRenderOut()) {
      Object value = style.getRawValue();
      // When the parent can render and the style is an Integer other than 2, the node is redrawn
      // from the JSON stored so far; the new argument is dropped and false is returned.
      if (value instanceof Integer && ((Integer)value).intValue() != 2) {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{64160,108879,95073,105095,108920,111770,108879,95073,66988,95046,108913,246,201,197,215,101412,107606,95615,108544,95709,140,95046,108913,108286,105095,67002}) + style);
        refresh(this.json, false);
        return false;
      }
    }
    // The first call stores a copy; later calls merge into it. A merge failure is logged and the
    // old JSON is kept, but true is still returned.
    if (this.json == null) {
      this.json = JsonUtils.copy(json);
    } else {
      try {
        this.json = JsonUtils.merge(this.json, json);
      } catch (JSONException e) {
        Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{8561,59,2,30,31,81,28,20,3,22,20,81,20,3,3,30,3}), e);
      }
    }
    return true;
  }

  void setData(TemplateInfo data) {
    this.state = data.getState();
    this.mode = data.getMode();
    this.data = data;
    // With settings disabled, nodes of state 1 or mode 1 go through the style check; all others
    // bind immediately.
    if (!DlSettings.enabled && (state == 1 || mode == 1)) {
      Map<String, ConstantValue> paramMap = this.data.constants;
      if (state == 1 && (paramMap == null
              || (style = paramMap.get(decrypt_string.decrypt(new int[]{18993,0,4}))) == null)) {
        // no style can be found
        renderData(this.data);
        reportFailure();
      } else {
        // A mode-1 node binds now only under a renderable parent; otherwise it stays unbound and,
        // for state 1, the style is logged.
        if (parent != null && mode == 1 && parent.canRenderOut()) {
          renderData(this.data);
        } else {
          if (state == 1) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{33689,124187,118164,119170,122211,207,240,252,238,97429,65819,127776,122823,123838,97411}) + style);
          }
        }
      }
    } else {
      renderData(this.data);
    }
  }

  private void refresh(JSONObject data, boolean fromParent) {
    if (locked) {
      return;
    }
    // Parent cascades skip children of state 1, so those children keep their own binding.
    if (fromParent && state == 1) {
      return;
    }
    element.resetData();
    element.bindData(this.data, data);
    if (element instanceof ViewContainer) {
      ViewContainer container = (ViewContainer) element;
      // Children receive the same JSON with fromParent true, so the cascade descends the whole
      // subtree.
      for (ViewNode origin : (List<ViewNode>) container.getChildren()) {
        DataBinder binder = origin.getDataBinder();
        binder.refresh(data, true);
      }
    }
    // The node is detached before its layout and view are recomputed.
    parent.detachChild(element);
    element.updateLayout();
    element.updateView();
  }

  boolean isLocked() {
    return locked;
  }
}
