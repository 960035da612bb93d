/*
 * Builds a JSON string with up to four fields taken from the arguments, leaving out the second
 * field when its value is null or empty.
 */
package com.ss.android.downloadlib.jump;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder
{
    public static String buildEventJson(String value, String optionalValue, boolean flag, String extraValue)
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put(decrypt_string.decrypt(new int[]{62331, 30, 3, 15, 9, 26}), value);
            // TextUtils.isEmpty treats both null and "" as empty, so in those cases the key is
            // absent from the output rather than set to an empty value.
            if (!TextUtils.isEmpty(optionalValue))
            {
                jsonobject.put(decrypt_string.decrypt(new int[]{32808, 70, 71, 92, 65, 78, 65, 75, 73, 92, 65, 71, 70, 119, 66, 93, 69, 88, 119, 93, 90, 68}), optionalValue);
            }
            jsonobject.put(decrypt_string.decrypt(new int[]{39718, 85, 78, 73, 81, 121, 82, 73, 71, 85, 82}), flag);
            jsonobject.put(decrypt_string.decrypt(new int[]{28322, 192, 215, 209, 203, 204, 199, 209, 209, 253, 214, 219, 210, 199}), extraValue);
        }
        catch (JSONException jsonexception)
        {
            // If a put throws, the stack trace is printed and the fields already added are still
            // returned.
            jsonexception.printStackTrace();
        }
        return jsonobject.toString();
    }
}
