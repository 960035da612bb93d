package com.qq.e.comm.plugin.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule that picks which report filters apply to an event's placement and code. */
@RunWith(RobolectricTestRunner.class)
public class PosIdFilterTest {
    private static final String POS_IDS = decrypt_string.decrypt(new int[]{63845, 0, 12});
    private static final String GROUPS = decrypt_string.decrypt(new int[]{6878, 187, 181});
    private static final String CODES = decrypt_string.decrypt(new int[]{64212, 181, 176, 160});
    private static final String MATCH_ALL = decrypt_string.decrypt(new int[]{35680, 5, 1});

    @Test
    public void placementMatchesByIdOrGroupOnlyWhenTheCodeIsAllowed() throws Exception {
        PosIdFilter filter = new PosIdFilter(new JSONObject().put(POS_IDS, "9001").put(GROUPS, "123").put(CODES, "7"));
        assertTrue(filter.matches(9001, null));
        assertTrue(filter.matches(123456, 7));
        assertTrue(filter.matches(123999, 0));
        assertFalse(filter.matches(123456, 8));
        assertFalse(filter.matches(124000, 7));
    }

    @Test
    public void matchAllAcceptsAnythingAndABadListLeavesLaterListsEmpty() throws Exception {
        assertTrue(new PosIdFilter(new JSONObject().put(MATCH_ALL, 1)).matches(1, 99));

        PosIdFilter broken = new PosIdFilter(new JSONObject().put(POS_IDS, "x").put(GROUPS, "123"));
        assertFalse(broken.matches(123456, null));
    }
}
