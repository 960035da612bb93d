package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.adexpress.cache.ResourceResponse;
import com.bytedance.sdk.component.adexpress.common.ResourceTypes;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A page's request for one of the ad's images is served from the file that its item names; any other address goes to the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WebResourceInterceptorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAdImageComesFromItsCacheFolderAndOtherAddressesFromTheHandler() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        String url = "https://cdn.test/ad/cover.png";
        File file = folder.newFile("cover.png");
        byte[] image = {1, 2, 3, 4};
        Files.write(file.toPath(), image);
        AdModel model = new AdModel();
        model.setItems(Collections.singletonList(new AdItem(new JSONObject()
                .put("url", url).put("local_path", file.getPath()))));
        ResourceResponse fromHandler = new ResourceResponse();
        WebResourceInterceptor.ResourceHandler handler = new WebResourceInterceptor.ResourceHandler() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public ResourceResponse resolve(String address, ResourceTypes.Type type, String source) {
                return fromHandler;
            }
        };

        ResourceResponse served = WebResourceInterceptor.loadWebResponse(null, model, url, handler);
        byte[] body = new byte[image.length];
        served.getResponse().getData().read(body);
        assertArrayEquals(image, body);

        assertSame(fromHandler, WebResourceInterceptor.loadWebResponse(null, model, "https://cdn.test/page.css", handler));
        assertNull(WebResourceInterceptor.loadWebResponse(null, model, "", handler));
    }
}
