/*
 * Moves an element by a drag offset driven by keyframes read out of XML. parse keeps only start
 * tags with one name. From each it builds X and Y offset Expressions plus an integer time, appends
 * them in document order and keeps the largest time as the duration. update interpolates both
 * coordinates linearly between the keyframes around the given time. It calls setDragOffset when
 * either coordinate differs from the last pair sent. parse fills the list update reads, so it must
 * run before any update.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Element;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TranslateAnimation extends Animation {

    /**
     * One keyframe: X and Y offset expressions, each read through getValue on every update, and
     * the time they are reached at.
     */
    private static class TranslateKeyframe {
        Expression x;
        Expression y;
        long time;

        public TranslateKeyframe(Expression x, Expression y, long time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }

    private Element target;
    private ArrayList<TranslateKeyframe> keyframes;
    private long duration;
    /**
     * Last offset pair sent to setDragOffset; both start at -1 so the first computed pair is sent.
     */
    private float lastValueX;
    private float lastValueY;

    public TranslateAnimation(Element target) {
        this.target = target;
        keyframes = new ArrayList<TranslateKeyframe>();
        lastValueX = -1; lastValueY = -1;
    }

    private void addKeyframe(Expression x, Expression y, long time) {
        TranslateKeyframe frame = new TranslateKeyframe(x, y, time);
        keyframes.add(frame);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void update(long time) {
        TranslateKeyframe frame;
        // Keyframes must be ascending in time because they are scanned in list order. A time after
        // the last keyframe applies nothing, leaving the last offset in place.
        int count = keyframes.size();
        long lastTime = 0;
        // Before the first keyframe the offset starts from (0, 0) at time 0.
        float lastValueX = 0;
        float lastValueY = 0;
        for (int i = 0; i < count; i++) {
            frame = keyframes.get(i);
            if (time > frame.time) {
                lastTime = frame.time;
                lastValueX = frame.x.getValue();
                lastValueY = frame.y.getValue();
                continue;
            }
            if (time == frame.time) {
                // Both coordinates are sent together when either one changed, since setDragOffset
                // takes the pair.
                if (!((Float) frame.x.getValue()).equals(this.lastValueX) || !((Float) frame.y.getValue()).equals(this.lastValueY)) {
                    target.setDragOffset(frame.x.getValue(), frame.y.getValue());
                    this.lastValueX = frame.x.getValue();
                    this.lastValueY = frame.y.getValue();
                }
            }
            else {
                float x = frame.x.getValue();
                float y = frame.y.getValue();
                // Example: keyframes (0, 0, 0) and (1000, 100, -40) at time 600: percent = 0.6,
                // newX = 60, newY = -24.
                float percent = ((float)(time - lastTime)) / ((float)(frame.time - lastTime));
                float newX = lastValueX + (x - lastValueX) * percent;
                float newY = lastValueY + (y - lastValueY) * percent;
                if (!((Float) newX).equals(this.lastValueX) || !((Float) newY).equals(this.lastValueY)) {
                    target.setDragOffset(newX, newY);
                    this.lastValueX = newX;
                    this.lastValueY = newY;
                }
            }

            // Only the first keyframe at or after time decides the result.
            break; // out of loop
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int type = parser.next();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // Start tags with other names are skipped without adding a keyframe.
                        if (tag.equals(decrypt_string.decrypt(new int[]{49361,129,190,162,184,165,184,190,191}))) {
                            AdScreen screen = target.getEngineUtil();
                            String transXStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{32123,3}));
                            Expression translateX = new Expression(screen, null, transXStr,
                                                                   0, null, true);

                            // The screen is fetched again from the target for the Y expression.
                            screen = target.getEngineUtil();
                            String transYStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61588,237}));
                            Expression translateY = new Expression(screen, null, transYStr,
                                                                   0, null, true);

                            String timeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{28517,17,12,8,0}));
                            // A missing or non-numeric time makes Long.parseLong throw
                            // NumberFormatException, which propagates out of parse.
                            long time = Long.parseLong(timeStr);
                            if (time > duration)
                                duration = time;

                            addKeyframe(translateX, translateY, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        // This closing tag ends parsing with true; reaching END_DOCUMENT first, or
                        // an exception, returns false.
                        if (endTag.equals(decrypt_string.decrypt(new int[]{1293,93,98,126,100,121,100,98,99,76,99,100,96,108,121,100,98,99})))
                            return true;
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
