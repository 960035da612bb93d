package com.bytedance.adsdk.ugeno.expression;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Template attribute expressions, as widgets evaluate them against their data. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {
    // The markers the code hides, built from the same arrays.
    private static final String START = decrypt_string.decrypt(new int[]{1122, 70, 25});
    private static final String END = decrypt_string.decrypt(new int[]{26324, 169});

    @Test
    public void sharedParserEvaluatesTemplateExpressions() {
        ExpressionParser parser = TemplateServices.getInstance().getExpressionParser();
        assertEquals("yes", parser.parse("1 < 2 ? 'yes' : 'no'").evaluate(new JSONObject()));
        assertEquals(7, parser.parse("1 + 2 * 3").evaluate(new JSONObject()));
    }

    @Test
    public void unmarkedOrUnreadableExpressionsComeBackAsGiven() {
        JSONObject data = new JSONObject();
        assertEquals("1 + 2", ExpressionEvaluator.evaluate("1 + 2", data));
        assertEquals(START + "1 + 2" + END, ExpressionEvaluator.evaluate(START + "1 + 2" + END, null));
        // The body is cut by the markers' assumed lengths, which the stand-in tokens don't have.
        String marked = START + "(" + END;
        assertEquals(marked, ExpressionEvaluator.evaluate(marked, data));
    }
}
