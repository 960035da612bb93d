package com.zk.adengine.lk_variable;

public interface VariableListener {
	void onVariableChanged(String name, String value);
}
