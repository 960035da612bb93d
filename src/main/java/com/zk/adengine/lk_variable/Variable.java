/*
 * Holds one named string value for the engine and reacts when it changes. setValue notifies
 * VariableListeners and, when commands exist, runs them if the numeric change passes the tolerance
 * and compare-mode test. parseXml wires the variable to an Expression (global scope, registered
 * exclusively with the engine) or to an ExpressionNode (other scopes); both call back into
 * setValue. It then collects child ValueAnimation and CommandBlock elements until the closing tag.
 */
package com.zk.adengine.lk_variable;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.ValueAnimation;
import com.zk.adengine.lk_command.CommandBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Variable implements Expression.ExpressionListener,
		ExpressionNode.ExpressionCallback {
	private AdScreen engine;
	private ArrayList<VariableListener> listeners;
	private ArrayList<Animation> animations;
	private ArrayList<CommandBlock> commands;
	private String value;

	private String key;
	public String scope;
	/**
	 * This is the minimum absolute difference between old and new numeric values for commands to
	 * run; it defaults to 0, so any numeric change qualifies.
	 */
	private float tolerance;
	/**
	 * It is stored as a float because it is parsed with Float.parseFloat; any value other than 0,
	 * 1 or 2 makes setValue skip its commands.
	 */
	private float compareMode = 0;

	public Variable(AdScreen engine, String key) {
		this.engine = engine;
		this.key = key;
		listeners = new ArrayList<VariableListener>();
		animations = new ArrayList<Animation>();
		if (key != null) {
			key.equals(decrypt_string.decrypt(new int[] { 41522, 66, 93, 91, 92, 70, 109, 81, 93, 71, 92, 70 }));
		}
	}

	public String getKey() {
		return key;
	}

	public void addListener(VariableListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// An equal value returns early, so listeners and commands fire only on a real change. A
		// null current value never matches, so setting null twice still notifies.
		if (this.value != null && this.value.equals(value))
			return;

		String previousValue = this.value;

		this.value = value;

		// Listeners are notified before the command check, so they see the change even when the
		// values are not numeric.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onVariableChanged(key, value);
		}

		try {
			// Commands need both the old and new values non-empty, so the first assignment after a
			// null or empty value never runs them. A non-numeric value makes parseFloat throw,
			// which is caught and logged.
			if (commands == null || TextUtils.isEmpty(previousValue)
					|| TextUtils.isEmpty(value)) {
				return;
			}
			float current = Float.parseFloat(value);
			float previous = Float.parseFloat(previousValue);
			// Example: with tolerance 2, previous 5 and current 8, the difference of 3 passes.
			// With compareMode 2, the decrease test 5 - 8 >= 2 then fails, so no command runs.
			if (Math.abs(previous - current) >= tolerance) {
				// 0: any change, 1: increase, 2: decrease
				boolean mode = true;
				if (compareMode != 0) {
					if (compareMode == 1) {
						mode = (current - previous) >= tolerance;
					} else if (compareMode == 2) {
						mode = (previous - current) >= tolerance;
					} else {
						mode = false;
					}
				}
				if (mode) {
					for (CommandBlock command : commands) {
						command.execute();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValueChanged(String path, float value) {
		// Turns the float result into its string form and routes it through setValue, so the same
		// change checks apply.
		setValue(decrypt_string.decrypt(new int[] { 55443 }) + value);
	}

	public boolean parseXml(XmlPullParser parser) {
		scope = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 59888, 132, 137, 128, 149 }));

		String tolerance = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 10642, 230, 250, 224, 247, 225, 250, 253, 254, 246 }));

		if (tolerance != null) {
			try {
				// A valid tolerance also creates the commands list, which lets setValue run
				// commands. A bad number throws before the list is made, leaving commands null
				// unless a child CommandBlock creates it.
				this.tolerance = Float.parseFloat(tolerance);
				commands = new ArrayList<CommandBlock>();

				String v = parser.getAttributeValue(null,
						decrypt_string.decrypt(new int[] { 30401, 181, 169, 179, 164, 178, 169, 174, 173, 165, 181,
								184, 177, 164 }));
				if (v != null) {
					this.compareMode = Float.parseFloat(v);
				}
			} catch (Throwable e) {
				// invalid numbers are ignored
			}
		}

		String expression = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 33524, 145, 140, 132, 134, 145, 135, 135, 157, 155, 154 }));

		if (expression != null) {
			// A global variable listens to its Expression only if the engine accepts the exclusive
			// registration for this key. Other scopes get an ExpressionNode that calls back
			// onChanged.
			if (isGlobalScope()) {
				Expression expr = new Expression(engine, key, expression, 0f,
						null, false);

				if (key != null)
					if (engine.registerExclusive(key, expr.body))
						expr.setListener(this);
			} else {
				new ExpressionNode(engine, expression, this);
			}

		}
		parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 25055, 175, 186, 173, 172, 182, 172, 171 }));

		if (expression != null
				&& expression.indexOf(decrypt_string.decrypt(new int[] { 39308, 254, 237, 226, 232 })) == -1
				&& expression.indexOf(decrypt_string.decrypt(new int[] { 2018, 145, 129, 144, 135, 135, 140, 189,
						149, 139, 134, 150, 138 })) == -1) {
			expression.indexOf(decrypt_string.decrypt(new int[] { 16712, 59, 43, 58, 45, 45, 38, 23, 32, 45, 33,
					47, 32, 60 }));
		}

		try {
			// Child elements are handled until the matching closing tag; reaching END_DOCUMENT or
			// hitting any exception yields false.
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (eventType) {
				case XmlPullParser.START_TAG:
					parseChild(parser);
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					if (name.equals(decrypt_string.decrypt(new int[] { 26608, 166, 145, 130 }))) {
						return true;
					}
					break;
				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private void parseChild(XmlPullParser parser) {
		String name = parser.getName();
		Object child = null;
		if (name.equals(decrypt_string.decrypt(new int[] { 51605, 195, 244, 231, 252, 244, 247, 249, 240, 212, 251,
				252, 248, 244, 225, 252, 250, 251 }))) {
			child = new ValueAnimation(engine, this);
			// A ValueAnimation that fails to parse is dropped and never registered with the
			// animation manager.
			if (!((ValueAnimation) child).parse(parser))
				return;

			engine.animationManager.add((ValueAnimation) child);
			animations.add((ValueAnimation) child);
		} else if (name.equals(decrypt_string.decrypt(new int[] { 59906, 86, 112, 107, 101, 101, 103, 112 }))) {
			child = new CommandBlock(engine);

			if (!((CommandBlock) child).parse(parser,
					decrypt_string.decrypt(new int[] { 59906, 86, 112, 107, 101, 101, 103, 112 }))) {
				return;
			}
			// Commands attached without a tolerance attribute still get a list. With tolerance
			// left at 0 and compareMode 0, they run on any change between two non-empty numeric
			// values.
			if (commands == null) {
				commands = new ArrayList<CommandBlock>();
			}
			commands.add((CommandBlock) child);
		}
	}

	/**
	 * A missing scope attribute counts as global.
	 */
	public boolean isGlobalScope() {
		return scope == null
				|| scope.equals(decrypt_string.decrypt(new int[] { 45868, 66, 89, 65, 78, 73, 94 }));
	}

	/**
	 * ExpressionNode results arrive as text and are passed straight to setValue.
	 */
	@Override
	public void onChanged(String path) {
		this.setValue(path);
	}

}
