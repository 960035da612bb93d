package com.bytedance.sdk.openadsdk.core.ugeno.component.text2;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A template's text widget with a prefix and a suffix from its attributes: the text shows between
 * them, and an empty text shows the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefixSuffixTextWidgetTest {

    @Test
    public void textShowsBetweenItsPrefixAndSuffix() {
        PrefixSuffixTextWidget widget = new PrefixSuffixTextWidget(RuntimeEnvironment.getApplication());
        widget.applyKeyValue(decrypt_string.decrypt(new int[]{24611, 65, 70, 69, 76, 81, 70}), "$");
        widget.applyKeyValue(decrypt_string.decrypt(new int[]{37743, 14, 9, 27, 10, 29}), " off");

        widget.setText("10");
        assertEquals("$10 off", widget.getView().getText().toString());

        widget.setText("");
        assertEquals("$" + decrypt_string.decrypt(new int[]{58985}) + " off", widget.getView().getText().toString());
    }
}
