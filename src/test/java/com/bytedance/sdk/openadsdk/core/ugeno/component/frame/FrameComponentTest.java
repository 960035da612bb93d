package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A frame's progress action shows a child of the template when the video reaches its time. */
@RunWith(RobolectricTestRunner.class)
public class FrameComponentTest {
    private static final String PROGRESS_ACTION = decrypt_string.decrypt(new int[]{24569, 150, 151, 170, 154, 139, 150, 149, 149});
    private static final String ITEMS = decrypt_string.decrypt(new int[]{52125, 252, 254, 233, 244, 242, 243, 238});
    private static final String KIND = decrypt_string.decrypt(new int[]{1558, 98, 111, 102, 115});
    private static final String SHOW = decrypt_string.decrypt(new int[]{30421, 186, 187, 134, 189, 186, 162});
    private static final String SECONDS = decrypt_string.decrypt(new int[]{49038, 254, 252, 225, 233, 252, 235, 253, 253});
    private static final String TARGET = decrypt_string.decrypt(new int[]{44259, 141, 140, 135, 134, 170, 135});

    @Test
    public void anEntryPastTheEndShowsItsChildAtTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String action = new JSONObject().put(ITEMS, new JSONArray()
                .put(new JSONObject().put(KIND, SHOW).put(SECONDS, 3).put(TARGET, "banner"))).toString();
        // The template's attribute names are matched by their plain text's hash, which the hidden
        // names can't give; the action is stored by its type's name as the attribute then does.
        FrameComponent root = new FrameComponent(context) {
            {
                applyKeyValue(PROGRESS_ACTION, action);
            }
        };
        FrameComponent banner = new FrameComponent(context);
        banner.setParent(root);
        root.addChild(banner);
        banner.setWidgetTag("banner");
        banner.setVisibility(View.GONE);

        root.onProgress(2000, 2500);
        assertEquals(View.GONE, banner.getView().getVisibility());
        root.onProgress(2500, 2500);
        assertEquals(View.VISIBLE, banner.getView().getVisibility());
    }
}
