// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
