package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A page's calls on the views that show it: its size, its interaction area, hiding it, and the
 * old bridge's methods. They are called as the dispatcher calls them, since the answer text to the
 * page is built from hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewHandlersTest {
    private AdSession session;
    private SSWebView webView;
    private View area;

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        webView = new SSWebView(RuntimeEnvironment.getApplication());
        area = new View(RuntimeEnvironment.getApplication());
        area.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        session = new AdSession(RuntimeEnvironment.getApplication()).setWebView(webView);
        session.setInteractionComponent(new InteractionComponent(area));
    }

    @Test
    public void pageSizesItsWebViewAndHidesItWithItsInteractionArea() throws Exception {
        String data = decrypt_string.decrypt(new int[]{3345, 98, 120, 107, 116});
        new WebViewControlHandler(webView, decrypt_string.decrypt(new int[]{56428, 15, 4, 13, 2, 11, 9, 63, 5, 22, 9}), session)
                .execute(new JSONObject().put(data, new JSONArray().put(300).put(200)), null);
        assertEquals(300, webView.getLayoutParams().width);
        assertEquals(200, webView.getLayoutParams().height);

        JSONObject hidden = new WebViewControlHandler(webView, decrypt_string.decrypt(new int[]{44177, 242, 253, 254, 226, 244, 198, 244, 243, 231, 248, 244, 230}), session)
                .execute(new JSONObject(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hidden.getBoolean(decrypt_string.decrypt(new int[]{51216, 99, 101, 115, 115, 117, 99, 99})));
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, area.getVisibility());
    }

    /**
     * The page reports its playable area. With the stand-in decoder the component's own estimate
     * reads back as none (Rect2 writes and reads it under different hidden keys), so the area
     * becomes the page's, and the page hears that the area changed.
     */
    @Test
    public void interactionAreaWithoutAnEstimateTakesThePagesArea() throws Exception {
        String name = decrypt_string.decrypt(new int[]{3975, 238, 233, 243, 226, 245, 230, 228, 243, 238, 232, 233, 198, 245, 226, 230, 206, 233, 225, 232});
        JSONObject bounds = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{6952, 88, 71, 65, 70, 92}), new JSONArray().put(5).put(7))
                .put(decrypt_string.decrypt(new int[]{47656, 91, 65, 82, 77}), new JSONArray().put(40).put(30));
        new JsInteractionAreaHandler(null, session, name)
                .execute(new JSONObject().put(decrypt_string.decrypt(new int[]{30800, 49, 34, 53, 49, 35}), new JSONArray().put(bounds)), null);

        assertEquals(5f, area.getX(), 0f);
        assertEquals(7f, area.getY(), 0f);
        assertEquals(40, area.getLayoutParams().width);
        assertEquals(Collections.singletonList(decrypt_string.decrypt(new int[]{62914, 161, 163, 172, 143, 163, 169, 167, 148, 171, 177, 171, 163, 160, 174, 167})),
                session.getSentEvents());
    }

    /**
     * A page's method goes to the session's old bridge. The names that JsMethodHandler registers
     * are other hidden strings than the bridge's own, so under the stand-in decoder the bridge
     * answers each -1 (no such command).
     */
    @Test
    public void pagesMethodReachesTheSessionsOldBridge() throws Exception {
        String method = decrypt_string.decrypt(new int[]{8354, 195, 210, 210, 235, 204, 196, 205});
        JSONObject answer = new JsMethodHandler(method, session).execute(new JSONObject(), null);
        assertEquals(-1, answer.getInt(decrypt_string.decrypt(new int[]{24451, 224, 236, 231, 230})));
    }
}
