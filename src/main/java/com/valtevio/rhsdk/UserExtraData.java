/*
 * Carries a player's role and server details for a game event, and dataType says which of the five
 * TYPE_ events it is. Most String getters replace a null or empty field with a fixed decoded
 * default and store it back, so the first get changes the object. Each setter that takes an object
 * reports a null argument to YDLogger through returnNull but still stores the null. Numeric fields
 * start at 0 and have plain accessors, and extraDate and others come back as stored.
 */
package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * A value holder with no validation; callers fill it through the setters and read it back through
 * the getters.
 */
public class UserExtraData {
	/** 登录游戏时的 type 值 **/
	// 角色选择服务器
	public static final int TYPE_SELECT_SERVER = 1;
	// 角色创建
	public static final int TYPE_CREATE_ROLE = 2;
	// 角色进入游戏
	public static final int TYPE_ENTER_GAME = 3;
	// 角色等级提升
	public static final int TYPE_LEVEL_UP = 4;
	// 角色退出
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * Not checked against the TYPE_ constants and 0 until set, so any int is accepted.
	 */
	private int dataType;
	private String roleID;// 游戏中用户角色的id
	private String roleName;// 游戏中用户角色的名称
	private String roleLevel;// 游戏中用户角色的等级
	/**
	 * An int, unlike the string ids, and it reads back as 0 when never set.
	 */
	private int serverID = 0;// 服务器id
	private String serverName;// 服务器名称
	/**
	 * Held as an int, so balances beyond the int range cannot be stored.
	 */
	private int moneyNum = 0;// 游戏中用户虚拟的余额
	private String gameName;// 游戏名称
	private String roleGameName;// 游戏团队名称
	private String roleVIP;// 游戏中用户角色的VIP等级
	private String roleSex;// 游戏角色性别
	private String roleExperience;// 游戏角色经验值
	private String rolePayment;// 游戏角色充值金额

	/**
	 * Any object is accepted; toString prints it through string concatenation, so null appears as
	 * the text null.
	 */
	private Object others;//预留

	private String extraDate;//延伸字段

	/**
	 * Both times are 0 until set, and the code gives them no unit.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		// TextUtils.isEmpty is true for both null and "", so setRoleID("") followed by getRoleID
		// returns the default.
		if(TextUtils.isEmpty(roleID)){
			// The default is written back to the field, so toString shows it after the first get
			// but shows null or empty before it.
			roleID = decrypt_string.decrypt(new int[]{33684,164});
		}
		return roleID;
	}

	public void setRoleID(String roleID) {
		if (roleID == null) {
			returnNull(decrypt_string.decrypt(new int[]{32442,200,213,214,223,243,254,154,211,201,154,212,207,214,214}));
		};
		this.roleID = roleID;
	}

	public String getRoleName() {
		if(TextUtils.isEmpty(roleName)){
			roleName = decrypt_string.decrypt(new int[]{61422,100878});
		}
		return roleName;
	}

	public void setRoleName(String roleName) {
		if (roleName == null) {
			returnNull(decrypt_string.decrypt(new int[]{41142,196,217,218,211,248,215,219,211,150,223,197,150,216,195,218,218}));
		}
		;
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		if(TextUtils.isEmpty(roleLevel)){
			roleLevel = decrypt_string.decrypt(new int[]{27976,120});
		}
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		if (roleLevel == null) {
			returnNull(decrypt_string.decrypt(new int[]{9865,251,230,229,236,197,236,255,236,229,169,224,250,169,231,252,229,229}));
		}
		;
		this.roleLevel = roleLevel;
	}

	/**
	 * No default substitution for ints; an unset id is simply 0.
	 */
	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		if(TextUtils.isEmpty(serverName)){
			// Same pattern as getRoleID: the default is cached into serverName on the first empty
			// read.
			serverName = decrypt_string.decrypt(new int[]{51193,107033});
		}
		return serverName;
	}

	public void setServerName(String serverName) {
		if (serverName == null) {
			returnNull(decrypt_string.decrypt(new int[]{15947,56,46,57,61,46,57,5,42,38,46,107,34,56,107,37,62,39,39}));
		}
		;
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getGameName() {
		if(TextUtils.isEmpty(gameName)){
			// After this first read, a later setGameName(null) logs and clears the field, and the
			// next get restores the default.
			gameName = decrypt_string.decrypt(new int[]{37401,129017});
		}
		return gameName;
	}

	public void setGameName(String gameName) {
		if (gameName == null) {
			returnNull(decrypt_string.decrypt(new int[]{41812,51,53,57,49,26,53,57,49,116,61,39,116,58,33,56,56}));
		}
		;
		this.gameName = gameName;
	}

	public String getRoleGameName() {
		if(TextUtils.isEmpty(roleGameName)){
			roleGameName = decrypt_string.decrypt(new int[]{62044,104380});
		}
		return roleGameName;
	}

	public void setRoleGameName(String roleGameName) {
		if (roleGameName == null) {
			returnNull(decrypt_string.decrypt(new int[]{30545,35,62,61,52,22,48,60,52,31,48,60,52,113,56,34,113,63,36,61,61}));
		}
		;
		this.roleGameName = roleGameName;
	}

	public String getRoleVIP() {
		// The default is stored, so getRoleVIP never returns null or empty.
		if(TextUtils.isEmpty(roleVIP)){
			roleVIP = decrypt_string.decrypt(new int[]{46715,75});
		}
		return roleVIP;
	}

	public void setRoleVIP(String roleVIP) {
		if (roleVIP == null) {
			returnNull(decrypt_string.decrypt(new int[]{49028,246,235,232,225,210,205,212,164,237,247,164,234,241,232,232}));
		}
		;
		this.roleVIP = roleVIP;
	}

	public String getRoleSex() {
		if(TextUtils.isEmpty(roleSex)){
			roleSex = decrypt_string.decrypt(new int[]{6137,201});
		}
		return roleSex;
	}

	public void setRoleSex(String roleSex) {
		if (roleSex == null) {
			returnNull(decrypt_string.decrypt(new int[]{49509,23,10,9,0,54,0,29,69,12,22,69,11,16,9,9}));
		}
		;
		this.roleSex = roleSex;
	}

	public String getRoleExperience() {
		if(TextUtils.isEmpty(roleExperience)){
			roleExperience = decrypt_string.decrypt(new int[]{64474,234});
		}
		return roleExperience;
	}

	public void setRoleExperience(String roleExperience) {
		if (roleExperience == null) {
			returnNull(decrypt_string.decrypt(new int[]{35949,31,2,1,8,40,21,29,8,31,4,8,3,14,8,77,4,30,77,3,24,1,1}));
		}
		;
		this.roleExperience = roleExperience;
	}

	public String getRolePayment() {
		if(TextUtils.isEmpty(rolePayment)){
			// Same write-back as the other String getters, applied to rolePayment.
			rolePayment = decrypt_string.decrypt(new int[]{52590,94});
		}
		return rolePayment;
	}

	public void setRolePayment(String rolePayment) {
		if (rolePayment == null) {
			returnNull(decrypt_string.decrypt(new int[]{996,150,139,136,129,180,133,157,137,129,138,144,196,141,151,196,138,145,136,136}));
		}
		;
		this.rolePayment = rolePayment;
	}

	public Object getOthers() {
		return others;
	}

	public void setOthers(Object others) {
		// Logged like the String setters, but getOthers has no default, so a stored null is
		// returned as null.
		if (others == null) {
			returnNull(decrypt_string.decrypt(new int[]{951,216,195,223,210,197,196,151,222,196,151,217,194,219,219}));
		}
		;
		this.others = others;
	}

	public String getExtraDate() {
		// Unlike the other String getters, this one returns null or empty values unchanged.
		return extraDate;
	}

	public void setExtraDate(String extraDate) {
		if (extraDate == null) {
			returnNull(decrypt_string.decrypt(new int[]{12942,235,246,250,252,239,202,239,250,235,174,231,253,174,224,251,226,226}));
		}
		;
		this.extraDate = extraDate;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public long getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	/**
	 * The Throwable is thrown and caught in place, so the caller never sees an exception; only the
	 * decoded prefix plus logtext reaches YDLogger's error log.
	 */
	private void returnNull(String logtext) {
		String prefix = decrypt_string.decrypt(new int[]{19838,27,12,12,17,12,68});
		try {
			throw new Throwable(prefix + logtext);
		} catch (Throwable e) {
			YDLogger.getInstance().e(e.getMessage());
		}
	}


	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so unset strings print as
		// null instead of their defaults; String fields are wrapped in single quotes and numbers
		// are not.
		return decrypt_string.decrypt(new int[]{48578,151,177,167,176,135,186,182,176,163,134,163,182,163,185,166,163,182,163,150,187,178,167,255}) + dataType + decrypt_string.decrypt(new int[]{30409,229,233,187,166,165,172,128,141,244,238}) + roleID + '\''
				+ decrypt_string.decrypt(new int[]{43773,209,221,143,146,145,152,179,156,144,152,192,218}) + roleName + '\'' + decrypt_string.decrypt(new int[]{60297,165,169,251,230,229,236,197,236,255,236,229,180,174}) + roleLevel + '\'' + decrypt_string.decrypt(new int[]{19516,16,28,78,83,80,89,123,93,81,89,114,93,81,89,1,27}) + roleGameName + '\''
				+ decrypt_string.decrypt(new int[]{45759,147,159,205,208,211,218,233,246,239,130,152}) + roleVIP + '\'' + decrypt_string.decrypt(new int[]{47860,216,212,134,155,152,145,167,145,140,201,211}) + roleSex + '\'' + decrypt_string.decrypt(new int[]{26395,55,59,105,116,119,126,94,99,107,126,105,114,126,117,120,126,38,60}) + roleExperience + '\''
				+ decrypt_string.decrypt(new int[]{10227,223,211,129,156,159,150,163,146,138,158,150,157,135,206,212}) + rolePayment + '\'' + decrypt_string.decrypt(new int[]{52730,214,218,137,159,136,140,159,136,179,190,199}) + serverID + decrypt_string.decrypt(new int[]{61403,247,251,168,190,169,173,190,169,149,186,182,190,230,252}) + serverName + '\'' + decrypt_string.decrypt(new int[]{43795,63,51,126,124,125,118,106,93,102,126,46}) + moneyNum + decrypt_string.decrypt(new int[]{63793,29,17,86,80,92,84,127,80,92,84,12,22}) + gameName + '\'' + decrypt_string.decrypt(new int[]{45250,238,226,167,186,182,176,163,134,163,182,167,255,229}) + extraDate + '\'' + decrypt_string.decrypt(new int[]{47588,200,196,139,144,140,129,150,151,217}) + others + decrypt_string.decrypt(new int[]{15265,141,129,211,206,205,196,226,211,196,192,213,196,245,200,204,196,156}) + roleCreateTime
				+ decrypt_string.decrypt(new int[]{1670,170,166,244,233,234,227,202,227,240,227,234,211,246,210,239,235,227,187}) + roleLevelUpTime + '}';
	}
}
