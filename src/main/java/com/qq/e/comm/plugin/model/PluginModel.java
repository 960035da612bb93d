package com.qq.e.comm.plugin.model;

/**
 * The availability plugin loaded from its dex: AbstractPluginManager builds it through its
 * Object[] constructor and hands it out as it is.
 */
public interface PluginModel {
}
