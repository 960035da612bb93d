/*
 * Reads one sound command from an XML element and later plays it through the engine's playback
 * cache. Parsing resolves the file path against the engine's base directory and loads the sound at
 * once. As a result, execute only asks the cache to play a file that is already loaded, using the
 * parsed volume, loop and wait flags.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class AudioCommand extends TimedCommand
{
	private String fileName;
	private float volume;
	private boolean loop, wait;
	
	public AudioCommand(AdScreen sdk)
	{
		super(sdk);
		
		// Defaults used when the element omits the matching attribute: volume 1, no looping, no
		// waiting.
		volume = 1;
		loop = false;
		wait = false;
	} 
	
	@Override
	public void execute()
	{
		sdk.playbackCache.playSound(fileName, volume, loop, wait);
	}
	
	@Override
	public boolean parse(XmlPullParser parser, String endTag)
	{
		try
		{
			fileName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 13199, 252, 224, 250, 225, 235 }));
			// A missing file attribute rejects the whole command, so the enclosing block does not
			// add it.
			if (fileName == null)
				return false;

			// The attribute is prefixed with the base directory as is, with no separator inserted.
			// For a base directory "ads/" and value "a.ogg", the cache loads "ads/a.ogg".
			fileName = sdk.baseDir + fileName;
			sdk.playbackCache.loadSound(fileName);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			String volumeText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 179, 197, 220, 223, 198, 222, 214 }));
			// A non-numeric value makes parseFloat throw, so parse returns false even though the
			// sound was already loaded.
			if (volumeText != null)
				volume = Float.parseFloat(volumeText);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			String loopText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 50602, 198, 197, 197, 218 }));
			// Boolean.parseBoolean never throws; anything other than a case-insensitive "true"
			// gives false.
			if (loopText != null)
				loop = Boolean.parseBoolean(loopText);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		try
		{
			String waitText = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 46043, 176, 190, 190, 171, 152, 174, 169 }));
			if (waitText != null)
				wait = Boolean.parseBoolean(waitText);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
