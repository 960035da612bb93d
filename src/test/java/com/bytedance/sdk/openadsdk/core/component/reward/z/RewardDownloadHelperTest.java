package com.bytedance.sdk.openadsdk.core.component.reward.z;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.download.action.ActionPanel;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A download that the reward page's web view starts gets its renderer (the ad's action panel for
 * the download address) once, kept under that address. No file of the tree creates the helper:
 * the test builds it on a page as its constructor asks, with an ad that is no download ad.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDownloadHelperTest {
    @Test
    public void webDownloadKeepsOneRendererPerAddress() {
        RewardDownloadHelper helper = new RewardDownloadHelper(new TTBaseVideoActivity());
        helper.u(new AdModel(), "https://127.0.0.1/video.mp4", null);
        String url = "https://127.0.0.1/app.apk";

        helper.x().onDownloadStart(url, "agent", "attachment", "application/octet-stream", 10L);
        Object first = helper.renderers.get(url);
        helper.x().onDownloadStart(url, "agent", "attachment", "application/octet-stream", 10L);

        assertTrue(first instanceof ActionPanel);
        assertSame(first, helper.renderers.get(url));
    }
}
