/*
 * Drives an element's extra alpha from keyframes read out of XML. parse reads child start tags
 * until a particular closing tag. For each matched tag it builds an alpha Expression and an
 * integer time, appends them in document order, and keeps the largest time as the duration. update
 * walks that list for a given time and linearly interpolates between the two keyframes around it.
 * It pushes the result to the target only when it differs from the value last pushed, and it works
 * on the list parse filled, so parse runs first.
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

public class AlphaAnimation extends Animation {

    /**
     * One keyframe: an alpha expression, read through getValue on each update rather than stored
     * as a number, and the time it is reached at.
     */
    private static class AlphaKeyframe {
        Expression alpha;
        long time;

        public AlphaKeyframe(Expression alpha, long time) {
            this.alpha = alpha;
            this.time = time;
        }
    }

    private Element target;
    private ArrayList<AlphaKeyframe> keyframes;
    /**
     * Largest keyframe time seen by parse; stays 0 while no keyframe has been parsed.
     */
    private long duration;
    /**
     * Value last sent to setExtraAlpha; each update compares its result to this so an unchanged
     * alpha is not sent again.
     */
    private float lastAlpha;

    public AlphaAnimation(Element target) {
        this.target = target;
        keyframes = new ArrayList<AlphaKeyframe>();
        // -1 marks "nothing applied yet", so the first update call pushes any alpha it
        // computes.
        lastAlpha = -1;
    }

    private void addKeyframe(Expression alpha, long time) {
        AlphaKeyframe frame = new AlphaKeyframe(alpha, time);
        keyframes.add(frame);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void update(long time) {
        AlphaKeyframe frame;
        // Keyframes are scanned in list order, so they must be in ascending time. If time is past
        // every keyframe the loop ends with nothing applied and the target keeps its last alpha.
        int count = keyframes.size();
        long lastTime = 0;
        // The start point before the first keyframe is alpha 0 at time 0: a lone keyframe at 1000
        // with alpha 1 gives 0.5 at time 500.
        float lastAlpha = 0;
        for (int i = 0; i < count; i++) {
            frame = keyframes.get(i);
            if (time > frame.time) {
                lastTime = frame.time;
                lastAlpha = frame.alpha.getValue();
                continue;
            }
            if (time == frame.time) {
                // Float.equals compares bit patterns, so 0.0 and -0.0 count as different while NaN
                // matches NaN.
                if (!((Float) frame.alpha.getValue()).equals(this.lastAlpha)) {
                    target.setExtraAlpha(frame.alpha.getValue());
                    this.lastAlpha = frame.alpha.getValue();
                }
            }
            else {
                float alpha = frame.alpha.getValue();
                // Example: keyframes (0, alpha 0) and (1000, alpha 1) at time 250: the first
                // becomes the start, percent = 250/1000 = 0.25, newAlpha = 0.25.
                float percent = ((float)(time - lastTime)) / ((float)(frame.time - lastTime));
                float newAlpha = lastAlpha + (alpha - lastAlpha) * percent;
                if (!((Float) newAlpha).equals(this.lastAlpha)) {
                    target.setExtraAlpha(newAlpha);
                    this.lastAlpha = newAlpha;
                }
            }

            // Only the first keyframe at or after time sets the result.
            break; // out of loop
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            // Runs until the closing tag (true), the end of the document (false) or a parser or IO
            // exception (false). Text and other tags are passed over.
            while (true) {
                int type = parser.next();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equals(decrypt_string.decrypt(new int[]{25196,45,0,28,4,13}))) {
                            AdScreen screen = target.getEngineUtil();
                            String alphaStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{46414,47}));
                            Expression alpha = new Expression(screen, null, alphaStr,
                                                           0, null, false);

                            String timeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{64235,159,130,134,142}));
                            // Long.parseLong throws NumberFormatException on a missing or
                            // non-numeric time; it is not caught here, so it propagates out of
                            // parse.
                            long time = Long.parseLong(timeStr);
                            if (time > duration)
                                duration = time;

                            addKeyframe(alpha, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if (endTag.equals(decrypt_string.decrypt(new int[]{1798,71,106,118,110,103,71,104,111,107,103,114,111,105,104})))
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
