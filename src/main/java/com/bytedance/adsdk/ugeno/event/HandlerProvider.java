package com.bytedance.adsdk.ugeno.event;

import java.util.List;

/** Supplies the descriptors of the trigger handlers that templates may name. */
public interface HandlerProvider {
    List<HandlerDescriptor> createHandlers();
}
