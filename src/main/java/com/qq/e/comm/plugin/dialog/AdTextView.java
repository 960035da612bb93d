/*
 * Provides a small white caption view that shows the text from AdDialogs.describeAd and starts the
 * ad detail activity through AdDialogs.launchActivity when tapped. It also supplies a divider
 * factory and a route action handler that starts the same activity with no callback.
 * LaunchCallback holds the static map where launchActivity stores weak references to callbacks.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ToastUtil;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.webview.ActionContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdTextView extends TextView {
	private final AdInfo2 ad;
	private final LaunchCallback callback;

	public static interface LaunchCallback {
		/**
		 * Interface fields are implicitly static. This single map is shared by every LaunchCallback and
		 * every launch, and it is keyed by the ad's unique key.
		 */
		Map<String, WeakReference<LaunchCallback>> callbacks = new HashMap<String, WeakReference<LaunchCallback>>();

		void onOpened();

		void onCancel();
	}

	/**
	 * ad must be non-null, because initView dereferences it during construction.
	 */
	public AdTextView(Context context, AdInfo2 ad, LaunchCallback callback) {
		super(context);

		this.ad = ad;
		this.callback = callback;

		initView();
	}

	/**
	 * When the info chain is missing, initView reports event 9130070 and returns. This leaves a
	 * 9sp view with no text, no colours and no click listener.
	 */
	private void initView() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		setEllipsize(TextUtils.TruncateAt.END);

		AdDetail ad2 = ad.getExtra();
		final AdInfo adInfo = ad2 == null ? null : ad2.getInfo();
		if(adInfo == null){
			ReportManager.report(9130070, ReportParams.from(ad), 1);
			return;
		}

		setBackgroundColor(Color.TRANSPARENT);
		setTextColor(Color.WHITE);
		setText(AdDialogs.describeAd(ad));

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
                // A view that is not visible only produces a log entry. The click still goes on to
                // launch the activity.
                if (getVisibility() != View.VISIBLE) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{45565, 144, 148, 148, 137, 221, 139, 148, 152, 138, 131056, 123410, 79932, 85745, 126464, 115864, 115012, 122886, 130934, 130827}));
                }
                if (adInfo == null) {
					ToastUtil.show(decrypt_string.decrypt(new int[]{46582, 79425, 124448, 130043, 124870, 125794, 114910, 129559, 120217, 84730, 118806, 121123, 119752, 117964}));
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{65193, 196, 192, 192, 221, 137, 202, 193, 200, 199, 199, 204, 197, 224, 199, 207, 198, 137, 199, 220, 197, 197, 65957, 106836, 101324, 101904, 110418, 110626, 110687}));
                    return;
                }
				// The view's own LaunchCallback is passed along, so it is registered in the shared
				// map and receives onOpened.
				AdDialogs.launchActivity(ad, callback);
			}
		};
        setOnClickListener(clickListener);
	}

	/**
	 * setColors needs API 16. There the default top-to-bottom gradient runs from transparent to
	 * 0x7f000000, which is black at about 50% opacity. Older versions get that black as a flat
	 * fill instead.
	 */
	public static View createDivider(Context context) {
		View divider = new View(context);
		GradientDrawable bg = new GradientDrawable();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			bg.setColors(new int[] { Color.TRANSPARENT, 0x7f000000 });
		} else {
			bg.setColor(0x7f000000);
		}
		divider.setBackgroundDrawable(bg);
		return divider;
	}

	public static class OpenAppAction extends BaseActionHandler {
		private AdInfo2 ad;

		@Override
		public String getName() {
			return decrypt_string.decrypt(new int[]{1168, 243, 252, 249, 243, 251, 221, 217, 217, 196, 217, 254, 246, 255});
		}

		public OpenAppAction(AdInfo2 ad) {
			this.ad = ad;
		}

		@Override
		public void handle(ActionContext http, RouteRequest request) {
			// The check repeats the info chain test from launchActivity, so a request with an
			// incomplete ad does nothing.
			if (ad == null || ad.getExtra() == null || ad.getExtra().getInfo() == null) {
				return;
			}

			// Passing a null callback means no map entry is stored and no onOpened is fired. The
			// request argument is ignored.
			AdDialogs.launchActivity(ad, null);
		}
	}

}
