package com.qq.e.comm.plugin.e;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The JSON form of an ad's fields: a field left null stays out of it, so reading it back can't
 * bring it in as text.
 */
public class AdInfoFieldCodecTest {

    @Test
    public void onlyTheFieldsThatHoldAValueAreWritten() throws Exception {
        AdInfoFields info = new AdInfoFields();
        info.a = "x";

        JSONObject json = new JSONObject(new AdInfoFieldCodec().toJson(info, 2));

        assertEquals(1, json.length());
        assertEquals("x", json.getString(decrypt_string.decrypt(new int[]{4631, 112})));
    }
}
