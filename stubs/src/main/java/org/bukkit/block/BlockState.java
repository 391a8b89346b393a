// stand-in for the Bukkit API: the state of a block, read from the block itself.
package org.bukkit.block;

import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public MaterialData getData() {
		return new MaterialData(block.getData());
	}

	public World getWorld() {
		return block.getWorld();
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}
}
