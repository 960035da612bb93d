package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetectionTest {

    @Test
    public void romWithoutKnownPropertiesIsNamedByItsManufacturer() throws Exception {
        // Detection runs once per process; other tests' SDK calls may have run it already.
        Field romName = RomDetector.class.getDeclaredField("romName");
        romName.setAccessible(true);
        romName.set(null, null);
        // The property lookups go through hidden class and command names, so none answers and
        // detection falls back to the upper-cased manufacturer.
        ShadowBuild.setManufacturer("Acme Phones");
        assertEquals("ACME PHONES", RomDetector.getRomName());
        assertTrue(RomDetector.matchesRom("ACME PHONES"));
        assertFalse(RomDetector.matchesRom("Acme Phones"));
    }

    @Test
    public void userAgentCarriesTheReleaseAndBuildId() {
        assertTrue(DeviceInfo.userAgent.contains(Build.VERSION.RELEASE));
        assertTrue(DeviceInfo.userAgent.contains(Build.ID));
    }
}
