package com.vivo.adloadsdk.activity;

import android.app.Application;

/**
 * The Application object that a loaded ad plugin runs under.
 */
public class PluginApplication extends Application {
}
