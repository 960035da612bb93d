/*
 * Lays out three single-line text views side by side, centered in a horizontal LinearLayout and
 * sharing one text color and size. setTexts fills all three at once, hides any slot whose text is
 * null and resizes the middle slot to its text length. setTextOnly reuses only the middle slot at
 * its natural width. getLeftView and setMiddleText give direct access to single slots, and the
 * color and size setters apply to all three.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;

public class InfoRowView extends LinearLayout {

	private TextView leftView;
	private TextView middleView;
	private TextView rightView;

	public InfoRowView(Context context) {
		this(context, Color.WHITE);
	}

	public InfoRowView(Context context, int textColor) {
		super(context);
		initViews(context, textColor);
	}

	private void initViews(Context context, int textColor) {
		setGravity(Gravity.CENTER);

		leftView = new TextView(context);
		leftView.setIncludeFontPadding(false);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so this gap is 5 px on every screen density, unlike the middle
		// width, which is converted from dp.
		leftParams.setMargins(0, 0, 5, 0);
		leftView.setLayoutParams(leftParams);
		leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		leftView.setTextColor(textColor);
		leftView.setSingleLine();
		leftView.setEllipsize(TextUtils.TruncateAt.END);

		middleView = new TextView(context);
		middleView.setIncludeFontPadding(false);
		// The middle slot starts 16 dp wide with centered text; setTexts and setTextOnly later
		// replace this width.
		LayoutParams tackParams = new LayoutParams(
				DisplayUtil.dpToPx(context, 16), LayoutParams.WRAP_CONTENT);
		middleView.setLayoutParams(tackParams);
		middleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		middleView.setTextColor(textColor);
		middleView.setSingleLine();
		middleView.setGravity(Gravity.CENTER);

		rightView = new TextView(context);
		rightView.setIncludeFontPadding(false);
		LayoutParams rightParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(5, 0, 0, 0);
		rightView.setLayoutParams(rightParams);
		rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightView.setTextColor(textColor);
		rightView.setSingleLine();
		rightView.setEllipsize(TextUtils.TruncateAt.END);

		addView(leftView);
		addView(middleView);
		addView(rightView);
	}
	
	public TextView getLeftView(){
		return leftView;
	}
	
	public void setMiddleText(CharSequence text){
		middleView.setText(text);
	}

	public void setTexts(CharSequence left, CharSequence middle,
			CharSequence right) {
		leftView.setVisibility(left != null ? VISIBLE : GONE);
		middleView.setVisibility(middle != null ? VISIBLE : GONE);
		rightView.setVisibility(right != null ? VISIBLE : GONE);

		leftView.setText(left);
		
		// A null middle still yields a fixed fallback string, so the width below is computed from
		// that string even though the view is hidden.
		CharSequence m = middle == null ? decrypt_string
				.decrypt(new int[] { 32813 }) : middle;
		
		// The width is 9 dp per character: a three-character middle gives dpToPx(27), and an empty
		// one gives width 0.
		int width = DisplayUtil.dpToPx(getContext(), m.length() * 9);
		ViewGroup.LayoutParams lp = middleView.getLayoutParams();
		lp.width = width;
		middleView.setLayoutParams(lp);
		
		middleView.setText(m);
		rightView.setText(right);
	}
	
	public void setTextOnly(String text){
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		middleView.setText(text);
		// The cast holds because initViews created these params as LinearLayout.LayoutParams;
		// WRAP_CONTENT undoes any fixed width that setTexts set.
		LayoutParams lp = (LayoutParams) middleView.getLayoutParams();
		lp.width = LayoutParams.WRAP_CONTENT;
		middleView.setLayoutParams(lp);
	}

	public void setTextColor(int color) {
		leftView.setTextColor(color);
		middleView.setTextColor(color);
		rightView.setTextColor(color);
	}

	public void setTextSize(int unit, int size) {
		leftView.setTextSize(unit, size);
		middleView.setTextSize(unit, size);
		rightView.setTextSize(unit, size);
	}
}
