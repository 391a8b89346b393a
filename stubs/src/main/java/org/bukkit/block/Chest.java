// stand-in for the Bukkit API: the state of a chest block, whose 27 slots stay with the block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	public Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		if (block.inventory == null) block.inventory = new Inventory(27);
		return block.inventory;
	}
}
