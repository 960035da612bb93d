package com.zk.adengine.lk_expression;

import android.view.View;

import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A numeric formula of the layout: numbers, variables written #name or @name, the operators
 * + - * / % ! == != < > <= >= && || and parentheses. It listens to the variables it names and tells
 * its listeners the first value and each new one. A scaled expression is in screen pixels (times
 * the screen scale). A missing or unreadable formula gives the default value.
 */
public class Expression implements VariableListener {

	public interface ExpressionListener {
		void onValueChanged(String name, float value);
	}

	public interface ValueChangeListener extends ExpressionListener {
	}

	private final AdScreen engine;
	/** The name listeners are told; without one given, the variable a one-variable formula names. */
	public String name;
	public String formula;
	/** The variables the formula names. */
	public HashSet<String> body = new HashSet<>();
	private final float defaultValue;
	private final boolean scaled;
	private final ArrayList<ExpressionListener> listeners = new ArrayList<>();
	private View owner;
	private float value;
	private String src;
	private int pos;

	public Expression(AdScreen engine, String name, String formula, float defaultValue, ExpressionListener listener,
			boolean scaled) {
		this.engine = engine;
		this.name = name;
		this.formula = formula;
		this.defaultValue = defaultValue;
		this.scaled = scaled;
		if (formula != null) {
			String f = formula.trim();
			// Names run from the marker to the first character that is not a letter, digit, '_' or '.'.
			for (int i = 0; i < f.length(); i++) {
				char c = f.charAt(i);
				if (c == '#' || c == '@') {
					int end = i + 1;
					while (end < f.length() && isNameChar(f.charAt(end)))
						end++;
					body.add(f.substring(i + 1, end));
					if (this.name == null && i == 0 && end == f.length())
						this.name = f.substring(1);
				}
			}
			if (engine != null) {
				for (String v : body)
					engine.addVariableListener(v, this);
			}
		}
		this.value = compute();
		// The listener hears the first value while the constructor runs.
		if (listener != null)
			setListener(listener);
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '.';
	}

	/**
	 * Splits at the commas that stand outside parentheses and quotes. "a,max(b,c),'x,y'" gives
	 * "a", "max(b,c)" and "'x,y'".
	 */
	public static ArrayList<String> splitArguments(String args) {
		ArrayList<String> out = new ArrayList<>();
		int depth = 0;
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < args.length(); i++) {
			char c = args.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && c == ',') {
				out.add(args.substring(start, i).trim());
				start = i + 1;
			}
		}
		out.add(args.substring(start).trim());
		return out;
	}

	public float getValue() {
		return value;
	}

	/** Works the formula out again now and returns the value, telling the listeners if it changed. */
	public float evaluate() {
		apply(compute());
		return value;
	}

	/** Sets the value directly, in the expression's own units, and tells the listeners. */
	public void setValue(float v) {
		apply(v);
	}

	public void addListener(ExpressionListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/** Adds the listener and tells it the value at once. */
	public void setListener(ExpressionListener listener) {
		addListener(listener);
		listener.onValueChanged(name, value);
	}

	/** The view whose size this expression gives: it is laid out again when the value changes. */
	public void setOwner(View view) {
		owner = view;
	}

	@Override
	public void onVariableChanged(String variable, String newValue) {
		evaluate();
	}

	private void apply(float v) {
		if (Float.compare(v, value) == 0)
			return;
		value = v;
		if (owner != null)
			owner.requestLayout();
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).onValueChanged(name, v);
	}

	private float compute() {
		if (formula == null || formula.trim().isEmpty())
			return defaultValue;
		try {
			src = formula;
			pos = 0;
			float v = parseOr();
			skipSpaces();
			if (pos != src.length())
				return defaultValue;
			return scaled && engine != null ? v * engine.scale : v;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void skipSpaces() {
		while (pos < src.length() && Character.isWhitespace(src.charAt(pos)))
			pos++;
	}

	private boolean take(String op) {
		skipSpaces();
		if (src.startsWith(op, pos)) {
			pos += op.length();
			return true;
		}
		return false;
	}

	private float parseOr() {
		float v = parseAnd();
		while (take("||")) {
			float r = parseAnd();
			v = (v != 0 || r != 0) ? 1 : 0;
		}
		return v;
	}

	private float parseAnd() {
		float v = parseCompare();
		while (take("&&")) {
			float r = parseCompare();
			v = (v != 0 && r != 0) ? 1 : 0;
		}
		return v;
	}

	private float parseCompare() {
		float v = parseSum();
		while (true) {
			if (take("=="))
				v = v == parseSum() ? 1 : 0;
			else if (take("!="))
				v = v != parseSum() ? 1 : 0;
			else if (take("<="))
				v = v <= parseSum() ? 1 : 0;
			else if (take(">="))
				v = v >= parseSum() ? 1 : 0;
			else if (take("<"))
				v = v < parseSum() ? 1 : 0;
			else if (take(">"))
				v = v > parseSum() ? 1 : 0;
			else
				return v;
		}
	}

	private float parseSum() {
		float v = parseProduct();
		while (true) {
			if (take("+"))
				v += parseProduct();
			else if (take("-"))
				v -= parseProduct();
			else
				return v;
		}
	}

	private float parseProduct() {
		float v = parseUnary();
		while (true) {
			if (take("*"))
				v *= parseUnary();
			else if (take("/"))
				v /= parseUnary();
			else if (take("%"))
				v %= parseUnary();
			else
				return v;
		}
	}

	private float parseUnary() {
		if (take("-"))
			return -parseUnary();
		if (take("!"))
			return parseUnary() == 0 ? 1 : 0;
		if (take("(")) {
			float v = parseOr();
			if (!take(")"))
				throw new IllegalArgumentException(src);
			return v;
		}
		skipSpaces();
		int start = pos;
		if (pos < src.length() && (src.charAt(pos) == '#' || src.charAt(pos) == '@')) {
			pos++;
			while (pos < src.length() && isNameChar(src.charAt(pos)))
				pos++;
			return variable(src.substring(start + 1, pos));
		}
		while (pos < src.length() && (Character.isDigit(src.charAt(pos)) || src.charAt(pos) == '.'))
			pos++;
		return Float.parseFloat(src.substring(start, pos));
	}

	// A variable that is unset or not a number counts as 0.
	private float variable(String key) {
		if (engine == null)
			return 0;
		String v = engine.variableStore.resolveValue(key);
		try {
			return v == null ? 0 : Float.parseFloat(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
