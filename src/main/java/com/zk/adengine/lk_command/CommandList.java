/*
 * Holds every command block parsed from one list element and runs blocks by id. parseChildren
 * consumes events until the given end tag. It creates a CommandBlock for each start tag with the
 * block name and keeps it only when that block's parse succeeds.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommandList
{
	protected AdScreen engine;
	public ArrayList<CommandBlock> commands;
	
	public CommandList(AdScreen engine)
	{
		this.engine = engine;
		commands = new ArrayList<CommandBlock>();
	}
	
	/**
	 * Runs every block whose id matches, in parse order, so duplicate ids all fire. Blocks without
	 * an id never run, and a null argument matches none.
	 */
	public void executeById(String id)
	{
        for (CommandBlock e : commands)
            if (e.id != null && e.id.equals(id))
                e.execute();
    }
        
	public boolean parseChildren(XmlPullParser parser, String endTag)
	{
		String commandBlockTag = decrypt_string.decrypt(new int[] { 45563, 175, 137, 146, 156, 156, 158, 137 });

		try
		{
			int event;
			while ((event = parser.next()) != 1)
			{
				switch (event)
				{
				case 2:
					// Other start tags are ignored, but the loop keeps scanning inside them, so a
					// block element nested deeper is still picked up.
					if (parser.getName().equals(commandBlockTag))
					{
						CommandBlock commandBlock = new CommandBlock(engine);
						if (commandBlock.parse(parser, commandBlockTag)) commands.add(commandBlock);
					}
					break;
				case 3:
					if (parser.getName().equals(endTag)) return true;
					break;
				}
			}
		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}
}
