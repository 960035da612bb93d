/*
 * Answers a synchronous bridge call with one fixed ad model and up to three entries from a
 * supplied list of JSON items. Each is nested under keys produced by decrypt_string. register
 * builds the handler with the model and list and binds it to a decoded method name. execute then
 * reads both on every call without changing them.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListHandler extends SyncHandler<JSONObject,JSONObject>{

    /**
     * Serialized with toJson on every call, so it must be non-null by the time execute runs.
     */
    private AdModel ad ;
    /**
     * May be null or empty, in which case the items array in the reply is sent empty.
     */
    private List<JSONObject> items;

    public static void register(BridgeDispatcher dispatcher,AdModel ad,List<JSONObject> items){
        dispatcher.register(decrypt_string.decrypt(new int[]{23145,14,12,29,40,13,26,45,8,29,8}),new AdListHandler(ad,items));
    }


    @Override
    public JSONObject execute(JSONObject what, CallContext context) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{60670,151,144,138,155,140,159,157,138}),decrypt_string.decrypt(new int[]{4105,110,108,125,72,109,122,77,104,125,104,51,41}));

        JSONObject result = new JSONObject();
        int count = -1;
        // A missing request, a missing key (optInt then returns the default 3) or a negative value
        // all end as count 3. Zero is kept and yields no items.
        if (what != null){
            count = what.optInt(decrypt_string.decrypt(new int[]{60343,214,211,196,232,217,194,218}),3);
        }
        if (count < 0){
            count = 3;
        }

        JSONObject ad = new JSONObject();
        // The single ad goes into a one-element array, under the same decoded key the items array
        // uses below.
        JSONArray s = new JSONArray().put(this.ad.toJson());
        ad.put(decrypt_string.decrypt(new int[]{6272,227,242,229,225,244,233,246,229,243}),s);
        result.put(decrypt_string.decrypt(new int[]{56544,134,137,146,147,148,178,133,147}),ad);

        JSONArray items = new JSONArray();
        if (this.items != null && this.items.size() > 0){
            // never more than the requested count, the available items or three
            int c = count > this.items.size() ? this.items.size() : count;
            int m = Math.min(c,3);
            // Worked case: count 5 with 4 items gives c = 4 and m = 3, so indices 0 to 2 are
            // copied. Count 2 with 4 items gives m = 2.
            for (int i = 0;i < m;i++){
                items.put(i,this.items.get(i));
            }
        }
        JSONObject itemsO = new JSONObject();
        itemsO.put(decrypt_string.decrypt(new int[]{6272,227,242,229,225,244,233,246,229,243}),items);
        result.put(decrypt_string.decrypt(new int[]{18246,53,35,37,41,40,34,20,35,53}),itemsO);

        JSONObject data = new JSONObject();
        // The whole result is wrapped one more level under its own decoded key before it is
        // returned.
        data.put(decrypt_string.decrypt(new int[]{55922,22,19,6,19}),result);
        return data;
    }

    /**
     * Keeps the caller's model and list by reference, so later changes to the list show up in
     * later calls.
     */
    public AdListHandler(AdModel ad, List<JSONObject> items) {
        this.ad = ad;
        this.items = items;
    }
}
