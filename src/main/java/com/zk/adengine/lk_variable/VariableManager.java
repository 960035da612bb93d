/*
 * Keeps named Variable objects in a map, creating and registering one the first time a key is
 * read, written or listened to, so every caller shares the same instance per key. resolveValue
 * answers two fixed keys from the screen's logical height or width and sends every other key to
 * the stored Variable. setValue moves writes onto the sdk's main thread when called from
 * elsewhere. All map access goes through methods synchronized on the manager.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.HashMap;

public class VariableManager {
    private AdScreen sdk;
    private HashMap<String, Variable> variables = new HashMap<>();

    public VariableManager(AdScreen sdk) {
        this.sdk = sdk;
    }

    public String resolveValue(String strVariable) {
        synchronized (this) {
            // The two fixed keys come from the screen's current logical size rather than the map;
            // when that size is 0 the lookup falls through to an ordinary Variable.
            if (decrypt_string.decrypt(new int[]{12965, 214, 198, 215, 192, 192, 203, 250, 205, 192, 204, 194, 205, 209}).equals(strVariable) && sdk.getLogicalHeight() != 0.0f) {
                StringBuilder sb = new StringBuilder();
                sb.append(sdk.getLogicalHeight());
                sb.append(decrypt_string.decrypt(new int[]{25025}));
                return sb.toString();
            }
            if (decrypt_string.decrypt(new int[]{24654, 61, 45, 60, 43, 43, 32, 17, 57, 39, 42, 58, 38}).equals(strVariable) && sdk.getLogicalWidth() != 0.0f) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(sdk.getLogicalWidth());
                sb2.append(decrypt_string.decrypt(new int[]{28918}));
                return sb2.toString();
            }
            // An unknown key gets a new Variable that is registered, so a later setValue or
            // addListener on the same key reaches this instance.
            Variable variable = variables.get(strVariable);
            if (variable == null) {
                variable = new Variable(sdk, strVariable);
                register(variable);
            }
            return variable.getValue();
        }
    }

    public synchronized void clear() {
        variables.clear();
    }

    public synchronized void register(Variable v) {
        // The first instance for a key is kept and duplicates are dropped, so listeners already
        // attached to it are not lost.
        if (variables.get(v.getKey()) == null) {
            variables.put(v.getKey(), v);
        }
    }

    public synchronized void addListener(String key, VariableListener listener) {
        Variable v = variables.get(key);
        if (v == null) {
            v = new Variable(sdk, key);
            register(v);
        }
        v.addListener(listener);
    }

    public synchronized void setValue(final String key, final String value) {
        Runnable valueSetter = new Runnable(){
            @Override
            public void run() {
                Variable v = variables.get(key);
                if (v == null) {
                    v = new Variable(sdk, key);
                    register(v);
                }
                v.setValue(value);
            }
        };
        // Callers off the main thread have the write queued on the main handler, so the value
        // changes after setValue returns; with a null sdk the write runs inline.
        if (sdk != null && Thread.currentThread() != sdk.mainThread) {
            sdk.mainHandler.post(valueSetter);
        } else {
            valueSetter.run();
        }
    }

    public synchronized Variable getVariable(String key) {
        return variables.get(key);
    }
}
