package com.bytedance.sdk.component.adexpress.dynamic.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.adexpress.dynamic.template.DynamicTemplate.TemplateItem;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A node merged with its template item, as DynamicLayoutBuilder.buildTree does for each such node. */
@RunWith(RobolectricTestRunner.class)
public class TemplateMergerTest {
    private static final String BASE = decrypt_string.decrypt(new int[]{48340, 183, 161, 167, 160, 187, 185, 151, 187, 185, 164, 187, 186, 177, 186, 160, 144, 177, 178, 181, 161, 184, 160, 130, 181, 184, 161, 177, 167});
    private static final String MERGED = decrypt_string.decrypt(new int[]{44412, 10, 29, 16, 9, 25, 15});

    @Test
    public void aSecondMergeOfTheSameItemKeepsNoValuesOfTheFirst() throws Exception {
        TemplateItem item = new TemplateItem();
        item.priority = 7;
        item.data = new JSONObject().put(BASE, new JSONObject().put("title", "base"))
                .put(MERGED, new JSONObject().put("color", "red"));
        List<TemplateItem> items = Collections.singletonList(item);
        TemplateMerger merger = new TemplateMerger();

        JSONObject first = merger.findAndMerge(items, 7, new JSONObject().put(MERGED, new JSONObject().put("text", "one")));
        JSONObject second = merger.findAndMerge(items, 7, new JSONObject().put(MERGED, new JSONObject().put("size", 2)));

        assertEquals("one", first.getJSONObject(MERGED).getString("text"));
        JSONObject values = second.getJSONObject(MERGED);
        assertEquals("base", values.getString("title"));
        assertEquals("red", values.getString("color"));
        assertEquals(2, values.getInt("size"));
        assertFalse(values.has("text"));
    }

    @Test
    public void anItemWithoutItsOverrideObjectGivesNull() throws Exception {
        TemplateItem item = new TemplateItem();
        item.priority = 7;
        item.data = new JSONObject().put(BASE, new JSONObject().put("title", "base"));

        assertNull(new TemplateMerger().findAndMerge(Collections.singletonList(item), 7, new JSONObject()));
    }
}
