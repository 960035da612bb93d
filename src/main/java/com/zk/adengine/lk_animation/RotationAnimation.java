/*
 * Drives an element's extra rotation from keyframes read out of XML. parse turns each child start
 * tag into a value Expression plus an integer time, appended in document order, and keeps the
 * largest time as the duration. Three tag names set axis, which selects plain, X or Y rotation.
 * update interpolates linearly between the keyframes around the given time. It sends the result
 * through the setter for the current axis only when the value changed since the last send. parse
 * fills the list update reads, so it runs first.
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

public class RotationAnimation extends Animation {

    /**
     * One keyframe: a rotation expression, read through getValue on each update, and the time it
     * is reached at.
     */
    private static class RotationKeyframe {
        Expression value;
        long time;

        public RotationKeyframe(Expression value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    private Element target;
    private ArrayList<RotationKeyframe> keyframes;
    private long duration;
    /**
     * Value last sent to a rotation setter; used to skip sending an unchanged value.
     */
    private float lastValue;
    private int axis; // 0 - plain rotation; 1 - X; 2 - Y

    public RotationAnimation(Element target) {
        this.target = target;
        keyframes = new ArrayList<RotationKeyframe>();
        lastValue = 0;
    }

    private void addKeyframe(Expression value, long time) {
        RotationKeyframe frame = new RotationKeyframe(value, time);
        keyframes.add(frame);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void update(long time) {
        RotationKeyframe frame;
        // Keyframes are assumed in ascending time. A time past the last keyframe applies nothing,
        // leaving the last rotation on the target.
        int count = keyframes.size();
        long lastTime = 0;
        // Before the first keyframe, interpolation starts from 0 at time 0.
        float lastValue = 0;
        for (int i = 0; i < count; i++) {
            frame = keyframes.get(i);
            if (time > frame.time) {
                lastTime = frame.time;
                lastValue = frame.value.getValue();
                continue;
            }
            if (time == frame.time) {
                if (!((Float) frame.value.getValue()).equals(this.lastValue)) {
                    // Any axis other than 0, 1 or 2 calls no setter, yet lastValue is still
                    // updated below.
                    if (axis == 0)
                        target.setExtraRotation(frame.value.getValue());
                    else if (axis == 1)
                        target.setExtraRotationX(frame.value.getValue());
                    else if (axis == 2)
                        target.setExtraRotationY(frame.value.getValue());

                    this.lastValue = frame.value.getValue();
                }
            }
            else {
                float value = frame.value.getValue();
                // Example: keyframes (0, 0) and (400, 90) at time 100: percent = 100/400 = 0.25,
                // newValue = 22.5 degrees-units passed to the axis setter.
                float percent = ((float)(time - lastTime)) / ((float)(frame.time - lastTime));
                float newValue = lastValue + (value - lastValue) * percent;
                if (!((Float) newValue).equals(this.lastValue)) {
                    if (axis == 0)
                        target.setExtraRotation(newValue);
                    else if (axis == 1)
                        target.setExtraRotationX(newValue);
                    else if (axis == 2)
                        target.setExtraRotationY(newValue);
                    this.lastValue = newValue;
                }
            }

            // The first keyframe at or after time fixes the result; later ones are not looked at.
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

                        // axis is one field for the whole animation, so the last of these names
                        // seen decides the axis for every keyframe. Another name leaves axis
                        // unchanged.
                        if (tag.equals(decrypt_string.decrypt(new int[]{38271,45,16,11,30,11,22,16,17})))
                            this.axis = 0;
                        else if (parser.getName().equals(decrypt_string.decrypt(new int[]{44111,29,32,59,46,59,38,32,33,23})))
                            this.axis = 1;
                        else if (parser.getName().equals(decrypt_string.decrypt(new int[]{59589,151,170,177,164,177,172,170,171,156})))
                            this.axis = 2;

                        // Every start tag reaches this point, whether or not its name matched
                        // above, so each one adds a keyframe.
                        AdScreen screen = target.getEngineUtil();
                        String valueStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18532,5,10,3,8,1}));
                        Expression value = new Expression(screen, null, valueStr,
                                                          0, null, false);

                        String timeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11597,57,36,32,40}));
                        // A missing or non-numeric time makes Long.parseLong throw
                        // NumberFormatException, which leaves parse uncaught.
                        long time = Long.parseLong(timeStr);
                        if (time > duration)
                            duration = time;

                        addKeyframe(value, time);
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        // Reaching this closing tag ends parsing with success; END_DOCUMENT or an
                        // exception before it gives false.
                        if (endTag.equals(decrypt_string.decrypt(new int[]{36774,244,201,210,199,210,207,201,200,231,200,207,203,199,210,207,201,200})))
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
