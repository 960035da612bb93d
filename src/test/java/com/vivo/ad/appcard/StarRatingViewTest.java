package com.vivo.ad.appcard;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarRatingViewTest {

    /** Stars the rating covers show full, the rest empty. */
    @Test
    public void coveredStarsShowFull() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap full = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{61996, 90, 69, 90, 67, 115, 65, 67, 72, 89, 64, 73, 115, 78, 69, 86, 115, 89, 69, 115, 94, 77, 88, 69, 66, 75, 115, 66, 67, 65, 77, 64, 2, 92, 66, 75}));
        Bitmap empty = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{24845, 123, 100, 123, 98, 82, 96, 98, 105, 120, 97, 104, 82, 111, 100, 119, 82, 120, 100, 82, 127, 108, 121, 100, 99, 106, 82, 125, 127, 104, 126, 126, 35, 125, 99, 106}));
        StarRatingView view = new StarRatingView(context);
        for (int i = 0; i < 5; i++) {
            assertTrue(star(view, i).sameAs(full));
        }
        view.setRating(4f);
        assertTrue(star(view, 3).sameAs(full));
        assertTrue(star(view, 4).sameAs(empty));
    }

    private static Bitmap star(StarRatingView view, int index) {
        return ((BitmapDrawable) ((ImageView) view.getChildAt(index)).getDrawable()).getBitmap();
    }
}
