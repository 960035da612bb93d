package com.vivo.unionsdk.modules;

import android.content.Context;

/** A feature module that the SDK loads by class name (ModuleLoader) and starts with the game's context. */
public interface Module {
    void start(Context context);
}
