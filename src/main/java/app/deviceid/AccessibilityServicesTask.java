/*
 * Builds a JSON array string describing the device's accessibility services, with one object per
 * service holding its event-type mask and its id. It takes the shared Context from ContextHolder,
 * gets the AccessibilityManager through getSystemService, and calls a no-argument method of that
 * manager by reflection, expecting a List of AccessibilityServiceInfo. A missing manager, a failed
 * lookup or an empty list all yield the string "[]" rather than null or an exception.
 */
package app.deviceid;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityServicesTask extends ActionRegistry.Action {
    @Override
    public Object execute(int opCode,
                          long timestamp,
                          String tag,
                          Object extra) throws Throwable {
        Context ctx = ContextHolder.instance().getContext();
        JSONArray services = new JSONArray();
        String serviceKey = decrypt_string.decrypt(new int[]{});
        serviceKey = (String) StringDecoder.decode(16777217, 0, 0L, serviceKey, new byte[]{});
        AccessibilityManager am = (AccessibilityManager) ctx.getSystemService(serviceKey);
        if (am == null) {
            return services.toString();
        }

        List<AccessibilityServiceInfo> infos = null;
        try {
            Class<?> manager = am.getClass();
            String methodName = decrypt_string.decrypt(new int[]{});
            methodName = (String) StringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{});
            // getDeclaredMethod searches only the manager's own runtime class, not its
            // superclasses. Any failure here is caught below and handled like an empty list.
            Method m = manager.getDeclaredMethod(methodName);
            if (m != null) {
                Object result = m.invoke(am);
                infos = (List<AccessibilityServiceInfo>) result;
            }
        } catch (Throwable t) {
            infos = null;
        }

        if (infos == null || infos.size() == 0) {
            return services.toString();
        }

        // Entries are added one at a time. An entry whose key decoding or put fails is dropped
        // silently, and the loop moves on to the next service.
        for (AccessibilityServiceInfo info : infos) {
            JSONObject obj = new JSONObject();
            String eventKey = decrypt_string.decrypt(new int[]{});
            try {
                eventKey = (String) StringDecoder.decode(16777217, 0, 0L, eventKey, new byte[]{});
                obj.put(eventKey, info.eventTypes);
                String idKey = "";
                idKey = (String) StringDecoder.decode(16777217, 0, 0L, idKey, new byte[]{});
                obj.put(idKey, info.getId());
                services.put(obj);
            } catch (Throwable ignored) {}
        }

        return services.toString();
    }
}
