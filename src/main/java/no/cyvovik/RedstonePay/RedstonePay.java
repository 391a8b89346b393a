/*
 * Keeps the set of paid-sign connections, writes it to connections.ser in the data folder on
 * disable and reads it back on enable, and runs the payment when a registered sign is clicked. A
 * click is looked up by sign location. The player must hold enough of the payment material, and if
 * a chest was given it must exist and have room, before items move from player to chest. Levers
 * next to the block holding the sign are then switched on, and each is switched off again by a
 * scheduled task. The save flag, set during enable, decides whether onDisable writes the file.
 */
package no.cyvovik.RedstonePay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class RedstonePay extends JavaPlugin{
	
	private HashSet<RSPayConnection> connections = new HashSet<RSPayConnection>();
	/**
	 * Cleared when the data file can't be made or a non-empty file can't be read, so onDisable
	 * won't overwrite it.
	 */
	private boolean save;
	
	public void onEnable() {
		save = true;
		if (!create_files()) {
			save = false;
			System.out.println("Unable to create data files for RedstonePay. Nothing can be saved!");
		}
		if (save) load_connections();
		
		getServer().getPluginManager().registerEvents(new RedstonePayRightClickListener(this), this);
		getServer().getPluginManager().registerEvents(new RedstonePaySignListener(this), this);
		getServer().getPluginManager().registerEvents(new RedstonePayBlockBreakListener(this), this);
		

	}
	private boolean create_files() {
		File file = getDataFolder();
		File data_file = new File(getDataFolder() + "/connections.ser");
		
		// Fails when the folder is missing and can't be made, or when the empty data file can't be
		// created; an existing file is left as it is.
		if (!file.isDirectory() && !file.mkdirs()) return false;
		if (!data_file.exists()) {
			try {
				data_file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
	@SuppressWarnings("unchecked")
	private void load_connections() {
		try {
			FileInputStream fis = new FileInputStream(getDataFolder() + "/connections.ser");
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			connections = (HashSet<RSPayConnection>) ois.readObject();
			
			ois.close();
			
		} catch (Exception e) {
			System.out.println("Unable to load connections for RedstonePay!");
			// A freshly created empty file also fails to read, but its length is 0, so saving
			// stays allowed; only a non-empty unreadable file blocks saving.
			if (new File(getDataFolder() + "/connections.ser").length() > 0) save = false; //don't save over connections that couldn't be read.
		}
	}
	private void save_connections() {
		System.out.println("Saving connections...");
		//serialize object
		try {
			FileOutputStream fos = new FileOutputStream(getDataFolder() + "/connections.ser");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Writes the whole HashSet, replacing what the file held before.
			oos.writeObject(connections);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			System.out.println("Unable to save connections!");
			e.printStackTrace();
		}
	}
	public void add_connection(Material payment, int pay_amount, Location sign_loc, Location chest_loc) {
		World world = sign_loc.getWorld();
		// The world comes from the sign location, so the chest is taken to be in the same world.
		connections.add(new RSPayConnection(payment, pay_amount, sign_loc, chest_loc, world));
	}
	public void handle_click(Location loc, PlayerInteractEvent event) {
		RSPayConnection active = get_connection_at(loc); //is this click supposed to trigger some levers?
		if (active == null) return; //this click doesn't have anything to do with RedstonePay.
		
		event.setCancelled(true); //I don't want any money signs to be opened.
		
		Player player = event.getPlayer();
		PlayerInventory inventory = player.getInventory();
		Material to_check_for = active.get_payment();
		
		boolean use_chest = true;  //if the sender has enough money, make sure that the receiveing chest (if it exists) is not full. If it is full, don't remove anything from sender. This way we don't get any lost money.
		boolean chest_is_usable = true;
		
		if (active.get_chest_loc()[1] < 0) { //the chest will be to location y = -1. this will always be lower than 0, and can therefore be used to check if a chest was assigned at all.
			use_chest = false;
		}		
		// The balance check comes before any chest work, so a player without enough items gets a
		// message and nothing changes.
		if (amount_in_inv(to_check_for, inventory) < active.get_pay_amount()) {
			player.sendMessage("You don't have enough " + to_check_for.toString().toLowerCase() +"s to do that!");
			return;
		}
		
		World world = this.getServer().getWorld(active.get_world());
		if (use_chest) {
			int[] temp = active.get_chest_loc();
			Location chest_loc = new Location(world, temp[0], temp[1], temp[2]);
			if (chest_loc.getBlock().getType() == Material.CHEST) {
				Chest chest = (Chest) chest_loc.getBlock().getState();
				Inventory chest_inv = chest.getInventory();
				// Room is checked for the full amount before adding, so the chest never receives
				// part of a payment.
				if (num_places_for(to_check_for, chest_inv) >= active.get_pay_amount()) { //possible to fit the pay amount in the chest.
					int to_add = active.get_pay_amount();
					// Splits the amount into full stacks plus a remainder; with a max stack of 64
					// and 150 to pay, it adds 64, 64, then 22.
					while (to_add > 0) {
						if (to_add > to_check_for.getMaxStackSize()) {
							chest_inv.addItem(new ItemStack(to_check_for, to_check_for.getMaxStackSize()));
							to_add -= to_check_for.getMaxStackSize();
						}
						else {
							chest_inv.addItem(new ItemStack(to_check_for, to_add));
							to_add = 0;
						}
					}
				}
				else chest_is_usable = false;
			}
			else chest_is_usable = false;
		}
		// The condition reduces to a chest being expected but missing, not a chest, or without
		// room; the player then keeps the items.
		if (use_chest && (!use_chest || !chest_is_usable)) {
			player.sendMessage("This cannot be used right now, sorry!");
			return;
		}
		// Runs only after the chest has received the items, and the earlier count means
		// remove_from_inv finds enough.
		remove_from_inv(to_check_for, active.get_pay_amount(), inventory); //all checks passed.
		
		//all's well. turn on levers.
		int[] sign_temp = active.get_sign_loc();
		Location sign_loc = new Location(world, sign_temp[0], sign_temp[1], sign_temp[2]); //assume the sign is still there.
		Sign sign = (Sign) sign_loc.getBlock().getState();
		
		byte sign_data = sign.getData().getData();
		int x = sign.getX();
		int z = sign.getZ();
		// Each of the four data values moves one block along z or x from the sign to the block it
		// hangs on; for 0x02 that block is at z + 1, and any other value keeps the sign's own
		// position.
		switch(sign_data) {
			case 0x02:
				z++;
				break;
			case 0x03:
				z--;
				break;
			case 0x04:
				x++;
				break;
			case 0x05:
				x--;
				break;
			default:;
		}
		Location attached_to = new Location(sign.getWorld(), x, sign.getY(), z);
		
		toggle_levers_around(attached_to);
	}
	/**
	 * Checks the four horizontal neighbours and the block above, but not the block below; each
	 * lever found is turned on and later off.
	 */
	private void toggle_levers_around(Location attached_to) {
		World world = attached_to.getWorld();
		int x = attached_to.getBlock().getX();
		int y = attached_to.getBlock().getY();
		int z = attached_to.getBlock().getZ();
		Material lever = Material.LEVER;
		
		int dx = -1, dy = 0, dz = 0;
		Location temp = new Location(world, x+dx, y+dy, z+dz);
		if (temp.getBlock().getType() == lever) set_lever(temp, true);
		
		dx = 0; dy = 0; dz = -1;
		temp = new Location(world, x+dx, y+dy, z+dz);
		if (temp.getBlock().getType() == lever) set_lever(temp, true);
		
		dx = 1; dy = 0; dz = 0;
		temp = new Location(world, x+dx, y+dy, z+dz);
		if (temp.getBlock().getType() == lever) set_lever(temp, true);
		
		dx = 0; dy = 0; dz = 1;
		temp = new Location(world, x+dx, y+dy, z+dz);
		if (temp.getBlock().getType() == lever) set_lever(temp, true);
		
		dx = 0; dy = 1; dz = 0;
		temp = new Location(world, x+dx, y+dy, z+dz);
		if (temp.getBlock().getType() == lever) set_lever(temp, true);		
	}
	private void set_lever(final Location loc, boolean state) {
		Block lever = loc.getBlock();
		if (state) {
			// The turn-off is scheduled 20 ticks ahead even when the lever is already on, so a
			// repeated click still ends with an off switch.
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public void run() {
					set_lever(loc, false);
				}
			}, 1*20L);
			// Data values of 8 and above mean on; adding or subtracting 8 flips that flag and
			// keeps the lower bits.
			if (lever.getData() >= 8) return; //this lever is already on.
			lever.setData((byte) (lever.getData() + 8)); //turn this lever on.
		}
		else {
			if (lever.getData() <= 7) return; //lever is off. can't turn it off (it's already off)
			lever.setData((byte) (lever.getData() - 8));
		}
	}
	/**
	 * Empty slots count a full stack of room and matching slots their free space; with a stack
	 * size of 64, one slot of 40 and two empty slots give 24 + 128 = 152. Other materials add
	 * nothing.
	 */
	private int num_places_for(Material mat, Inventory inv) {
		int count = 0;
		
		Iterator<ItemStack> it = inv.iterator();
		while (it.hasNext()) {
			ItemStack temp = it.next();
			if (temp == null) {
				count += mat.getMaxStackSize();
			}
			else if (temp.getType() == mat) count += mat.getMaxStackSize() - temp.getAmount();
		}
		return count;
	}
	/**
	 * Sums the stack sizes of every slot holding the material; empty slots come back null and are
	 * skipped.
	 */
	private int amount_in_inv(Material mat, Inventory inv) {
		int count = 0;
		
		Iterator<ItemStack> it = inv.iterator();
		while (it.hasNext()) {
			ItemStack temp = it.next();
			if (temp == null) continue;
			if (temp.getType() == mat) count += temp.getAmount();
		}
		return count;
	}
	/**
	 * Takes from the first slot holding the material until the amount is met; for 10 with stacks
	 * of 4 and 20, the 4 is cleared and the 20 becomes 14. Returns false with no change when the
	 * inventory holds less.
	 */
	private boolean remove_from_inv(Material mat, int amount, Inventory inv) {
		if (inv.contains(mat, amount)) { //sanity check
			int remaining = amount;
			while(remaining > 0) {
				int idx = inv.first(mat);
				ItemStack temp = inv.getItem(idx);
				if (temp.getAmount() > remaining) {
					inv.getItem(idx).setAmount(temp.getAmount() - remaining);
					remaining = 0;
				}
				else if (temp.getAmount() == remaining) {
					inv.clear(idx);
					remaining = 0;
				}
				else {
					remaining -= temp.getAmount();
					inv.clear(idx);
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Linear scan that rebuilds each sign location from the stored world name and coordinates,
	 * compares it with the clicked location and returns the first match or null.
	 */
	private RSPayConnection get_connection_at(Location sign_loc) {
		Iterator<RSPayConnection> it = connections.iterator();

		while (it.hasNext()) {
			RSPayConnection temp = it.next();
			int[] loc_temp = temp.get_sign_loc();
			World temp_world = this.getServer().getWorld(temp.get_world());
			Location temp_loc = new Location(temp_world, loc_temp[0], loc_temp[1], loc_temp[2]);
			
			if (temp_loc.equals(sign_loc)) return temp;
		}
		return null;
	}
	/**
	 * Removes at most one connection, the first whose sign stands at the given location, through
	 * the iterator so the set isn't changed under the loop.
	 */
	public void check_connection(Location location) {
		Iterator<RSPayConnection> it = connections.iterator();
		while (it.hasNext()) {
			RSPayConnection temp = it.next();
			int[] loc_temp = temp.get_sign_loc();
			World temp_world = this.getServer().getWorld(temp.get_world());
			Location temp_loc = new Location(temp_world, loc_temp[0], loc_temp[1], loc_temp[2]);
			
			if (temp_loc.equals(location)) {
				it.remove();
				break;
			}
		}
	}
	
	public void onDisable() {
		// Skipped when save was cleared during enable, which keeps an unreadable file intact.
		if (save) save_connections();
	}
}
