package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AccountConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.LandingConfig;
import com.bytedance.sdk.openadsdk.core.settings2.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdParserTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    /** An ad whose settings section holds one ad element and an enabled landing section. */
    private static JSONObject landingAd(int adType, int sourceType) throws Exception {
        JSONObject landing = new JSONObject()
                .put(key(9183, 188, 190, 177, 128, 181, 170, 178, 175, 128, 171, 176, 128, 179, 190, 177, 187, 182, 177, 184), true)
                .put(key(27075, 162, 182, 183, 172, 156, 183, 172, 156, 175, 162, 173, 167, 170, 173, 164, 156, 183, 186, 179, 166), 4);
        JSONObject settings = new JSONObject()
                .put(key(38103, 165, 178, 163, 182, 190, 185, 136, 179, 190, 182, 187, 184, 176, 136, 180, 184, 185, 177, 190, 176),
                        new JSONArray().put(new JSONObject().put(key(32244, 144, 157, 149, 152, 155, 147, 171, 128, 141, 132, 145), 7)))
                .put(key(11781, 114, 108, 107, 97, 106, 114, 90, 105, 100, 107, 97, 108, 107, 98), landing);
        return new JSONObject()
                .put(AdParser.KEY_AD_TYPE, adType)
                .put(AdParser.KEY_SOURCE_TYPE, sourceType)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")
                .put(key(12081, 67, 84, 70, 80, 67, 85), settings);
    }

    @Test
    public void parsesAnAdJsonIntoItsConfigSections() throws Exception {
        JSONObject ad = landingAd(5, 3)
                .put(key(12949, 246, 249, 250, 224, 241, 202, 242, 244, 248, 240, 202, 252, 251, 243, 250), new JSONObject()
                        .put(key(43570, 81, 94, 93, 71, 86, 109, 85, 83, 95, 87, 109, 71, 64, 94), "https://account.invalid/")
                        .put(key(60943, 108, 99, 96, 122, 107, 80, 104, 110, 98, 106, 80, 123, 118, 127, 106), 1))
                .put(key(48795, 233, 254, 236, 250, 233, 255, 196, 249, 233, 244, 236, 232, 254, 196, 239, 226, 235, 254), 2)
                .put(key(23047, 99, 110, 117, 98, 100, 115, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98, 88, 110, 105, 97, 104),
                        new JSONObject().put(key(53312, 36, 41, 50, 37, 35, 52, 31, 44, 33, 46, 36, 41, 46, 39, 31, 53, 50, 44), "https://feature.invalid/"))
                .put(key(20630, 250, 247, 248, 242, 255, 248, 241, 201, 230, 247, 241, 243, 201, 245, 249, 248, 240),
                        new JSONObject().put(key(11218, 161, 165, 187, 162, 183, 141, 176, 179, 177, 185, 141, 166, 171, 162, 183), 1))
                .put(key(7633, 189, 184, 167, 180, 142, 176, 181), new JSONObject()
                        .put(key(7881, 165, 160, 191, 172, 150, 186, 161, 166, 190, 150, 189, 160, 164, 172), 500))
                .put(key(12459, 206, 202, 216, 210, 244, 219, 199, 202, 210, 202, 201, 199, 206, 244, 200, 199, 194, 206, 197, 223),
                        new JSONObject().put(key(42062, 45, 33, 35, 62, 33, 32, 43, 32, 58, 61), new JSONObject()
                                .put(key(18534, 19, 1, 3, 8, 57, 19, 20, 10), "slot text")
                                .put(key(61964, 97, 101, 98, 83, 123, 101, 104, 120, 100), 100)));
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());

        AdModel model = AdParser.parse(ad);

        assertEquals(5, model.getAdType());
        assertEquals("https://account.invalid/", AccountConfig.getUrl(model));
        assertTrue(AccountConfig.isTypeOne(model));
        // Mode 2 is read as mode 3.
        assertTrue(AdFeatureConfig.isModeThreeAvailable(model));
        assertEquals("https://feature.invalid/", AdFeatureConfig.getSourceUrl(model));
        assertTrue(SwitchConfig.isEnabled(model));
        // A duration outside 1..300 falls back to 60.
        assertEquals(60, VideoConfig2.getDuration(model));
        assertTrue(AdConfig2.hasValidConfig(model));
        // The minimum width is in dp; at the test screen's density a pixel is a dp.
        assertFalse(AdConfig2.getSlot(model).isSizeAllowed(99, 50));
        assertTrue(AdConfig2.getSlot(model).isSizeAllowed(100, 50));
        assertEquals(1, AdSettings3.getAdList(model).size());
        assertEquals(7, AdSettings3.getAdList(model).get(0).getTypeId());
        assertTrue(LandingConfig.isLandingEnabled(model));
        assertEquals(4, LandingConfig.getDelaySeconds(model));
        assertEquals("https://landing.invalid/", LandingConfig.getLandingUrl(model));
        assertNull(AdParser.parse(null));
    }

    @Test
    public void landingIsRefusedForExcludedSourcesAndOtherAdTypes() throws Exception {
        assertFalse(LandingConfig.isLandingEnabled(AdParser.parse(landingAd(5, 1))));
        assertFalse(LandingConfig.isLandingEnabled(AdParser.parse(landingAd(5, 2).put(AdParser.KEY_SUB_TYPE, 7))));
        assertFalse(LandingConfig.isLandingEnabled(AdParser.parse(landingAd(9, 3))));
        assertTrue(LandingConfig.isLandingEnabled(AdParser.parse(landingAd(15, 2))));
        // Without a settings section there is no landing config at all.
        assertFalse(LandingConfig.isLandingEnabled(AdParser.parse(new JSONObject())));
    }

    @Test
    public void theAdsOwnFieldsSurviveAWriteAndAReadBack() throws Exception {
        com.bytedance.sdk.openadsdk.core.settings2.ReportInfo report = new com.bytedance.sdk.openadsdk.core.settings2.ReportInfo();
        report.setLabel("report label");
        report.setWidth(320);
        JSONObject ad = landingAd(5, 3)
                .put(AdParser.KEY_CREATIVE_ID, "c-1")
                .put(AdParser.KEY_INTERACTION_TYPE, 4)
                .put(AdParser.KEY_EFFECTIVE, false)
                .put(AdParser.KEY_REPORT_INFO, report.toJson())
                .put(AdParser.KEY_STYLE, "2")
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, "https://apk.invalid/")
                        .put(AdParser.KEY_DOWNLOAD_TYPE, 1).put(AdParser.KEY_DOWNLOAD_LINK, "app://open"));

        AdModel again = AdParser.parse(AdParser.parse(ad).toJson());

        assertEquals("c-1", again.getCreativeId());
        assertEquals(4, again.getInteractionType());
        assertFalse(again.isEffective());
        assertEquals("report label", again.getReportInfo().getLabel());
        assertEquals(320, again.getReportInfo().getWidth());
        assertEquals("2", again.getAdDetails().getStyleValue());
        assertEquals(1, again.getDownloadInfo().getType());
        assertEquals("app://open", again.getDownloadInfo().getLink());
        // A missing section stays missing.
        assertNull(again.getClickInfo());
        assertTrue(AdParser.parse(new JSONObject()).isEffective());
    }

    /** A bidder's markup read for its slot, and the video check that a fresh reward ad must pass. */
    @Test
    public void readsMarkupAdsForTheirSlotAndChecksTheRewardVideo() throws Exception {
        AdSlot slot = new AdSlot("reward-slot", 8);
        JSONObject markup = new JSONObject().put("ads", new JSONArray()
                .put(new JSONObject().put(AdParser.KEY_AD_TYPE, 8))
                .put(new JSONObject().put(AdParser.KEY_VISIBLE, false)));

        AdResponse.ParseResult result = AdResponse.ParseResult.parse(markup, slot, null);
        result.parser.parse(markup);
        List<AdModel> ads = result.parser.getAds();

        assertEquals(2, ads.size());
        assertEquals(slot, ads.get(0).getAdSlot());
        assertTrue(ads.get(0).isVisible());
        assertFalse(ads.get(1).isVisible());
        // No answer, no parser; an answer without an ad list, no ads.
        assertNull(AdResponse.ParseResult.parse(null, slot, null).parser);
        result.parser.parse(new JSONObject());
        assertNull(result.parser.getAds());
        // No reward ad is not complete; other kinds need no video. (The video's own checks read
        // hidden keys: the test stops there.)
        assertEquals(413, AdParser.fetchStatus(null, 8));
        assertEquals(200, AdParser.fetchStatus(ads.get(0), 5));
    }
}
