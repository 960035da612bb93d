/*
 * Turns a JSON template string into a tree of TemplateInfo nodes. parse checks the size and JSON
 * syntax, then parseNode walks each object recursively. For each node it removes and checks a tag
 * and three numeric gate values, appends selector strings to one StringBuilder shared across the
 * whole tree, and recurses into child arrays while passing an inherited count down. Other nested
 * arrays go to parseAction, parseStyle and parseElement, which use the two fillAction overloads to
 * split a nested object into named fields, constant extras and leftover raw JSON. Removing keys
 * modifies the input JSON objects, and errorCode is overwritten at every node.
 */
package com.qq.e.dl.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.value.ArrayExpression;
import com.qq.e.dl.value.ConstantValue;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateParser {
    // Result code of the last parse: 100-106 on failure, 107 once a node was built.
    public int errorCode;

    /**
     * Returns a unless it is 0, else b. For example, (0, 3) gives 3 and (5, 3) gives 5.
     */
    private int firstNonZero(int a, int b) {
        return a != 0 ? a : b;
    }

    /**
     * Builds one node, or returns null with errorCode set. The tag, gate values, selector and
     * count are removed from json before the remaining keys are iterated, so they never reach the
     * generic value branch. A missing tag gives 102 and a present but empty one gives 103.
     */
    private TemplateInfo parseNode(JSONObject json, int inheritMinCount, StringBuilder selectors) {
        Object tagValue = json.remove(decrypt_string.decrypt(new int[]{4362, 59}));
        String tag = tagValue != null ? tagValue.toString() : null;
        if (TextUtils.isEmpty(tag)) {
            this.errorCode = tagValue == null ? 102 : 103;
            return null;
        }
        Object version = json.remove(decrypt_string.decrypt(new int[]{51608, 171, 160}));
        // Each gate accepts a missing key or a Number that meets its bound; a value that is not a
        // Number fails. The first failing gate decides the code: 104 here, then 105, then 106.
        if (version == null || ((version instanceof Number) && ((Number) version).intValue() == 2)) {
            Object minCount = json.remove(decrypt_string.decrypt(new int[]{56147, 103, 96}));
            // This bound is a maximum. For example, 16 passes and 17 gives 105. intValue truncates
            // first, so 16.9 passes.
            if (minCount == null || ((minCount instanceof Number) && ((Number) minCount).intValue() <= 16)) {
                Object maxVersion = json.remove(decrypt_string.decrypt(new int[]{9017, 13, 13}));
                // This bound is a minimum: 16 or more passes, while 15 gives 106.
                if (maxVersion == null || ((maxVersion instanceof Number) && ((Number) maxVersion).intValue() >= 16)) {
                    TemplateInfo.Builder builder = new TemplateInfo.Builder();
                    builder.tag = tag;
                    // Selector strings from every node go into the same builder in visit order,
                    // parent before its children. Each is followed by the separator unless it
                    // already ends with it. Values that are not strings are dropped.
                    Object selector = json.remove(decrypt_string.decrypt(new int[]{57544, 162, 169, 190, 169, 155, 171, 186, 161, 184, 188}));
                    if (selector instanceof String) {
                        String str = (String) selector;
                        selectors.append(str);
                        if (!str.endsWith(decrypt_string.decrypt(new int[]{59541, 174}))) {
                            selectors.append(decrypt_string.decrypt(new int[]{59541, 174}));
                        }
                    }
                    // The root receives 0 here; each child receives the count chosen by its
                    // parent.
                    builder.inheritedMinCount = inheritMinCount;
                    // Only a Number sets this; otherwise the builder's own default stays and feeds
                    // firstNonZero for the children.
                    Object maxChildren = json.remove(decrypt_string.decrypt(new int[]{24522, 252, 242}));
                    if (maxChildren instanceof Number) {
                        builder.inheritableMinCount = ((Number) maxChildren).intValue();
                    }
                    // Only keys still present after the removals above are visited.
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if (!TextUtils.isEmpty(next)) {
                            Object obj = json.opt(next);
                            if (obj == null) {
                                continue;
                            }
                            int type = -1;
                            // Matching hashCode and then equals picks the branch. A key with the
                            // same hash but different text keeps type -1 and is handled as an
                            // ordinary value.
                            switch (next.hashCode()) {
                                case -198570591:
                                    if (next.equals(decrypt_string.decrypt(new int[]{473, 189, 188, 187, 172, 190, 144, 183, 191, 182}))) {
                                        type = 0;
                                    }
                                    break;
                                case 50:
                                    if (next.equals(decrypt_string.decrypt(new int[]{51384, 138}))) {
                                        type = 1;
                                    }
                                    break;
                                case 1599:
                                    if (next.equals(decrypt_string.decrypt(new int[]{29893, 247, 244}))) {
                                        type = 2;
                                    }
                                    break;
                                case 1605:
                                    if (next.equals(decrypt_string.decrypt(new int[]{22137, 75, 78}))) {
                                        type = 3;
                                    }
                                    break;
                                case 1723:
                                    if (next.equals(decrypt_string.decrypt(new int[]{27317, 131, 132}))) {
                                        type = 4;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            switch (type) {
                                case 0: {
                                    // this key is ignored
                                    continue;
                                }
                                case 1: {
                                    JSONArray array = (JSONArray) obj;
                                    int length = array.length();
                                    if (length > 0) {
                                        TemplateInfo[] children = new TemplateInfo[length];
                                        // Children inherit this node's own count when it is
                                        // non-zero, else the count passed in to this node. For
                                        // example, own 0 with inherited 3 passes 3.
                                        int minCount2 = firstNonZero(builder.inheritableMinCount, inheritMinCount);
                                        int i = 0;
                                        for (int i2 = 0; i2 < length; i2++) {
                                            // Children share the selectors builder and errorCode.
                                            // A child that returns null is skipped and does not
                                            // fail the parent.
                                            TemplateInfo node = parseNode(array.optJSONObject(i2), minCount2, selectors);
                                            if (node != null) {
                                                children[i] = node;
                                                i++;
                                            }
                                        }
                                        // Successes are packed at the front because i counts only
                                        // them. For example, 4 entries with 1 failure copy the
                                        // first 3 into an exact-size array. If every child fails,
                                        // children is an empty array, not null.
                                        if (i == length) {
                                            builder.children = children;
                                            continue;
                                        } else {
                                            builder.children = new TemplateInfo[i];
                                            System.arraycopy(children, 0, builder.children, 0, i);
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                                case 2: {
                                    JSONArray array = (JSONArray) obj;
                                    int length = array.length();
                                    if (length > 0) {
                                        // Unlike children, every entry is kept, so the array size
                                        // equals the JSON array length.
                                        builder.elementConfigs = new ElementConfig[length];
                                        for (int i3 = 0; i3 < length; i3++) {
                                            builder.elementConfigs[i3] = parseAction(array.optJSONObject(i3));
                                        }
                                    }
                                    continue;
                                }
                                case 3: {
                                    JSONArray array = (JSONArray) obj;
                                    int length = array.length();
                                    if (length > 0) {
                                        builder.animations = new AnimationSpec[length];
                                        for (int i3 = 0; i3 < length; i3++) {
                                            builder.animations[i3] = parseStyle(array.optJSONObject(i3));
                                        }
                                    }
                                    continue;
                                }
                                case 4: {
                                    JSONArray array = (JSONArray) obj;
                                    int length = array.length();
                                    if (length > 0) {
                                        builder.elements = new Element[length];
                                        for (int i3 = 0; i3 < length; i3++) {
                                            builder.elements[i3] = parseElement(array.optJSONObject(i3));
                                        }
                                    }
                                    continue;
                                }
                                default: {
                                    // Any other key is stored as a constant or an array
                                    // expression, depending on what ValueParser returns; other
                                    // kinds of value are dropped.
                                    DataValue value = ValueParser.parse(obj);
                                    if (value instanceof ConstantValue) {
                                        builder.constants.put(next, (ConstantValue) value);
                                        continue;
                                    } else if (value instanceof ArrayExpression) {
                                        builder.expressions.put(next, (ArrayExpression) value);
                                        continue;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // This is set after the children are parsed, so a successful node overwrites
                    // any failure code a child left.
                    this.errorCode = 107;
                    return builder.build();
                }
                this.errorCode = 106;
                return null;
            }
            this.errorCode = 105;
            return null;
        }
        this.errorCode = 104;
        return null;
    }

    /**
     * Builds one AnimationSpec from the recognised keys. Unknown keys are ignored, and keys that
     * are absent keep the builder's defaults.
     */
    private AnimationSpec parseStyle(JSONObject json) {
        AnimationSpec.Builder builder = new AnimationSpec.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.isEmpty(next)) {
                switch (next.hashCode()) {
                    case 1606:
                        if (next.equals(decrypt_string.decrypt(new int[]{27927, 37, 47}))) {
                            builder.easing = json.optString(next, AnimationSpec.DEFAULT_EASING);
                        }
                        break;
                    case 1607:
                        if (next.equals(decrypt_string.decrypt(new int[]{38064, 130, 137}))) {
                            // optInt yields 0 when the value cannot be read as an int, and the
                            // same holds for the other plain optInt calls here.
                            builder.type = json.optInt(next);
                        }
                        break;
                    case 1629:
                        if (next.equals(decrypt_string.decrypt(new int[]{2646, 101, 102}))) {
                            // values and keyTimes keep the JSONArray itself, or null when the
                            // value is not an array.
                            builder.values = json.optJSONArray(next);
                        }
                        break;
                    case 1630:
                        if (next.equals(decrypt_string.decrypt(new int[]{21958, 245, 247}))) {
                            builder.duration = json.optInt(next);
                        }
                        break;
                    case 1631:
                        if (next.equals(decrypt_string.decrypt(new int[]{28065, 146, 147}))) {
                            builder.delay = json.optInt(next);
                        }
                        break;
                    case 1632:
                        if (next.equals(decrypt_string.decrypt(new int[]{64903, 180, 180}))) {
                            builder.fillMode = json.optInt(next);
                        }
                        break;
                    case 1633:
                        if (next.equals(decrypt_string.decrypt(new int[]{9412, 247, 240}))) {
                            // Only repeatCount falls back to 1 instead of 0 when the value cannot
                            // be read as an int.
                            builder.repeatCount = json.optInt(next, 1);
                        }
                        break;
                    case 1634:
                        if (next.equals(decrypt_string.decrypt(new int[]{45416, 91, 93}))) {
                            builder.repeatMode = json.optInt(next);
                        }
                        break;
                    case 1635:
                        if (next.equals(decrypt_string.decrypt(new int[]{26426, 9, 12}))) {
                            builder.keyTimes = json.optJSONArray(next);
                        }
                        break;
                    case 1638:
                        if (next.equals(decrypt_string.decrypt(new int[]{36099, 48, 58}))) {
                            builder.interval = json.optInt(next);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Splits one nested object into ElementConfig fields. Named keys are removed first so they
     * never land in extras. The object is changed in place, which also changes the template JSON
     * it came from.
     */
    private void fillAction(JSONObject json, ElementConfig.Builder builder) {
        Map map;
        if (JsonUtils.isEmpty(json)) {
            return;
        }
        Object url = json.remove(decrypt_string.decrypt(new int[]{41956, 151, 133, 131}));
        if (url instanceof String) {
            builder.url = (String) url;
        }
        Object payload = json.remove(decrypt_string.decrypt(new int[]{27846, 164, 180, 162}));
        if (payload instanceof JSONObject) {
            builder.payload = (JSONObject) payload;
        }
        Object meta = json.remove(decrypt_string.decrypt(new int[]{13113, 91, 74, 93}));
        if (meta instanceof JSONObject) {
            builder.meta = (JSONObject) meta;
        }
        Object enabled = json.remove(decrypt_string.decrypt(new int[]{21029, 75, 73}));
        // Only a boxed Integer counts: 1 sets enabled to true and any other int sets it to false.
        // A Long, Double or string leaves the builder's default.
        if (enabled instanceof Integer) {
            builder.enabled = ((Integer) enabled).intValue() == 1;
        }
        Object target = json.remove(decrypt_string.decrypt(new int[]{38083, 176, 162, 165}));
        if (target instanceof String) {
            builder.target = (String) target;
        }
        Object source = json.remove(decrypt_string.decrypt(new int[]{26511, 237, 255, 235}));
        if (source instanceof String) {
            builder.source = (String) source;
        }
        // If nothing is left after the named keys, extras stays as the builder had it. Otherwise a
        // new map replaces it, even when no leftover turns out to be a constant.
        if (JsonUtils.isEmpty(json)) {
            return;
        }
        builder.extras = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.isEmpty(next)) {
                // Each leftover that parses as a constant moves from json into extras. It is
                // removed through the iterator so the loop over keys stays valid.
                ConstantValue constant = ValueParser.parseConstant(json.opt(next));
                if (constant != null) {
                    map = builder.extras;
                    map.put(next, constant);
                    keys.remove();
                }
            }
        }
        // whatever could not be read as a constant is kept as raw JSON
        if (json.length() > 0) {
            builder.text = json.toString();
        }
    }

    /**
     * Does the same split as the overload above for an Element, with only url, payload and meta as
     * named fields. An extras map left empty here becomes null when the Element is built.
     */
    private void fillAction(JSONObject json, Element.Builder builder) {
        Map map;
        if (JsonUtils.isEmpty(json)) {
            return;
        }
        Object url = json.remove(decrypt_string.decrypt(new int[]{26980, 23, 5, 3}));
        if (url instanceof String) {
            builder.url = (String) url;
        }
        Object payload = json.remove(decrypt_string.decrypt(new int[]{31735, 149, 133, 147}));
        if (payload instanceof JSONObject) {
            builder.payload = (JSONObject) payload;
        }
        Object meta = json.remove(decrypt_string.decrypt(new int[]{28670, 156, 141, 154}));
        if (meta instanceof JSONObject) {
            builder.meta = (JSONObject) meta;
        }
        if (JsonUtils.isEmpty(json)) {
            return;
        }
        builder.extras = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.isEmpty(next)) {
                ConstantValue constant = ValueParser.parseConstant(json.opt(next));
                if (constant != null) {
                    map = builder.extras;
                    map.put(next, constant);
                    keys.remove();
                }
            }
        }
        // whatever could not be read as a constant is kept as raw JSON
        if (json.length() > 0) {
            builder.text = json.toString();
        }
    }

    /**
     * Builds one ElementConfig from the recognised keys and ignores the rest. The nested object
     * under the fourth key is unpacked by fillAction.
     */
    private ElementConfig parseAction(JSONObject json) {
        ElementConfig.Builder builder = new ElementConfig.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.isEmpty(next)) {
                switch (next.hashCode()) {
                    case 1600:
                        if (next.equals(decrypt_string.decrypt(new int[]{4414, 12, 12}))) {
                            builder.priority = json.optInt(next);
                        }
                        break;
                    case 1601:
                        if (next.equals(decrypt_string.decrypt(new int[]{5764, 182, 183}))) {
                            builder.name = json.optString(next);
                        }
                        break;
                    case 1602:
                        if (next.equals(decrypt_string.decrypt(new int[]{55837, 47, 41}))) {
                            builder.label = json.optString(next);
                        }
                        break;
                    case 1603:
                        if (next.equals(decrypt_string.decrypt(new int[]{623, 93, 90}))) {
                            // fillAction removes keys from this nested object, so it is modified
                            // inside the original template JSON.
                            fillAction(json.optJSONObject(next), builder);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Builds one Element the same way as parseAction, with three recognised keys. The nested
     * object under the third key goes to the Element overload of fillAction.
     */
    private Element parseElement(JSONObject json) {
        Element.Builder builder = new Element.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.isEmpty(next)) {
                switch (next.hashCode()) {
                    case 1724:
                        if (next.equals(decrypt_string.decrypt(new int[]{29497, 15, 11}))) {
                            builder.priority = json.optInt(next);
                        }
                        break;
                    case 1725:
                        if (next.equals(decrypt_string.decrypt(new int[]{25983, 73, 76}))) {
                            builder.name = json.optString(next);
                        }
                        break;
                    case 1726:
                        if (next.equals(decrypt_string.decrypt(new int[]{41386, 156, 158}))) {
                            fillAction(json.optJSONObject(next), builder);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Null input or a string shorter than 9 characters returns null without touching errorCode, so
     * errorCode may still hold an earlier result.
     */
    public TemplateInfo parse(String str) {
        if (str != null && str.length() >= 9) {
            JSONObject json;
            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                this.errorCode = 100;
                Logger2.logException(decrypt_string.decrypt(new int[]{26854, 150, 135, 148, 149, 131, 198, 146, 131, 139, 150, 138, 135, 146, 131, 198, 131, 148, 148, 137, 148}), e);
                return null;
            }
            // 101 stays only when the object has no keys; otherwise parseNode overwrites it.
            this.errorCode = 101;
            if (json.length() == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // The root starts with an inherited count of 0 and an empty selector builder. The
            // joined selectors of the whole tree are stored only on the root.
            TemplateInfo node = parseNode(json, 0, sb);
            if (node != null) {
                node.selectors = sb.toString();
            }
            return node;
        }
        return null;
    }
}
