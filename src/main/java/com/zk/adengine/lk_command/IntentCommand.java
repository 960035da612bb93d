/*
 * Builds an Android Intent from an element's attributes and launches it through the playback
 * cache, optionally after a delay. parse starts with an empty intent, may replace it from a URI
 * attribute, and adds the new-task flag. It then overlays action, data, type, category and
 * component, and reads the timing values. The launch runs inside try/catch, so a failed start is
 * only logged.
 */
package com.zk.adengine.lk_command;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class IntentCommand extends TimedCommand
{
	private Intent intent;
	
	private Runnable launchAction = 
	new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				sdk.playbackCache.startActivity(intent);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	public IntentCommand(AdScreen sdk)
	{
		super(sdk);
	}

	/**
	 * A single URI attribute wins outright. Otherwise a combined attribute holds two intent URIs
	 * joined by a separator string: the part before the separator is tried first, and the part
	 * after it is the fallback.
	 */
	private void parseIntentUri(XmlPullParser cmdParser)
	{
		String uri = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 11217, 191, 176, 188, 180 }));
		try
		{
			if (uri != null)
			{
				// Cloning keeps the stored intent as its own instance, separate from the one
				// parseUri returned.
				intent = (Intent) Intent.parseUri(uri, 0).clone();

				return;
			}
			
			uri = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 63843, 16, 6, 15, 6, 0, 23, 42, 13, 23, 6, 13, 23 }));
			if (uri != null)
			{
				String separator = decrypt_string.decrypt(new int[] { 4391, 4, 110, 73, 83, 66, 73, 83 });

				// lastIndexOf picks the final separator. If the separator is absent, index is -1
				// and substring(0, -2) throws; the catch below only logs this, leaving the empty
				// intent from parse.
				int index = uri.lastIndexOf(separator);
				// index - 1 also drops the character just before the separator. For a first part
				// "abc" followed by the separator, index is 3 and the parsed text is "ab".
				Intent intent = Intent.parseUri(uri.substring(0, index - 1), 0);
				// Falls back to the second URI when no activity handles the first one
				if (sdk.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty())
				{
					// The fallback substring starts at index, so it begins with the separator text
					// itself.
					intent = Intent.parseUri(uri.substring(index), 0);
				}

				// The local variable shadows the field, so only this assignment stores the chosen
				// intent.
				this.intent = (Intent) intent.clone();
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs after the URI step, so these attributes override or add to whatever the URI set. The
	 * component is set only when both package and class are present.
	 */
	private void parseIntentExtras(XmlPullParser cmdParser)
	{
		String action = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 33486, 175, 173, 186, 167, 161, 160 }));
		if (action != null)
			intent.setAction(action);
		
		String data = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 32296, 93, 90, 65 }));
		if (data != null)
			intent.setData(Uri.parse(data));
		
		String type = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 29430, 130, 143, 134, 147 }));
		if (type != null)
			intent.setType(type);
		
		String category = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 14737, 242, 240, 229, 244, 246, 254, 227, 232 }));
		if (category != null)
			intent.addCategory(category);
		
		String pkg = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 27658, 122, 107, 105, 97, 107, 109, 111 }));
		String cls = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 54568, 75, 68, 73, 91, 91 }));
		if (pkg != null && cls != null)
			intent.setClassName(pkg, cls);
		
		durationExpression = new Expression(sdk, null, cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 184, 219, 215, 214, 220, 209, 204, 209, 215, 214 })), 1, null, false);
		String delayText = cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 40246, 82, 83, 90, 87, 79 }));
		
		// A non-integer delay throws here; parse catches it and returns false.
		if (delayText != null)
			delay = Integer.parseInt(delayText);
		
		speed = new Expression(sdk, null, cmdParser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 30139, 223, 222, 215, 218, 194, 248, 212, 213, 223, 210, 207, 210, 212, 213 })), 1, null, false);
	}

	@Override
	public void execute()
	{
		durationExpression.evaluate();
		if (durationExpression.getValue() == 0) return;
		
		// Unlike FunctionCommand, new Handler() binds to the calling thread's looper, so a delayed
		// launch needs execute to run on a thread that has one.
		if (speed.getValue() == 1 && delay != 0)
			new Handler().postDelayed(launchAction, delay);
		else
			launchAction.run();
	}
	
	@Override
	public boolean parse(XmlPullParser parser, String endTag)
	{ 
		boolean result = false;

		try
		{
			intent = new Intent();

			parseIntentUri(parser);
			// The flag is added after the URI step because that step replaces the intent object,
			// which would discard a flag set earlier.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			parseIntentExtras(parser);
			result = true;
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
