package com.bytedance.adsdk.ugeno.list;

/**
 * The host that holds a list and scrolls with it, which RecyclerContainer hands to its adapter. No
 * file calls a member of it.
 */
public interface ScrollHost {
}
