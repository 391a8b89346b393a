// stand-in for the Bukkit API: a fixed number of slots, each an item stack or null when empty.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(slots).iterator();
	}

	// fills the stacks of the item's material up to its max stack size, then the empty slots
	public void addItem(ItemStack item) {
		Material type = item.getType();
		int left = item.getAmount();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] == null || slots[i].getType() != type) continue;
			int moved = Math.min(left, type.getMaxStackSize() - slots[i].getAmount());
			slots[i].setAmount(slots[i].getAmount() + moved);
			left -= moved;
		}
		// What still does not fit is dropped silently; Bukkit's addItem returns it instead.
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] != null) continue;
			slots[i] = new ItemStack(type, Math.min(left, type.getMaxStackSize()));
			left -= slots[i].getAmount();
		}
	}

	public boolean contains(Material type, int amount) {
		int count = 0;
		for (ItemStack item : slots) {
			if (item != null && item.getType() == type) count += item.getAmount();
		}
		return count >= amount;
	}

	public int first(Material type) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == type) return i;
		}
		return -1;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void clear(int index) {
		slots[index] = null;
	}
}
