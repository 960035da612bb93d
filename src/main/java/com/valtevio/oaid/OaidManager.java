/*
 * Holds the process-wide state for one OAID lookup and delivers its outcome to a single
 * IOAIDCallback. init stores the application and SDK settings, resets the one-shot delivery flag
 * and loads a stored OAID through DeviceUtils. parseOaidResult turns a JSON reply into either an
 * OAID or a default value plus a message, and each of its branches ends in onOAIDResult.
 * onOAIDResult reports the outcome through AdUtils and builds an OaidParam for the callback.
 * isSimulator and getCPUABI provide the device check that runs before a lookup starts.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    private static final String TAG = "Oaid_OaidManager";
    public static final String OAID_FILE_NAME = ".sys_oaid";
    public static final String KEY_DEVICE_OAID = "ydtx_oaid";

    private String mCertName;
    private String mOaidLibraryName;
    private String mOaidSDKVersion;

    private Application mApplication;

    /**
     * Starts with a fixed value and is replaced by whatever init reads through
     * DeviceUtils.getDataFromFiles; getOaidCache returns it unchanged.
     */
    private String OaidCache = decrypt_string.decrypt(new int[]{62431});
    /**
     * One-shot gate shared by every caller: onOAIDResult flips it from false to true with
     * compareAndSet, so the timer thread and the lookup callbacks together deliver at most one
     * result. init sets it back to false.
     */
    private AtomicBoolean isCallBack = new AtomicBoolean(false);

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class Holder {
        private static final OaidManager INSTANCE = new OaidManager();
    }

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        return OaidManager.Holder.INSTANCE;
    }


    /**
     * 初始化OAID对象
     */
    public void init(Application application, String oaidSDKVersion, String oaidLibraryName) {
        // Re-running init resets the delivery gate so a new lookup can report again;
        // oaidSDKVersion must not be null, because it is dereferenced below.
        mApplication = application;
        mOaidSDKVersion = oaidSDKVersion;
        mOaidLibraryName = oaidLibraryName;
        isCallBack.set(false);
        // mCertName is set only when the version differs from this fixed string; otherwise it
        // keeps its earlier value, which is null if it was never set.
        if (!mOaidSDKVersion.equalsIgnoreCase(decrypt_string.decrypt(new int[]{56771,242,237,243,237,241,246}))) {
            String pkgName = DeviceUtils.getPackageName(mApplication);
            mCertName = pkgName + decrypt_string.decrypt(new int[]{35603,61,112,118,97,103,61,99,118,126});
        }
        // Overwrites OaidCache, so a value read here is what fetchOaid sees next through
        // getOaidCache.
        OaidCache = DeviceUtils.getDataFromFiles(mApplication, decrypt_string.decrypt(new int[]{48076,181,168,184,180,147,163,173,165,168}), decrypt_string.decrypt(new int[]{35153,127,34,40,34,14,62,48,56,53}));
    }


    /**
     * 处理信安返回回来的数据
     */
    public void parseOaidResult(String result, IOAIDCallback oaidCallback) {
		// Default sent by every failure branch below.
		String defaultOaid = decrypt_string.decrypt(new int[]{43755});
        try {
            // A result that is not JSON throws JSONException, which is handled at the end by
            // reporting the default with the parser message appended.
            JSONObject jsonObject = new JSONObject(result);
            String msg;
            // A missing or false flag makes optBoolean return false, sending control to the else
            // branch with the default.
            if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{45830,117,115,118,118,105,116,114}))) { //true
                // Presence of the key decides whether the all-zero rule below applies; a true
                // value means no OAID can be had.
                boolean hasLimit = jsonObject.has(decrypt_string.decrypt(new int[]{37732,8,13,9,13,16}));
                if (hasLimit && jsonObject.optBoolean(decrypt_string.decrypt(new int[]{37732,8,13,9,13,16}), false)) { //true, 获取不到
                    msg = decrypt_string.decrypt(new int[]{538,98733,86476,85,91,83,94,88875,102207,130326,100863,100772,88861,101041,103498,86060});
                    onOAIDResult(defaultOaid, msg, oaidCallback);
                    return;
                }

                // optString returns an empty string instead of throwing when the key is missing.
                String oaid = jsonObject.optString(decrypt_string.decrypt(new int[]{43044,107,101,109,96}));
                // Without the limit flag, an all-zero OAID counts as not obtained
                if (!hasLimit && isZeroOaid(oaid)) {
                    msg = decrypt_string.decrypt(new int[]{16372,113731,93218,187,181,189,176,91845,111313,114936,111633,111690,91891,112479,108964,93634,114936,113731,93218,93636,93852,88539,108802});
                    onOAIDResult(defaultOaid, msg, oaidCallback);
                    return;
                }

                //获取成功
                DeviceUtils.saveFiles(oaid, decrypt_string.decrypt(new int[]{62100,237,240,224,236,203,251,245,253,240}), decrypt_string.decrypt(new int[]{17121,207,146,152,146,190,142,128,136,133}), mApplication);

                // The value is stored before success is reported.
                msg = decrypt_string.decrypt(new int[]{21303,118912,65761,120,118,126,115,78119,65960});
                onOAIDResult(oaid, msg, oaidCallback);
            } else {
                msg = decrypt_string.decrypt(new int[]{21067,119292,65949,4,10,2,15,68474,122734,109895,121262,121333,68428,72774,79716,78154});
                onOAIDResult(defaultOaid, msg, oaidCallback);
            }
        } catch (JSONException e) {
            onOAIDResult(defaultOaid, decrypt_string.decrypt(new int[]{45056,78775,123862,79,65,73,68,125233,81189,85772,101,58}) + e.getMessage(), oaidCallback);
            e.printStackTrace();
        }
    }

    /**
     * Delivers at most one result per init. It does nothing when the callback is null or the gate
     * is already set, and it swallows every exception so callers on any thread are never
     * interrupted.
     */
    public void onOAIDResult(String oaid, String msg, IOAIDCallback oaidCallback) {
        try{

            // Because && short-circuits, a null callback never consumes the one-shot gate.
            if (oaidCallback != null && isCallBack.compareAndSet(false,true)) {
                String fallbackOaid = decrypt_string.decrypt(new int[]{22426});
                // A non-empty OAID that DeviceUtils.isMessyCode rejects is replaced with
                // fallbackOaid before it is reported and delivered.
                if (!TextUtils.isEmpty(oaid)) {
                    if(DeviceUtils.isMessyCode(oaid)){
						oaid = fallbackOaid;
                    }
                }

                // A report call that throws is only logged; the callback below still runs.
                if (TextUtils.isEmpty(oaid)) {
                    // For an empty OAID the report carries msg as its detail.
                    try{
                        AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{26346,126292,81901,181,133,139,131,142}), decrypt_string.decrypt(new int[]{31711,129128,75785,74478,128762,128,129128,75785,72890,70991,128,146,140,158}), msg);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else {

                    // For a non-empty OAID the report detail is fallbackOaid, not the OAID itself.
                    try{
                        AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{26346,126292,81901,181,133,139,131,142}), decrypt_string.decrypt(new int[]{39130,72557,117516,129738,117317,133,72557,117516,131007,128586,133,151,137,155}), fallbackOaid);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                try{
                    // mCertName may still be null here when init skipped it; a callback exception
                    // is only printed.
                    OaidParam oaidParam = new OaidParam();
                    oaidParam.setOaid(oaid);
                    oaidParam.setAssetsFileName(mCertName);
                    oaidParam.setOaidLibraryName(mOaidLibraryName);
                    oaidParam.setOaidVersion(mOaidSDKVersion);
                    oaidCallback.onOaidResult(oaidParam, msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    public String getOaidCache() {
        // Logs and returns the value loaded by init; before any init, it returns the field's
        // initial value.
        String temps = decrypt_string.decrypt(new int[]{44087,123641,119588,128879,123418,77696,131041,130567,121523,120,118,126,115,86829}) + OaidCache;
        Log.d(decrypt_string.decrypt(new int[]{25375,80,126,118,123,76,91,84}), temps);
        return OaidCache;
    }


    public boolean isSimulator() {
        // Counts the device as an emulator when the ABI line is empty or null, when it contains a
        // fixed marker, or when the platform is API 21 (Lollipop) or older.
        String cpu = getInstance().getCPUABI();
        String temps = decrypt_string.decrypt(new int[]{27249,24,31,24,5,24,16,29,24,11,20,62,56,48,53,81,92,92,79,81,18,1,4,48,19,24,75}) + cpu;
        Log.d(decrypt_string.decrypt(new int[]{12774,169,135,143,130,181,162,173}), temps);
        return TextUtils.isEmpty(cpu) || cpu.contains(decrypt_string.decrypt(new int[]{13326,118,54,56})) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP;
    }

    public String getCPUABI() {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs a shell command and returns only the first line of its output; readLine returns
            // null when there is no output.
            String command = decrypt_string.decrypt(new int[]{27955,84,86,71,67,65,92,67,19,65,92,29,67,65,92,87,70,80,71,29,80,67,70,29,82,81,90});
            Process process = runtime.exec(command);
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            return bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback returned when starting or reading the process throws.
        return decrypt_string.decrypt(new int[]{16608});
    }

	public static boolean isZeroOaid(String oaid){
		// String.matches needs the whole string to fit this fixed pattern; null returns false.
		return oaid != null && oaid.matches(decrypt_string.decrypt(new int[]{24151,9,12,103,10,44,111,42,122,12,103,10,44,99,42,122,12,103,10,44,99,42,122,12,103,10,44,99,42,122,12,103,10,44,102,101,42,115}));
	}
}
