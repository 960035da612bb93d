package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for the Tencent Turing SDK's permission callback (the SDK is not part of the project
 * and no registry serves it): the SDK asks it whether it may read device data.
 */
public interface ITuringPermissionRuntime {
    boolean a();
}
