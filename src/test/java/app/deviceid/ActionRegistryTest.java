package app.deviceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;

import org.dranetix.identity.service.IdentityServiceStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActionRegistryTest {

    // Every hidden string in this part is the empty array's token.
    private static final String TOKEN = decrypt_string.decrypt(new int[]{});

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        ContextHolder.init(app);
        Bootstrap.registerHandlers();
    }

    @Test
    public void eachActionRunsItsHandler() throws Throwable {
        assertNull(ActionRegistry.invoke(65537, 0, 0, null, null));
        assertEquals(app.getPackageName(), ActionRegistry.invoke(65538, 0, 0, null, null));
        assertEquals(new File(app.getFilesDir(), TOKEN).getAbsolutePath(), ActionRegistry.invoke(65539, 0, 0, null, null));
        assertEquals(false, ActionRegistry.invoke(65540, 0, 0, null, null));
        File target = new File(app.getCacheDir(), "assets");
        assertEquals(true, ActionRegistry.invoke(65541, 0, 0, "", target.getPath()));
        assertTrue(target.isDirectory());
        assertEquals(false, ActionRegistry.invoke(65541, 0, 0, "missing", target.getPath()));
        assertNull(ActionRegistry.invoke(65543, 0, 0, null, null));
        byte[] bytes = {1, 2};
        assertArrayEquals(new Object[]{"put", bytes, "sum", "raw"},
                (Object[]) ActionRegistry.invoke(196609, 0, 0, "put", new Object[]{bytes, "sum", "raw"}));
        assertArrayEquals(new Object[]{"key", "k", "v"},
                (Object[]) ActionRegistry.invoke(196610, 0, 0, "key", new Object[]{"k", "v"}));
        assertArrayEquals(new Object[]{"file", "f", "m"},
                (Object[]) ActionRegistry.invoke(196611, 0, 0, "file", new Object[]{"f", "m"}));
        assertNull(ActionRegistry.invoke(1, 0, 0, null, null));
    }

    @Test
    public void configComesFromTheApkSigningBlock() throws Throwable {
        File apk = new File(app.getCacheDir(), "app.apk");
        writeApkWithSigningBlock(apk, 1903654775, new JSONObject().put(TOKEN, "ch7").toString());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        assertEquals("ch7" + TOKEN + "ch7", ActionRegistry.invoke(65542, 0, 0, null, null));

        // Without the pair the document is the hidden fallback, which under the stand-in is no JSON.
        writeApkWithSigningBlock(apk, 42, "{}");
        try {
            ActionRegistry.invoke(65542, 0, 0, null, null);
            throw new AssertionError("read a document without the pair");
        } catch (org.json.JSONException expected) {
        }
    }

    @Test
    public void monitorActionsInitializeAndReportThroughTheSdkMonitor() throws Throwable {
        assertTrue(Monitor.getInstance() instanceof SdkMonitorBridge);
        String config = new JSONObject().put(TOKEN, "app9").put("", new org.json.JSONArray().put("u")).toString();
        assertEquals(TOKEN, ActionRegistry.invoke(131073, 0, 0, config, null));
        assertNull(ActionRegistry.invoke(131073, 0, 0, "not json", null));

        ActionRegistry.invoke(131074, 0, 0, "launch", new String[]{"{\"ms\":3}", "{}", "{}"});
        ActionRegistry.invoke(131074, 0, 0, "empty", new String[]{"{}", "{}", "{}"});
        List<Object[]> records = SDKMonitorUtils.getInstance("app9").records();
        assertEquals(1, records.size());
        assertEquals("launch", records.get(0)[1]);
        assertEquals(3, ((JSONObject) records.get(0)[2]).getInt("ms"));
    }

    @Test
    public void vendorIdComesFromTheBoundServiceOffTheMainThread() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(TOKEN, TOKEN),
                new IdentityServiceStandIn(""));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        String[] loaded = new String[2];
        Thread worker = new Thread(() -> loaded[0] = new ServiceClient(app).fetchFromService(id -> loaded[1] = id));
        worker.start();
        worker.join();
        assertTrue(loaded[0].length() > 0);
        assertSame(loaded[0], loaded[1]);

        try {
            new ServiceClient(app).fetchFromService(null);
            throw new AssertionError("the main thread may not wait for the service");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void binderCWaitsForTheConnectionBeforeReadingTheId() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(TOKEN, TOKEN),
                new IdentityServiceStandIn(TOKEN));
        String[] loaded = new String[1];
        Thread worker = new Thread(() -> new ServiceBinderC(app).fetchId(id -> loaded[0] = id));
        worker.start();
        // The connection arrives on the main thread, as on a device.
        while (worker.isAlive()) {
            shadowOf(app.getMainLooper()).idle();
            worker.join(50);
        }
        assertTrue(loaded[0].length() > 0);
    }

    @Test
    public void idProviderReportsNullWhenNoVendorSourceMatches() {
        String[] loaded = {"unset"};
        new IdProvider(id -> loaded[0] = id).fetchId(app);
        assertNull(loaded[0]);
        assertFalse(new IdProvider(null).hasCustomProperty());
    }

    @Test
    public void tokenConfigBuilderNeedsAppIdChannelAndDomain() {
        class Config extends TokenConfig.Builder<Config> {
            Config(String appId, String channel, String domain) {
                super(appId, channel, domain, 5000);
            }
        }
        Config config = new Config("app", "store", "example.test").setFlag(3).putParam("k", "v");
        assertEquals(3, config.flag);
        assertEquals("v", config.params.get("k"));
        assertEquals(5000, config.timeoutMs);
        for (String[] bad : new String[][]{{"", "c", "d"}, {TOKEN, "c", "d"}, {"a", "", "d"}, {"a", "c", null}}) {
            try {
                new Config(bad[0], bad[1], bad[2]);
                throw new AssertionError("accepted " + String.join(",", String.valueOf(bad[0]), bad[1], String.valueOf(bad[2])));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** A zip with one entry and an APK signing block holding one id-value pair before its central directory. */
    private static void writeApkWithSigningBlock(File file, int id, String value) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(1);
            out.closeEntry();
        }
        ByteBuffer all = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = all.capacity() - 22;
        int cd = all.getInt(eocd + 16);
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        int pairs = 12 + v.length;
        long blockSize = pairs + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + v.length).putInt(id).put(v).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        byte[] bytes = zip.toByteArray();
        ByteBuffer result = ByteBuffer.allocate(bytes.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        result.put(bytes, 0, cd).put(block.array()).put(bytes, cd, bytes.length - cd);
        result.putInt(result.capacity() - 22 + 16, cd + block.capacity());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(result.array());
        }
    }
}
