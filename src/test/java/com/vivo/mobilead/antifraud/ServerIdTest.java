package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.store.ServerIdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AdServerStandIn;

/**
 * Job h: the server id request encodes its body with a hidden charset name, so it never reaches
 * the server; getServerId then answers from the id stores.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerIdTest {

    @Test
    public void serverIdComesFromStorageWhenTheRequestCannotBeSent() throws Exception {
        String base = AdServerStandIn.start();
        final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("app", "key", "secret", base, "/antifraud", true, false, null),
                new VivoAntiFraud.IDeviceIdCallback() {
                    @Override
                    public void onSuccess(String serverId) {
                        results.add(serverId);
                    }

                    @Override
                    public void onError(int code) {
                        results.add(code);
                    }
                });

        assertNull(results.poll(3, TimeUnit.SECONDS));
        assertEquals(0, AdServerStandIn.hits("/antifraud"));
        assertTrue(ServerIdManager.getInstance().getServerId().startsWith(decrypt_string.decrypt(new int[]{51008, 2})));
    }
}
