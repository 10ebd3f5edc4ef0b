/*
 * INSTALL_REWARD_TYPE equals TYPE_A and INSTALL_REWARD_TYPE_EXTRA equals TYPE_B, so a check
 * against either pair matches the same app types.
 */
package com.melvitec.zhengqb.model;

/** App types that the "apptype" parameter of an install-check URL is compared with. */
public class OrderConstants {
	public static final String INSTALL_REWARD_TYPE = "app";
	public static final String INSTALL_REWARD_TYPE_EXTRA = "game";
	public static final String TYPE_A = "app";
	public static final String TYPE_B = "game";
}
