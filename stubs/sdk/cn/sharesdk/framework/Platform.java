// Stand-in for ShareSDK's social platform (cn.sharesdk.framework.Platform): a named target.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The content of one share. */
	public static class ShareParams extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}
}
