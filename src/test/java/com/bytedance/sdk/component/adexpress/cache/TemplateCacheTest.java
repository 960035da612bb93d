package com.bytedance.sdk.component.adexpress.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adexpress.common.ResourceTypes;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.network.LoaderManager;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The express ad's template cache: the provider's template, MD5 checks, downloads from the template CDN stand-in, lookup. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LoopbackServer cdn;

    @Before
    public void setUp() throws Exception {
        cdn = new LoopbackServer();
        DatabaseManager.getInstance().setNetClient(new LoaderManager.Builder().build());
    }

    @After
    public void tearDown() {
        cdn.close();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static AdTemplate template(String version, AdTemplate.TemplateResource... resources) {
        AdTemplate template = new AdTemplate();
        template.setTemplateId("t1");
        template.setTemplateName(version);
        template.setTemplateType("main");
        template.setResources(Arrays.asList(resources));
        return template;
    }

    private AdTemplate.TemplateResource resource(String path, byte[] content) throws Exception {
        cdn.put(path, content);
        AdTemplate.TemplateResource resource = new AdTemplate.TemplateResource();
        // The resource's name is where it is fetched from; its url field carries the expected MD5.
        resource.setName(cdn.url() + path);
        resource.setUrl(md5(content));
        return resource;
    }

    private ResourceCache cacheIn(File dir) {
        return new ResourceCache() {
            @Override
            public File getCacheDir() {
                return dir;
            }
        };
    }

    /**
     * The template whose files are in the cache is checked and served; the provider's template is
     * fetched on the background task, and having none is reported as status 109. Downloads stop at
     * FileDownloader's hidden file mode (see LoaderManagerTest), so the files are put in place here.
     */
    @Test
    public void cachedTemplateIsCheckedAndServed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch noRemoteTemplate = new CountDownLatch(1);
        DatabaseManager.getInstance().setStatusListener(status -> {
            if (status == 109) {
                noRemoteTemplate.countDown();
            }
        });
        DatabaseManager.getInstance().setTemplateProvider(new DatabaseManager.TemplateProvider() {
            public Context getContext() {
                return context;
            }

            public Handler getHandler() {
                return new Handler(Looper.getMainLooper());
            }

            public AdTemplate getTemplate() {
                return null;
            }

            public void fetchTemplate() {
            }
        });
        CacheHelper.initCache();
        assertTrue(noRemoteTemplate.await(10, TimeUnit.SECONDS));

        byte[] script = "var ad = 1;".getBytes(StandardCharsets.UTF_8);
        AdTemplate.TemplateResource js = resource("/tpl/main.js", script);
        // The cache directory is kept in a static from the first test that asked for it, under
        // that test's temporary folder, which Robolectric has since deleted.
        TemplateCache.ensureCacheDir().mkdirs();
        Files.write(new File(TemplateCache.ensureCacheDir(), md5(js.getName().getBytes(StandardCharsets.UTF_8))).toPath(), script);
        TemplateDiskCache.setCachedTemplate(template("2", js));
        TemplateCache.getInstance().refreshTemplate();

        assertTrue(CacheHelper.isEnabled());
        assertEquals("main", CacheHelper.getResourceName(null));
        ResourceResponse response = CacheHelper.loadResponse(js.getName(), ResourceTypes.Type.UNSUPPORTED, null, null);
        assertEquals(2, response.getType());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = response.getResponse().getData()) {
            in.transferTo(served);
        }
        assertArrayEquals(script, served.toByteArray());
        // An unlisted URL is not served and is reported as such.
        ResourceResponse unknown = CacheHelper.loadResponse(cdn.url() + "/other.js", ResourceTypes.Type.UNSUPPORTED, null, null);
        assertEquals(6, unknown.getType());
        assertNull(unknown.getResponse());
    }

    /** A resource whose download fails leaves no file behind, not even the one it replaces. */
    @Test
    public void failedDownloadRemovesTheResourceFiles() throws Exception {
        AdTemplate.TemplateResource js = resource("/tpl/a.js", "a".getBytes(StandardCharsets.UTF_8));
        File dir = tmp.newFolder("cache");
        File old = new File(dir, md5(js.getName().getBytes(StandardCharsets.UTF_8)));
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        assertNull(cacheIn(dir).computeResourceDiff(template("2", js), null));

        assertEquals("/tpl/a.js", cdn.requests.get(0).path);
        assertFalse(old.exists());
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void fileWithWrongDigestIsNotValid() throws Exception {
        byte[] content = "a".getBytes(StandardCharsets.UTF_8);
        AdTemplate.TemplateResource js = resource("/tpl/a.js", content);
        File dir = tmp.newFolder("cache");
        Files.write(new File(dir, md5(js.getName().getBytes(StandardCharsets.UTF_8))).toPath(), content);
        ResourceCache cache = cacheIn(dir);
        assertTrue(cache.checkResourceFilesValid(Collections.singletonList(js)));

        js.setUrl(md5("changed".getBytes(StandardCharsets.UTF_8)));
        assertFalse(cache.checkResourceFilesValid(Collections.singletonList(js)));
    }

    @Test
    public void newerVersionOrChangedChildrenNeedUpdate() {
        // A longer version part is newer; equal lengths compare as text.
        assertTrue(ResourceCache.isOldVersionNeedUpdate(template("9"), template("10")));
        assertFalse(ResourceCache.isOldVersionNeedUpdate(template("10"), template("9")));
        assertTrue(ResourceCache.isOldVersionNeedUpdate(null, template("1")));

        AdTemplate old = template("5");
        AdTemplate same = template("5");
        old.getChildren().put("banner", template("3"));
        same.getChildren().put("banner", template("3"));
        assertFalse(ResourceCache.isOldVersionNeedUpdate(old, same));
        same.getChildren().put("banner", template("4"));
        assertTrue(ResourceCache.isOldVersionNeedUpdate(old, same));
    }
}
