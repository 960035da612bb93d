package com.bytedance.sdk.component.bridge;

import java.util.Locale;

/**
 * Permission levels a page's URL gets, lowest first: a route runs when the level reached is at
 * least the route's own.
 */
public enum PolicyAction {
    NONE,
    PROTECTED,
    FULL;

    /** The level named by text (any case); an unknown name is NONE. */
    static PolicyAction fromString(String text) {
        for (PolicyAction action : values()) {
            if (action.name().equals(text.toUpperCase(Locale.ROOT))) {
                return action;
            }
        }
        return NONE;
    }
}
