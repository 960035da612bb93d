/*
 * Drives an element's extra scale on two axes from keyframes read out of XML. parse keeps only
 * start tags with one name. From each it builds X and Y scale Expressions plus an integer time,
 * appends them in document order and keeps the largest time as the duration. update interpolates
 * both axes linearly between the keyframes around the given time. It calls setExtraScale with the
 * pair when either axis differs from the last pair sent. parse must run first, since update reads
 * the list it fills.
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

public class ScaleAnimation extends Animation {

    /**
     * One keyframe: X and Y scale expressions, each read through getValue on every update, and the
     * time they are reached at.
     */
    private static class ScaleKeyframe {
        Expression scaleX;
        Expression scaleY;
        long time;

        public ScaleKeyframe(Expression scaleX, Expression scaleY, long time) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.time = time;
        }
    }

    private Element target;
    private ArrayList<ScaleKeyframe> keyframes;
    private long duration;
    /**
     * Last pair sent to setExtraScale; both start at -1 so the first computed pair is sent.
     */
    private float lastScaleX;
    private float lastScaleY;

    public ScaleAnimation(Element target) {
        this.target = target;
        keyframes = new ArrayList<ScaleKeyframe>();
        lastScaleX = -1; lastScaleY = -1;
    }

    private void addKeyframe(Expression sx, Expression sy, long time) {
        ScaleKeyframe frame = new ScaleKeyframe(sx, sy, time);
        keyframes.add(frame);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void update(long time) {
        ScaleKeyframe frame;
        // Keyframes are scanned in list order and must be ascending in time. Past the last
        // keyframe nothing is applied and the target keeps the last scale.
        int count = keyframes.size();
        long lastTime = 0;
        // Before the first keyframe both axes start from 0 at time 0, so the element grows from
        // zero scale toward that keyframe.
        float lastScaleX = 0;
        float lastScaleY = 0;
        for (int i = 0; i < count; i++) {
            frame = keyframes.get(i);
            if (time > frame.time) {
                lastTime = frame.time;
                lastScaleX = frame.scaleX.getValue();
                lastScaleY = frame.scaleY.getValue();
                continue;
            }
            if (time == frame.time) {
                // Both axes are sent together when either one changed, as setExtraScale takes the
                // pair.
                if (!((Float) frame.scaleX.getValue()).equals(this.lastScaleX) || !((Float) frame.scaleY.getValue()).equals(this.lastScaleY)) {
                    target.setExtraScale(frame.scaleX.getValue(), frame.scaleY.getValue());
                    this.lastScaleX = frame.scaleX.getValue();
                    this.lastScaleY = frame.scaleY.getValue();
                }
            }
            else {
                float sx = frame.scaleX.getValue();
                float sy = frame.scaleY.getValue();
                // Example: keyframes (0, 1, 1) and (200, 2, 3) at time 50: percent = 0.25, newSx =
                // 1 + 1*0.25 = 1.25, newSy = 1 + 2*0.25 = 1.5.
                float percent = ((float)(time - lastTime)) / ((float)(frame.time - lastTime));
                float newSx = lastScaleX + (sx - lastScaleX) * percent;
                float newSy = lastScaleY + (sy - lastScaleY) * percent;
                if (!((Float) newSx).equals(this.lastScaleX) || !((Float) newSy).equals(this.lastScaleY)) {
                    target.setExtraScale(newSx, newSy);
                    this.lastScaleX = newSx;
                    this.lastScaleY = newSy;
                }
            }

            // Stops at the first keyframe at or after time, which alone decides the result.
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
                        // Start tags with other names are skipped and add no keyframe.
                        if (tag.equals(decrypt_string.decrypt(new int[]{1042,65,123,104,119}))) {
                            AdScreen screen = target.getEngineUtil();
                            String sxStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11062,65}));
                            Expression scaleX = new Expression(screen, null, sxStr,
                                                               0, null, true);

                            // The screen is fetched again from the target for the Y expression.
                            screen = target.getEngineUtil();
                            String syStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15474,26}));
                            Expression scaleY = new Expression(screen, null, syStr,
                                                               0, null, true);

                            String timeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{62220,120,101,97,105}));
                            // Long.parseLong throws NumberFormatException on a missing or
                            // non-numeric time; parse does not catch it.
                            long time = Long.parseLong(timeStr);
                            if (time > duration)
                                duration = time;

                            addKeyframe(scaleX, scaleY, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        // This closing tag ends parsing with true; END_DOCUMENT first, or an
                        // exception, gives false.
                        if (endTag.equals(decrypt_string.decrypt(new int[]{31474,161,155,136,151,179,156,155,159,147,134,155,157,156})))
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
