/*
 * Drives one Variable along a piecewise-linear curve of expression-valued key frames. parse reads
 * frames from XML in document order and records the largest time. update finds the first frame at
 * or after the given time, interpolates from the frame before it, and writes the result as a
 * string through variables.setValue. lastValue suppresses the write when the value is unchanged
 * since the previous write.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_variable.Variable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValueAnimation extends Animation {

    private ArrayList<ExpressionKeyFrame> keyFrames;
    private AdScreen sdk;
    private Variable variables;
    private long maxTime;
    /**
     * Starts at Float.MAX_VALUE so that the first computed value is written.
     */
    private float lastValue;

    public ValueAnimation(AdScreen sdk, Variable variables) {
        this.sdk = sdk;
        this.variables = variables;
        keyFrames = new ArrayList<>();
        lastValue = Float.MAX_VALUE;
        init();
    }

    private void addKeyFrame(Expression expression, long time) {
        ExpressionKeyFrame keyFrame = new ExpressionKeyFrame(expression, time);
        keyFrames.add(keyFrame);
    }

    @Override
    public long getDuration() {
        return maxTime;
    }

    @Override
    public void update(long time) {
        // Before the first frame, the curve starts from value 0 at time 0. A first frame at time
        // 100 with value 50 therefore yields 25 at time 50.
        long prevTime = 0;
        float prevValue = 0;
        for (int i = 0, j = keyFrames.size(); i < j; i++) {
            ExpressionKeyFrame keyFrame = keyFrames.get(i);
            if (time > keyFrame.time) {
                // Expressions are read again on every update, so a frame whose expression value
                // changes reshapes the curve.
                prevValue = keyFrame.expression.getValue();
                prevTime = keyFrame.time;
                continue;
            }
            String prefix = decrypt_string.decrypt(new int[]{4382});

            // An exact hit writes the frame's own value without interpolating, so two frames
            // sharing this time never reach the division below.
            if (time == keyFrame.time) {
                if (!Float.valueOf(keyFrame.expression.getValue()).equals(lastValue)) {
                    variables.setValue(prefix + keyFrame.expression.getValue());
                    lastValue = keyFrame.expression.getValue();
                }
                return;
            }
            // Linear interpolation between the previous key frame and this one
            float value = prevValue + (keyFrame.expression.getValue() - prevValue) *
                    ((float) (time - prevTime) / (float) (keyFrame.time - prevTime));

            // With frames (0, 10) and (100, 30) at time 40, value is 10 + 20 × 0.4 = 18.
            // Float.equals compares bit patterns, so a NaN result is written once and then
            // suppressed.
            if (!Float.valueOf(value).equals(lastValue)) {
                variables.setValue(prefix + value);
                lastValue = value;
            }
            // Only the first frame at or after time is used. Once time passes every frame, the
            // loop ends without writing, and the variable keeps its last value.
            break;
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals(decrypt_string.decrypt(new int[]{54277, 68, 107, 108, 67, 119, 100, 104, 96}))) {
                        // The value attribute becomes an Expression with no listener; update pulls
                        // its value instead.
                        Expression expression = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26239, 9, 30, 19, 10, 26})), 0, null, false);
                        // A missing or non-numeric time throws NumberFormatException, which
                        // escapes this method.
                        long time = Long.parseLong(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{17045, 225, 252, 248, 240})));
                        maxTime = time > maxTime ? time : maxTime;
                        addKeyFrame(expression, time);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals(decrypt_string.decrypt(new int[]{41608, 222, 233, 250, 225, 233, 234, 228, 237, 201, 230, 225, 229, 233, 252, 225, 231, 230}))) {
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static class ExpressionKeyFrame {
        Expression expression;
        long time;

        public ExpressionKeyFrame(Expression expression, long time) {
            this.expression = expression;
            this.time = time;
        }
    }
}
