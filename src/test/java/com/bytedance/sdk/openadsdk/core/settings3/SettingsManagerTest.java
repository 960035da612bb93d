package com.bytedance.sdk.openadsdk.core.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings answer's switches, as SettingsManager keeps them and gates the SDK's parts by them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    /** The start's template cache is one per process: a later test's start makes its own. */
    @After
    public void tearDown() throws Exception {
        Field cache = com.bytedance.sdk.component.adexpress.cache.TemplateCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private static void load(int status, int frequency) throws Exception {
        SettingsManager.getInstance().loadConfig(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{28073, 199, 204, 221, 246, 216, 220, 204, 220, 204, 246, 197, 192, 196, 192, 221}), frequency)
                .put(decrypt_string.decrypt(new int[]{22488, 170, 189, 169, 135, 186, 173, 177, 180, 188, 135, 183, 168, 172}), status));
    }

    @Test
    public void theAnswersStatusAllowsAllNoneOrAllButCategoryFive() throws Exception {
        load(1, 5);
        assertEquals(5, SettingsManager.getInstance().getFrequency());
        assertTrue(SettingsManager.getInstance().isAllowed(5));
        assertFalse(SettingsManager.getInstance().isAllowed(0));

        load(3, 7);
        assertTrue(SettingsManager.getInstance().isAllowed(4));
        assertFalse(SettingsManager.getInstance().isAllowed(5));

        load(0, 7);
        assertFalse(SettingsManager.getInstance().isAllowed(4));

        SettingsManager.getInstance().clear();
        assertFalse(SettingsManager.getInstance().isEnabled());
        assertFalse(SettingsManager.getInstance().isAllowed(1));
    }

    /**
     * The start and a loaded answer, up to where hidden strings stop the job: the settings host is
     * a hidden format (no request reaches a server), and each value is read back under a differently
     * encoded key than the one it is stored under, so only the stored values can be seen.
     */
    @Test
    public void aLoadedAnswerAndTheCachedSettingsAreStoredForTheNextStart() throws Exception {
        // A fresh start: no instance of an earlier test's application is left.
        for (Class<?> type : new Class<?>[]{SettingsManager.class, SettingsCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SettingsManager.getInstance().scheduleInit();
        load(3, 5);
        SettingsCache.getInstance().setThreshold(42);
        SettingsCache.getInstance().setDuration(1234L);

        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(
                decrypt_string.decrypt(new int[]{1606, 53, 54, 25, 36, 47, 34, 34, 47, 40, 33, 25, 41, 54, 50, 25, 42, 47, 36, 52, 39}), 0);
        assertTrue(settings.getAll().containsValue(5));
        assertTrue(settings.getAll().containsValue(3));
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences(
                decrypt_string.decrypt(new int[]{47806, 205, 206, 225, 219, 198, 219, 221, 225, 217, 219, 202, 223, 218, 225, 221, 209, 208, 216, 215, 217}), 0);
        assertTrue(cache.getAll().containsValue(42));
        assertTrue(cache.getAll().containsValue(1234L));
    }

    /**
     * The start hands the express template cache the settings' template of type 1 and starts it:
     * the cache takes the template (the keys AdTemplate reads, the same arrays; a config without
     * files, so nothing is downloaded) and answers its type.
     */
    @Test
    public void theStartFillsTheTemplateCacheFromTheSettingsTemplate() throws Exception {
        for (Class<?> type : new Class<?>[]{SettingsManager.class, SettingsCache.class,
                com.bytedance.sdk.component.adexpress.cache.TemplateCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        com.bytedance.sdk.openadsdk.core.settings.SdkSettings.getInstance().update(new JSONObject().put(
                com.bytedance.sdk.openadsdk.core.settings.SdkSettings.KEY_TEMPLATE_PREFIX + 1, new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{19679, 177, 190, 178, 186}), "express-1")
                        .put(decrypt_string.decrypt(new int[]{14855, 113, 98, 117, 116, 110, 104, 105}), "2")
                        .put(decrypt_string.decrypt(new int[]{53490, 159, 147, 155, 156}), "express")
                        .put(decrypt_string.decrypt(new int[]{41138, 192, 215, 193, 221, 199, 192, 209, 215, 193, 237, 211, 192, 209, 218, 219, 196, 215}),
                                new JSONObject().put(decrypt_string.decrypt(new int[]{16104, 157, 154, 132}), "main"))));

        SettingsManager.getInstance().scheduleInit();
        long end = System.currentTimeMillis() + 10_000;
        while (com.bytedance.sdk.component.adexpress.cache.TemplateDiskCache.getCachedTemplate() == null
                && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("express", com.bytedance.sdk.component.adexpress.cache.CacheHelper.getResourceName(null));
    }
    /**
     * The start gives the template engine the SDK's image loading: a template's image node shows
     * the image at its source, fetched through the SDK's image service.
     */
    @Test
    public void theStartGivesTheTemplateEngineTheSdksImages() throws Exception {
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/pic.png", png.toByteArray());
            SettingsManager.getInstance().scheduleInit();
            long end = System.currentTimeMillis() + 10_000;
            while (TemplateServices.getInstance().getImageLoader() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The template's root, type and id keys (TemplateTree's, the same arrays); src is plain.
            JSONObject template = new JSONObject().put(decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31}),
                    new JSONObject().put(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}), "image")
                            .put(decrypt_string.decrypt(new int[]{5426, 91, 86}), "pic").put("src", cdn.url() + "/pic.png"));
            ImageView view = (ImageView) new TemplateRenderer(RuntimeEnvironment.getApplication())
                    .renderRoot(template, new JSONObject(), null).getView();
            end = System.currentTimeMillis() + 10_000;
            while (view.getDrawable() == null && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(view.getDrawable());
            assertEquals(1, cdn.requests.size());
        }
    }
}
