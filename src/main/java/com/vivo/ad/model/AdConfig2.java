/*
 * Parses a click-area configuration and a list of AdRectConfigList entries from one JSONObject.
 * The nested object is handed to ClickArea before the array is read. Only the array loop is
 * guarded, so a failure there is logged and leaves the entries parsed so far in place.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig2 implements Serializable {
    private ClickArea config;
    /**
     * Initialized at declaration, so getItems returns an empty list rather than null when the
     * array is missing, empty or fails to parse.
     */
    private List<AdRectConfigList> items = new ArrayList<>();

    public AdConfig2(JSONObject jsonObject) {

        JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{
                46772, 213, 208, 230, 209, 218, 208, 209, 198, 230, 209, 215, 192
        }), jsonObject);
        // Built outside the try block, so an exception thrown by ClickArea propagates out of this
        // constructor.
        config = new ClickArea(object);

        String itemsKey = decrypt_string.decrypt(new int[]{
                56344, 106, 113, 107, 115, 74, 125, 123, 108, 107
        });

        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(itemsKey, jsonObject);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempObject = jsonArray.getJSONObject(i);
                    if (tempObject != null) {
                        items.add(new AdRectConfigList(tempObject));
                    }
                }
            }
        } catch (Throwable throwable) {
            String msg = decrypt_string.decrypt(new int[]{
                    15811, 179, 162, 177, 176, 166, 227, 166, 177, 177, 172, 177, 249, 227
            }) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{
                    33175, 214, 243, 197, 242, 249, 243, 242, 229, 197, 254, 228, 252, 197, 242, 244, 227
            }), msg);
        }
    }

    public ClickArea getConfig() {
        return config;
    }

    public List<AdRectConfigList> getItems() {
        return items;
    }


}
