package com.qq.e.comm.plugin.r0.action;

import android.text.TextUtils;

/**
 * The type of an action that a landing page asks its host for: the name the page sends. Every
 * non-empty name is one; the host's listeners tell them apart.
 */
public final class ActionType {
    private final String name;

    private ActionType(String name) {
        this.name = name;
    }

    /** The type of this name, or null for an empty name. */
    public static ActionType fromName(String name) {
        return TextUtils.isEmpty(name) ? null : new ActionType(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
