package com.bytedance.sdk.component.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.scene.annotation.InjectKey;
import com.bytedance.sdk.component.scene.annotation.Injectable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Fields marked InjectKey are filled from the params, keyed by name or by snake-cased field name. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationInjectorTest {
    @Injectable
    static class Model {
        @InjectKey("count")
        int count;
        @InjectKey
        String mUserName;
        String untouched;
    }

    static class Plain {
        @InjectKey("count")
        int count;
    }

    @Test
    public void injectFillsMarkedFieldsOnly() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", "12");
        params.put("user_name", "ann");
        params.put("untouched", "x");
        Model model = new Model();
        AnnotationInjector.getInstance().inject(model, params);
        assertEquals(12, model.count);
        assertEquals("ann", model.mUserName);
        assertNull(model.untouched);

        Plain plain = new Plain();
        AnnotationInjector.getInstance().inject(plain, params);
        assertEquals(0, plain.count);
    }
}
