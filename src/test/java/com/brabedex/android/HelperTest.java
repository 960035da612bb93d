package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The rules come from the language asset that BrabeDexApp's start reads. */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    // getLanguageText's numbered placeholder, made from the same arrays that it uses.
    private static final String OPEN2 = decrypt_string.decrypt(new int[]{44205, 214});
    private static final String CLOSE2 = decrypt_string.decrypt(new int[]{27734, 43});

    @Test
    public void getTextUsesFirstMatchingRuleOfEachType() {
        assertEquals("begin", Helper.getText("START"));
        assertEquals("stage 3 done", Helper.getText("Level 3 DONE"));
        assertEquals("points 120", Helper.getText("Score 120"));
        assertEquals("Unknown Text", Helper.getText("Unknown Text"));
    }

    @Test
    public void getTextSkipsNullRules() throws Exception {
        Field f = Helper.class.getDeclaredField("languageConfigList");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> rules = (List<Object>) f.get(null);
        rules.add(0, null);
        try {
            assertEquals("begin", Helper.getText("start"));
        } finally {
            rules.remove(0);
        }
    }

    @Test
    public void getLanguageTextFillsPlaceholdersInOrderAndIsMatchNeedsWholeText() {
        String template = "from " + OPEN2 + 0 + CLOSE2 + " to " + OPEN2 + 1 + CLOSE2;
        assertEquals("from 3 to 12", Helper.getLanguageText("Lap 3 of 12", "", template, "\\d+"));
        assertEquals(template, Helper.getLanguageText("no digits", "", template, "\\d+"));
        assertTrue(Helper.isMatch("lap 3", "lap \\d"));
        assertFalse(Helper.isMatch("lap 3 of 4", "lap \\d"));
    }
}
