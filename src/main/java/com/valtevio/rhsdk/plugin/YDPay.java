/*
 * Routes game payment requests either to a pay plugin (plugin number 2 from PluginFactory) or to a
 * fallback dialog. pay() records the parameters, logs each field, then asks YDSDK whether the
 * named pay method is supported. When it is not, an AlertDialog lets the user report result code
 * 10 or 11 back to YDSDK. When it is, an OrderTask runs on the network thread pool with this
 * object as its OnPay listener, and its onPay callback finally hands the params to payPlugin.pay.
 * init() must run before pay() for the plugin path to do anything.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IPay;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

public class YDPay implements OrderTask.OnPay {

	private static YDPay instance;
	private IPay payPlugin;
	/**
	 * Static and replaced on every executePayTast, so it always refers to the most recently
	 * started task.
	 */
	private static OrderTask orderTasks;

	private YDPay() {
	}

	public static YDPay getInstance() {
		if(instance == null) {
			instance = new YDPay();
			// The task made here is never executed, because executePayTast builds a fresh one
			// before each run.
			orderTasks = new OrderTask();
		}

		return instance;
	}

	/**
	 * Creates a new task per request, registers this as its OnPay listener, then starts it on the
	 * net executor with params. Any exception while starting is only logged, so no onPay callback
	 * follows.
	 */
	public void executePayTast(YDPayParams params) {

		orderTasks = new OrderTask();
		try{
			orderTasks.setOnPays(this);
			orderTasks.executeOnExecutor(ThreadServiceUtil.get().netThreads(), params);

		}catch(Exception e){
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3254, 149, 150}) +e.getMessage() );

		}

	}

	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
	}

	public boolean isSupport(String funcName) {
		if(payPlugin == null) {
			return false;
		}
		return payPlugin.isSupportMethod(funcName);
	}

	/**
	 * Saves params through YDUtils and sets the CP order ID equal to the current order ID before
	 * anything else reads them.
	 */
	public void pay(YDPayParams params) {
		YDUtils.setPayParams(params);
		params.setCpOrderId(params.getOrderID());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58081, 145, 128, 152, 100184, 101940, 92746, 162, 177, 93922, 104393, 205, 92438, 100897, 99588, 110017, 111492, 110883, 100241, 99534, 112327, 99816, 92430}));
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34550, 220, 220, 220, 220, 175, 178, 166, 151, 143, 166, 151, 132, 151, 155, 133, 214, 166, 132, 159, 152, 130, 214, 180, 147, 145, 159, 152, 220, 220, 220, 220}));
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{21263, 127, 125, 96, 107, 122, 108, 123, 70, 107, 50}) + params.getProductId());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{31739, 139, 137, 148, 159, 142, 152, 143, 181, 154, 150, 158, 198}) + params.getProductName());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38463, 79, 77, 80, 91, 74, 92, 75, 123, 90, 76, 92, 2}) + params.getProductDesc());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{41784, 72, 74, 81, 91, 93, 5}) + params.getPrice());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3940, 22, 5, 16, 13, 11, 89}) + params.getRatio());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28240, 50, 37, 41, 30, 37, 61, 109}) + params.getBuyNum());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3149, 46, 34, 36, 35, 3, 56, 32, 112}) + params.getCoinNum());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9500, 111, 121, 110, 106, 121, 110, 85, 120, 33}) + params.getServerId());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36372, 103, 113, 102, 98, 113, 102, 90, 117, 121, 113, 41}) + params.getServerName());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55835, 105, 116, 119, 126, 82, 127, 38}) + params.getRoleId());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16499, 1, 28, 31, 22, 61, 18, 30, 22, 78}) + params.getRoleName());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34255, 189, 160, 163, 170, 131, 170, 185, 170, 163, 242}) + params.getRoleLevel());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16680, 71, 90, 76, 77, 90, 97, 108, 21}) + params.getOrderID());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{15544, 206, 209, 200, 133}) + params.getVip());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12843, 78, 83, 95, 78, 69, 88, 66, 68, 69, 22}) + params.getExtension());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{14684, 44, 61, 37, 8, 37, 44, 57, 97}) + params.getPayType());
		YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35414, 124, 124, 124, 124, 15, 18, 6, 55, 47, 6, 55, 36, 55, 59, 37, 118, 6, 36, 63, 56, 34, 118, 19, 56, 50, 124, 124, 124, 124}));

		// Picks the branch: an unsupported pay method gets the dialog, a supported one goes
		// through OrderTask to the plugin.
		if(!YDSDK.getInstance().isPaySupport(decrypt_string.decrypt(new int[]{11492, 148, 133, 157}))){
			try{
				
				YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55595, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 111370, 113652, 94, 88, 78, 89, 11, 91, 74, 82, 3, 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6}));


				// The dialog is built on the context held by YDSDK; the surrounding catch only
				// prints the stack trace, so a failure here reports no result at all.
				AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
				builder.setTitle(decrypt_string.decrypt(new int[]{9664, 84107, 110101, 82159, 92952}));
				builder.setMessage(params.info());
				builder.setCancelable(true);

				builder.setPositiveButton(decrypt_string.decrypt(new int[]{52728, 112022, 104034, 108759, 99104}), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	
	                    // Positive button reports result code 10 to YDSDK, shows a tip string,
	                    // then dismisses.
	                    YDSDK.getInstance().onResult(10, decrypt_string.decrypt(new int[]{44442, 116917, 123714, 118666, 130821}));
	        			ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{37270, 67222, 71703, 122650, 129719, 127941, 115347, 116882, 124304, 116120, 127963, 69995, 130269, 72259, 128185, 122702, 128953, 116144, 129781, 118702, 115622, 72880, 115465, 69995}));

	        			dialog.dismiss();
	                }
				});

				builder.setNeutralButton(decrypt_string.decrypt(new int[]{57159, 101521, 111311, 113256, 102815}), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {

	                    // Neutral button reports result code 11 and dismisses, without the tip.
	                    YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{15240, 89767, 95568, 90809, 112301, 164, 92254, 87552, 89767, 95568}));
	        			dialog.dismiss();

	                }
				});
	            builder.show() ;
			}catch(Exception e){
				e.printStackTrace();
			}

		}else{
			// With no plugin loaded the request ends here after a log line; no task is created and
			// no result is reported.
			if(payPlugin == null) {
				YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{50080, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 212, 200, 201, 211, 142, 208, 193, 217, 240, 204, 213, 199, 201, 206, 128, 157, 157, 128, 206, 213, 204, 204, 128, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141}));
				return;
			}

			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{64464, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 107728, 107035, 96359, 108550, 94322, 108677, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237}));

			try{
				// Exceptions thrown while starting the order are logged with their message and
				// otherwise swallowed.
				getOrderID(params);
			}catch(Exception e){

				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17296, 245, 226, 226, 255, 226, 170, 176}) +e.getMessage() );

			}

		}

		
	}

	/**
	 * Only forwards to executePayTast; the actual plugin payment happens later, in onPay.
	 */
	private void getOrderID(YDPayParams params) {
		executePayTast(params);

	}

	/**
	 * Uses payPlugin without a null check, so init() must have produced a plugin before this is
	 * called.
	 */
	public String getPrepareOrder(YDPayParams params) {
		return payPlugin.prepareOrder(params);
	}

	/**
	 * Invoked by OrderTask through the OnPay interface once its work is done, passing the params
	 * on to the plugin.
	 */
	@Override
	public void onPay(YDPayParams params) {
		payPlugin.pay(params);
		
	}
}
