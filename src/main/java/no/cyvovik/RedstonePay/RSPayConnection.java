/*
 * Holds one paid-sign link as plain serializable values: the payment material as its numeric id,
 * the amount, the sign's block coordinates, optional chest block coordinates and the world name.
 * Storing ints and a name rather than live Material, Location or World objects lets the whole set
 * be written with Java serialization and rebuilt later.
 */
package no.cyvovik.RedstonePay;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class RSPayConnection implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private final int payment; //stored as the material id. Use get_payment() to get it back as a Material.
	private final int pay_amount;
	private final int sign_x, sign_y, sign_z;
	private final int chest_x, chest_y, chest_z;
	private final String world_name;
	
	public RSPayConnection(Material payment, int pay_amount, Location sign_loc, Location chest_loc, World world) {
		this.payment = payment.getId();
		this.pay_amount = pay_amount;
		sign_x = sign_loc.getBlockX();
		sign_y = sign_loc.getBlockY();
		sign_z = sign_loc.getBlockZ();
		if (chest_loc != null) { //The chest location is optional.
			chest_x = chest_loc.getBlockX();
			chest_y = chest_loc.getBlockY();
			chest_z = chest_loc.getBlockZ();
		}
		else {
			// No chest is recorded as y = -1, and callers test for a y below zero to tell that no
			// chest was given.
			chest_x = 0;
			chest_y = -1;
			chest_z = 0;
		}
		world_name = world.getName();
	}
	
	public Material get_payment() {
		return Material.getMaterial(payment);
	}
	public int get_pay_amount() {
		return pay_amount;
	}
	public int[] get_sign_loc() {
		int[] temp = new int[3];
		temp[0] = sign_x;
		temp[1] = sign_y;
		temp[2] = sign_z;
		return temp;
	}
	public int[] get_chest_loc() {
		int[] temp = new int[3];
		temp[0] = chest_x;
		temp[1] = chest_y;
		temp[2] = chest_z;
		return temp;
	}
	public String get_world() {
		return world_name;
	}
}
