package com.zk.adengine.lk_expression;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The layout's formulas: numbers and operators (variables need a screen, which can't be built
 * here, see the README), and the text nodes' condition chain built on them.
 */
public class ExpressionTest {

    private static float eval(String formula, float fallback) {
        return new Expression(null, null, formula, fallback, null, false).getValue();
    }

    @Test
    public void operatorsFollowPrecedenceAndGiveOneOrZeroForTests() {
        assertEquals(14f, eval("2+3*4", 0), 0);
        assertEquals(1f, eval("(2 + 3) * 4 >= 20 && !0", 0), 0);
        assertEquals(3f, eval("10 % 4 - -1", 0), 0);
        assertEquals(0f, eval("1 < 0 || 2 == 3", 5), 0);
    }

    @Test
    public void missingOrUnreadableFormulaGivesTheDefault() {
        assertEquals(7f, eval("2 +", 7), 0);
        assertEquals(7f, eval("(1", 7), 0);
        assertEquals(7f, eval(null, 7), 0);
    }

    @Test
    public void listenerHearsTheFirstValueThenOnlyChanges() {
        List<String> heard = new ArrayList<>();
        Expression e = new Expression(null, "w", "5", 0, (name, value) -> heard.add(name + "=" + value), false);
        e.setValue(5);
        e.setValue(6);
        assertEquals(Arrays.asList("w=5.0", "w=6.0"), heard);
    }

    @Test
    public void argumentsSplitOutsideParenthesesAndQuotes() {
        assertEquals(Arrays.asList("a", "max(b,c)", "'x,y'"), Expression.splitArguments("a, max(b,c), 'x,y'"));
    }

    @Test
    public void conditionChainTakesTheFirstTrueConditionElseTheLast() {
        String ifs = decrypt_string.decrypt(new int[]{12380, 53, 58, 57, 48, 47, 57});
        assertEquals("b", new ExpressionNode(null, ifs + "(0,a,2>1,b,c)", null).getText());
        assertEquals("c", new ExpressionNode(null, ifs + "(0,a,1-1,b,c)", null).getText());
    }
}
