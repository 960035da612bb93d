package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.host.privacy.config.HostLocation;
import com.bytedance.sdk.openadsdk.host.privacy.config.PrivacyController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void whereTheSdkMayNotLocateTheDeviceItTakesTheHostsPositionAndKeepsIt() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final int[] asked = {0};
        AdSdkManager.getInstance().setPrivacyController(new PrivacyController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public HostLocation getLocation() {
                asked[0]++;
                return new HostLocation(31.25, 121.5);
            }
        });

        LocationInfo location = LocationProvider.getLocation(RuntimeEnvironment.getApplication());
        assertEquals(31.25f, location.latitude, 0f);
        assertEquals(121.5f, location.longitude, 0f);

        assertEquals(location, LocationProvider.getLocation(RuntimeEnvironment.getApplication()));
        assertEquals(1, asked[0]);
    }
}
