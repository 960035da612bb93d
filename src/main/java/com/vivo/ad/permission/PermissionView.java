/*
 * Ad view showing one Permission as a title above a smaller description in a vertical
 * LinearLayout. createView builds the two text views and the container, and bindData fills them
 * from getData(). bindData uses the text views createView makes, so createView must run first.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionView extends AdBaseView<Permission> {
    private TextView titleView;
    private TextView describeView;
    private LinearLayout container;

    public PermissionView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Without a context no view is built and null is returned.
        if (this.context == null) {
            return null;
        } else {
            this.titleView = new TextView(this.context);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so sizes scale with screen density.
            this.titleView.setTextSize(1, 15.0F);
            this.titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{31687,228,244,244,244,244,244,244})));
            this.describeView = new TextView(this.context);
            this.describeView.setTextSize(1, 11.0F);
            this.describeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45705,170,203,187,203,187,203,187})));
            this.container = new LinearLayout(this.context);
            this.container.setOrientation(LinearLayout.VERTICAL);
            this.container.addView(this.titleView);
            this.container.addView(this.describeView);
            int paddingLeft = DensityUtils.dip2px(this.context, 20.0F);
            int paddingTop = DensityUtils.dip2px(this.context, 10.0F);
            DensityUtils.dip2px(this.context, 38.33F);
            DensityUtils.dip2px(this.context, 23.0F);
            // Only left and top padding are set; the right and bottom stay zero.
            this.container.setPadding(paddingLeft, paddingTop, 0, 0);
            return this.container;
        }
    }

    @Override
    protected void bindData() {
        Permission permission = this.getData();
        // With no data the text views keep whatever text they already have.
        if (permission != null) {
            this.titleView.setText(permission.getTitle());
            // A fixed suffix is appended after the description.
            this.describeView.setText(permission.getDescribe() + decrypt_string.decrypt(new int[]{21986,232}));
        }

    }
}
