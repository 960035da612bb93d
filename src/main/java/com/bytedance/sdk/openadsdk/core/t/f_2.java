package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.component.x.f.it.range.u;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.util.uy;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static entry points into the component store. Every write first re-runs setup if u_2.u reports
 * true for the store name.
 */
public class f_2 {
    /**
     * Generated once per class load, so every record from this process carries the same value. d
     * and x both attach it.
     */
    public static final String u_4 = UUID.randomUUID().toString();
    private static String it = decrypt_string.decrypt(new int[]{56738, 253, 193, 208, 199, 195, 214, 199});
    public static AtomicInteger f = new AtomicInteger(0);
    public static final AtomicBoolean z = new AtomicBoolean(false);
    /**
     * When tg() is true, only these event names still pass through u(event, str).
     */
    private static final Set<String> ci = new HashSet();

    static {
        ci.add(decrypt_string.decrypt(new int[]{13023, 188, 179, 182, 188, 180, 128, 172, 171, 190, 173, 171}));
        ci.add(decrypt_string.decrypt(new int[]{28575, 251, 240, 232, 241, 243, 240, 254, 251, 192, 236, 235, 254, 237, 235}));
        ci.add(decrypt_string.decrypt(new int[]{45033, 141, 134, 158, 135, 133, 134, 136, 141, 182, 143, 128, 135, 128, 154, 129}));
        ci.add(decrypt_string.decrypt(new int[]{42480, 153, 158, 131, 132, 145, 156, 156, 175, 150, 153, 158, 153, 131, 152}));
        ci.add(decrypt_string.decrypt(new int[]{4617, 106, 101, 96, 106, 98}));
        ci.add(decrypt_string.decrypt(new int[]{34458, 233, 242, 245, 237}));
    }

    public static void u(Context context, boolean multiProcess) {
        String str = it;
        String decrypt = decrypt_string.decrypt(new int[]{26576, 179, 163, 186, 143, 188, 191, 183});
        xz.f(str, decrypt);
        // compareAndSet lets exactly one caller do the first setup. Later calls set up again only
        // when u_2.u reports true.
        if (z.compareAndSet(false, true) || com.bytedance.sdk.component.x.f.u_2.u(decrypt_string.decrypt(new int[]{11929, 250, 234, 243}))) {
            f(context, multiProcess);
            xz.f(decrypt, decrypt_string.decrypt(new int[]{26824, 229, 229, 229, 229, 161, 166, 161, 188, 232, 164, 167, 175, 232, 173, 166, 172, 229, 229, 229, 229, 229, 232}));
            return;
        }
        xz.f(decrypt, decrypt_string.decrypt(new int[]{36060, 184, 169, 172, 176, 181, 191, 189, 168, 185, 252, 176, 179, 187}));
    }

    private static void f(Context context, boolean multiProcess) {
        // A null context skips setup entirely, and the flag z stays set.
        if (context == null) {
            return;
        }
        int maxValue = ag_2.f().q();
        // A configured max of 0 or less, or one equal to Integer.MAX_VALUE, becomes 100.
        if (maxValue <= 0 || maxValue == Integer.MAX_VALUE) {
            maxValue = 100;
        }
        int minValue = ag_2.f().t();
        // A min above max resets both, for example min 50 and max 20 become 5 and 10. A min of 0
        // or below is kept when it does not exceed max.
        if (minValue > maxValue) {
            minValue = 5;
            maxValue = 10;
        }
        boolean enabled = ag_2.f().uy();
        // The first range runs from min to max. The other two run from 1 to max.
        com.bytedance.sdk.component.x.f.u_2.u(new com.bytedance.sdk.component.x.u.u_2.u().z(u.u(minValue, maxValue)).u(u.u(1, maxValue)).f(u.u(1, maxValue)).f(multiProcess).u(decrypt_string.decrypt(new int[]{55736, 219, 203, 210})).u(context).u(new x()).u(ln.u).u(enabled).u());
    }

    public static void u() {
        com.bytedance.sdk.component.x.f.u_2.u(false, decrypt_string.decrypt(new int[]{55618, 33, 49, 40}));
    }

    public static void u(com.bytedance.sdk.component.x.f.it.u.u cacheItem, String str, int i) {
        String decrypt = decrypt_string.decrypt(new int[]{32939, 200, 216, 193});
        if (com.bytedance.sdk.component.x.f.u_2.u(decrypt)) {
            u(ag_2.getContext(), com.bytedance.sdk.openadsdk.core.multipro.f_2.z());
        }
        // Setup has already run by this point, even when tg() then drops the item.
        if (ag_2.f().tg()) {
            return;
        }
        com.bytedance.sdk.component.x.f.u_2.u(cacheItem, decrypt);
    }

    public static void f() {
        com.bytedance.sdk.component.x.f.u_2.u(ln.u, decrypt_string.decrypt(new int[]{62310, 5, 21, 12}));
    }

    private static void u(String str, com.bytedance.sdk.component.x.f.it.u.u cacheItem) {
        // Runs only when i() is true. A parse failure is logged and the item is still queued.
        if (ag_2.f().i()) {
            try {
                cacheItem.z(com.bytedance.sdk.component.x.f.z.u.f(str));
            } catch (Exception e) {
                xz.z(e.getMessage());
            }
        }
    }

    public static void u(com.bytedance.sdk.openadsdk.core.xz.u event, String str) {
        if (ag_2.f().tg() && !ci.contains(str)) {
            return;
        }
        com.bytedance.sdk.component.x.f.it.u.u cacheItem = new com.bytedance.sdk.component.x.f.it.u.u(event.it(), event);
        // Priority byte is 1 when event.ln() is true, otherwise 2.
        cacheItem.f(event.ln() ? (byte) 1 : (byte) 2);
        cacheItem.u((byte) 0);
        u(event.z(), cacheItem);
        String decrypt = decrypt_string.decrypt(new int[]{34948, 231, 247, 238});
        if (com.bytedance.sdk.component.x.f.u_2.u(decrypt)) {
            u(ag_2.getContext(), com.bytedance.sdk.openadsdk.core.multipro.f_2.z());
        }
        com.bytedance.sdk.component.x.f.u_2.u(cacheItem, decrypt);
        // The listener is told only after queuing, and only if an implementation is registered.
        com.bytedance.sdk.openadsdk.core.ag.z_2 listener = AutoService.u(com.bytedance.sdk.openadsdk.core.ag.z_2.class);
        if (listener != null) {
            listener.u(str, cacheItem);
        }
    }

    public static com.bytedance.sdk.openadsdk.core.t.z.u z() {
        return d.u;
    }

    public static void u(String str, List<String> list, boolean flag, Map<String, String> map) {
        // A null list returns early. An empty list still reaches the store.
        if (list == null) {
            return;
        }
        xz.u(decrypt_string.decrypt(new int[]{9382, 134, 213, 207, 220, 195, 156}) + list.size());
        String decrypt = decrypt_string.decrypt(new int[]{25240, 251, 235, 242});
        if (com.bytedance.sdk.component.x.f.u_2.u(decrypt)) {
            u(ag_2.getContext(), com.bytedance.sdk.openadsdk.core.multipro.f_2.z());
        }
        // Placeholders in each entry are replaced with uy.u() before handing over.
        com.bytedance.sdk.component.x.f.u_2.u(decrypt, str, u(list, uy.u()), flag, map);
    }

    // Replaces both placeholder tokens with the given value; empty entries are dropped.
    public static List<String> u(List<String> list, String str) {
        // On this early return the same list comes back unchanged, empty entries included.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(str)) {
            return list;
        }
        // Iterates a snapshot. On this path the result is always a new list.
        ArrayList<String> copy = new ArrayList(list);
        ArrayList result = new ArrayList();
        for (int i = 0; i < copy.size(); i++) {
            String item = (String) copy.get(i);
            if (!TextUtils.isEmpty(item)) {
                String decrypt = decrypt_string.decrypt(new int[]{33361, 42, 30, 16, 24, 21, 44});
                boolean contains = item.contains(decrypt);
                String decrypt2 = decrypt_string.decrypt(new int[]{30506, 117, 117, 101, 107, 99, 110, 117, 117});
                if (contains || item.contains(decrypt2)) {
                    item = item.replace(decrypt, str).replace(decrypt2, str);
                }
                result.add(item);
            }
        }
        return result;
    }

    public static void u(String str) {
        String decrypt = decrypt_string.decrypt(new int[]{9067, 8, 24, 1});
        if (com.bytedance.sdk.component.x.f.u_2.u(decrypt)) {
            u(ag_2.getContext(), com.bytedance.sdk.openadsdk.core.multipro.f_2.z());
        }
        com.bytedance.sdk.component.x.f.u_2.u(decrypt, str);
    }

    public static void it() {
        String decrypt = decrypt_string.decrypt(new int[]{18983, 68, 84, 77});
        try {
            // Failures are only logged. ci() catches every Throwable across both calls.
            com.bytedance.sdk.component.x.f.u_2.f(decrypt);
        } catch (Exception e) {
            xz.ln(it, e.getMessage());
        }
    }

    public static void ci() {
        String decrypt = decrypt_string.decrypt(new int[]{46582, 149, 133, 156});
        try {
            com.bytedance.sdk.component.x.f.u_2.it(decrypt);
            com.bytedance.sdk.component.x.f.u_2.ci(decrypt);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
