/*
 * Base class for actions built from an ActionItem. The constructor copies the item's name, target
 * and params into fields that subclasses read in trigger(). ActionFactory chooses the subclass
 * from the item's target, not its name.
 */
package com.bytedance.adsdk.ugeno.ln.trigger;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * 触发动作的基类
 */
public abstract class ActionBase {
    protected String id;
    /**
     * The widget the action belongs to, despite its name. Subclasses apply changes to it or search
     * from it.
     */
    protected BaseWidget context;
    protected ActionConfig.ActionItem config;

    /**
     * 类型
     */
    protected String type;
    /**
     * target
     */
    protected String tag;

    /**
     * 属性，特效等
     */
    protected Map<String, String> attributes;

    /**
     * 定义了支持的数据类型种类
     */
    public final static HashSet<String> supportedTypes = new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{11872, 3, 15, 14, 22, 5, 18, 20}),
            decrypt_string.decrypt(new int[]{25508, 192, 205, 215, 200, 205, 207, 193}),
            decrypt_string.decrypt(new int[]{49449, 70, 89, 76, 71, 104, 89, 89, 121, 76, 91, 68, 64, 90, 90, 64, 70, 71}),
            decrypt_string.decrypt(new int[]{57308, 179, 172, 185, 178, 157, 172, 172, 140, 179, 176, 181, 191, 165}),
            decrypt_string.decrypt(new int[]{13847, 120, 103, 114, 121, 71, 101, 126, 97, 118, 116, 110}),
            decrypt_string.decrypt(new int[]{62371, 204, 211, 198, 205, 226, 211, 211, 229, 214, 205, 192, 215, 202, 204, 205}),
            decrypt_string.decrypt(new int[]{2616, 91, 84, 87, 75, 93}),
            decrypt_string.decrypt(new int[]{14948, 23, 15, 13, 20}),
            decrypt_string.decrypt(new int[]{56951, 1, 30, 19, 18, 24, 52, 24, 25, 3, 5, 24, 27}),
            decrypt_string.decrypt(new int[]{14731, 251, 234, 254, 248, 238, 221, 226, 239, 238, 228}),
            decrypt_string.decrypt(new int[]{35218, 224, 247, 225, 231, 255, 247, 196, 251, 246, 247, 253}),
            decrypt_string.decrypt(new int[]{34506, 167, 191, 190, 175, 156, 163, 174, 175, 165})
    ));


    public ActionBase(BaseWidget context, String triggerId, ActionConfig.ActionItem config) {
        this.context = context;
        this.config = config;
        this.id = triggerId;
        init();
    }

    /**
     * With a null config, type, tag and attributes stay null, so subclasses must check attributes
     * before use.
     */
    private void init() {
        if (config == null) {
            return;
        }
        this.type = config.getName();
        this.tag = config.getTarget();
        this.attributes = config.getParams();
    }

    public abstract void trigger();


    public static class ActionFactory {
        /**
         * 创建Action实例
         */
        public static ActionBase create(BaseWidget context, String actionId, ActionConfig.ActionItem config) {
            // Returns null for a null config and also for a target that matches neither fixed
            // string. Callers must therefore handle a null action.
            ActionBase action = null;
            if (config == null) {
                return null;
            }
            String tag = config.getTarget();
            // This set is checked first, so a target listed here would never reach the
            // ValueTrigger or ActionTrigger branches.
            if (supportedTypes.contains(tag)) {
                return new ActionNoop(context, actionId, config);
            }
            if (tag.equals(decrypt_string.decrypt(new int[]{32673, 212, 209, 197, 192, 213, 196}))) {
                action = new ValueTrigger(context, actionId, config);
            } else if (tag.equals(decrypt_string.decrypt(new int[]{6724, 33, 41, 45, 48}))) {
                action = new ActionTrigger(context, actionId, config);
            }
            return action;
        }
    }

}
