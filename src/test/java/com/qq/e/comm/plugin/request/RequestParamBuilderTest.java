package com.qq.e.comm.plugin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad request's parameters: its size goes into the query; the device body stops at
 * the screen size, whose system service is named by a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamBuilderTest {

    @Test
    public void aSplashRequestCarriesItsSize() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        AdParams params = new AdParams();
        params.setAppName("splash-1");
        params.setWidth(640);
        params.setHeight(960);
        params.setConfig(AdType.SPLASH);
        HttpRequest request = new BodyRequest("http://127.0.0.1/", HttpRequest.HttpMethod.POST, new byte[0]);

        try {
            RequestParamBuilder.buildRequestParams(request, PluginManager.getInstance(), params);
            fail("the screen size is read from a system service named by a hidden string");
        } catch (NullPointerException expected) {
            // the device body stops at DeviceUtils.getScreenSize
        }

        Map<String, String> query = request.getQueryParams();
        assertEquals("640", query.get(decrypt_string.decrypt(new int[]{24295, 134, 131, 151, 136, 148, 132, 136, 146, 137, 147})));
        assertEquals("960", query.get(decrypt_string.decrypt(new int[]{15409, 82, 94, 68, 95, 69})));
    }
}
