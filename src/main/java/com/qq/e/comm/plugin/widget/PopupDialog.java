/*
 * Shows a web page in a white dialog sized from the screen, with a small close bar above the page.
 * showUrl runs one fixed sequence. First setup computes the sizes and builds the layout, which
 * creates the web view. Then loadUrl sends the address to that view, and showWindow shows the
 * dialog and applies the size. Both buildLayout and showWindow read the size fields that
 * computeSizes fills, so computeSizes must run first. Each showUrl call rebuilds the content and
 * creates a new web view.
 */
package com.qq.e.comm.plugin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;

public class PopupDialog extends Dialog {

	/**
	 * The dialog width is this fraction of the shorter screen side. heightRatio is then applied to
	 * that width, so a value of 1 makes the dialog square.
	 */
	private double widthRatio = 0.8;

	private double heightRatio = 1;

	/**
	 * iconSize is this fraction of the dialog width, while paddingRatio is a fraction of iconSize,
	 * not of the dialog.
	 */
	private double iconRatio = 0.095;

	private double paddingRatio = 0.8;

	/**
	 * Applied in setup: touching outside does not dismiss the dialog, while the cancelable flag
	 * still lets the back key cancel it.
	 */
	private boolean cancelOnTouchOutside = false;

	private boolean cancelable = true;

	private int dialogWidth;

	private int dialogHeight;

	/**
	 * This stays null until buildLayout runs; loadUrl dereferences it, so it must not be called
	 * before setup.
	 */
	private ActionContext webView;

	private int iconSize;

	private int padding;

	private LinearLayout contentLayout;

	Context context;
	
	public PopupDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void setup() {
		computeSizes();
		buildLayout();
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		setCancelable(cancelable);
	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	private void computeSizes() {
		Pair<Integer, Integer> screenSize = DeviceUtils.getScreenSize();
		// Using the shorter side keeps the dialog inside the screen in either orientation. For a
		// 1080 x 1920 screen: width = 864, height = 864, iconSize = (int) 82.08 = 82, padding =
		// (int) 65.6 = 65.
		double w = Math.min(screenSize.first, screenSize.second);
		dialogWidth = (int)(w * widthRatio);
		dialogHeight = (int)(dialogWidth * heightRatio);
		iconSize = (int)(dialogWidth * iconRatio);
		padding = (int)(iconSize * paddingRatio);
	}

	private void buildLayout() {
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(lp);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		setContentView(contentLayout);

		// LoadTaskBuilder produces the object whose getView() goes into the layout below; the
		// layer type is set on that view, not on the wrapper.
		webView = new LoadTaskBuilder(context).build();
		webView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The close icon's bitmap comes from ImageResourceUtil.decodeBase64Bitmap applied to the
		// string that decrypt_string returns.
		ImageView close = new ImageView(context);
		close.setImageBitmap(ImageResourceUtil.decodeBase64Bitmap(decrypt_string
				.decrypt(new int[] { 17914, 147, 172, 184, 181, 168, 141, 202,
						177, 189, 157, 149, 187, 187, 187, 187, 180, 169, 175,
						146, 191, 175, 157, 187, 187, 187, 191, 187, 187, 187,
						187, 184, 187, 185, 187, 183, 187, 187, 187, 185, 158,
						142, 206, 178, 137, 187, 187, 187, 187, 152, 188, 184,
						183, 172, 191, 175, 187, 187, 187, 187, 187, 187, 187, 190,
						213, 213, 213, 213, 138, 204, 159, 145, 148, 176, 131,
						156, 213, 240, 213, 213, 194, 183, 190, 187, 128, 213,
						213, 213, 213, 213, 213, 213, 194, 168, 191, 168, 191,
						152, 189, 130, 137, 195, 170, 174, 203, 203, 158, 162,
						173, 150, 138, 155, 162, 201, 195, 213, 156, 213, 213,
						213, 213, 213, 213, 213, 213, 213, 213, 213, 213, 213,
						213, 213, 195, 139, 155, 151, 149, 160, 189, 168, 145,
						137, 182, 185, 130, 171, 175, 188, 184, 145, 160, 189,
						169, 182, 240, 147, 206, 143, 213, 140, 205, 213, 160,
						200, 158, 148, 131, 194, 140, 182, 213, 213, 213, 213,
						213, 213, 213, 213, 213, 213, 213, 213, 213, 213, 213,
						213, 213, 213, 213, 213, 213, 213, 213, 213, 213, 213,
						213, 213, 213, 213, 194, 158, 195, 155, 138, 175, 187,
						187, 187, 187, 179, 201, 168, 169, 174, 150, 181, 187,
						187, 191, 201, 139, 147, 145, 158, 204, 176, 171, 172,
						201, 240, 153, 200, 146, 152, 172, 191, 207, 187, 177,
						130, 206, 168, 149, 163, 160, 142, 163, 203, 207, 163,
						175, 172, 184, 181, 168, 190, 206, 194, 183, 146, 149,
						177, 180, 138, 160, 151, 138, 148, 206, 187, 187, 187,
						178, 146, 169, 175, 168, 184, 172, 188, 144, 190, 138,
						160, 156, 152, 150, 149, 179, 141, 190, 191, 162, 170,
						172, 188, 137, 149, 188, 141, 173, 194, 201, 202, 178,
						213, 240, 213, 130, 209, 178, 168, 183, 163, 168, 179,
						171, 179, 136, 207, 206, 191, 178, 150, 200, 159, 174,
						180, 147, 172, 180, 194, 185, 183, 149, 182, 179, 170,
						152, 207, 173, 131, 180, 137, 159, 156, 182, 182, 169,
						146, 190, 204, 162, 213, 195, 157, 185, 176, 152, 151,
						157, 194, 142, 137, 200, 179, 137, 179, 187, 141, 155,
						158, 206, 153, 168, 146, 179, 183, 187, 137, 150, 137,
						144, 240, 131, 146, 182, 147, 181, 131, 184, 213, 200,
						171, 213, 176, 158, 143, 183, 158, 206, 170, 130, 151,
						151, 130, 130, 159, 147, 170, 141, 136, 149, 182, 149,
						155, 203, 147, 177, 180, 178, 172, 138, 131, 153, 152,
						149, 141, 136, 189, 137, 150, 187, 141, 136, 205, 142,
						185, 153, 181, 170, 162, 182, 176, 191, 200, 191, 182,
						185, 160, 187, 152, 203, 142, 207, 190, 145, 180, 194,
						152, 240, 172, 142, 206, 170, 131, 187, 141, 138, 144,
						156, 184, 188, 175, 173, 138, 179, 173, 168, 213, 157,
						152, 145, 157, 205, 190, 189, 146, 148, 169, 170, 153,
						143, 157, 180, 195, 213, 147, 144, 189, 149, 209, 180,
						169, 177, 187, 159, 213, 136, 170, 202, 163, 163, 149,
						159, 144, 179, 209, 195, 187, 189, 188, 181, 128, 201,
						189, 185, 162, 170, 146, 181, 179, 158, 175, 188, 151,
						177, 240, 170, 194, 176, 179, 168, 152, 171, 177, 173,
						205, 202, 184, 209, 170, 128, 191, 189, 177, 200, 163,
						174, 195, 171, 213, 179, 184, 156, 200, 156, 131, 187,
						162, 209, 168, 194, 157, 142, 176, 168, 213, 174, 188,
						176, 177, 147, 141, 157, 152, 171, 191, 185, 206, 185,
						176, 183, 175, 145, 169, 153, 157, 171, 184, 170, 187,
						178, 146, 181, 203, 152, 202, 182, 187, 183, 206, 185,
						188, 240, 130, 202, 174, 207, 184, 163, 162, 187, 187,
						177, 149, 213, 185, 172, 138, 155, 136, 158, 178, 168,
						159, 149, 173, 173, 191, 139, 138, 168, 184, 185, 157,
						149, 187, 180, 156, 200, 170, 200, 160, 128, 156, 189,
						157, 209, 159, 205, 171, 176, 144, 145, 179, 149, 155,
						145, 190, 173, 174, 153, 188, 204, 168, 149, 168, 170,
						213, 200, 128, 158, 174, 175, 168, 173, 187, 207, 163,
						195, 240, 160, 200, 146, 181, 184, 170, 189, 178, 168,
						144, 189, 140, 187, 169, 178, 150, 141, 202, 191, 147,
						131, 178, 206, 206, 153, 149, 163, 149, 139, 162, 206,
						185, 191, 145, 178, 200, 187, 203, 168, 138, 169, 141,
						169, 153, 187, 207, 145, 157, 209, 128, 145, 170, 187,
						173, 205, 203, 153, 141, 143, 160, 179, 170, 143, 130,
						136, 155, 202, 201, 162, 181, 136, 148, 184, 144, 176,
						184, 240, 195, 151, 180, 174, 173, 131, 194, 206, 203,
						202, 194, 170, 151, 169, 190, 205, 206, 173, 140, 136,
						189, 160, 155, 174, 179, 184, 180, 145, 170, 204, 156,
						184, 157, 148, 179, 184, 131, 187, 174, 160, 190, 213,
						155, 139, 187, 159, 149, 150, 139, 190, 158, 168, 148,
						175, 152, 203, 171, 172, 179, 156, 160, 156, 162, 178,
						138, 170, 204, 153, 142, 171, 172, 188, 162, 158, 182,
						175, 240, 168, 172, 172, 152, 203, 142, 175, 162, 147,
						213, 138, 139, 202, 203, 204, 143, 204, 143, 142, 158,
						200, 200, 184, 149, 173, 130, 130, 203, 145, 204, 172,
						142, 194, 205, 169, 180, 138, 136, 152, 172, 172, 174,
						156, 152, 209, 148, 160, 156, 170, 201, 190, 149, 168,
						130, 205, 195, 202, 177, 175, 156, 209, 213, 169, 190,
						138, 201, 205, 202, 203, 171, 213, 156, 204, 140, 178,
						213, 240, 188, 128, 181, 170, 176, 206, 175, 182, 141,
						202, 128, 130, 187, 187, 187, 187, 187, 191, 150, 188,
						174, 145, 169, 143, 171, 151, 185, 185, 240 })));

		// The icon is padding px square, smaller than its iconSize frame, and sits in the frame's
		// bottom-left corner; in the 1080 example that is 65 px inside 82 px.
		FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(
				padding, padding);
		ilp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		close.setLayoutParams(ilp);

		FrameLayout layout = new FrameLayout(context);
		// Gravity RIGHT inside a vertical LinearLayout pushes this square frame to the right edge,
		// above the web view.
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(iconSize, iconSize);
		flp.gravity = Gravity.RIGHT;
		layout.setLayoutParams(flp);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(close);

		contentLayout.addView(layout);
		// The web view is added after the close frame, so it sits below it, and its MATCH_PARENT
		// size lets it take the space the frame leaves.
		contentLayout.addView(webView.getView(), llp);

		// The listener is on the whole iconSize frame rather than the smaller image, so the full
		// square is the tap target.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	/**
	 * setLayout runs after show() so the computed size applies to the displayed window. If show()
	 * throws, for example because the owning window is gone, the exception is dropped and the
	 * sizing step is skipped.
	 */
	private void showWindow() {
		try {
			show();
			Window window = getWindow();
			if (window != null) {
				window.setLayout(dialogWidth, dialogHeight);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * This is the only public entry point, and it enforces the setup, load and show order.
	 */
	public void showUrl(String url) {
		setup();
		loadUrl(url);
		showWindow();
	}
}
