package com.tencent.turingfd.sdk.ams.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TuringCollectorsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appTokenIsTheAppInfoWhileTheStoredDigestDiffers() throws Exception {
        String separator = decrypt_string.decrypt(new int[]{21076, 110});
        String info = Sagittarius.readOrWriteToken(app, "tk");
        String[] fields = info.split(Pattern.quote(separator));
        assertEquals(9, fields.length);
        assertEquals(app.getPackageName(), fields[2]);
        assertEquals(info, Sagittarius.getAppInfoString(app));

        // A stored file is read under its lock; the lock's file mode is a hidden name, so under
        // the stand-in the read fails and the call answers its empty value.
        File primary = new File(app.getDir(decrypt_string.decrypt(new int[]{12850, 70, 71, 64, 91, 92, 85, 84, 86}), 0), "tk");
        assertTrue(primary.createNewFile());
        assertEquals(decrypt_string.decrypt(new int[]{64419}), Sagittarius.readOrWriteToken(app, "tk"));
    }

    @Test
    public void binderStubTakesTheValueOnceAndTheQueryChecksTheInterface() throws Exception {
        Perseus stub = new Perseus();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(decrypt_string.decrypt(new int[]{53836, 47, 35, 33, 98, 36, 37, 36, 35, 34, 35, 62, 98,
                47, 32, 35, 57, 40, 63, 41, 62, 58, 37, 47, 41, 98, 35, 45, 37, 40, 98, 5, 3, 13, 5, 8, 15, 45, 32, 32,
                14, 45, 47, 39}));
        data.writeInt(0);
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString(decrypt_string.decrypt(new int[]{55844, 75, 69, 123, 77, 64, 123, 66, 72, 69, 67}), "oaid-1");
        bundle.writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(stub.transact(2, data, reply, 0));
        assertEquals("oaid-1", stub.result.get());

        stub.done = true;
        data.setDataPosition(0);
        stub.transact(2, data, reply, 0);
        assertEquals("oaid-1", stub.result.get());

        // Pyxis sends its descriptor from the string table, which differs from the stub's.
        AppContextHolder.context = app;
        try {
            new Pyxis().request(stub);
            throw new AssertionError("the stub took a query for another interface");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void mockLocationsKeepTheLatestThreeOldestFirst() {
        Hydra hydra = Hydra.FACTORY.create();
        assertNull(hydra.toRecordString());
        hydra.onLocationChanged(new Location("gps"));
        assertNull(hydra.toRecordString());
        for (String provider : new String[]{"a", "b", "c", "d"}) {
            Location location = new Location(provider);
            location.setMock(true);
            hydra.onLocationChanged(location);
        }
        String[] records = hydra.toRecordString().split(Pattern.quote(decrypt_string.decrypt(new int[]{2903, 123})));
        assertEquals(3, records.length);
        String field = decrypt_string.decrypt(new int[]{57069, 215});
        assertTrue(records[0].endsWith(field + "b"));
        assertTrue(records[2].endsWith(field + "d"));
    }

    @Test
    public void riskQueryBindsNoServiceOfAnAppSignedOtherwise() throws Exception {
        ComponentName other = new ComponentName("other.app", "other.app.RiskService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other,
                new IntentFilter(StringTable.get(StringTable.SERVICE_ACTION_ID)));
        assertEquals("no service", RemoteApi.query(app).message);
    }
}
