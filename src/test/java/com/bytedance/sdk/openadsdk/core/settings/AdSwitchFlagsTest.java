package com.bytedance.sdk.openadsdk.core.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The switch flags pack three 4-bit fields (mode, level, tier): the low three bits are the
 * magnitude and the fourth its sign, and a zero magnitude reads as the default 2.
 */
public class AdSwitchFlagsTest {
    @Test
    public void fieldsReadTheirMagnitudeSignAndDefault() {
        AdSwitchFlags flags = new AdSwitchFlags(0xB05);

        assertEquals(5, flags.getMode());
        assertEquals(2, flags.getLevel());
        assertEquals(-3, flags.getTier());
        assertEquals(2, new AdSwitchFlags(0x80).getLevel());
    }
}
