package com.vivo.mobilead.plugin;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job f: the plugin update query is a signed POST like the ad requests, so it stops at the
 * hidden body charset and the listener hears 40216.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTaskTest {

    @Test
    public void updateQueryReportsTheFailureToItsListener() throws Exception {
        AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        final List<Object> results = new ArrayList<>();
        new PluginUpdateTask(1, 1, new PluginInterface.OnPluginUpdateListener() {
            @Override
            public void onSuccess(String json) {
                results.add(json);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                results.add(errorCode);
            }
        }).call();
        assertEquals(List.of(40216), results);
    }
}
