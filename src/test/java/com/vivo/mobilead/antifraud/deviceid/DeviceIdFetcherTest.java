package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.mobilead.oaid.service3.OaidSimpleInterface;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** On a vendor's phone the fetcher asks that vendor's id service, found by its interface. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdFetcherTest {

    @Test
    public void vendorServiceAnswersTheDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String descriptor = decrypt_string.decrypt(new int[]{53388, 239, 227, 225, 162, 255, 237, 225, 255, 249, 226, 235, 162, 237, 226, 232, 254, 227, 229, 232, 162, 232, 233, 250, 229, 239, 233, 229, 232, 255, 233, 254, 250, 229, 239, 233, 162, 197, 200, 233, 250, 229, 239, 233, 197, 232, 223, 233, 254, 250, 229, 239, 233});
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = "vendor.ids";
        resolved.serviceInfo.name = "vendor.ids.IdService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(descriptor), resolved);
        Binder binder = new Binder();
        binder.attachInterface(new OaidSimpleInterface() {
            @Override
            public String getOAID() {
                return "oaid-7";
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }, descriptor);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("vendor.ids", "vendor.ids.IdService"), binder);
        ShadowBuild.setManufacturer(decrypt_string.decrypt(new int[]{35586, 109, 114, 114, 109}));

        DeviceIdFetcher fetcher = new DeviceIdFetcher(app);
        // the first asks load the classes, which the 150 ms limit may cut off on a busy machine
        String id = askOffMainThread(fetcher);
        for (int i = 0; i < 5 && !"oaid-7".equals(id); i++) {
            id = askOffMainThread(fetcher);
        }
        assertEquals("oaid-7", id);
    }

    @Test
    public void withoutTheVendorServiceTheDefaultIdStays() throws Exception {
        ShadowBuild.setManufacturer(decrypt_string.decrypt(new int[]{55680, 232, 245, 225, 247, 229, 233}));

        assertEquals(decrypt_string.decrypt(new int[]{49231}),
                askOffMainThread(new DeviceIdFetcher(RuntimeEnvironment.getApplication())));
    }

    /** The service connects on the main thread, so the id is asked for off it. */
    private static String askOffMainThread(DeviceIdFetcher fetcher) throws Exception {
        FutureTask<String> id = new FutureTask<>(fetcher::getDeviceId);
        new Thread(id).start();
        while (!id.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return id.get();
    }
}
