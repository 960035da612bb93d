package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSessionBridgeHostTest {

    /** A page's call of the old bridge's mute query is answered from the session it runs in. */
    @Test
    public void thePageReadsTheSessionsMuteStateThroughTheOldBridge() throws Exception {
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        AdSession.JsRequest request = new AdSession.JsRequest();
        request.method = decrypt_string.decrypt(new int[]{609, 8, 18, 55, 8, 4, 22, 0, 3, 13, 4});
        request.params = new JSONObject();
        String mutedKey = decrypt_string.decrypt(new int[]{56359, 81, 78, 66, 80, 116, 83, 70, 83, 82, 84});

        assertFalse(session.dispatch(request, 3).getBoolean(mutedKey));
        session.notifyMute();
        assertTrue(session.dispatch(request, 3).getBoolean(mutedKey));
    }
}
