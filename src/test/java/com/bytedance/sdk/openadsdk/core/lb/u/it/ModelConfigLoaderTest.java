package com.bytedance.sdk.openadsdk.core.lb.u.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The model config that a fetch kept (its JSON encoded in the loader's store under its key) is
 * read back from there; a key with nothing kept gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelConfigLoaderTest {
    // The loader's store (the same array as the loader's).
    private static final String STORE = decrypt_string.decrypt(new int[]{38780, 9, 31, 20, 29, 21, 18, 35, 24, 29, 8, 29});

    @Test
    public void aKeptConfigIsReadBackUnderItsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        JSONObject config = new JSONObject().put("model", new JSONObject().put("version", 3));
        context.getSharedPreferences(STORE, 0).edit().putString("feed-pid", StringCodec.encode(config.toString())).commit();

        assertEquals(3, ModelConfigLoader.readCachedConfig("feed-pid", "https://config.invalid/feed").getJSONObject("model").getInt("version"));
        assertNull(ModelConfigLoader.readCachedConfig("other-pid", "https://config.invalid/other"));
    }
}
