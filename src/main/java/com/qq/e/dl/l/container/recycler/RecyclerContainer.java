/*
 * Builds a container backed by a RecyclerView-style host. attach stores the view factory, and
 * inflate passes that factory to a new ItemAdapter, so attach has to run first. inflate picks
 * array mode when a given key appears in the template's expressions or constants, installs the
 * adapter and creates a RecyclerHelper. Attributes then set the layout mode, the helper's
 * parameter and flags, infinite scrolling and array data. Bound objects feed the adapter in
 * non-array mode, and the Factory yields null when recycler support is unavailable.
 */
package com.qq.e.dl.l.container.recycler;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewFactory;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.model.TemplateInfo;
import com.qq.e.dl.value.DataValue;

import org.json.JSONObject;

public class RecyclerContainer extends ViewContainer<RecyclerLayout, RecyclerHostView> {

    private RecyclerHelper helper;
    private ItemAdapter adapter;
    private ViewFactory viewBuilder;

    private RecyclerContainer(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    public boolean isAdapterBased() {
        return true;
    }

    @Override
    protected RecyclerLayout createLayout() {
        // The syncing field is handed to the layout here and later receives the adapter in
        // inflate.
        return new RecyclerLayout(this, this.syncing);
    }

    @Override
    public void attach(TemplateInfo info, ViewFactory builder) {
        // inflate gives this factory to ItemAdapter; if attach has not run, the adapter gets null.
        this.viewBuilder = builder;
        super.attach(info, builder);
    }

    @Override
    public void inflate(TemplateInfo info, JSONObject extra) {
        TemplateInfo[] templates2 = info.children;
        // Without child templates no adapter or helper is made, so later attributes that need them
        // are ignored while still reporting success.
        if (templates2 != null && templates2.length > 0) {
            boolean usingArray = false;
            // The same key is checked in both maps, and finding it in either one selects array
            // mode.
            if ((info.expressions != null && info.expressions.containsKey(decrypt_string.decrypt(new int[]{33362, 103, 98}))) ||
                    (info.constants != null && info.constants.containsKey(decrypt_string.decrypt(new int[]{33362, 103, 98})))) {
                usingArray = true;
            }
            this.adapter = new ItemAdapter(usingArray, templates2, this.viewBuilder, this);
            this.syncing.setAdapter(adapter);
            // The adapter and helper exist before the base inflate runs.
            this.helper = new RecyclerHelper(this);
        }
        super.inflate(info, extra);
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        if (name.equals(decrypt_string.decrypt(new int[]{21168, 133, 129}))) {
            layout.setMode(value.getIntValue());
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{1475, 246, 240}))) {
            if (this.helper != null) {
                // With no helper the value is dropped, but the attribute still counts as handled.
                this.helper.setParameter(value.getIntValue());
            }
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{51366, 147, 148}))) {
            // Bit 1 (value 2) turns on infinite items, bit 0 (value 1) disables the helper, and
            // bits 2 to 4 (mask 28) become helper mode flags. For example, 6 gives infinite items,
            // an enabled helper and flags 4.
            int mode = value.getIntValue();
            if (adapter != null) {
                adapter.setInfinite((mode & 2) != 0);
            }
            if (helper != null) {
                helper.setEnabled((mode & 1) == 0);
                helper.setModeFlags((mode & (1 << 2 | 1 << 3 | 1 << 4)));
            }
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{250, 207, 202}))) {
            // Array data is accepted only in array mode; addItem casts the raw value to a
            // JSONArray.
            if (adapter != null && adapter.isUsingArray()) {
                adapter.addItem(value.getRawValue());
            }
            return true;
        }
        return super.applyAttribute(name, value);
    }

    @Override
    protected RecyclerHostView createView(DlContext dlContext) {
        return new RecyclerHostView(dlContext.getAppContext());
    }

    @Override
    public void bindData(JSONObject data) {
        if (data != null && data.length() > 0) {
            if (getDataBinder().applyData(data)) {
                return;
            }
            if (adapter != null && !adapter.isUsingArray()) {
                adapter.addItem(data);
            }
            super.bindData(data);
        }
    }

    @Override
    protected void onGestureListenerChanged() {
        // The adapter rebinds its items only when this listener actually changes.
        if (this.adapter != null) {
            adapter.setListener(this.gestureListener);
        }
    }

    public static class Factory implements ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            // Returns null when recycler support is missing, so callers must cope with a null
            // node.
            if (com.qq.e.comm.plugin.support.check.RecyclerSupport.isAvailable()) {
                return new RecyclerContainer(dlContext);
            }
            return null;
        }
    }
}
