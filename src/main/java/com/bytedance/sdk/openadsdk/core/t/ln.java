package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.dr_2;
import com.bytedance.sdk.openadsdk.core.lb_2;
import com.common.decrypt_string;

/**
 * Singleton provider of the database and fixed names for the component store.
 */
public class ln implements com.bytedance.sdk.component.x.u.ln {
    public static final ln u = new ln();
    private volatile SQLiteDatabase f;

    @Override // com.bytedance.sdk.component.x.u.ln
    public SQLiteDatabase u(Context context) {
        // Double-checked locking. The volatile field makes a fully assigned reference visible to
        // other threads. It locks on the class, which matches the single instance u.
        if (this.f == null) {
            synchronized (ln.class) {
                if (this.f == null) {
                    // The context argument is ignored. The database always comes from
                    // ag_2.getContext(), and helper.u() runs before helper.f() on first use.
                    dr_2.z helper = lb_2.u(ag_2.getContext()).u();
                    helper.u();
                    this.f = helper.f();
                }
            }
        }
        return this.f;
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String u() {
        return decrypt_string.decrypt(new int[]{22298, 118, 117, 125, 114, 115, 125, 114, 106, 104, 115, 117, 104, 115, 110, 99});
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String z() {
        // Returns null. ln() does the same.
        return null;
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String f() {
        return decrypt_string.decrypt(new int[]{32782, 111, 106, 107, 120, 107, 96, 122});
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String ci() {
        return decrypt_string.decrypt(new int[]{41049, 53, 54, 62, 42, 45, 56, 45, 42, 59, 56, 45, 58, 49});
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String ln() {
        return null;
    }

    @Override // com.bytedance.sdk.component.x.u.ln
    public String it() {
        return decrypt_string.decrypt(new int[]{8039, 11, 8, 0, 20, 19, 6, 19, 20});
    }
}
