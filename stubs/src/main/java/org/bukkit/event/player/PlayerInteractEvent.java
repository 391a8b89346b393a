// stand-in for the Bukkit API: a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's event, this stub extends no event class and has no item or block face.
 */
public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final Block clicked_block;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clicked_block) {
		this.player = player;
		this.action = action;
		this.clicked_block = clicked_block;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clicked_block;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
