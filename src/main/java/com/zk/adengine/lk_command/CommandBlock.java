/*
 * Groups the commands inside one block element and runs them together. parse reads the block's id
 * and its optional state attributes, then walks the child elements. Each recognized tag becomes a
 * TimedCommand subclass, kept only if its own parse succeeds. execute first may pass a stored
 * value to an adjustable variable looked up by key, then runs every kept child in document order.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CommandBlock
{
	public String id;
	private String key, type, value;
	private Adjustable owner;
	private AdScreen engine;
	private ArrayList<TimedCommand> children;
	
	public CommandBlock(AdScreen engine)
	{
		this.engine = engine;
		children = new ArrayList<TimedCommand>();
	}
	
	/**
	 * Picks the command class by comparing the element name with six fixed tag names. An
	 * unrecognized tag leaves command null and is skipped silently.
	 */
	private void parseCommand(XmlPullParser commandParser)
	{
		TimedCommand command = null;
		String name = commandParser.getName();
		// The message tag name doubles as the end tag handed to every child's parse, whichever
		// class the child is.
		String commandTag = decrypt_string.decrypt(new int[] { 10874, 44, 27, 8, 19, 27, 24, 22, 31, 57, 21, 23, 23, 27, 20, 30 }); 

		if (decrypt_string.decrypt(new int[] { 23504, 147, 191, 189, 189, 177, 190, 180 }).equals(name))
			command = new TimedCommand(engine);
		else if (decrypt_string.decrypt(new int[] { 6130, 161, 157, 135, 156, 150, 177, 157, 159, 159, 147, 156, 150 }).equals(name))
			command = new AudioCommand(engine);
		else if (commandTag.equals(name))
			command = new MessageCommand(engine);
		else if (decrypt_string.decrypt(new int[] { 8759, 114, 79, 67, 82, 69, 89, 116, 88, 90, 90, 86, 89, 83 }).equals(name))
			command = new FunctionCommand(engine);
		else if (decrypt_string.decrypt(new int[] { 54306, 107, 76, 86, 71, 76, 86, 97, 77, 79, 79, 67, 76, 70 }).equals(name))
			command = new IntentCommand(engine);
		else if (decrypt_string.decrypt(new int[] { 41205, 163, 156, 145, 144, 154, 182, 154, 152, 152, 148, 155, 145 }).equals(name))
			command = new StateCommand(engine);

		// Only commands whose parse returns true are added, so a malformed child drops out without
		// stopping the block.
		if ((command != null) && (command.parse(commandParser, commandTag)))
			children.add(command);
	}
	
	public void execute()
	{
		// The owner is looked up again on every run, so a variable registered after parsing is
		// still found. A null key, an unknown variable or a type other than the one fixed name
		// skips this step.
		if ((key != null) && ((owner = engine.variables.get(key)) != null) && type.equals(decrypt_string.decrypt(new int[] { 48630, 128, 159, 133, 159, 148, 159, 154, 159, 130, 143 })))
			owner.handleState(value);

		for (TimedCommand command : children)
			command.execute();
	}
	
	/**
	 * The parser must sit on the block's start tag, since the attributes are read before the
	 * parser advances.
	 */
	public boolean parse(XmlPullParser parser, String endTag)
	{
		id = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 54050, 67, 65, 86, 75, 77, 76 }));
		key = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 34790, 146, 135, 148, 129, 131, 146 }));

		type = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 53266, 98, 96, 125, 98, 119, 96, 102, 107 }));
		value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 30562, 20, 3, 14, 23, 7 }));

		try 
		{
			int type;
			// Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
			// Reaching the end of the document without the end tag returns false.
			while ((type = parser.next()) != 1)
			{
				switch (type)
				{ 
				case 2:
					parseCommand(parser); 
					break;
				case 3:
					// Child end tags pass through here without matching, because the command
					// classes in this package only read attributes in parse and never advance the
					// parser.
					if (parser.getName().equals(endTag)) return true;
					break;
				}
			}
		} catch (Throwable e)
		{
			// Any error, including runtime ones, is logged and the block reports failure, so
			// CommandList does not keep it.
			e.printStackTrace();
		}

		return false;
	}
}
