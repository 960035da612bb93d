/*
 * Runs a named engine action, optionally after a delay. parse stores the target name together with
 * duration, delay and speed values. execute evaluates the duration, skips the run when it is 0,
 * and otherwise either posts the action to the main thread or runs it inline. Two fixed target
 * names advance the engine by 50; any other target is forwarded to the playback cache with the
 * index and tracked text.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class FunctionCommand extends TimedCommand
{
	private String target;
	
	private Runnable action2 =
	new Runnable()
	{
		@Override
		public void run()
		{
			if (target.equals(decrypt_string.decrypt(new int[] { 34988, 217, 194, 192, 195, 207, 199 })))
			{
				// This target also refreshes the playback cache after advancing.
				sdk.advance(50L);
				sdk.playbackCache.onRefresh();
			} else if (target.equals(decrypt_string.decrypt(new int[] { 60250, 44, 51, 56, 40, 59, 46, 63 }))) 
				sdk.advance(50L);
			 else {
				// tracker and index are inherited fields; with no tracker, the cache receives null
				// text.
				String text = tracker != null ? tracker.getText() : null;
				sdk.playbackCache.onAction(target, index, text);
			}
		}
	};  
	
	public FunctionCommand(AdScreen sdk)
	{
		super(sdk);
	}
	
	@Override
	public void execute()
	{
		// The duration is re-evaluated on every run, so a value driven by variables can switch the
		// command on or off.
		durationExpression.evaluate();
		if (durationExpression.getValue() == 0)
			return;
		
		// The delay applies only when speed is exactly 1 and delay is non-zero; otherwise the
		// action runs at once on the calling thread. speed is read here without being evaluated
		// first.
		if (speed.getValue() == 1 && delay != 0)
		{
            // Binding the handler to the main looper makes delayed actions run on the UI thread,
            // whatever thread calls execute.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(action2, delay);
		} else
			action2.run();
	}
	
	@Override
	public boolean parse(XmlPullParser parser, String endTag)
	{
		try
		{
			target = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 14270, 221, 209, 211, 211, 223, 208, 218 }));
			durationExpression = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 5190, 37, 41, 40, 34, 47, 50, 47, 41, 40 })), 1, null, false);
			
			String delayText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 4544, 164, 165, 172, 161, 185 }));
			// The delay is passed to postDelayed, which takes milliseconds. A non-integer value
			// throws, and parse returns false.
			if (delayText != null)
				delay = Integer.parseInt(delayText);
			
			speed = new Expression(sdk, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 44304, 116, 117, 124, 113, 105, 83, 127, 126, 116, 121, 100, 121, 127, 126 })), 1, null, false);
			
			parseAttributes(parser); 
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
