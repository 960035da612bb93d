package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.dl.DataContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The pictures a layout names, loaded through the data context that DynamicViewLoader hands its renders. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Object> outcomes = new ArrayList<>();
    private final DataContext.Callback callback = new DataContext.Callback() {
        @Override
        public void onFailed(String url, int errorCode, Exception e) {
            outcomes.add(errorCode);
        }

        @Override
        public void onLoaded(String url, Object result) {
            outcomes.add(result);
        }
    };
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
    }

    private Object awaitOutcome(int count) throws InterruptedException {
        for (int i = 0; i < 500 && outcomes.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, outcomes.size());
        return outcomes.get(count - 1);
    }

    @Test
    public void aPictureFileIsDecodedAndHandedOnAsABitmap() throws Exception {
        File file = folder.newFile("p.png");
        Files.write(file.toPath(), png);
        new ImageLoaderImpl().load(file, callback);
        Bitmap bitmap = (Bitmap) awaitOutcome(1);
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
    }

    @Test
    public void encodedLoadedAndMissingSources() throws Exception {
        ImageLoaderImpl loader = new ImageLoaderImpl();
        // an encoded picture is decoded in place
        loader.load(Base64.encodeToString(png, Base64.NO_WRAP), callback);
        assertEquals(3, ((Bitmap) awaitOutcome(1)).getHeight());
        // an object already loaded passes through
        Object loaded = new Object();
        loader.load(loaded, callback);
        assertSame(loaded, awaitOutcome(2));
        // a missing file fails with the loader's code
        loader.load(new File(folder.getRoot(), "none.png"), callback);
        assertTrue(awaitOutcome(3) instanceof Integer);
    }
}
