// stand-in for the Bukkit API: a player with an inventory, who keeps and prints what he is told.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final List<String> messages = new ArrayList<String>();

	public Player(String name) {
		this.name = name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public void sendMessage(String[] messages) {
		for (String message : messages) sendMessage(message);
	}
}
