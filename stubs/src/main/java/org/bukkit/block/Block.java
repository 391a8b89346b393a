// stand-in for the Bukkit API: one block of a world, with its type and data byte.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	Inventory inventory; // a chest's contents, kept with the block

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		if (type == Material.WALL_SIGN) return new Sign(this);
		if (type == Material.CHEST) return new Chest(this);
		return new BlockState(this);
	}

	/**
	 * Unlike Bukkit's, this drops no items.
	 */
	public void breakNaturally() {
		type = Material.AIR;
		data = 0;
	}
}
