/*
 * Runs a draggable unlock control from touch events. It reads its own attributes and child steps
 * from XML, tracks the drag on a current step, and reports progress by writing status and offsets
 * into screen variables. While parsing, a child tag with one decoded name becomes currentStep, and
 * children with another decoded name go into steps. Each touch move checks whether currentStep's
 * bottom-right corner lies inside any step. Touch up either launches the hit step's intent or
 * releases currentStep. Status runs from 0 to 3, with 3 disabling hit testing. currentStep is only
 * set by parseNode, so touch methods need a successful parse first.
 */
package com.zk.adengine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_sdk.interfaces.Clickable;
import com.zk.adengine.lk_variable.Variable;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class UnlockElement implements Expression.ExpressionListener, Adjustable, Clickable {
    protected AdScreen context;
    /**
     * Floats parsed from a delimited attribute and passed unchanged to every UnlockStep.release
     * call; stays null when the attribute is absent.
     */
    protected float[] points;
    /**
     * The step that contained currentStep's corner at the last touch move, or null when none did.
     */
    protected UnlockStep hitStep;
    protected Expression scaleExpression;
    protected Expression xExpression;
    protected Expression yExpression;
    protected boolean hit;
    protected Expression alphaExpression;
    protected UnlockStep currentStep;
    protected String elementName;
    /**
     * Starts at -1, which differs from every status the code sets (0 to 3), so the first setStatus
     * call always records and publishes.
     */
    protected int status;
    protected Variable xVariable;
    protected Variable yVariable;
    protected Variable distanceVariable;
    protected Variable stateVariable;
    protected ArrayList<UnlockStep> steps;
    /**
     * Bound to the main looper, so the delayed release posted in onTouchUp runs on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public UnlockElement(AdScreen screen) {
        this.context = screen;
        this.steps = new ArrayList<>();
        this.status = -1;
        // The element enters the screen's unlockItems list at construction, before and regardless
        // of whether parseNode succeeds.
        this.context.unlockItems.add(this);
    }

    /**
     * Reached from onValueChanged when the alpha expression's variable changes; hands this element
     * to the screen's unlock handling.
     */
    private void release() {
        this.context.unlock(this);

    }

    /**
     * An alpha of exactly 1.0 resets every step and the status to 0; any other value disables all
     * steps with state 3. Each branch also writes its own decoded value into the
     * elementName-plus-suffix variable.
     */
    private void applyResult(float alpha) {
        String scaleMode = decrypt_string.decrypt(new int[]{39740, 18, 74, 85, 79, 85, 94, 85, 80, 85, 72, 69});
        AdScreen screen;
        String commandGroup;
        String commandSuffix;
        if (alpha == 1.0F) {
            this.currentStep.setState(0);
            Iterator iterator = this.steps.iterator();

            while (iterator.hasNext()) {
                UnlockStep step = (UnlockStep) iterator.next();
                step.setState(0);
            }

            if (this.elementName != null) {
                screen = this.context;
                commandGroup = this.elementName + scaleMode;
                commandSuffix = decrypt_string.decrypt(new int[]{50784, 81});
                screen.setVariable(commandGroup, commandSuffix);
            }

            this.setStatus(0);
        } else {
            // status is assigned directly here, so the setStatus(3) below finds no change and
            // returns; state 3 is never written to stateVariable either way.
            this.status = 3;
            this.currentStep.setState(3);
            Iterator result = this.steps.iterator();

            while (result.hasNext()) {
                UnlockStep step = (UnlockStep) result.next();
                step.setState(3);
            }

            if (this.elementName != null) {
                screen = this.context;
                commandGroup = this.elementName + scaleMode;
                commandSuffix = decrypt_string.decrypt(new int[]{10020, 20});
                screen.setVariable(commandGroup, commandSuffix);
            }

            this.setStatus(3);
        }

    }

    /**
     * parseVariables runs first so the named variables exist before expressions are built.
     * Defaults are 0 for the x and y expressions, 1 for scale and 0 for alpha, and only alpha gets
     * a name argument. Any exception is printed and swallowed, leaving later fields null.
     */
    private void parseAttributes(XmlPullParser parser) {
        try {
            this.parseVariables(parser);
            AdScreen screen = this.context;
            String xExpression = decrypt_string.decrypt(new int[]{33569, 67, 78, 84, 79, 66, 68, 104, 79, 72, 85, 114, 81, 68, 68, 69});
            String value = parser.getAttributeValue(null, xExpression);
            this.xExpression = new Expression(screen, null, value, 0.0F, null, true);
            screen = this.context;
            String yExpression = decrypt_string.decrypt(new int[]{22256, 146, 159, 133, 158, 147, 149, 177, 147, 147, 149, 156, 145, 132, 153, 159, 158});
            value = parser.getAttributeValue(null, yExpression);
            this.yExpression = new Expression(screen, null, value, 0.0F, null, true);
            screen = this.context;
            String scaleExp = decrypt_string.decrypt(new int[]{49739, 61, 34, 56, 34, 41, 34, 39, 34, 63, 50});
            value = parser.getAttributeValue(null, scaleExp);
            this.scaleExpression = new Expression(screen, null, value, 1.0F, null, false);
            screen = this.context;
            String commandGroup = decrypt_string.decrypt(new int[]{13384, 41, 36, 63, 41, 49, 59});
            String alphaAttr = decrypt_string.decrypt(new int[]{31720, 137, 132, 159, 137, 145, 155});
            value = parser.getAttributeValue(null, alphaAttr);
            this.alphaExpression = new Expression(screen, commandGroup, value, 0.0F, null, false);
            String pointAttr = decrypt_string.decrypt(new int[]{46424, 51, 61, 33, 8, 55, 49, 54, 44});
            value = parser.getAttributeValue(null, pointAttr);
            // With no point attribute the four expressions are already built and points simply
            // stays null.
            if (value == null) {
                return;
            }

            String delimiter = decrypt_string.decrypt(new int[]{62560, 76});
            String[] pointStrings = value.split(delimiter);
            // The array is sized before parsing. If, for example, the second piece is not a
            // number, parseFloat throws, points[0] keeps its value, and points[1] onward stay 0.0.
            this.points = new float[pointStrings.length];

            for (int i = 0; i < this.points.length; ++i) {
                this.points[i] = Float.parseFloat(pointStrings[i]);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

    }

    /**
     * Runs only when the name attribute exists; otherwise all four variables stay null, and every
     * writer checks elementName before touching them. Each variable is looked up under elementName
     * plus a suffix and created and registered only if missing, so elements sharing a name share
     * variables.
     */
    private void parseVariables(XmlPullParser parser) {
        this.elementName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2361, 87, 88, 84, 92}));
        if (this.elementName != null) {
            this.xVariable = this.context.variableStore.getVariable(this.elementName + decrypt_string.decrypt(new int[]{1435, 181, 246, 244, 237, 254, 196, 227}));
            if (this.xVariable == null) {
                this.xVariable = new Variable(this.context, this.elementName + decrypt_string.decrypt(new int[]{1435, 181, 246, 244, 237, 254, 196, 227}));
                this.context.variableStore.register(this.xVariable);
            }

            this.yVariable = this.context.variableStore.getVariable(this.elementName + decrypt_string.decrypt(new int[]{36599, 217, 154, 152, 129, 146, 168, 142}));
            if (this.yVariable == null) {
                this.yVariable = new Variable(this.context, this.elementName + decrypt_string.decrypt(new int[]{36599, 217, 154, 152, 129, 146, 168, 142}));
                this.context.variableStore.register(this.yVariable);
            }

            this.distanceVariable = this.context.variableStore.getVariable(this.elementName + decrypt_string.decrypt(new int[]{16172, 2, 65, 67, 90, 73, 115, 72, 69, 95, 88}));
            if (this.distanceVariable == null) {
                this.distanceVariable = new Variable(this.context, this.elementName + decrypt_string.decrypt(new int[]{16172, 2, 65, 67, 90, 73, 115, 72, 69, 95, 88}));
                this.context.variableStore.register(this.distanceVariable);
            }

            this.stateVariable = this.context.variableStore.getVariable(this.elementName + decrypt_string.decrypt(new int[]{59598, 224, 189, 186, 175, 186, 171}));
            if (this.stateVariable == null) {
                this.stateVariable = new Variable(this.context, this.elementName + decrypt_string.decrypt(new int[]{59598, 224, 189, 186, 175, 186, 171}));
                this.context.variableStore.register(this.stateVariable);
            }
        }

    }

    public String valueOr(Expression expression, String defaultValue) {
        // Returns the expression's name field, falling back to defaultValue only when the
        // expression itself is null.
        return expression != null ? expression.name : defaultValue;
    }

    @Override
    public void onEvent(String value) {
    }

    /**
     * The drag is updated before testing, so the corner checked below already reflects this move.
     */
    @Override
    public void onTouchMove(float x, float y) {
        this.updateTracker(x, y, false);
        this.hit = false;
        this.hitStep = null;
        Iterator i = this.steps.iterator();

        while(i.hasNext()) {
            UnlockStep element = (UnlockStep) i.next();
            // Every step is set to 1 or 2 on each move. When several contain the corner, hitStep
            // ends as the last one in list order.
            if(!element.contains(this.currentStep.getRight(), this.currentStep.getBottom())) {
                element.setState(1);
            } else {
                this.hit = true;
                this.hitStep = element;
                element.setState(2);
            }
        }

        // currentStep changes state only on a transition, so advance(50) fires once when the drag
        // enters a step, not on every move inside it.
        if(this.hit) {
            if(this.currentStep.getState() != 2) {
                this.currentStep.setState(2);
                this.setStatus(2);
                this.context.advance(50L);
            }
        } else if(this.currentStep.getState() != 1) {
            this.currentStep.setState(1);
            this.setStatus(1);
        }

    }

    /**
     * Walks parser events until END_DOCUMENT (1). START_TAG (2) children matching the two decoded
     * names are parsed into steps, a later root-named child replaces an earlier currentStep, and
     * other tags are ignored. Returns true only at the END_TAG (3) for rootTag; a failed child,
     * the end of input or an exception gives false.
     */
    public boolean parseNode(XmlPullParser parser, String rootTag) {
        String elementBranchName = decrypt_string.decrypt(new int[]{46675, 22, 61, 55, 3, 60, 58, 61, 39});
        String elementRootName = decrypt_string.decrypt(new int[]{6180, 119, 80, 69, 86, 80, 116, 75, 77, 74, 80});
        this.parseAttributes(parser);

        try {
            for(int eventType = parser.next(); eventType != 1; eventType = parser.next()) {
                if(eventType == 2) {
                    if(parser.getName().equals(elementRootName)) {
                        this.currentStep = new UnlockStep(this.context);
                        if(!this.currentStep.parseUntilEnd(parser, elementRootName)) {
                            return false;
                        }
                    } else if(parser.getName().equals(elementBranchName)) {
                        UnlockStep element = new UnlockStep(this.context);
                        if(!element.parseUntilEnd(parser, elementBranchName)) {
                            return false;
                        }

                        this.steps.add(element);
                    }
                } else if(eventType == 3 && parser.getName().equals(rootTag)) {
                    // With exactly one step, currentStep takes that step's dragger. If no
                    // root-named child appeared, currentStep is null, and the resulting exception
                    // becomes a false return via the catch.
                    if(this.steps.size() == 1) {
                        this.currentStep.dragger = (this.steps.get(0)).dragger;
                    }

                    // Listeners are added only on a complete parse, so scale and alpha changes
                    // reach onValueChanged only for elements that parsed fully.
                    this.scaleExpression.addListener(this);
                    this.alphaExpression.addListener(this);
                    return true;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isDisabled() {
        return this.status == 3;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // A disabled element (status 3) never reports a hit, whatever the coordinates.
        return this.status == 3?false:this.currentStep.contains(x, y);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onTouchCancel(float x, float y) {
        // A cancelled drag releases currentStep toward the evaluated x and y expressions, the same
        // target used by a normal touch up.
        this.currentStep.release(this.xExpression.evaluate(), this.yExpression.evaluate(), this, this.points);
    }

    @Override
    public void onCommand(String command) {
        this.handleState(command);
    }

    public boolean isFinished() {
        // Exact float comparison: only an alpha that evaluates to precisely 1.0 counts as
        // finished.
        return this.alphaExpression.evaluate() == 1.0F;
    }

    public void reset() {
        // hasNoAudio is cleared even when the element is disabled; the state reset below is
        // skipped only for status 3.
        this.context.hasNoAudio = false;
        if(this.status != 3) {
            this.currentStep.setState(0);
            Iterator iterator = this.steps.iterator();

            while(iterator.hasNext()) {
                UnlockStep step = (UnlockStep) iterator.next();
                step.setState(0);
            }

            this.setStatus(0);
        }

    }

    @Override
    public void onValueChanged(String variable, float value) {
        // A null variable name is the path used by handleState. Otherwise only a change in the
        // alpha expression's variable triggers release.
        if(variable == null) {
            // A null name comes only from handleState's third command and routes the value
            // straight to applyResult.
            this.applyResult(value);
        } else {
            String alphaVar = this.valueOr(this.alphaExpression, decrypt_string.decrypt(new int[]{64420, 197, 200, 211, 197, 221, 215}));
            if(alphaVar.equals(variable)) {
                this.release();
            }
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        // A hit launches the step's intent; otherwise advance(50) is called instead.
        if(this.hit) {
            // hitStep is set together with hit in onTouchMove, so it is non-null here.
            this.hitStep.launchIntent();
        } else {
            this.context.advance(50L);
        }

        // Status 2 means the last move ended on a step, so after 100 ms currentStep is released
        // with -1 and 0 instead of the expression values.
        if(this.status == 2) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  UnlockElement.this.currentStep.release(-1.0F, 0.0F, UnlockElement.this, UnlockElement.this.points);
                }
            }, 100L);
        } else {
            this.currentStep.release(this.xExpression.evaluate(), this.yExpression.evaluate(), this, this.points);
        }
    }

    /**
     * Handles three decoded commands: the first resets all steps and status to 0, the second
     * disables with 3, and the third reapplies the current status through applyResult. For
     * example, status 0 passes 0.0, which takes applyResult's disable branch, while status 2
     * passes 1.0 and resets everything to 0. Unknown commands are ignored.
     */
    @Override
    public void handleState(String command) {
        String commandSuffix;
        String eventValue;
        Iterator iterator;
        UnlockStep step;
        if(command.equals(decrypt_string.decrypt(new int[]{25078, 130, 132, 131, 147}))) {
            this.currentStep.setState(0);
            iterator = this.steps.iterator();

            while(iterator.hasNext()) {
                step = (UnlockStep) iterator.next();
                step.setState(0);
            }

            if(this.elementName != null) {
                commandSuffix = this.elementName + (eventValue = decrypt_string.decrypt(new int[]{20625, 191, 231, 248, 226, 248, 243, 248, 253, 248, 229, 232}));
                eventValue = decrypt_string.decrypt(new int[]{25362, 35});
                this.context.setVariable(commandSuffix, eventValue);
            }

            this.setStatus(0);
        } else if(command.equals(decrypt_string.decrypt(new int[]{8471, 113, 118, 123, 100, 114}))) {
            this.currentStep.setState(3);
            iterator = this.steps.iterator();

            while(iterator.hasNext()) {
                step = (UnlockStep) iterator.next();
                step.setState(3);
            }

            if(this.elementName != null) {
                commandSuffix = this.elementName + (eventValue = decrypt_string.decrypt(new int[]{20625, 191, 231, 248, 226, 248, 243, 248, 253, 248, 229, 232}));
                eventValue = decrypt_string.decrypt(new int[]{55206, 150});
                this.context.setVariable(commandSuffix, eventValue);
            }

            this.setStatus(3);
        } else if(command.equals(decrypt_string.decrypt(new int[]{47020, 216, 195, 203, 203, 192, 201}))) {
            this.onValueChanged(null, this.status == 0? 0.0F:1.0F);
        }

    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public String getName() {
        return this.elementName;
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Every step starts at 1 on press. The origin recorded here is the base that later
        // updateDrag calls measure offsets from.
        this.currentStep.setState(1);
        Iterator i = this.steps.iterator();

        while(i.hasNext()) {
            UnlockStep element = (UnlockStep) i.next();
            element.setState(1);
        }

        this.setStatus(1);
        this.currentStep.setOrigin(x, y);
        this.context.advance(50L);
    }

    /**
     * Publishes only on a real change and only for statuses below 3. The value is a decoded prefix
     * followed by the number, so status 2 is written as a string ending in "2".
     */
    protected void setStatus(int newStatus) {
        if(this.status != newStatus) {
            this.status = newStatus;
            if(this.elementName != null && newStatus < 3) {
                String state = decrypt_string.decrypt(new int[]{35453}) + newStatus;
                this.stateVariable.setValue(state);
            }

        }
    }

    /**
     * Offsets are divided by the screen scale before publishing. For example, offsets of 30 and 40
     * with scale 2 give x 15, y 20 and distance sqrt(900+1600)/2 = 25.
     */
    public void updateTracker(float x, float y, boolean excludeOffset) {
        this.currentStep.updateDrag(x, y, excludeOffset);
        this.currentStep.syncChildren();
        if(this.elementName != null) {
            this.xVariable.setValue(decrypt_string.decrypt(new int[]{4139}) + this.currentStep.getOffsetX() / this.context.scale);
            this.yVariable.setValue(decrypt_string.decrypt(new int[]{4139}) + this.currentStep.getOffsetY() / this.context.scale);
            this.distanceVariable.setValue(decrypt_string.decrypt(new int[]{4139}) + Math.sqrt(this.currentStep.getOffsetX() * this.currentStep.getOffsetX() + this.currentStep.getOffsetY() * this.currentStep.getOffsetY()) / this.context.scale);
        }

    }
}
