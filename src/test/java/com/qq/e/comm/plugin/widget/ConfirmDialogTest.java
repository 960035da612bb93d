package com.qq.e.comm.plugin.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.plugin.i.download.ConfirmCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The download confirmation dialog: what it reports for each way the user closes it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private final List<String> events = new ArrayList<>();

    private AlertDialog showDialog(Activity activity) {
        new ConfirmDialog(activity, "app.apk", new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                events.add("confirm");
                return true;
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onShow(boolean shown) {
                events.add("show " + shown);
            }

            @Override
            public void onDismiss(boolean responded) {
                events.add("dismiss " + responded);
            }
        }).show();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void confirmingReportsTheChoiceThenADismissWithAResponse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = showDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show true", "confirm", "dismiss true"), events);
    }

    @Test
    public void aDismissWithoutAButtonIsReportedAsNoResponse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showDialog(activity).dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show true", "dismiss false"), events);
    }

    @Test
    public void nothingShowsOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        showDialog(activity);
        assertEquals(List.of(), events);
    }
}
