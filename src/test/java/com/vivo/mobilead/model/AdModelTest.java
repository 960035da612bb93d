package com.vivo.mobilead.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click's model takes from the clicked view which kind of ad view it was (its area) and the view
 * (its jump info).
 */
@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    static class ClickView extends View implements S8View {
        ClickView(Context context) {
            super(context);
        }
    }

    @Test
    public void clickedSdkViewGivesItsKindAndName() {
        AdModel model = AdModel.create(1, 2, 0, 0, true, RequestMethod.ClickConfig.CLICK_ALL)
                .fillNativeInfo(new ClickView(RuntimeEnvironment.getApplication()));
        assertEquals(8, model.areaType);
        assertEquals("ClickView", model.title);

        AdModel plain = new AdModel().fillNativeInfo(new View(RuntimeEnvironment.getApplication()));
        assertEquals(0, plain.areaType);
    }
}
