/*
 * Routes right-clicks on wall signs to the plugin, which checks whether the sign is a registered
 * paid sign.
 */
package no.cyvovik.RedstonePay;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class RedstonePayRightClickListener implements Listener {
	public static String right_click = "RIGHT_CLICK_BLOCK";
	private final RedstonePay plugin;
	
	
	public RedstonePayRightClickListener(RedstonePay plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerRightClick(PlayerInteractEvent event) {
		Block clicked_block = event.getClickedBlock();
		// Clicks in the air carry no block, so there is nothing to look up.
		if (clicked_block == null) return; //no block was clicked
		Material clicked_block_material = clicked_block.getType();
		Location clicked_block_location = clicked_block.getLocation();
		
		// Only the right_click action on a wall sign is passed on; handle_click decides whether a
		// connection exists there.
		if ((event.getAction().toString() == right_click) && (clicked_block_material == Material.WALL_SIGN)) {
			plugin.handle_click(clicked_block_location, event);
		}
	}
	
}
