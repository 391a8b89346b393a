// stand-in for the Bukkit API: Minecraft's chat colour codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
