package com.qq.e.comm.plugin.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A template spec as the ad JSON gives it. Decoding an encoded body stops in CryptoUtil, whose key
 * is a hidden string (see the README), so only the parse and the paths without a body run here.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSpecTest {
    private static final String POSITION = decrypt_string.decrypt(new int[] { 4936, 62, 45, 58 });
    private static final String ID = decrypt_string.decrypt(new int[] { 44918, 31, 18 });
    private static final String BODY = decrypt_string.decrypt(new int[] { 57234, 246, 243, 230, 243 });
    private static final String TYPE = decrypt_string.decrypt(new int[] { 26557, 210, 207, 212, 216, 211, 201, 220, 201, 212, 210, 211 });
    private static final String JSON_ID = decrypt_string.decrypt(new int[]{11264, 105, 100});

    @Test
    public void specFromJsonTakesItsFieldsAndTheSourceFollowsTheBody() throws Exception {
        AdSpec spec = new AdSpec(new JSONObject().put(POSITION, 3).put(ID, "t1").put(BODY, "ZW5j").put(TYPE, 2));
        assertEquals("t1", spec.getId());
        assertEquals(3, spec.getPosition());
        assertEquals(1, spec.getSource());
        assertTrue(spec.isTypeTwo());
        assertFalse(spec.isBlank());

        AdSpec noBody = new AdSpec(new JSONObject().put(ID, "t3"));
        assertEquals(4, noBody.getSource());
        assertTrue(noBody.isBlank());
        assertNull(noBody.loadBody());
        assertEquals(-1, noBody.errorCode);
    }

    @Test
    public void specFromAnIdBuildsItsJsonFromTheId() throws Exception {
        AdSpec spec = new AdSpec("t2", 5);
        assertEquals(4, spec.getSource());
        assertEquals(5, spec.getStartIndex());
        assertEquals("t2", new JSONObject(spec.toJsonString()).getString(JSON_ID));
    }
}
