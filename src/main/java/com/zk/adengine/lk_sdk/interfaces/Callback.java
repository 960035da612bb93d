package com.zk.adengine.lk_sdk.interfaces;

public interface Callback<P, R> {
	R handle(P param);
}
