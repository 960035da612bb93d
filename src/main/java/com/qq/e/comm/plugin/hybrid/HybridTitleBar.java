/*
 * Builds an ad title bar as a RelativeLayout, entirely in the constructor, from a HybridADSetting.
 * Left to right it holds a back button, a thin vertical separator and a close button, chained by
 * view ids. A single-line title sits centred over the whole bar, and a 1dp line runs along the
 * bottom. Each button uses the setting's image when it loads as a BitmapDrawable, and otherwise an
 * embedded bitmap scaled by screen density. The separator and close button start INVISIBLE. The
 * getters hand out the child views so callers can wire them up or show them.
 */
package com.qq.e.comm.plugin.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;

class HybridTitleBar extends RelativeLayout {

  /**
   * All five child views are final and created once in the constructor. Each getter returns the
   * same instance every time.
   */
  private final ImageView backButton;
  private final View separator;
  private final ImageView closeButton;
  private final TextView titleView;
  private final View bottomLine;

  /**
   * setting must be non-null, because its getters are called directly throughout the constructor.
   */
  public HybridTitleBar(Context context, HybridADSetting setting) {
    super(context);

    setBackgroundColor(setting.getTitleBarColor());

    backButton = new ImageView(context);
    backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    backButton.setId(R.id.back_button);
    int backBtnWidth;
    int backBtnHeight;
    // Embedded fallback bitmaps are scaled so that two bitmap pixels map to one dp. For example, a
    // 60-pixel-wide bitmap at density 3.0 becomes (int)(60 * 1.5) = 90 px, and at density 1.5 it
    // becomes 45 px.
    float ratio = context.getResources().getDisplayMetrics().density / 2.0F;
    Drawable drawable;
    // loadDrawable is called only for a non-empty path. Its result must be a BitmapDrawable; a
    // null or any other drawable type fails instanceof and falls through to the embedded image. A
    // custom image keeps its intrinsic size, with no ratio scaling.
    if (!TextUtils.isEmpty(setting.getBackButtonImage())
        && (drawable = ImageResourceUtil.loadDrawable(context, setting.getBackButtonImage())) instanceof BitmapDrawable) {
      backBtnWidth = drawable.getIntrinsicWidth();
      backBtnHeight = drawable.getIntrinsicHeight();
      backButton.setImageDrawable(drawable);
    } else {
      // The fallback image comes from the encoded string passed to decodeBase64Bitmap, and it is
      // decoded again for every new title bar.
      Bitmap imgOfBack = ImageResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{53031, 78, 113, 101, 104,
          117, 80, 23, 108, 96, 64,
          72, 102, 102, 102, 102, 105, 116, 114, 79, 98, 114, 64, 102, 102, 102, 97, 64, 102, 102, 102, 101,
          126, 101, 102, 106, 102, 102, 102, 100, 99, 82, 94, 23, 111, 102, 102, 102, 102, 106, 97, 101, 106,
          113, 98, 114, 102, 102, 102, 102, 85, 107, 115, 118, 86, 107, 115, 106, 94, 106, 77, 106, 82, 107,
          77, 118, 85, 107, 77, 106, 85, 107, 115, 106, 84, 107, 93, 126, 85, 107, 93, 106, 82, 107, 76, 126,
          84, 107, 93, 106, 85, 107, 115, 118, 85, 107, 93, 114, 84, 107, 93, 118, 85, 106, 99, 118, 86, 107,
          115, 106, 65, 21, 115, 68, 65, 102, 102, 102, 102, 99, 20, 117, 116, 115, 75, 106, 102, 21, 104,
          126, 126, 109, 8, 85, 93, 114, 115, 80, 107, 117, 84, 83, 12, 126, 77, 81, 79, 79, 109, 126, 19,
          102, 102, 102, 102, 127, 76, 75, 98, 118, 113, 117, 110, 95, 21, 106, 126, 101, 70, 105, 64, 97,
          110, 94, 100, 76, 118, 80, 19, 113, 18, 108, 64, 21, 119, 102, 20, 31, 112, 86, 125, 18, 115, 12,
          117, 126, 119, 99, 8, 68, 101, 110, 106, 8, 75, 72, 80, 70, 81, 102, 118, 105, 125, 78, 115, 97,
          110, 104, 18, 8, 81, 31, 79, 110, 116, 111, 85, 65, 21, 84, 64, 127, 85, 127, 115, 8, 80, 93, 78,
          97, 69, 104, 106, 96, 77, 22, 72, 77, 68, 19, 77, 95, 66, 78, 119, 99, 100, 118, 126, 115, 126, 87,
          78, 18, 84, 84, 106, 72, 21, 102, 114, 77, 110, 109, 117, 106, 102, 72, 110, 102, 118, 102, 99, 19,
          116, 18, 21, 93, 79, 19, 86, 75, 64, 102, 102, 102, 102, 101, 109, 117, 114, 18, 98, 85, 76, 109,
          64, 64, 64, 26, 26}));
      // The cast truncates toward zero, so a scaled width of 44.9 becomes 44.
      backBtnWidth = (int) (imgOfBack.getWidth() * ratio);
      backBtnHeight = (int) (imgOfBack.getHeight() * ratio);
      backButton.setImageBitmap(imgOfBack);
    }
    // The button is sized to exactly the chosen image size, and FIT_CENTER keeps the image's
    // aspect ratio inside those bounds.
    RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(backBtnWidth,
        backBtnHeight);
    backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
    backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
    addView(backButton, backBtnParams);

    // 分隔符
    separator = new View(context);
    // The ids exist for the RIGHT_OF rules. The separator anchors to back_button and the close
    // button anchors to separator, so renaming or dropping an id breaks the horizontal chain.
    separator.setId(R.id.separator);
    separator.setBackgroundColor(setting.getSeparatorColor());
    // The separator is 1dp wide and as tall as getBackSeparatorLength in dp.
    RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(
        context, 1),
        DisplayUtil.dpToPx(context, setting.getBackSeparatorLength()));
    separatorParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
    // The views are not given margins, so the separator directly abuts the back button's right
    // edge.
    separatorParams.addRule(RelativeLayout.RIGHT_OF, R.id.back_button);
    addView(separator, separatorParams);

    // 关闭按钮
    closeButton = new ImageView(context);
    closeButton.setId(R.id.close_button);
    closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    int closeBtnWidth;
    int closeBtnHeight;
    Drawable closeDrawable;
    // Same selection as for the back button: the custom image is used only if it loads as a
    // BitmapDrawable, otherwise the embedded image is scaled by ratio.
    if (!TextUtils.isEmpty(setting.getCloseButtonImage())
        && (closeDrawable = ImageResourceUtil.loadDrawable(context, setting.getCloseButtonImage())) instanceof BitmapDrawable) {
      closeBtnWidth = closeDrawable.getIntrinsicWidth();
      closeBtnHeight = closeDrawable.getIntrinsicHeight();
      closeButton.setImageDrawable(closeDrawable);
    } else {
      Bitmap bitmap = ImageResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{20448, 137, 182, 162, 175,
          178, 151, 208, 171, 167,
          135, 143, 161, 161, 161, 161, 174, 179, 181, 136, 165, 181, 135, 161, 161, 161, 166, 135, 161, 161,
          161, 162, 185, 162, 161, 173, 161, 161, 161, 163, 164, 149, 153, 208, 168, 161, 161, 161, 161, 171,
          140, 162, 173, 182, 165, 181, 161, 161, 161, 161, 145, 172, 180, 177, 147, 173, 138, 173, 146, 172,
          154, 173, 146, 172, 138, 173, 146, 172, 138, 177, 145, 172, 138, 173, 146, 172, 180, 177, 149, 172,
          138, 173, 152, 173, 180, 210, 161, 135, 169, 161, 147, 172, 138, 173, 145, 172, 138, 177, 145, 172,
          180, 173, 208, 145, 151, 209, 131, 161, 161, 161, 161, 164, 184, 178, 179, 180, 140, 173, 161, 142,
          179, 174, 162, 217, 133, 175, 145, 131, 180, 131, 182, 161, 143, 129, 166, 162, 175, 154, 184, 209,
          135, 161, 161, 161, 172, 166, 170, 178, 165, 166, 181, 179, 173, 134, 148, 208, 146, 165, 174, 151,
          140, 161, 173, 178, 182, 166, 164, 167, 145, 164, 214, 163, 153, 164, 217, 139, 135, 167, 153, 178,
          144, 144, 173, 151, 161, 170, 169, 182, 163, 154, 163, 161, 145, 154, 161, 162, 145, 153, 177, 169,
          145, 182, 211, 161, 129, 145, 130, 153, 147, 216, 164, 203, 168, 186, 149, 138, 140, 151, 216, 145,
          214, 145, 145, 145, 149, 169, 149, 210, 203, 176, 213, 147, 145, 137, 217, 174, 212, 213, 136, 203,
          140, 138, 181, 151, 178, 133, 175, 208, 186, 149, 166, 142, 130, 208, 162, 146, 217, 211, 163, 132,
          148, 163, 138, 154, 208, 185, 152, 164, 129, 152, 144, 185, 165, 208, 164, 129, 152, 144, 185, 208,
          216, 161, 144, 167, 140, 138, 180, 151, 161, 139, 129, 175, 165, 165, 215, 147, 171, 129, 162, 186,
          185, 176, 215, 209, 130, 171, 174, 215, 139, 147, 129, 142, 148, 129, 130, 148, 154, 177, 216, 173,
          154, 212, 174, 132, 216, 129, 142, 185, 131, 129, 184, 135, 177, 209, 129, 151, 217, 161, 186, 167,
          166, 146, 164, 208, 162, 145, 167, 209, 142, 163, 179, 176, 135, 172, 207, 214, 184, 150, 216, 162,
          134, 163, 176, 166, 142, 173, 214, 150, 130, 150, 178, 143, 209, 148, 182, 182, 182, 181, 182, 217,
          177, 183, 216, 176, 139, 152, 211, 130, 182, 171, 149, 149, 151, 161, 161, 161, 161, 162, 170, 178,
          181, 213, 165, 146, 139, 170, 135, 135, 135, 221, 221}));
      closeBtnWidth = (int) (bitmap.getWidth() * ratio);
      closeBtnHeight = (int) (bitmap.getHeight() * ratio);
      closeButton.setImageBitmap(bitmap);
    }
    RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(closeBtnWidth,
        closeBtnHeight);
    closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
    // Because the separator is later made INVISIBLE rather than GONE, it keeps its 1dp slot, and
    // the close button stays at the same spot whether or not the separator shows.
    closeBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.separator);
    addView(closeButton, closeBtnParams);

    // 标题
    titleView = new TextView(context);
    // TextView.setTextSize with a single argument interprets the value in sp, so the title follows
    // the user's font scale.
    titleView.setTextSize(setting.getTitleSize());
    titleView.setTextColor(setting.getTitleColor());
    titleView.setText(setting.getTitle());
    titleView.setGravity(Gravity.CENTER);
    // The title is capped at 160dp and kept to one line with an end ellipsis, so longer titles are
    // cut and end in an ellipsis instead of wrapping.
    int maxTxtWidth = DisplayUtil.dpToPx(context, 160);
    titleView.setMaxWidth(maxTxtWidth);
    titleView.setSingleLine(true);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    LayoutParams titleParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // The title is centred on the whole bar, not in the space left between the buttons.
    titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
    addView(titleView, titleParams);

    // 底部分割线
    bottomLine = new View(context);
    // The bottom line reuses the separator colour; the setting offers no separate colour for it.
    bottomLine.setBackgroundColor(setting.getSeparatorColor());
    RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        DisplayUtil.dpToPx(context, 1));
    // The bottom line spans the full width at 1dp height and is pinned to the bottom edge.
    bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
    addView(bottomLine, bottomLineParams);

    // Only the back button is visible initially. The separator and close button stay laid out but
    // hidden until a caller makes them visible through the getters.
    separator.setVisibility(INVISIBLE);
    closeButton.setVisibility(INVISIBLE);
  }

  public ImageView getBackButton() {
    return backButton;
  }

  public View getSeparator() {
    return separator;
  }

  public ImageView getCloseButton() {
    return closeButton;
  }

  public TextView getTitleView() {
    return titleView;
  }
}
