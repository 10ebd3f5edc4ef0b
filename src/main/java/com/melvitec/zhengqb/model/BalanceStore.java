/*
 * Keeps two process-wide static values that start at 0 and reset when the process restarts.
 * setLockedBalance and setLockedPoints write the same locked value.
 */
package com.melvitec.zhengqb.model;

/** The user's current balance and locked points, as last read by the exchange screens. */
public class BalanceStore {
	private static float balance;
	private static float lockedBalance;

	public static float getBalance() {
		return balance;
	}

	public static void setBalance(float value) {
		balance = value;
	}

	public static float getLockedBalance() {
		return lockedBalance;
	}

	public static void setLockedBalance(float value) {
		lockedBalance = value;
	}

	public static void setLockedPoints(float value) {
		lockedBalance = value;
	}
}
