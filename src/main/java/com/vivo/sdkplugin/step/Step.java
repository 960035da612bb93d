package com.vivo.sdkplugin.step;

/** One step of the paid-game licence check; it calls proceed() on the callback to go on. */
public interface Step {
    void execute(StepCallback stepCallback);
}
