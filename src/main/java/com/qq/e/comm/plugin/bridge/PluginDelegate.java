package com.qq.e.comm.plugin.bridge;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.dl.layout.container.RenderResult;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins a rendered layout to the business logic of its template: the layout's bound data and
 * animations go to the layout biz, named plugin calls to the registered plugin objects, and timer
 * ticks and events to the template's IGDTBiz when one is registered for the template.
 */
public class PluginDelegate {

    /** What the layout hands to its template's logic. */
    public interface LayoutBiz {
        void onBindData(JSONObject data);

        void onStartAnimation(String name);
    }

    private static final Map<String, IGDTBiz> registeredBiz = new HashMap<>();
    private static final Map<String, Object> registeredPlugins = new HashMap<>();

    private final IGDTBiz biz;
    private final LayoutBiz layoutBiz;
    private boolean destroyed;

    private PluginDelegate(IGDTBiz biz) {
        this.biz = biz;
        // No template logic ships with the plug-in, so the layout's data and animations have no
        // listener beyond the registered biz's events.
        this.layoutBiz = new LayoutBiz() {
            @Override
            public void onBindData(JSONObject data) {
            }

            @Override
            public void onStartAnimation(String name) {
            }
        };
    }

    /** The delegate of a layout; the biz is the one registered under the spec's id, if any. */
    public static PluginDelegate create(DynamicLayoutController controller, RenderResult container, AdInfo2 ad,
                                        AdSpec spec) {
        IGDTBiz biz;
        synchronized (registeredBiz) {
            biz = spec == null ? null : registeredBiz.get(spec.getId());
        }
        return new PluginDelegate(biz);
    }

    /** Registers the business logic of a template, by the template spec's id. */
    public static void registerBiz(String specId, IGDTBiz biz) {
        synchronized (registeredBiz) {
            registeredBiz.put(specId, biz);
        }
    }

    /** Registers an object whose public methods layouts may call by the plugin's name. */
    public static void registerPlugin(String name, Object plugin) {
        synchronized (registeredPlugins) {
            registeredPlugins.put(name, plugin);
        }
    }

    public LayoutBiz getLayoutBiz() {
        return layoutBiz;
    }

    /**
     * Calls the named public method of the named plugin with the given arguments. Null when the
     * plugin or a method of that name and argument count is missing, or the call fails.
     */
    public Object invoke(String plugin, String method, Object... params) {
        Object target;
        synchronized (registeredPlugins) {
            target = registeredPlugins.get(plugin);
        }
        if (target == null || destroyed) {
            return null;
        }
        int count = params == null ? 0 : params.length;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == count) {
                try {
                    return m.invoke(target, params);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Ticks reach the biz through the layout controller itself. */
    public void onTimerTick(long timerMillis) {
    }

    public IGDTBiz getBiz() {
        return destroyed ? null : biz;
    }

    public void destroy() {
        destroyed = true;
    }
}
