package no.cyvovik.RedstonePay;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class RedstonePaySignListener implements Listener{
	
	private final RedstonePay plugin;
	
	public RedstonePaySignListener(RedstonePay plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onCreateSign(SignChangeEvent event) {
		String[] lines = event.getLines();
		
		String[] error = new String[4];
		int err_cnt = 0;
		
		// Returns before reading the text, so standing signs never become paid signs.
		if (event.getBlock().getType() != Material.WALL_SIGN) return; //not a wall sign
		
		if (lines[0].equalsIgnoreCase("[rspay]")) {
			Material payment = Material.DIAMOND;
			if (lines[1].length() > 0) { //check second line
				try {
					int id = Integer.parseInt(lines[1]);
					payment = Material.getMaterial(id);
					if (payment == null) throw new IllegalArgumentException(); //unknown material id
				} catch(Exception e) { //this can throw exceptions
					error[err_cnt] = ChatColor.RED + "Line 2:" + ChatColor.WHITE +  " Could not parse number, this should be the id of the material.";
					err_cnt++;
				}
			}
			int pay_amount = 0;
			if (lines[2].length() > 0) { //check third line
				try {
					pay_amount = Integer.parseInt(lines[2]);
				} catch(Exception e) {
					error[err_cnt] = ChatColor.RED + "Line 3:" + ChatColor.WHITE +  " This should be a number.";
					err_cnt++;
				}
			}
			int x_coord = 0, y_coord = 0, z_coord = 0;
			Location chest_loc = null;
			// Fourth lines of 5 characters or fewer are ignored, and the sign gets no chest. Each
			// space starts the next coordinate, so a doubled space leaves one coordinate empty and
			// parsing fails. Text after a third space is dropped.
			if (lines[3].length() > 5) { //check fourth line
				String x = "";
				String y = "";
				String z = "";
				int state = 0;
				for (int i = 0; i < lines[3].length(); i++) {
					char this_char = lines[3].charAt(i);
					if (this_char == ' ') state++;
					else {
						switch(state) {
						case 0:
							x += this_char;
							break;
						case 1:
							y += this_char;
							break;
						case 2:
							z += this_char;
							break;
						default:
							break;
						}
					}
				}
				try {
					World world = event.getBlock().getWorld();
					x_coord = Integer.parseInt(x);
					y_coord = Integer.parseInt(y);
					z_coord = Integer.parseInt(z);
					System.out.println(x_coord);
					System.out.println(y_coord);
					System.out.println(z_coord);
					// Negative x and z move one further down, so -5 becomes -6. Zero and positive
					// values are kept.
					x_coord += (x_coord < 0) ? -1 : 0;
					z_coord += (z_coord < 0) ? -1 : 0;
					//make sure the player points the sign at the undermost block
					//y - 2 is to exclude the block above, where the player holds the sign, and the block below itself
					//this will generally force the player to be a bit accurate with the coords.
					y_coord -= 2;
					// After the shift, a typed 66 gives a chest at y 64. The clamp keeps y between
					// 0 and the world's max height, so a chest y is never the -1 marker.
					if (y_coord < 0) y_coord = 0;
					else if (y_coord > world.getMaxHeight()) y_coord = world.getMaxHeight();
					chest_loc = new Location(world, x_coord, y_coord, z_coord);
					
					
				} catch(Exception e) {
					error[err_cnt] = ChatColor.RED + "Line 4:" + ChatColor.WHITE +  " Invalid coordinates of chest (remember to use whole numbers separated by spaces, no commas or dots!).";
					err_cnt++;
				}
			}
			// Header line plus one message per error. The error array holds four, but at most
			// three errors can occur.
			String[] temp = new String[err_cnt+1];
			temp[0] = "[" + ChatColor.RED + "Redstone" + ChatColor.GOLD + "Pay" + ChatColor.WHITE + "]";
			for (int i = 1; i-1 < err_cnt;i++) {
				temp[i] = error[i-1];
			}
			if (err_cnt > 0) event.getPlayer().sendMessage(temp);
			if (err_cnt == 0) { //RedstonePay sign created.
				lines[0] = "[RSPAY]";
				// A free sign shows no material name.
				if (pay_amount > 0) lines[1] = payment.toString();
				else lines[1] = "";
				if (pay_amount == 0) lines[2] = "FREE";
				else lines[2] = "Amount: " + Integer.toString(pay_amount);
				lines[3] = "";
				// chest_loc is null when no usable fourth line was given.
				plugin.add_connection(payment, pay_amount, event.getBlock().getLocation(), chest_loc);
			}
			else { //if one or more errors encountered, break sign.
				// Dropping the sign keeps a sign with errors from standing without a connection.
				event.getBlock().breakNaturally();
			}
		}
	}
}
