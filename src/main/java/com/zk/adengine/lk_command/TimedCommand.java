/*
 * Parses a command that, when executed, sends an action to an Adjustable looked up by id in
 * sdk.variables. parse splits the target attribute into an id and an action name, then reads the
 * value, the condition expression, the delay and the speed. execute checks the condition and runs
 * the action either immediately or later on a Handler. parseAttributes fills the other optional
 * fields on its own. parse has to succeed before execute, because execute reads both expressions
 * that parse creates.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_view.BaseElementView;

import org.xmlpull.v1.XmlPullParser;

public class TimedCommand {

    protected AdScreen sdk;
    protected Expression speed;
    protected Expression durationExpression;
    protected ExpressionNode tracker;
    protected String text;
    protected String tag;
    /**
     * Stays -1 unless parseAttributes reads an index attribute.
     */
    protected int index;
    protected int delay;
    private String targetId;
    private String actionName;
    private String actionValue;

    public TimedCommand(AdScreen sdk) {
        index = -1;
        this.sdk = sdk;
    }

    /**
     * Three decoded action names route actionValue to the target as a state, an event or a
     * command. Any other name is treated as a value id: actionValue is parsed as a float and
     * passed to onValueChanged on the target, cast to BaseElementView. A null or non-numeric
     * value, or a target of another type, throws inside the try block, and the exception is
     * printed instead of propagating.
     */
    private Runnable action = new Runnable() {
        @Override
        public void run() {
            Adjustable adjustable = sdk.variables.get(targetId);
            // An id with no registered Adjustable does nothing.
            if (adjustable != null) {
                if (actionName.equals(decrypt_string.decrypt(new int[]{59362, 148, 139, 145, 139, 128, 139, 142, 139, 150, 155}))) {
                    adjustable.handleState(actionValue);
                } else if (actionName.equals(decrypt_string.decrypt(new int[]{42360, 25, 22, 17, 21, 25, 12, 17, 23, 22}))) {
                    adjustable.onEvent(actionValue);
                } else if (actionName.equals(decrypt_string.decrypt(new int[]{36401, 82, 93, 88, 82, 90, 80, 83, 93, 84}))) {
                    adjustable.onCommand(actionValue);
                } else {
                    try {
                        float value = Float.parseFloat(actionValue);
                        ((BaseElementView) adjustable).onValueChanged(actionName, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void execute() {
        durationExpression.evaluate();
        // A condition that evaluates to zero skips the action. Any other value, negative ones
        // included, lets it run.
        if (durationExpression.getValue() != 0) {
            // The delay applies only when speed evaluates to exactly 1. postDelayed takes
            // milliseconds, and new Handler() binds to the calling thread's Looper, so a delayed
            // execute needs a thread that has one.
            if (speed.getValue() == 1 && delay != 0) {
                new Handler().postDelayed(action, delay);
            } else {
                action.run();
            }
        }
    }

    protected void parseAttributes(XmlPullParser parser) {
        try {
            String indexValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54485, 166, 182, 176, 187, 176, 161, 172, 165, 176}));
            if (indexValue != null) {
                index = Integer.parseInt(indexValue);
            }
            String trackerValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39499, 46, 51, 63, 46, 37, 47}));
            if (trackerValue != null) {
                tracker = new ExpressionNode(sdk, trackerValue, null);
            }
            text = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{5762, 240, 231, 242, 237, 240, 246}));
            tag = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14635, 88, 72, 78, 69, 78}));
        } catch (Throwable t) {
            // Attributes after a failing one are left unset
        }
    }

    public boolean parse(XmlPullParser parser, String tagName) {
        try {
            String target = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57423, 59, 46, 61, 40, 42, 59}));
            // 46 is the character '.', so "a.b.c" gives id "a" and action "b.c". With no dot,
            // indexOf returns -1 and substring throws; a missing attribute throws
            // NullPointerException. Either way parse returns false.
            int delimiter = target.indexOf(46);
            targetId = target.substring(0, delimiter);
            actionName = target.substring(delimiter + 1);
            actionValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22734, 184, 175, 162, 187, 171}));
            durationExpression = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4578, 129, 141, 140, 134, 139, 150, 139, 141, 140})), 1, null, false);
            String delayValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3929, 61, 60, 53, 56, 32}));
            if (delayValue != null) {
                // A non-numeric delay falls into the catch and fails the whole parse, leaving
                // speed unset.
                delay = Integer.parseInt(delayValue);
            }
            speed = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11336, 44, 45, 36, 41, 49, 11, 39, 38, 44, 33, 60, 33, 39, 38})), 1, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
