package com.qq.e.comm.plugin.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DNS cache keeps each host's addresses: the domain config's IPs (state 1, DomainManager) are
 * not replaced by a resolver's answer (state 2, DnsCache.put); other hosts miss. DnsCache itself
 * can't be built, as the JDK resolver class it hooks is named by a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsPageCacheTest {

    @Test
    public void configAddressesStayWhenTheResolverAnswersLater() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(),
                new JSONObject().put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        PageCache cache = PageCache.getInstance();
        cache.savePages("sdk.example", Arrays.asList("127.0.0.1", "127.0.0.2"), 600, 1);
        cache.savePages("sdk.example", Arrays.asList("10.0.0.9"), 600, 2);

        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), cache.getCachedPages("sdk.example"));
        assertNull(cache.getCachedPages("other.example"));
    }
}
