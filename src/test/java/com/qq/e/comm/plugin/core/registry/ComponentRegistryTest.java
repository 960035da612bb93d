package com.qq.e.comm.plugin.core.registry;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The plugin keeps one component per role and type until it is removed. */
public class ComponentRegistryTest {

    @Test
    public void oneComponentPerRoleUntilRemoved() {
        PluginHybridAdView first = ComponentRegistry.get("launch-1", PluginHybridAdView.class);

        assertSame(first, ComponentRegistry.get("launch-1", PluginHybridAdView.class));
        assertNotSame(first, ComponentRegistry.get("launch-2", PluginHybridAdView.class));

        ComponentRegistry.remove("launch-1", PluginHybridAdView.class);
        assertNotSame(first, ComponentRegistry.get("launch-1", PluginHybridAdView.class));
    }
}
