package com.vivo.mobilead.unified.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job h, the app rows under a download ad: a row hides for an ad without its app's details, and
 * a link opens the privacy policy dialog on its tab, which stops at its hidden colour (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRowsTest {

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rowWithoutAppDetailsHidesAndItsLinkOpensThePolicyDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionInfoView row = new PermissionInfoView(activity);
        row.bindData(new AdInfo(), true, "detail");
        assertEquals(View.GONE, row.getVisibility());

        TextView link = findText(row, decrypt_string.decrypt(new int[]{55324, 114527, 85580}));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, link::performClick);
        assertTrue(e.getMessage(), e.getMessage().contains("color"));
    }
}
