/*
 * Wraps one cached JSON record with a retry counter, and putTimestamp writes a long into that
 * record in place; it does nothing while no record is set.
 */
package com.qq.e.comm.plugin.ad.cache;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheItem
{
    private JSONObject data;
    private int retryCount;

    public int getRetryCount()
    {
        return retryCount;
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    public void putTimestamp(long ts)
    {
        if (data == null)
        {
            return;
        }
        // Any JSONException from put is dropped, so the stamp is best effort and the retry count
        // is left untouched either way.
        try
        {
            data.put(decrypt_string.decrypt(new int[]{13450, 235, 238, 216, 239, 254, 255, 248, 228, 222, 227, 231, 239}), ts);
        }
        catch (JSONException ignored)
        {
        }
    }

    public void setData(JSONObject data)
    {
        this.data = data;
    }

    public JSONObject getData()
    {
        return this.data;
    }
}
