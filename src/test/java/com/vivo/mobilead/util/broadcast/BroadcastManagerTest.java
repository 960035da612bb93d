package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's event broadcasts: the receiver is registered once an event key has a listener, and the
 * last listener's removal unregisters it and resets the manager. Where it stops under the string
 * stand-in: the receiver's filter and its check of the action are two different hidden strings,
 * so an event sent under the filter's action is dropped there (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    @Test
    public void receiverFollowsTheListenersAndDropsTheFiltersAction() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "app");
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        BroadcastManager manager = BroadcastManager.getInstance();
        List<EventMessage> events = new ArrayList<>();
        BroadcastEventListener listener = events::add;

        manager.registerIfNeeded("download");
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        manager.addListener("download", listener);
        assertTrue(manager.hasListener("download", listener));
        manager.registerIfNeeded("download");
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());

        Intent event = new Intent(decrypt_string.decrypt(new int[]{7206, 69, 73, 75, 8, 68, 68, 77, 8, 71, 86, 86, 85, 82, 73, 84, 67, 8, 71, 69, 82, 79, 73, 72, 8, 98, 99, 99, 118, 106, 111, 104, 109, 121, 117, 114, 103, 114, 115, 117, 121, 101, 103, 106, 106, 100, 103, 101, 109}))
                .putExtra(decrypt_string.decrypt(new int[]{41447, 148, 147, 134, 147, 146, 148}), 1)
                .putExtra(decrypt_string.decrypt(new int[]{31289, 74, 77, 88, 77, 76, 74, 122, 88, 85, 85, 91, 88, 90, 82, 112, 125}), "download");
        app.sendBroadcast(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        manager.removeListener(listener);
        assertFalse(manager.hasListener("download", listener));
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertNotSame(manager, BroadcastManager.getInstance());
    }
}
