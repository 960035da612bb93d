package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogStrategyTest {

    /**
     * The reward dialog's strategy, as the dialog presenter runs it: with no template tip that
     * shows, it falls back to the confirm dialog, which hands the viewer's choice to the listener
     * and closes.
     */
    @Test
    public void fallsBackToTheConfirmDialogAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipRenderer strategy = new DialogStrategy(activity, new AdModel());
        strategy.setTitle("title");
        strategy.setDescription("description");
        final List<String> heard = new ArrayList<>();

        TipRenderer.Result2 result = strategy.prepareResult(new RewardEndCardListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }
        });

        assertTrue(result.isSuccess());
        assertTrue(result.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(dialog.getWindow().getDecorView(), buttons);
        // The confirm button is the last one; the cancel button before it stays hidden.
        buttons.get(buttons.size() - 1).performClick();
        assertTrue(heard.contains("confirm"));
        assertFalse(result.isShowing());
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), out);
            }
        }
    }
}
