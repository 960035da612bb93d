package com.bykv.vk.openvk.api.proto;

/** Hears a part's events by code, each with its result; its answer values may steer the sender. */
public interface EventListener {
    ValueSet onEvent(int code, Result result);
}
