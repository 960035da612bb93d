package com.bytedance.sdk.openadsdk.api.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.junit.Test;

/**
 * A download's short info as a bridge: its values under the keys the host reads, and the host's
 * call that asks whether it is the info it holds.
 */
public class DownloadBridgeTest {

    @Test
    public void carriesTheDownloadsValuesAndKnowsItsInfo() {
        DownloadShortInfo info = new DownloadShortInfo();
        info.id = 7;
        info.status = 2;
        info.totalBytes = 1000;
        info.currentBytes = 250;
        info.fileName = "game.apk";
        info.onlyWifi = true;
        DownloadBridge bridge = new DownloadBridge(info);

        ValueSet values = bridge.values();
        assertEquals(Long.valueOf(7), values.objectValue(223702, Long.class));
        assertEquals(2, values.intValue(223703));
        assertEquals(Long.valueOf(250), values.objectValue(223705, Long.class));
        assertEquals("game.apk", values.objectValue(223706, String.class));
        assertEquals(Boolean.TRUE, values.objectValue(223708, Boolean.class));

        assertTrue(bridge.call(223700, BridgeCallFactory.create().put(223709, info).build(), Boolean.class));
        assertFalse(bridge.call(223700, BridgeCallFactory.create().put(223709, new DownloadShortInfo()).build(), Boolean.class));
    }
}
