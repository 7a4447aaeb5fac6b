// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit;

/**
 * Chat colours; each prints as the section sign and its code.
 */
public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6'), GRAY('7'), WHITE('f'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/**
	 * The text without its colour codes.
	 */
	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}
}
