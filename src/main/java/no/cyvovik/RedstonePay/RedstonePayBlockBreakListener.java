/*
 * Hands the location of each broken block to the plug-in's check_connection; the listener keeps
 * only the plug-in it was built with.
 */
package no.cyvovik.RedstonePay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class RedstonePayBlockBreakListener implements Listener {
	private final RedstonePay plugin;
	
	public RedstonePayBlockBreakListener(RedstonePay plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		plugin.check_connection(event.getBlock().getLocation()); //a broken pay sign stops being one.
	}
}
