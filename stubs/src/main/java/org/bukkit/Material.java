// stand-in for the Bukkit API: the materials the plug-in and its host use, by legacy numeric id.
package org.bukkit;

public enum Material {
	AIR(0, 0), STONE(1, 64), CHEST(54, 64), WALL_SIGN(68, 64), LEVER(69, 64), DIAMOND(264, 64), GOLD_INGOT(266, 64), ENDER_PEARL(368, 16);

	private final int id;
	private final int max_stack_size;

	Material(int id, int max_stack_size) {
		this.id = id;
		this.max_stack_size = max_stack_size;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return max_stack_size;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
