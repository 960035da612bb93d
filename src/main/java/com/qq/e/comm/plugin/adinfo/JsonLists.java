/*
 * Turns a JSONArray into a typed list, keeping only elements of the wanted Java type and logging
 * each element that is skipped. Both methods return a new list, never null; a null array gives an
 * empty list.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonLists {
    public static List<Integer> parseIntegers(JSONArray jsonArray) {
        ArrayList<Integer> integerList = new ArrayList();
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.opt(i);
                // Only elements stored as Integer pass; a number held as Long or Double, or a
                // numeric string, is logged and dropped rather than converted. Example: [1, "2",
                // 3] gives [1, 3].
                if (item instanceof Integer) {
                    integerList.add((Integer) item);
                    continue;
                }
                Logger2.log(decrypt_string.decrypt(new int[]{23791, 159, 142, 157, 156, 138, 166, 129, 155, 138, 136, 138, 157, 163, 134, 156, 155, 207, 138, 157, 157, 128, 157, 207, 206, 207, 155, 150, 159, 138, 207, 152, 157, 128, 129, 136, 207, 206}));
            }
        return integerList;
    }

    public static List<String> parseStrings(JSONArray jsonArray) {
        ArrayList<String> stringList = new ArrayList();
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.opt(i);
                // Only String elements are kept; numbers and nested objects are logged and
                // skipped, not turned into text. Example: ["a", 2] gives ["a"].
                if (item instanceof String) {
                    stringList.add((String) item);
                    continue;
                }
                Logger2.log(decrypt_string.decrypt(new int[]{42420, 196, 213, 198, 199, 209, 231, 192, 198, 221, 218, 211, 248, 221, 199, 192, 148, 209, 198, 198, 219, 198, 148, 149, 148, 192, 205, 196, 209, 148, 195, 198, 219, 218, 211, 148, 149}));
            }
        return stringList;
    }
}
