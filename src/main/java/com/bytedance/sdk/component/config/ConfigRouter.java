/*
 * Routes between scene configurations read from JSON. The constructor takes the first entry of the
 * config object and reads a type and a lazy flag from it. It then either builds every SceneConfig
 * at once or keeps the JSON so that getScene and getDefaultScene build the scenes on demand.
 * Scenes live in a map keyed by id, and one may be marked as the default. The match methods walk a
 * scene's rules, evaluate each rule's expression against a JSON context merged with caller
 * parameters, and return the scenes whose conditions hold.
 */
package com.bytedance.sdk.component.config;

import android.text.TextUtils;

import com.bytedance.adsdk.function.template.ExpressionParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigRouter {

    /**
     * When true, scene parsing is moved out of the constructor into getScene and getDefaultScene.
     */
    private boolean lazy;
    /**
     * Holds the inner config object only in lazy mode; it stays null otherwise.
     */
    private JSONObject sceneJson;
    /**
     * Last parsed scene whose id equals the configured default id; null when no scene matches or
     * before a lazy parse has run.
     */
    private SceneConfig defaultScene;
    /**
     * Scenes by id; a later scene with the same id replaces an earlier one.
     */
    private final Map<String, SceneConfig> scenes;
    private String sceneType;
    private String sceneKey;

    public ConfigRouter(JSONObject config) {
        this.lazy = false;
        this.scenes = new HashMap<>();

        // Only the first key from the iterator is used, and any further top-level keys are
        // ignored; an empty config makes next() throw.
        sceneKey = config.keys().next();
        // optJSONObject returns null when the value is not an object, so the reads below need this
        // key to map to an object.
        JSONObject sceneJson = config.optJSONObject(sceneKey);

        sceneType = sceneJson.optString(decrypt_string.decrypt(new int[]{37545, 223, 204, 219, 218, 192, 198, 199}));
        lazy = sceneJson.optBoolean(decrypt_string.decrypt(new int[]{54404, 232, 229, 254, 253, 200, 235, 229, 224}));
        if (!lazy) {
            parseScenes(sceneJson);
        } else {
            this.sceneJson = sceneJson;
        }
    }

    /**
     * 解析场景配置的JSON对象。
     * 该方法将场景配置的JSON对象解析为SceneConfig对象，并存储到场景集合中。
     * 如果指定了默认场景，则同时更新默认场景。
     *
     * @param sceneJson 场景配置的JSON对象，包含场景信息的JSON数组。
     */
    private void parseScenes(JSONObject sceneJson) {
        // The scene list must be present: optJSONArray yields null for a missing key, and the loop
        // would then throw.
        final JSONArray statuses = sceneJson.optJSONArray(decrypt_string.decrypt(new int[]{57759, 250, 233, 250, 241, 235, 236}));
        for (int i = 0; i < statuses.length(); i++) {
            final JSONObject jsonObject = statuses.optJSONObject(i);
            final SceneConfig scene = new SceneConfig(jsonObject);
            // With duplicate ids the later entry wins in the map.
            scenes.put(scene.getId(), scene);
            // The default id is read on each pass, and the assignment below does not stop the
            // loop, so the last matching scene becomes the default.
            final String defaultSceneId = sceneJson.optString(decrypt_string.decrypt(new int[]{40537, 52, 56, 48, 55}));
            // 检查当前场景是否为默认场景
            if (scene.getId().equals(defaultSceneId)) {
                defaultScene = scene;
            }
        }
    }

    public SceneConfig getScene(String sceneId) {
        // In lazy mode the stored JSON is parsed inside this call, and again on every call because
        // the flag is only set in the constructor; each parse rebuilds the scenes and overwrites
        // the map entries.
        if (lazy) {
            parseScenes(sceneJson);
        }
        return scenes.get(sceneId);
    }

    public SceneConfig getDefaultScene() {
        // Uses the same lazy parse as getScene, so the default reflects the most recent parse.
        if (lazy) {
            parseScenes(sceneJson);
        }
        return defaultScene;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    /**
     * 匹配场景配置的进入规则。
     * 该方法根据提供的上下文信息和参数，检查当前场景配置的所有进入规则，并返回一个匹配的场景配置列表。
     *
     * @param sConfig 当前的场景配置，提供进入规则。
     * @param context 当前的上下文，包含用于规则匹配的数据。
     * @param param   辅助参数，用于规则匹配过程中的额外数据。
     * @return 返回一个包含匹配的场景配置的列表。如果没有找到匹配的规则，则返回一个空列表。
     */
    public List<SceneConfig> matchEnterRules(final SceneConfig sConfig, final JSONObject context, final Map<String, Object> param) {
        // Each enter rule names a target scene id and a condition; the result keeps rule order and
        // drops rules that name unknown scenes.
        return collectMatches(context, param, sConfig.getEnterRules());
    }

    /**
     * Same as matchEnterRules, applied to the scene's exit rules.
     */
    public List<SceneConfig> matchExitRules(final SceneConfig sConfig, final JSONObject context, final Map<String, Object> param) {
        return collectMatches(context, param, sConfig.getExitRules());
    }

    /**
     * 收集匹配的场景配置列表。
     * 根据提供的上下文信息和参数，检查规则列表中的每条规则，如果规则成立，则将其对应的场景配置添加到匹配列表中。
     *
     * @param context 当前上下文，用于评估规则。
     * @param param   辅助参数，用于规则评估。
     * @param rules   规则列表，用于匹配场景配置。
     * @return 匹配的场景配置列表。
     */
    private List<SceneConfig> collectMatches(final JSONObject context, final Map<String, Object> param, final List<SceneConfig.Rule> rules) {
        final List<SceneConfig> matches = new ArrayList<>();
        if (rules.isEmpty()) {
            return matches;
        }
        for (SceneConfig.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            // The lookup comes first and && short-circuits, so a rule naming an unknown scene is
            // never evaluated and does not merge params into the context.
            final SceneConfig matchConfig = getScene(rule.getKey());
            if (matchConfig != null && evaluateCondition(rule.getValue(), context, param)) {
                matches.add(matchConfig);
            }
        }

        return matches;
    }


    /**
     * 根据给定的条件表达式评估上下文和参数。
     *
     * @param conditionalExpression 条件表达式，用于评估。如果为null或空字符串，则返回true。
     * @param context               JSON对象，包含解析条件表达式所需的上下文数据。
     * @param param                 包含条件表达式评估所需参数的映射。如果为null，则返回true。
     * @return 如果条件表达式为true，则返回true；否则返回false。
     */
    private static boolean evaluateCondition(final String conditionalExpression, final JSONObject context, final Map<String, Object> param) {
        // 检查条件表达式是否为空，或者参数是否为null，如果是，则返回true
        if (TextUtils.isEmpty(conditionalExpression) || param == null) {
            // An empty expression or a null parameter map counts as a match, and the context is
            // left untouched in that case.
            return true;
        }
        try {
            // 遍历参数映射，将每个键值对添加到上下文JSON对象中
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                final String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // The caller's context is modified in place: parameters overwrite same-named keys
                // and stay there for later rules. Any exception, such as JSONObject rejecting a
                // value, yields false.
                context.put(key, entry.getValue());
            }
        } catch (Throwable e) {
            // 如果在处理过程中发生异常，则返回false
            return false;
        }

        try {
            // 检查条件表达式是否以特定格式开始和结束
            if (!conditionalExpression.startsWith(decrypt_string.decrypt(new int[]{50903, 243, 172}))) {
                // An expression without the expected prefix evaluates to false; it is not read as
                // a literal.
                return false;
            }

            // An expression without the expected suffix falls through to the final false;
            // otherwise the first two characters and the last one are stripped, and the inner text
            // is rendered against the merged context.
            if (conditionalExpression.endsWith(decrypt_string.decrypt(new int[]{14393, 68}))) {
                // 解析并执行条件表达式
                final Object result = ExpressionParser
                        .parse(conditionalExpression.substring(2, conditionalExpression.length() - 1))
                        .renderJson(context);
                // 将结果转换为布尔值并返回
                return Boolean.parseBoolean(result.toString());
            }

        } catch (Throwable e) {
            // 如果在执行表达式时发生异常，则返回false
            return false;
        }
        // 如果上述条件都不满足，则返回false
        return false;
    }

    public List<SceneConfig> matchRules(final SceneConfig context, final JSONObject json, final Map<String, Object> param) {
        // Unlike collectMatches, the condition is evaluated before the scene lookup, and the
        // lookup result is added without a check, so a rule naming an unknown scene adds null to
        // the list.
        final List<SceneConfig.Rule> rules = context.getRules();
        final List<SceneConfig> matches = new ArrayList<>();
        for (SceneConfig.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            if (evaluateCondition(rule.getValue(), json, param)) {
                final SceneConfig matchConfig = getScene(rule.getKey());
                matches.add(matchConfig);
            }
        }
        return matches;
    }
}
