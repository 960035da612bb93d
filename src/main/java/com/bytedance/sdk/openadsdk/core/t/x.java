package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;

import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.component.x.f.it.model.u;
import com.bytedance.sdk.component.x.u.f;
import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.z;
import com.common.decrypt_string;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store configuration: executors, feature flags, and the builder for this class's own items.
 */
public class x implements com.bytedance.sdk.component.x.u.it {
    @Override // com.bytedance.sdk.component.x.u.it
    public String z() {
        return decrypt_string.decrypt(new int[]{13704, 235, 251, 226, 215});
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean u() {
        return ag_2.f().i();
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public com.bytedance.sdk.component.x.f.z_2 xz() {
        return null;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public com.bytedance.sdk.component.x.u.u.f d() {
        // Creates a new lb on every call.
        return new lb(com.bytedance.sdk.openadsdk.core.uy.ci.u().f().z());
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public Executor ci() {
        // Same pool as m(), from dr.lb.f(). ln() uses dr.lb.u() instead.
        return m();
    }

    public ExecutorService m() {
        return com.bytedance.sdk.component.dr.lb.f();
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public Executor ln() {
        return com.bytedance.sdk.component.dr.lb.u();
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public int x() {
        return 0;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean i() {
        return false;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean it() {
        return com.bytedance.sdk.openadsdk.core.ub.ln.u();
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean lb() {
        return true;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean f() {
        return false;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public String u(String str) {
        return com.bytedance.sdk.component.utils.u.z(str);
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public String f(String str) {
        return com.bytedance.sdk.component.utils.u.f(str);
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public void u(boolean flag) {
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean u(Context context) {
        return p.u(context);
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public boolean dr() {
        return true;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public void p() {
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public f u(JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{45590, 127, 101, 73, 120, 115, 97}), true);
            json.put(decrypt_string.decrypt(new int[]{20996, 119, 96, 111, 91, 119, 97, 119, 119, 109, 107, 106, 91, 109, 96}), f_2.u_4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z payload = z.f().u(decrypt_string.decrypt(new int[]{41941, 187, 176, 162, 138, 180, 177, 185, 186, 178, 138, 184, 186, 187, 188, 161, 186, 167})).f(json.toString());
        // Random id per item. The flags 0/2/1 differ from d's 0/3/1.
        u cacheItem = new u(UUID.randomUUID().toString(), payload.u());
        cacheItem.z((byte) 0);
        cacheItem.f((byte) 2);
        cacheItem.u((byte) 1);
        return cacheItem;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public com.bytedance.sdk.component.x.u.lb ns() {
        // Returns the shared u_2.u_4 instance, not a new object.
        return u_2.u_4;
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public String oe() {
        return jq.x();
    }

    @Override // com.bytedance.sdk.component.x.u.it
    public void u(boolean flag, int number, String text, String detail, long time) {
    }
}
