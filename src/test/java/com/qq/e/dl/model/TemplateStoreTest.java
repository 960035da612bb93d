package com.qq.e.dl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewFactory;
import com.qq.e.dl.layout.container.RenderResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template's text parsed into the store and rendered; a bad template gives its parse error. */
@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest {
    private static final String TAG = decrypt_string.decrypt(new int[]{4362, 59});
    private static final String VERSION = decrypt_string.decrypt(new int[]{51608, 171, 160});
    private static final String PANEL = decrypt_string.decrypt(new int[]{9715, 192});
    private static final String WIDTH = decrypt_string.decrypt(new int[]{45717, 166});

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parsedTemplateIsKeptAndRenders() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        TemplateStore store = new TemplateStore();
        String text = new JSONObject().put(TAG, PANEL).put(VERSION, 2).put(WIDTH, 300).toString();

        Template template = store.load("splash", text);

        assertSame(template, store.get("splash"));
        RenderResult result = new ViewFactory().renderModel(new DlContext(context), template);
        FrameLayout root = (FrameLayout) result.getRootView();
        assertEquals(300, root.getLayoutParams().width);
    }

    @Test
    public void badTemplatesGiveTheirErrorCodes() throws Exception {
        TemplateStore store = new TemplateStore();
        assertNull(store.load("a", "not a json object"));
        assertEquals(100, store.lastError());
        assertNull(store.load("b", new JSONObject().put(WIDTH, 300).toString()));
        assertEquals(102, store.lastError());
        assertNull(store.load("c", new JSONObject().put(TAG, PANEL).put(VERSION, 3).toString()));
        assertEquals(104, store.lastError());
        assertNull(store.get("c"));
    }
}
