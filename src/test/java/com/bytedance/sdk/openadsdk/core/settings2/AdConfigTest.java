package com.bytedance.sdk.openadsdk.core.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.material.cache.MaterialCacheItem;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void writesOnlyTwoValueRangesSetMarkersAndPresentItems() throws Exception {
        MaterialCacheItem item = new MaterialCacheItem();
        item.name = "n";
        SparseArray<MaterialCacheItem> items = new SparseArray<>();
        items.put(2, item);
        items.put(1, null);

        JSONObject json = new AdConfig.Builder()
                .setSizeRange(new int[]{100, 200})
                .setIntervalRange(new int[]{1})
                .setItems(items)
                .setCount(5)
                .setVersion(3)
                .setToken("t")
                .build().toJson();

        assertEquals(100, json.getInt(key(29308, 29, 24, 35, 4)));
        assertEquals(200, json.getInt(key(1175, 246, 243, 200, 238)));
        assertFalse(json.has(key(63449, 174, 176, 189, 173, 177)));
        assertFalse(json.has(key(5411, 74, 69, 124, 80, 75, 66, 72, 70)));
        assertEquals(3, json.getInt(key(8189, 153, 141, 156, 162, 141, 146, 142, 148, 137, 148, 146, 147)));
        assertEquals("t", json.getString(key(18052, 224, 244, 229, 219, 244, 237, 224)));
        JSONObject data = json.getJSONObject(key(13649, 55, 37));
        // The count is the one set, not the number of items written; the null item leaves no gap.
        assertEquals(5, data.getInt(key(11759, 137, 155, 140)));
        assertEquals(1, data.getJSONArray(key(58336, 137, 142, 134, 143)).length());
        assertEquals("n", data.getJSONArray(key(58336, 137, 142, 134, 143)).getJSONObject(0)
                .getString(key(7574, 240, 249, 228, 245, 243)));

        // A token without a version is not written.
        assertFalse(new AdConfig.Builder().setToken("t").build().toJson()
                .has(key(18052, 224, 244, 229, 219, 244, 237, 224)));
    }
}
