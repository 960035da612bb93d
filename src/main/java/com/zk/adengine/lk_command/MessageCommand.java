/*
 * Evaluates an expression and writes the result into a named engine variable, optionally after a
 * delay. parse reads the variable name, the expression text, and the duration, delay and speed
 * settings shared with the other timed commands. execute skips when the duration is 0 and
 * otherwise runs the update at once or through a Handler.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class MessageCommand extends TimedCommand
{
	private String key;
	private Expression expression;
	private String label;
	
	public MessageCommand(AdScreen sdk)
	{
		super(sdk);
	}
	
	private Runnable action3 = 
	new Runnable()
	{
		@Override
		public void run()
		{
			expression.evaluate();
			// The expression is evaluated when the runnable fires, not at parse time, so a delayed
			// update uses the values current at that moment. Its value is prefixed with a fixed
			// string before being stored.
			String sendText = decrypt_string.decrypt(new int[] { 56541 }) + expression.getValue();
			sdk.setVariable(key, sendText);
		}
	};
	
	@Override
	public void execute()
	{
		durationExpression.evaluate();
		if (durationExpression.getValue() == 0) return;
		
		// new Handler() binds to the calling thread's looper. speed is read without being
		// evaluated first.
		if (speed.getValue() == 1 && delay != 0)
			new Handler().postDelayed(action3, delay);
		else
			action3.run();
	}
	
	@Override
	public boolean parse(XmlPullParser parser, String endTag)
	{
		try
		{
			// A missing attribute leaves key null without failing the parse.
			key = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 41662, 208, 223, 211, 219 }));
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			label = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 45760, 165, 184, 176, 178, 165, 179, 179, 169, 175, 174 }));
			// label may be null when the attribute is absent. The expression is built with 0 as
			// its numeric argument, whereas the timing expressions use 1.
			expression = new Expression(sdk, null, label, 0, null, false);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			durationExpression = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 65078, 85, 89, 88, 82, 95, 66, 95, 89, 88 })), 1, null, false);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			String delayText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 52799, 91, 90, 83, 94, 70 }));
			if (delayText != null)
				delay = Integer.parseInt(delayText);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			speed = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 9921, 165, 164, 173, 160, 184, 130, 174, 175, 165, 168, 181, 168, 174, 175 })), 1, null, false);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
