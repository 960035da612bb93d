/*
 * Binds a set of variables to a shared list of candidate values and picks each variable's value
 * through a numeric index expression. parse registers or reuses each listed Variable in
 * engine.variableStore, sets its scope to this group's id and records its index expression. It
 * also appends literal or ExpressionNode-backed entries to values. At the closing tag it creates
 * one Expression per variable; onValueChanged maps each index result onto values, and onChanged
 * re-applies all indices.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableGroup implements Expression.ExpressionListener,
		ExpressionNode.ExpressionCallback {
	private AdScreen engine;

	private ArrayList<Variable> variables;
	private ArrayList<String> values;
	private ArrayList<ExpressionNode> expressions;
	private String groupId;
	private ArrayList<String> variableNames;
	/**
	 * This list is parallel to variables and variableNames: entry i evaluates variableNames.get(i)
	 * for variables.get(i).
	 */
	private ArrayList<Expression> expressionRefs;

	public VariableGroup(AdScreen engine) {
		this.engine = engine;
		variables = new ArrayList<Variable>();
		variableNames = new ArrayList<String>();
		values = new ArrayList<String>();
		expressions = new ArrayList<ExpressionNode>();
		expressionRefs = new ArrayList<Expression>();
	}

	@Override
	public void onValueChanged(String name, float value) {
		// Strips everything from the last '.' onward to recover the variable key that the
		// Expression name was built from.
		String key = name.substring(0, name.lastIndexOf('.'));
		for (Variable variable : variables) {
			if (variable.getKey().equals(key)) {
				// Example: values holds 3 entries and the result is 1.7, which truncates to 1, so
				// the variable gets the second entry. Negative results, or results of 3 and above,
				// leave the variable unchanged.
				if (value >= 0f && value < values.size()) {
					variable.setValue(values.get((int) value));
					break;
				}
			}
		}
	}

	public boolean parse(XmlPullParser parser) {
		this.groupId = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 56265, 189, 176, 185, 172 }));
		try {
			// The first event is read before the loop and each next one at its end, so every
			// iteration handles the current event.
			int eventType = parser.next();
			while (true) {
				switch (eventType) {
				case XmlPullParser.END_DOCUMENT:
					return false;
				case XmlPullParser.START_TAG: {
					String name = parser.getName();

					if (name.equals(decrypt_string.decrypt(new int[] { 37875, 165, 146, 129 }))) {
						String variableKey = parser.getAttributeValue(null,
								decrypt_string.decrypt(new int[] { 16285, 243, 252, 240, 248 }));
						Variable variable = engine.variableStore
								.getVariable(variableKey);

						// An existing variable with the same key is reused, so the group drives
						// the same object that other code already reads.
						if (variable == null) {
							variable = new Variable(engine, variableKey);
							engine.variableStore.register(variable);
						}
						variable.scope = groupId;
						variables.add(variable);
						variableNames.add(parser.getAttributeValue(null,
								decrypt_string.decrypt(new int[] { 52714, 131, 132, 142, 143, 146 })));
					} else if (name.equals(decrypt_string.decrypt(new int[] { 55156, 61, 0, 17, 25 }))) {
						name = parser.getAttributeValue(null,
								decrypt_string.decrypt(new int[] { 38699, 93, 74, 71, 94, 78 }));
						// Values containing the marker text are evaluated as expressions; others
						// are stored literally, with null in expressions to keep both lists
						// index-aligned.
						if (name.contains(decrypt_string.decrypt(new int[] { 60457, 105 }))) {
							ExpressionNode node = new ExpressionNode(engine,
									name, this);
							values.add(node.getText());
							expressions.add(node);
						} else {
							values.add(name);
							expressions.add(null);
						}
					}
				}
					break;
				case XmlPullParser.END_TAG: {
					String name = parser.getName();
					if (name.equals(decrypt_string.decrypt(new int[] { 17948, 74, 125, 110, 93, 110, 110, 125,
							101 }))) {
						for (int i = 0; i < variables.size(); i++) {
							Variable v = variables.get(i);
							// Index expressions are built only after all children are read, so
							// values is complete when they are created.
							expressionRefs.add(new Expression(engine,
									v.getKey() + decrypt_string
											.decrypt(new int[] { 57940, 122, 61, 58, 48, 49, 44 }),
									variableNames.get(i),
									0f, this, false));
						}

						return true;
					}
				}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onChanged(String path) {
		int index = 0;
		for (ExpressionNode n : expressions) {
			// Updates the stored value at the matching node's position, using remove-then-insert
			// so the other positions stay unchanged.
			if (n != null && n.getText().equals(path)) {
				values.remove(index);
				values.add(index, path);
				break;
			}
			index++;
		}

		// Every variable's index is re-applied so that variables pick up the refreshed values.
		for (Expression ref : expressionRefs) {
			onValueChanged(ref.name, ref.getValue());
		}
	}
}
