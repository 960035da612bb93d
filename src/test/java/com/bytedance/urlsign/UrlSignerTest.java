package com.bytedance.urlsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.sdk.component.crypto.AesUtils;
import com.bytedance.sdk.component.hash.DigestUtils;
import com.bytedance.sdk.component.url.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** URL signing and the crypto, hash and url utilities. */
@RunWith(RobolectricTestRunner.class)
public class UrlSignerTest {

    /** Its query separators and charset are hidden, so a configured signer hands the URL back. */
    @Test
    public void signUrlReturnsUrlWhenQueryCannotBeSplit() {
        UrlSigner.setConfig(new UrlSigner.Config() {
            public boolean isEncryptEnabled() {
                return true;
            }

            public boolean isKeepOriginal() {
                return false;
            }

            public boolean isSignEnabled() {
                return true;
            }
        });
        List<Pair<String, String>> signs = new ArrayList<>();
        String url = "https://example.test/a?b=1&c=2";
        assertEquals(url, UrlSigner.signUrl(url, signs));
        assertTrue(signs.isEmpty());
    }

    @Test(expected = IOException.class)
    public void parseQueryOfNullUriThrows() throws IOException {
        UrlSigner.parseQuery(null, new HashMap<>());
    }

    @Test
    public void hexEncodingAndItsBounds() {
        assertEquals("0aff10", DigestUtils.encodeHex(new byte[]{0x0a, (byte) 0xff, 0x10}));
        assertEquals("ff", DigestUtils.encodeHexRange(new byte[]{0x0a, (byte) 0xff, 0x10}, 1, 1));
        try {
            DigestUtils.encodeHexRange(new byte[2], 1, 2);
            throw new AssertionError();
        } catch (IndexOutOfBoundsException expected) {
        }
        // The digest and cipher names are hidden, so these give null.
        assertNull(DigestUtils.digestHex("abc"));
        assertNull(AesUtils.encrypt("data", "0123456789abcdef", "0123456789abcdef"));
    }

    @Test
    public void snakeCaseSplitsEachCapital() {
        assertEquals("user_name", StringUtils.toSnakeCase("UserName"));
        assertEquals("u_r_l_path", StringUtils.toSnakeCase("URLPath"));
        assertEquals("ad_id", StringUtils.toSnakeCaseTrimmed("mAdId", true));
    }
}
