package com.qq.e.comm.constants;

/**
 * The signature of the plugin built into the assets. None ships with the project, so the copy's
 * info file holds the fixed placeholder and the plugin never verifies.
 */
public class Sig {
    public static final String ASSET_PLUGIN_SIG = null;
}
