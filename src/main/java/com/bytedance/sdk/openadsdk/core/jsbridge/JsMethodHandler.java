/*
 * Binds a fixed set of bridge method names, each to its own handler instance, all sharing one
 * AdSession. register decodes each name. For the first twenty-two it passes the same string to
 * both the dispatcher and the handler. For the last eight, the name given to the handler and the
 * registered key are decoded from separate arrays. On a call, execute wraps the stored name and
 * the incoming params in an AdSession.JsRequest with a decoded type string. It returns whatever
 * the session's dispatch gives back when called with the argument 3.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Forwards each registered method, with its parameters, to the ad session.
 */
public class JsMethodHandler extends SyncHandler<JSONObject,JSONObject> {

    /**
     * Shared by every handler created in register. dispatch is called on it for each request, so
     * it must be non-null by then.
     */
    private AdSession bridge;
    /**
     * Fixed at construction and copied into JsRequest.method for every call this instance serves.
     */
    private String name;

    /**
     * One instance per method name, so the name does not need to travel with the call's
     * parameters.
     */
    public JsMethodHandler(String name, AdSession bridge) {
        this.bridge = bridge;
        this.name = name;
    }

    public static void register(BridgeDispatcher dispatcher,AdSession bridge){

        // Each name in this group is decoded once and reused as both the registration key and the
        // handler's method, so the two match within the group.
        String method = decrypt_string.decrypt(new int[]{8354,195,210,210,235,204,196,205});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        // The local method variable is reassigned for each entry. Each new JsMethodHandler has
        // already stored the earlier string, so handlers registered before keep their own names.
        method = decrypt_string.decrypt(new int[]{23521,128,133,168,143,135,142});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{45115,75,87,90,66,90,89,87,94,100,72,79,66,87,94});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{11103,56,58,43,11,58,50,47,51,62,43,58,22,49,57,48});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{18877,218,216,201,233,216,240,220,212,252,217,206});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{62213,108,118,83,108,96,114,100,103,105,96});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{24944,23,21,4,35,19,2,21,21,30,35,25,10,21});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{53491,148,150,135,176,159,156,128,150,177,134,135,135,156,157,186,157,149,156});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{26537,206,204,221,255,198,197,220,196,204});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{54574,92,75,67,65,88,75,98,65,79,74,71,64,73});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{12346,73,95,84,94,104,95,77,91,72,94});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{60875,184,190,169,184,168,185,162,169,174,148,170,187,187,148,170,175});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{12206,202,193,217,192,194,193,207,202,241,207,222,222,241,207,202});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{7060,247,245,250,247,241,248,203,240,251,227,250,248,251,245,240,203,245,228,228,203,245,240});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{55456,213,206,211,213,194,211,195,210,201,194,197,255,193,208,208,255,193,196});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{29709,97,108,99,105,126,110,108,125,104,82,110,97,100,110,102});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{15362,97,110,107,97,105,71,116,103,108,118});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{49142,132,147,152,146,147,132,178,159,146,176,159,152,159,133,158});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{48127,155,134,145,158,146,150,156,171,141,158,156,148});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{9707,152,128,130,155,189,130,143,142,132});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        method = decrypt_string.decrypt(new int[]{9957,136,144,145,128,179,140,129,128,138});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        // Last entry of the group where one decoded string serves both roles.
        method = decrypt_string.decrypt(new int[]{55467,200,195,202,197,204,206,253,194,207,206,196,248,223,202,223,206});
        dispatcher.register(method,new JsMethodHandler(method,bridge));

        // From here on, the handler's method name and the dispatcher key come from two separate
        // decode calls. If both arrays are meant to give the same name, a change to one must be
        // matched in the other.
        JsMethodHandler handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{40117,210,208,193,246,192,199,199,208,219,193,227,220,209,208,218,230,193,212,193,208}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{43183,200,202,219,236,218,221,221,202,193,219,249,198,203,202,192,252,219,206,219,202}),handler);

        // The handler variable is reused the same way; each dispatcher entry still holds its own
        // instance.
        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{47414,69,83,88,82,105,66,83,91,87,95,105,70,68,89,82,67,85,66,105,95,82,69}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{17110,165,179,184,178,137,162,179,187,183,191,137,166,164,185,178,163,181,162,137,191,178,165}),handler);

        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{43279,104,106,123,66,110,123,106,125,102,110,99,66,106,123,110}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{34025,142,140,157,164,136,157,140,155,128,136,133,164,140,157,136}),handler);

        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{6439,66,73,67,68,70,85,67,120,75,72,70,67}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{63559,34,41,35,36,38,53,35,24,43,40,38,35}),handler);

        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{3759,223,206,218,220,202,248,202,205,249,198,202,216}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{41199,159,142,154,156,138,184,138,141,185,134,138,152}),handler);

        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{52575,47,62,42,44,58,8,58,61,9,54,58,40,11,54,50,58,45,44}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{13234,194,211,199,193,215,229,215,208,228,219,215,197,230,219,223,215,192,193}),handler);

        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{27571,196,214,209,197,218,214,196,236,199,218,222,214,236,199,193,210,208,216}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{3849,126,108,107,127,96,108,126,86,125,96,100,108,86,125,123,104,106,98}),handler);

        // Last of the eight paired registrations; nothing is registered after it.
        handler = new JsMethodHandler(decrypt_string.decrypt(new int[]{3910,39,34,15,40,32,41,21,50,39,53,46}),bridge);
        dispatcher.register(decrypt_string.decrypt(new int[]{22424,249,252,209,246,254,247,203,236,249,235,240}),handler);
    }

    @Override
    public JSONObject execute(JSONObject params, CallContext context) throws Exception {

        // A new request object is built per call, so separate calls do not share its fields.
        AdSession.JsRequest jsRequest = new AdSession.JsRequest();
        // Every request from this class carries the same decoded type. Only method and params vary
        // between registered names.
        jsRequest.type = decrypt_string.decrypt(new int[]{9397,214,212,217,217});
        jsRequest.method = name;
        // params are passed through as received, null included. This class does no checking.
        jsRequest.params = params;
        // The reply from dispatch is returned unchanged as the bridge result. The second argument
        // is the same constant 3 for every method registered here.
        return bridge.dispatch(jsRequest,3);
    }
}
