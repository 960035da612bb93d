/*
 * Runs one OAID lookup for an application and hands the outcome to the caller's IOAIDCallback
 * through OaidManager.onOAIDResult. fetchOaid reports the start, then stops early on the emulator
 * check or on a cached OAID. Otherwise it starts a one-second timer and queries one of two
 * providers, chosen by DeviceUtils.isOPPORom. queryMSAOaid falls back to queryCNOaid when it gets
 * an empty ID or throws. The timer, the provider callbacks and the early exits all race to report,
 * and OaidManager's one-shot gate lets only the first through.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.cnoaid.DeviceID;
import com.valtevio.cnoaid.DeviceIdentifier;
import com.valtevio.cnoaid.IGetter;

import java.util.Timer;
import java.util.TimerTask;

public class OaidSDK {
	private static final String TAG = "OaidSDK";

	/**
	 * Set by fetchOaid and read later by the provider callbacks and the timer task, so a second
	 * fetchOaid replaces the callback that a pending lookup will use.
	 */
	private Application mApplication;
	private IOAIDCallback mOaidCallback;

	private static class Holder {
		private static final OaidSDK INSTANCE = new OaidSDK();
	}

	private OaidSDK() {
	}

	public static OaidSDK getInstance() {
		return OaidSDK.Holder.INSTANCE;
	}


	public void fetchOaid(Application application, IOAIDCallback oaidCallback) {
		AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{61646,97136,109001,145,161,175,167,170}), decrypt_string.decrypt(new int[]{24426,57,46,33,77090,79942,53,91,68,90,68,88,95}), decrypt_string.decrypt(new int[]{10692}));
		mApplication = application;
		mOaidCallback = oaidCallback;
		// The emulator path reports a fixed default and returns before init, so no timer or query
		// is started.
		if(OaidManager.getInstance().isSimulator()){
			OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{10692}), decrypt_string.decrypt(new int[]{16821,76692,74602,71645,69560,74906,74420,250,244,252,241}), oaidCallback);
			return;
		}else{
			// init resets the gate and loads the value that getOaidCache returns next.
			OaidManager.getInstance().init(application, decrypt_string.decrypt(new int[]{51761,0,31,1,31,3,4}), decrypt_string.decrypt(new int[]{10692}));
		}

		String oaid = OaidManager.getInstance().getOaidCache();
		// A non-empty stored value is delivered as is and ends the lookup.
		if(!TextUtils.isEmpty(oaid)){
			OaidManager.getInstance().onOAIDResult(oaid, decrypt_string.decrypt(new int[]{31944,130943,77598,135,137,129,140,73432,77399}), oaidCallback);
			return;
		}

		// The timer is armed before querying, so a provider that never calls back still ends in a
		// result.
		checkTimeOut();
		if(DeviceUtils.isOPPORom()){
			queryCNOaid();
		}else{
			queryMSAOaid();
		}

	}

	private void queryCNOaid(){

		// Both completion paths report through OaidManager using the application and callback that
		// fetchOaid stored.
		DeviceIdentifier.register(mApplication);
		DeviceID.getOAID(mApplication, new IGetter() {

			@Override
			public void onOAIDGetComplete(String result) {
				String oaid = result;
				String temps = decrypt_string.decrypt(new int[]{7670,153,152,185,183,191,178,177,147,130,181,153,155,134,154,147,130,147,214,219,219,200,214,132,147,133,131,154,130,204}) + oaid;
				Log.e(decrypt_string.decrypt(new int[]{55514,149,187,179,190,137,158,145}), temps);
				// A non-empty result is stored through DeviceUtils before it is reported; an empty
				// one reports a fixed default.
				if (!TextUtils.isEmpty(oaid)){
					Application application = mApplication;
					DeviceUtils.saveFiles(oaid, decrypt_string.decrypt(new int[]{45568,121,100,116,120,95,111,97,105,100}), decrypt_string.decrypt(new int[]{44912,94,3,9,3,47,31,17,25,20}), application);
					OaidManager.getInstance().onOAIDResult(oaid, decrypt_string.decrypt(new int[]{18579,117540,72517,220,210,218,215,76419,72204}), mOaidCallback);
				}else{
					OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{59962}), decrypt_string.decrypt(new int[]{16054,113921,93536,249,247,255,242,92039,111507}), mOaidCallback);
				}
			}

			/**
			 * 获取OAID异常
			 */
			@Override
			public void onOAIDGetError(Exception error) {
				String temps = decrypt_string.decrypt(new int[]{55908,11,10,43,37,45,32,35,1,16,33,22,22,11,22,68,73,73,90,68,1,22,22,11,22,94}) + error.getMessage();
				Log.e(decrypt_string.decrypt(new int[]{35858,93,115,123,118,65,86,89}), temps);

				// The error path reports a fixed default with the exception message appended to
				// the status text.
				OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{53246}), decrypt_string.decrypt(new int[]{29606,126993,73840,233,231,239,226,76439,130691,138,195,212,212,201,212,235,213,193,156})+error.getMessage(), mOaidCallback);
			}
		});
	}

	/**
	 * Passes the raw provider string to parseOaidResult, which expects JSON. An empty ID or an
	 * exception falls back to queryCNOaid, so a single fetch can query both providers.
	 */
	private void queryMSAOaid() {
		Log.d(decrypt_string.decrypt(new int[]{40350,209,255,247,250,205,218,213}), decrypt_string.decrypt(new int[]{384,233,238,233,244,205,211,193,211,196,203}));
		try{
			new MiitHelper(new MiitHelper.AppIdsUpdater(){
				@Override
				public void OnIdsAvalid(String oaid) {

					Log.d(decrypt_string.decrypt(new int[]{22684,211,253,245,248,207,216,215}), decrypt_string.decrypt(new int[]{25836,129,159,139,214})+oaid);
					if(!TextUtils.isEmpty(oaid)){
						OaidManager.getInstance().parseOaidResult(oaid, mOaidCallback);
					}else{
						String temps = decrypt_string.decrypt(new int[]{22942,121385,68168,209,223,215,218,65711,119995,108178,247,250,237,120394,69440,68002,71588,74724});
						Log.e(decrypt_string.decrypt(new int[]{22684,211,253,245,248,207,216,215}), temps);
						queryCNOaid();
					}
				}
			}).getDeviceIds(mApplication);
		}catch(Exception e){
			String temps = decrypt_string.decrypt(new int[]{34136,49,54,49,44,21,11,25,11,28,19,116,61,42,42,55,42,21,43,63,98});
			Log.e(decrypt_string.decrypt(new int[]{40350,209,255,247,250,205,218,213}), temps+e.getMessage());
			queryCNOaid();
		}
	}

	/**
	 * 开启定时器
	 */
	private void checkTimeOut() {
		Log.d(decrypt_string.decrypt(new int[]{58516,219,245,253,240,199,208,223}), decrypt_string.decrypt(new int[]{21646,237,230,235,237,229,218,231,227,235,193,251,250}));
		try {
			// Schedules one run of MyTimerTask after 1000 ms; if scheduling fails, it is only
			// logged and the lookup has no timeout.
			Timer timer = new Timer();
			timer.schedule(new MyTimerTask(), 1000L); //1000毫秒
		} catch (Exception e) {
			Log.e(decrypt_string.decrypt(new int[]{58516,219,245,253,240,199,208,223}), e.getMessage());
		}
	}

	/**
	 * Set once the timer fires and never reset, so it stays true for later fetches.
	 */
	private boolean isFetchTimeOut = false; // 如果获取oaid超时，就需要自设置默认
	public boolean isFetchTimeOut() {
		return isFetchTimeOut;
	}

	/**
	 * Runs on the Timer's thread. Its default reaches the callback only if no provider has
	 * reported yet, and isFetchTimeOut is set even when the gate rejects the report.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Log.d(decrypt_string.decrypt(new int[]{44571,84,122,114,127,72,95,80}), decrypt_string.decrypt(new int[]{41911,209,210,195,212,223,151,216,214,222,211,151,195,222,218,210,151,216,194,195}));
			OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{22405}), decrypt_string.decrypt(new int[]{18439,115,110,106,98,39,104,114,115}), mOaidCallback);
			isFetchTimeOut = true;
		}
	}


}
