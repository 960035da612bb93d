/*
 * Holds one scene parsed from JSON: an id, a priority, a type string, a string-valued parameter
 * map and three rule lists. The constructor allocates every collection before calling parse, so
 * the getters return non-null containers even when the JSON is null. Each rule pairs a target
 * scene id with a condition expression, which ConfigRouter resolves to a scene and evaluates.
 */
package com.bytedance.sdk.component.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneConfig {
    // 场景 ID
    private String id;

    // 优先级
    private int priority;

    // 场景类型
    private String type;

    // 场景参数配置，使用 Map 存储键值对
    private final Map<String, String> params;

    // 场景规则列表
    private List<Rule> rules;

    // 进入规则列表
    private final List<Rule> enterRules;

    // 退出规则列表
    private final List<Rule> exitRules;

    public SceneConfig(JSONObject scene) {
        // 初始化成员变量，确保没有 null 值
        params = new HashMap<>();
        rules = new ArrayList<>();
        enterRules = new ArrayList<>();
        exitRules = new ArrayList<>();
        // 解析 JSON 对象，填充类的成员变量
        parse(scene);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The getters return the field objects themselves, so changes a caller makes to these lists or
     * the map alter this scene.
     */
    public List<Rule> getRules() {
        return rules;
    }

    public List<Rule> getEnterRules() {
        return enterRules;
    }

    public List<Rule> getExitRules() {
        return exitRules;
    }

    /**
     * 从JSON对象中解析并初始化当前对象的属性。
     *
     * @param scene 包含场景信息的JSON对象，用于解析ID、类型、参数、规则等。
     */
    public void parse(JSONObject scene) {
        // 检查传入的JSON对象是否为null，如果为null则直接返回
        if (scene == null) {
            // A null scene leaves id and type null and priority 0, and all collections stay empty.
            return;
        }

        // The key that reads the scene id also reads each rule's target, so rules point at other
        // scenes by their id field. Missing strings become empty through optString. Calling parse
        // again replaces id, priority and type but appends to the rule lists and merges into
        // params.
        final String idKey = decrypt_string.decrypt(new int[]{35126, 88, 87, 91, 83});

        // 从JSON对象中获取当前场景的ID
        id = scene.optString(idKey);
        // 获取当前场景的优先级
        priority = scene.optInt(decrypt_string.decrypt(new int[]{17760, 9, 14, 4, 5, 24}));
        // 获取当前场景的类型
        type = scene.optString(decrypt_string.decrypt(new int[]{41091, 240, 224, 235, 230, 238, 230}));

        // 获取当前场景的参数集合，并遍历以填充params映射
        final JSONObject paramsJson = scene.optJSONObject(decrypt_string.decrypt(new int[]{26051, 179, 162, 177, 162, 174, 176}));
        // A missing parameter object leaves params empty. Values
        // are stored through optString, so numbers or nested objects become their string form.
        if (paramsJson != null) {
            final Iterator<String> paramSet = paramsJson.keys();
            while (paramSet.hasNext()) {
                final String key = paramSet.next();
                params.put(key, paramsJson.optString(key));
            }
        }

        final String rulesKey = decrypt_string.decrypt(new int[]{43757, 131, 136, 149, 153});
        final String valueKey = decrypt_string.decrypt(new int[]{52673, 162, 174, 175, 165, 168, 181, 168, 174, 175});
        // 获取当前场景的规则集合，并遍历以填充rules列表
        final JSONArray ruleList = scene.optJSONArray(rulesKey);
        // The rules entry may be an array of rule objects or a single rule object; array entries
        // that are not objects are skipped.
        if (ruleList != null) {
            for (int i = 0; i < ruleList.length(); i++) {
                final JSONObject rule = ruleList.optJSONObject(i);
                if (rule == null) {
                    continue;
                }
                Rule rule1 = new Rule(rule.optString(idKey), rule.optString(valueKey));
                rules.add(rule1);
            }
        } else {
            // Single-object form: used only when the value is not an array, and it yields exactly
            // one rule.
            final JSONObject rule = scene.optJSONObject(rulesKey);
            if (rule != null) {
                Rule rule1 = new Rule(rule.optString(idKey), rule.optString(valueKey));
                rules.add(rule1);
            }
        }

        // 获取当前场景的进入和退出规则集合，并遍历以填充相应的列表
        JSONObject rulesJson = scene.optJSONObject(decrypt_string.decrypt(new int[]{52738, 97, 99, 110, 110, 96, 99, 97, 105}));
        // A missing nested rules object is replaced by an empty one, so the enter and exit lookups
        // below need no null checks.
        if (rulesJson == null) {
            rulesJson = new JSONObject();
        }
        JSONArray enterRules = rulesJson.optJSONArray(decrypt_string.decrypt(new int[]{29707, 120, 126, 104, 104, 110, 120, 120}));
        // A missing enter list means no enter rules; the exit list below follows the same pattern.
        if (enterRules == null) {
            enterRules = new JSONArray();
        }
        for (int i = 0; i < enterRules.length(); i++) {
            JSONObject rule = enterRules.optJSONObject(i);
            if (rule == null) {
                continue;
            }
            // A missing condition becomes an empty string, which ConfigRouter treats as always
            // matching.
            Rule rule1 = new Rule(rule.optString(idKey), rule.optString(valueKey));
            this.enterRules.add(rule1);
        }
        JSONArray exitRules = rulesJson.optJSONArray(decrypt_string.decrypt(new int[]{64301, 75, 76, 68, 65}));
        if (exitRules == null) {
            exitRules = new JSONArray();
        }
        for (int i = 0; i < exitRules.length(); i++) {
            JSONObject rule = exitRules.optJSONObject(i);
            if (rule == null) {
                continue;
            }
            Rule rule1 = new Rule(rule.optString(idKey), rule.optString(valueKey));
            this.exitRules.add(rule1);
        }
    }


    /**
     * Pairs a target scene key with a condition expression; there are no setters, so both are
     * fixed at construction.
     */
    public static class Rule {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public Rule(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
