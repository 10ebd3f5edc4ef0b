/*
 * Wraps one private SharedPreferences file in typed getters and setters. Reads return "" for a key
 * never written, and each write commits before returning, so a value that is set is visible at
 * once to any other UserSession on the same file. getKey falls back to the default key until
 * setUserKey stores the user's own.
 */
package com.melvitec.zhengqb.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session and profile, kept in the SharedPreferences file "integralwall_userinfo".
 * Values several callers read under different names are stored once, under one key.
 */
public class UserSession {
	/** Key used before the server hands out the user's own key (registration uses it too). */
	private static final String DEFAULT_KEY = "DES_KEY_PLACEHOLDER";

	private final SharedPreferences prefs;

	public UserSession(Context context) {
		prefs = context.getSharedPreferences("integralwall_userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * Missing keys read as "", never null, so callers test the length rather than null.
	 */
	private String get(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * commit writes on the calling thread and returns only when done, so a read straight after
	 * sees the new value.
	 */
	private void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getId() { return get("id"); }
	public void setId(String id) { put("id", id); }

	public String getUserId() { return get("user_id"); }
	public void setUserId(String userId) { put("user_id", userId); }

	public String getSid() { return get("sid"); }
	public void setSid(String sid) { put("sid", sid); }

	public String getPassword() { return get("pwd"); }
	public void setPassword(String password) { put("pwd", password); }

	public String getUserName() { return get("userName"); }
	public String getNickName() { return get("userName"); }
	public String getName() { return get("userName"); }
	public void setUserName(String userName) { put("userName", userName); }

	/** Phone number: also the contact the seat booking needs. */
	public String getPhone() { return get("mobile"); }
	/**
	 * getMobile, getContact and getAlipayName read the same "mobile" key, so setPhone or setMobile
	 * changes all of them.
	 */
	public String getMobile() { return get("mobile"); }
	public String getContact() { return get("mobile"); }
	public String getAlipayName() { return get("mobile"); }
	public void setPhone(String phone) { put("mobile", phone); }
	public void setMobile(String mobile) { put("mobile", mobile); }

	public String getQq() { return get("qq"); }
	public void setQq(String qq) { put("qq", qq); }
	public void setQqNumber(String qq) { put("qq", qq); }

	/**
	 * getAlipay and getAlipayAccount read "alipay", written by either setAlipay or setAliNumber;
	 * setQq and setQqNumber likewise share "qq".
	 */
	public String getAlipay() { return get("alipay"); }
	public String getAlipayAccount() { return get("alipay"); }
	public void setAlipay(String alipay) { put("alipay", alipay); }
	public void setAliNumber(String alipay) { put("alipay", alipay); }

	public String getTenpay() { return get("tenpay"); }
	public String getTencentNum() { return get("tenpay"); }
	public void setTenpay(String tenpay) { put("tenpay", tenpay); }

	public String getEmail() { return get("email"); }
	public void setEmail(String email) { put("email", email); }

	/** Delivery address: the account exchanges of goods need. */
	public String getAddress() { return get("address"); }
	public String getAccount() { return get("address"); }
	public void setAddress(String address) { put("address", address); }

	public String getFromId() { return get("fromId"); }
	public void setFromId(String fromId) { put("fromId", fromId); }

	public String getLogId() { return get("log_id"); }
	public void setLogId(String logId) { put("log_id", logId); }

	public String getIconUrl() { return get("userImg"); }
	public void setUserImage(String userImage) { put("userImg", userImage); }

	/** "firstSign", "sign" or "signed", from the sign-in status; also the type of the next sign-in. */
	public String getSignStatus() { return get("signFlag"); }
	public void setSignFlag(String signFlag) { put("signFlag", signFlag); }

	/** InitAppHandler shows the help pages while "isfrist" is empty. */
	public void setHelpShown(String shown) { put("isfrist", shown); }

	/**
	 * setAccountBalance and setBalance write the same "balance" key.
	 */
	public void setAccountBalance(String balance) { put("balance", balance); }
	public void setBalance(String balance) { put("balance", balance); }
	public void setUserStatus(String status) { put("user_status", status); }
	public void setSigned(String signed) { put("user_signed", signed); }
	public void setSignDays(String days) { put("user_signdays", days); }
	public void setNewUser(String newUser) { put("newuser", newUser); }
	public void setPushId(String pushId) { put("pushId", pushId); }

	/**
	 * Push is on by default: with no stored "push" value this returns true.
	 */
	public boolean isPushEnabled() { return prefs.getBoolean("push", true); }
	public void setPushEnabled(boolean enabled) { prefs.edit().putBoolean("push", enabled).commit(); }

	public void setUserKey(String userKey) { put("userKey", userKey); }

	/** The user's own DES key from registration, or the registration key while there is none. */
	public String getKey() {
		// An empty stored key, whether never set or set to "", yields DEFAULT_KEY, so cipher
		// callers always get a non-empty key.
		String key = get("userKey");
		return key.length() == 0 ? DEFAULT_KEY : key;
	}
	/**
	 * getCipherKey and getEncryptKey are aliases of getKey, so every cipher caller shares the same
	 * fallback.
	 */
	public String getCipherKey() { return getKey(); }
	public String getEncryptKey() { return getKey(); }
}
