package com.bytedance.sdk.component.adexpress.dynamic.template;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dynamic node's style from its template JSON, with its animation list. */
@RunWith(RobolectricTestRunner.class)
public class TemplateConfigTest {
    private static String key(int... a) {
        return decrypt_string.decrypt(a);
    }

    private static JSONObject animation(String type, double delay, int distance) throws Exception {
        return new JSONObject()
                .put(key(23836, 125, 114, 117, 113, 125, 104, 117, 115, 114, 72, 101, 108, 121), type)
                .put(key(14566, 135, 136, 143, 139, 135, 146, 143, 137, 136, 162, 131, 138, 135, 159), delay)
                .put(key(59792, 241, 254, 249, 253, 241, 228, 249, 255, 254, 214, 241, 244, 245, 195, 228, 241, 226, 228), distance);
    }

    @Test
    public void animationsAreShiftedByTheTimeOffsetAndTheFirstNegativeSlideCounts() throws Exception {
        String slide = key(17705, 93, 91, 72, 71, 90, 69, 72, 93, 76);
        JSONObject style = new JSONObject()
                .put(key(11076, 48, 45, 41, 45, 42, 35, 23, 48, 37, 54, 48), 0.5)
                .put(key(28342, 215, 216, 223, 219, 215, 194, 223, 217, 216, 197), new JSONArray()
                        .put(animation("fade", 0.2, -10))
                        .put(animation(slide, 0, 5))
                        .put(animation(slide, 0.1, -30))
                        .put(animation(slide, 0, -40)));

        TemplateConfig config = TemplateConfig.parse(style);

        assertEquals(4, config.getChildren().size());
        assertEquals(0.7, config.getChildren().get(0).getDelay(), 1e-9);
        assertEquals(0.6, config.getChildren().get(2).getDelay(), 1e-9);
        assertEquals(30, config.findNegativeChildValue());
        // Without the last-modified key the session fields keep their defaults.
        assertEquals(-1, config.getLastModified());
    }
}
