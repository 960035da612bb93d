package org.dranetix.identity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.common.decrypt_string;

import org.dranetix.identity.service.IdentityServiceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityClientTest {

    private static final String TOKEN = decrypt_string.decrypt(new int[]{});

    private String obtain(IdentityClient client, Application app, String query) throws Exception {
        String[] result = new String[1];
        Thread worker = new Thread(() -> result[0] = client.obtainIdentifier(app, query));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        return result[0];
    }

    @Test
    public void bindsTheIdentityServiceAndReadsTheIdentifier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            new IdentityClient(null).obtainIdentifier(app, "q");
            throw new AssertionError("the main thread may not wait for the service");
        } catch (IllegalStateException expected) {
        }

        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(TOKEN, TOKEN),
                new IdentityServiceStandIn(TOKEN));
        IdentityClient client = IdentityClient.InstanceHolder.INSTANCE;
        String first = obtain(client, app, "oaid");
        assertEquals(36, first.length());
        assertEquals(first, obtain(client, app, "oaid"));
        assertNotEquals(first, obtain(client, app, "vaid"));
    }
}
