/*
 * Requests the device's OAID through MdidSdkHelper and passes the result as a single string to an
 * AppIdsUpdater callback. getDeviceIds starts the SDK with this object as the IIdentifierListener.
 * If the SDK returns one of five listed error codes, the callback is called at once with a
 * fallback string. Otherwise the callback is only reached through OnSupport, which packs the
 * support flag and the OAID into a JSON object and passes its text on.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description  : MiitHelper.</p>
 * <p>识别设备信息核心类</p>
 */
public class MiitHelper implements IIdentifierListener {
    public static final String TAG = "OaidSDK";
    /**
     * Set once in the constructor and called from both getDeviceIds and OnSupport. It is not
     * checked for null before the early calls.
     */
    private AppIdsUpdater _listener;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * get Ids
     * register listener
     */
    public void getDeviceIds(Context cxt) {
        String tag = decrypt_string.decrypt(new int[]{49930, 69, 107, 99, 110, 89, 78, 65});
        Log.d(tag, decrypt_string.decrypt(new int[]{57225, 196, 224, 224, 253, 193, 236, 229, 249, 236, 251, 169, 164, 164, 183, 169, 238, 236, 253, 205, 236, 255, 224, 234, 236, 192, 237, 250}));
        System.currentTimeMillis();
        // Passes this object as the listener, which is how OnSupport gets called.
        int errCode = MiitHelper.this.CallFromReflect(cxt);
        System.currentTimeMillis();

        String failed = decrypt_string.decrypt(new int[]{49970});
        // 这些错误码都回调同一个失败结果
        if (errCode == 1008612) {
            _listener.OnIdsAvalid(failed);
        } else if (errCode == 1008613) {
            _listener.OnIdsAvalid(failed);
        } else if (errCode == 1008611) {
            _listener.OnIdsAvalid(failed);
        } else if (errCode == 1008614) {
            _listener.OnIdsAvalid(failed);
        } else if (errCode == 1008615) {
            _listener.OnIdsAvalid(failed);
        }
        Log.d(tag, decrypt_string.decrypt(new int[]{34852, 86, 65, 80, 81, 86, 74, 4, 82, 69, 72, 81, 65, 30, 4}) + String.valueOf(errCode));
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        String OAID = "";
        String message = decrypt_string.decrypt(new int[]{7460, 107, 74, 119, 81, 84, 84, 75, 86, 80, 8, 77, 87, 119, 81, 84, 84, 75, 86, 80, 30}) + isSupport + decrypt_string.decrypt(new int[]{21729, 205, 190, 146, 148, 145, 145, 141, 136, 132, 147, 219}) + _supplier;
        String tag = decrypt_string.decrypt(new int[]{42160, 255, 209, 217, 212, 227, 244, 251});
        Log.d(tag, message);
        String Return = decrypt_string.decrypt(new int[]{52057});
        // With no supplier, the callback gets the fallback string and no JSON is built.
        if (null == _supplier) {
            Log.w(tag, decrypt_string.decrypt(new int[]{19221, 122, 123, 70, 96, 101, 101, 122, 103, 97, 47, 53, 102, 96, 101, 101, 121, 124, 112, 103, 53, 124, 102, 53, 123, 96, 121, 121}));
            _listener.OnIdsAvalid(Return);
            return;
        }
        OAID = _supplier.getOAID();

        JSONObject output = new JSONObject();
        try {
            output.put(decrypt_string.decrypt(new int[]{21232, 131, 133, 128, 128, 159, 130, 132}), isSupport);
            output.put(decrypt_string.decrypt(new int[]{33933, 194, 204, 196, 201}), OAID);
        } catch (JSONException e) {
            // After a JSONException the callback receives the fallback, and execution continues,
            // so it is called again below with the JSON text built so far.
            _listener.OnIdsAvalid(Return);
            e.printStackTrace();
        }
        String results = output.toString();

        Log.d(tag, decrypt_string.decrypt(new int[]{4953, 20, 48, 48, 45, 17, 60, 53, 41, 60, 43, 6, 48, 61, 42, 45, 60, 33, 45, 99}) + results);
        if (_listener != null) {
            _listener.OnIdsAvalid(results);
        }
    }
}
