package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.AdScreenTest;
import com.zk.adengine.lk_sdkwrapper.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileOutputStream;
import java.io.StringReader;

/**
 * The video, particle and image elements made from their tags as AdScreen's parser makes them (tag
 * and attribute names from decrypt_string on the parser's arrays), on a screen's root view.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementViewsTest {
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void videoElementPlacesItsFrameAndAParticleDragAttachesItsLayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdScreen screen = new AdController(AdScreenTest.host(activity), 0, 720, 1280).getSdk();
        screen.scale = 1f;
        screen.rootView = new TouchContainer(screen);

        String view = decrypt_string.decrypt(new int[]{50931, 165, 154, 151, 150, 156});
        ParentView video = new ParentView(screen);
        assertTrue(video.parse(parser("<" + view + " " + decrypt_string.decrypt(new int[]{18606, 214}) + "='30' "
                + decrypt_string.decrypt(new int[]{1120, 25}) + "='40'/>"), view));
        assertTrue(video.getChildAt(0) instanceof VideoView);
        assertEquals(30f, video.getTranslationX(), 0);
        assertEquals(40f, video.getTranslationY(), 0);

        String particles = decrypt_string.decrypt(new int[]{35146, 26, 43, 56, 62, 35, 41, 38, 47, 28, 35, 47, 61});
        ParticleView particle = new ParticleView(screen);
        assertTrue(particle.parseXml(parser("<" + particles + " " + decrypt_string.decrypt(new int[]{18139, 184, 180, 174, 181, 175})
                + "='3'/>"), particles));
        long down = SystemClock.uptimeMillis();
        screen.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 80, 10, 0));
        assertSame(particle, screen.rootView.getChildView(0));
        // Without an image attribute the attached layer draws nothing.
        particle.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void scratchChildOfAnImageTakesTheTouches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdScreen screen = new AdController(AdScreenTest.host(activity), 0, 720, 1280).getSdk();
        screen.scale = 1f;
        // The scene folder as start() completes it, with its hidden separator.
        screen.baseDir = activity.getCacheDir().getPath() + decrypt_string.decrypt(new int[]{56002, 237});
        try (FileOutputStream out = new FileOutputStream(screen.baseDir + "card.png")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String image = decrypt_string.decrypt(new int[]{1900, 37, 1, 13, 11, 9});
        String src = decrypt_string.decrypt(new int[]{27845, 182, 183, 166});
        CanvasView plain = new CanvasView(screen);
        assertTrue(plain.parseElement(parser("<" + image + " " + src + "='card.png'/>"), image));
        CanvasView scratched = new CanvasView(screen);
        assertTrue(scratched.parseElement(parser("<" + image + " " + src + "='card.png'><Scratch/></" + image + ">"), image));

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0);
        assertFalse(plain.onTouchEvent(down));
        assertTrue(scratched.onTouchEvent(down));
    }
}
