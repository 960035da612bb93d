package com.bytedance.sdk.openadsdk.core.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdJsonModelsTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void parsesTheAreaAndReportModelsOfAnAd() throws Exception {
        JSONObject area = new JSONObject()
                .put(key(6952, 88, 71, 65, 70, 92), new JSONArray().put(10.5).put(20))
                .put(key(47656, 91, 65, 82, 77), new JSONArray().put(30.9).put(40));
        AreaRect rect = AreaRect.fromJson(area);
        assertTrue(rect.contains(11, 21));
        assertFalse(rect.contains(10.5, 30));
        assertTrue(rect.contains(40.4, 59));
        assertFalse(rect.contains(40.6, 59));

        area.put(key(47656, 91, 65, 82, 77), new JSONArray().put(30));
        assertNull(AreaRect.fromJson(area));

        JSONObject report = new JSONObject()
                .put(key(43683, 212, 192, 252, 208, 200, 202, 211, 252, 215, 218, 211, 198), 3)
                .put(key(49861, 164, 161, 179, 154, 172, 161), "u")
                .put(key(17970, 69, 81, 109, 93, 66, 87, 92, 109, 95, 87, 70, 90, 93, 86), 2);
        ReportInfo2 info = ReportInfo2.fromJson(report);
        assertEquals(3, info.getType());
        assertEquals("u", info.getUrl());
        assertEquals(2, info.getStatus());
        assertEquals("", info.getName());
    }
}
