/*
 * Turns a blend-mode attribute string into an Android PorterDuffXfermode. indexOfBlendMode reads
 * the string as a number or matches it against blendModeNames to get an index. getXfermode then
 * maps that index onto a fixed PorterDuff.Mode order.
 */
package com.zk.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.common.decrypt_string;

public class XfermodeLookup {
	/**
	 * Each entry's position is the index that getXfermode's switch maps to a mode, so entries must
	 * stay in the same order as cases 0 through 11.
	 */
	private static String[] blendModeNames = {
			decrypt_string.decrypt(new int[] { 38664, 107, 100, 109, 105, 122 }),
			decrypt_string.decrypt(new int[] { 14026, 185, 184, 169 }),
			decrypt_string.decrypt(new int[] { 40147, 183, 160, 167 }),
			decrypt_string.decrypt(new int[] { 21108, 7, 6, 23, 43, 27, 2, 17, 6 }),
			decrypt_string.decrypt(new int[] { 34372, 32, 55, 48, 27, 43, 50, 33, 54 }),
			decrypt_string.decrypt(new int[] { 40264, 59, 58, 43, 23, 33, 38 }),
			decrypt_string.decrypt(new int[] { 58671, 75, 92, 91, 112, 70, 65 }),
			decrypt_string.decrypt(new int[] { 19914, 185, 184, 169, 149, 165, 191, 190 }),
			decrypt_string.decrypt(new int[] { 2845, 121, 110, 105, 66, 114, 104, 105 }),
			decrypt_string.decrypt(new int[] { 64941, 222, 223, 206, 242, 204, 217, 194, 221 }),
			decrypt_string.decrypt(new int[] { 11850, 46, 57, 62, 21, 43, 62, 37, 58 }),
			decrypt_string.decrypt(new int[] { 9422, 182, 161, 188 }) };

	/**
	 * A numeric string outside 0..11, such as "12" or "-1", reaches the default branch and throws
	 * ArrayIndexOutOfBoundsException instead of returning.
	 */
	public static PorterDuffXfermode getXfermode(String mode) {
		PorterDuff.Mode porterDuffMode = null;

		int index = indexOfBlendMode(mode);

		switch (index) {
		case 0:
			porterDuffMode = PorterDuff.Mode.CLEAR;
			break;
		case 1:
			porterDuffMode = PorterDuff.Mode.SRC;
			break;
		case 2:
			porterDuffMode = PorterDuff.Mode.DST;
			break;
		case 3:
			porterDuffMode = PorterDuff.Mode.SRC_OVER;
			break;
		case 4:
			porterDuffMode = PorterDuff.Mode.DST_OVER;
			break;
		case 5:
			porterDuffMode = PorterDuff.Mode.SRC_IN;
			break;
		case 6:
			porterDuffMode = PorterDuff.Mode.DST_IN;
			break;
		case 7:
			porterDuffMode = PorterDuff.Mode.SRC_OUT;
			break;
		case 8:
			porterDuffMode = PorterDuff.Mode.DST_OUT;
			break;
		case 9:
			porterDuffMode = PorterDuff.Mode.SRC_ATOP;
			break;
		case 10:
			porterDuffMode = PorterDuff.Mode.DST_ATOP;
			break;
		case 11:
			porterDuffMode = PorterDuff.Mode.XOR;
			break;
		default:
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return new PorterDuffXfermode(porterDuffMode);
	}

	/**
	 * Null input and names missing from the table both fall back to index 6, which getXfermode
	 * maps to DST_IN.
	 */
	private static int indexOfBlendMode(String mode) {
		int retValue;
		if (mode == null)
			return 6;
		try {
			// A numeric reading is tried before the name lookup, and fractions are truncated
			// toward zero, so "3.9" gives 3 (SRC_OVER).
			retValue = (int) Float.parseFloat(mode);
			return retValue;
		} catch (Exception e) {
			// not a number, look the mode up by name
		}
		retValue = 6;
		for (int index = 0; index < blendModeNames.length; index++) {
			if (blendModeNames[index].equals(mode)) {
				retValue = index;
				break;
			}
		}
		return retValue;
	}
}
