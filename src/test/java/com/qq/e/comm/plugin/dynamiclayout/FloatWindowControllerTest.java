package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The landing page's header floats: shown, it moves into a small window over the activity's
 * content; a tap on the window puts it back where it was and asks to restore; hide puts it back too.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {

    @Test
    public void theFloatingViewGoesBackToItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        View header = new View(activity);
        page.addView(new View(activity));
        page.addView(header);
        activity.setContentView(page);
        List<String> heard = new ArrayList<>();
        FloatWindowController controller = new FloatWindowController(header);
        controller.setSize(120, 80).setPosition(new Point(10, 20)).setCallback(new FloatWindowController.Callback() {
            @Override
            public void onHide() {
                heard.add("hide");
            }

            @Override
            public void onRestore() {
                heard.add("restore");
            }
        });

        controller.show();
        assertEquals(1, controller.getState());
        ViewGroup window = (ViewGroup) header.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) window.getLayoutParams();
        assertEquals(120, params.width);
        assertEquals(20, params.topMargin);

        window.performClick();
        assertSame(page, header.getParent());
        assertEquals(1, page.indexOfChild(header));
        assertEquals(0, controller.getState());

        controller.show();
        controller.hide();
        controller.hide();
        assertSame(page, header.getParent());
        assertEquals(List.of("restore", "hide"), heard);
    }
}
