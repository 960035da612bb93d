package com.bytedance.adsdk.function.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.bytedance.adsdk.f.f.context.InvocationContext;
import com.bytedance.adsdk.function.FunctionResolver;
import com.bytedance.adsdk.function.error.ExpressionParseException;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Expressions from ExpressionParser.parse, as ugeno templates and the ad SDK evaluate them. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionParserTest {
    // The names the code hides, built from the same arrays.
    private static final String PATH_KEY = decrypt_string.decrypt(new int[]{61696, 100, 101, 102, 97, 117, 108, 116, 95, 107, 101, 121});
    private static final String CONCAT = decrypt_string.decrypt(new int[]{55202, 196, 203, 204, 198});
    private static final String FIRST_VALID = decrypt_string.decrypt(new int[]{1666, 231, 250, 235, 241, 246});
    private static final String TRUE = decrypt_string.decrypt(new int[]{61712, 100, 98, 101, 117});

    private static Object render(String expression, String json) throws Exception {
        Map<String, JSONObject> params = new HashMap<>();
        params.put(PATH_KEY, new JSONObject(json));
        return ExpressionParser.parse(expression).renderMap(params);
    }

    @Test
    public void rendersArithmeticComparisonTernaryFunctionsAndPaths() throws Exception {
        assertEquals(5, (int) ExpressionParser.parse("1 + 2 * 3 - 4 / 2").<Integer>renderJson(new JSONObject()));
        assertEquals(2.5, ExpressionParser.parse("(1 + 4) * 0.5").<Double>renderJson(new JSONObject()), 0);
        assertEquals("high", render("price >= 10 && count != 0 ? 'high' : 'low'", "{\"price\":12,\"count\":3}"));
        assertEquals("low", render("price > 10 ? 'high' : 'low'", "{\"price\":-2}"));
        assertEquals("x7", render(CONCAT + "('x', count + 4)", "{\"count\":3}"));
        assertEquals(1, render(TRUE + " ? 1 : 2", "{}"));
        assertEquals(-3, render("-1 - 2", "{}"));
        assertEquals(3, render("10 - 4 - 3", "{}"));
        assertEquals(Boolean.FALSE, render("1 > 2 && missing > 1", "{}"));
    }

    @Test
    public void badExpressionsThrowWithTheirSource() {
        assertThrows(ExpressionParseException.class, () -> ExpressionParser.parse("1.2.3"));
        assertThrows(ExpressionParseException.class, () -> ExpressionParser.parse("'open"));
        assertThrows(ExpressionParseException.class, () -> ExpressionParser.parse("1 +"));
        assertThrows(ExpressionParseException.class, () -> ExpressionParser.parse("(1 + 2"));
        assertThrows(ExpressionParseException.class, () -> ExpressionParser.parse("1 # 2"));
    }

    @Test
    public void functionResolverSkipsEmptyArgumentsAndUnknownNames() {
        InvocationContext call = new InvocationContext();
        call.setName(FIRST_VALID);
        call.setArgs(new Object[]{"", "b", "c"});
        assertEquals("b", FunctionResolver.evaluate(call));
        call.setName("unknown");
        assertNull(FunctionResolver.evaluate(call));
    }
}
