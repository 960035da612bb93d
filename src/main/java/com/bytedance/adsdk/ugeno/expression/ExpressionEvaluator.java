/*
 * Resolves a template string wrapped in start and end delimiters. The inner text is parsed with
 * the expression parser from TemplateServices and evaluated against data, and any other input
 * comes back unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ExpressionEvaluator {

    /**
     * 解析表达式
     *
     * @param expression 表达式
     * @param data       填充的数据
     * @return 如果表达式可计算则返回计算后的结果，否则不做解析，直接返回原数据
     */
    public static String evaluate(String expression, JSONObject data) {
        if (TextUtils.isEmpty(expression)) {
            return expression;
        }

        if (data == null) {
            return expression;
        }

        String startCharacters = decrypt_string.decrypt(new int[]{1122, 70, 25});
        String endCharacters = decrypt_string.decrypt(new int[]{26324, 169});
        try {
            // Every failure path returns the input as it was: a missing parser, content that
            // parses to null, or any thrown error.
            if (expression.startsWith(startCharacters) && expression.endsWith(endCharacters)) {

                ExpressionParser parser = TemplateServices
                        .getInstance().getExpressionParser();
                if (parser == null) {
                    return expression;
                }

                // The inner text drops the first two characters and the last one. If the
                // delimiters overlap in a very short input, substring throws and the catch returns
                // the input.
                String content = expression.substring(2, expression.length() - 1);
                ExpressionParser.Expression parsed = parser.parse(content);
                if (parsed == null) {
                    return expression;
                }

                // A non-String result, such as a number or boolean, is returned as its text form.
                Object result = parsed.evaluate(data);
                // Unlike the other paths, a null evaluation result yields null rather than the
                // original expression.
                return result == null ? null : result.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return expression;
    }

}
