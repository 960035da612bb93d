package com.zk.adengine.lk_sdk.interfaces;

public interface Callback2<P, R> {
	R call(P param);
}
