package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Job g: the vendor state is read from the system provider only on matching phones; without the
 * provider and the vendor libraries no id is found.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void idsComeOnlyFromTheSourcesThatExist() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.setContext(RuntimeEnvironment.getApplication());
        assertEquals(-1, ids.getVendorState());
        assertNull(ids.getOaid());

        ShadowBuild.setManufacturer(decrypt_string.decrypt(new int[]{22374, 16, 15, 16, 9}) + "x");
        assertEquals(2, ids.getVendorState());
        assertNull(ids.getOaid());
        assertNull(ids.getVaid());
    }
}
