package com.bykv.vk.openvk.api.proto;

/**
 * One side of a call between the ad SDK and its host: the host and the SDK each hand the other a
 * bridge, and call it with a method id and the arguments as a ValueSet. values() carries what the
 * bridge tells about itself.
 */
public interface Bridge {
    ValueSet values();

    <T> T call(int methodId, ValueSet args, Class<T> resultType);
}
