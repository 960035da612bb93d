/*
 * Applies one of three state updates to a named engine item. When the amount value differs from
 * -1, it sets a sound value and notifies listeners. Otherwise a non-null group switches the item's
 * view to a file under the base directory and enables it. Otherwise the enabled and condition
 * expressions decide the state. Nothing is evaluated in execute, so it uses whatever values the
 * expressions already hold.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class StateCommand extends TimedCommand
{
	private String name, group;
	private Expression enabled, condition, amount;
 
	public StateCommand(AdScreen sdk)
	{
		super(sdk);
	}
	
	@Override
	public void execute()
	{
		// Exactly -1 selects the other two branches; any other value, including 0, is passed to
		// setSound and then reported through notifyValueChanged.
		if (amount.getValue() != -1)
		{
			float value = amount.getValue();
			sdk.setSound(name, value);
			sdk.notifyValueChanged(name, value);
		} else if (group != null)
		{
			// The view path is the base directory plus the group, for example "ads/" with "x.png"
			// gives "ads/x.png". The inherited tag, index and text go with it, and a fixed
			// fallback string replaces the tracker text when there is no tracker.
			sdk.updateView(name, 
					sdk.baseDir + group, 
					tag, 
					index, 
					tracker != null ? tracker.getText() : decrypt_string.decrypt(new int[] { 19891 }), 
					text);
			// In this branch the item is always enabled; only a condition of exactly 1 sets the
			// second flag.
			sdk.updateState(name, true, condition.getValue() == 1);
		} else 
		{
			// Each flag is true only for a value of exactly 1, so 0.5 or 2 count as false.
			sdk.updateState(name, enabled.getValue() == 1, condition.getValue() == 1);
		}
	}
	
	@Override
	public boolean parse(XmlPullParser parser, String endTag)
	{
		try
		{
			name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 46763, 197, 202, 198, 206 }));
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			group = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 20274, 65, 64, 81 }));
			enabled = new Expression(sdk, decrypt_string.decrypt(new int[] { 168, 216, 196, 201, 209 }), parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 28213, 69, 89, 84, 76 })), -1, null, false);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			amount = new Expression(sdk, decrypt_string.decrypt(new int[] { 30639, 220, 192, 218, 193, 203 }), parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 37052, 207, 211, 201, 210, 216 })), -1, null, false);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			condition = new Expression(sdk, decrypt_string.decrypt(new int[] { 3527, 181, 162, 180, 162, 179 }), parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 15037, 207, 216, 206, 216, 201 })), 1, null, false);
			// parseAttributes runs last; an exception there fails the command even though all
			// three expressions were already built.
			parseAttributes(parser);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
