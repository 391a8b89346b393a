// the host's part: a server loads RedstonePay by its plugin.yml, and a player makes a pay sign, pays at it and breaks it.
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Static so show can read the player, chest and lever after every step.
 */
public class Example {
	static String[] lines = {"[rspay]", "264", "3", "3 66 0"}; //the plug-in reads the chest's y two lower
	static Player player = new Player("alex");
	static Inventory chest;
	static Block lever;

	public static void main(String[] args) throws Exception {
		// A new temporary folder serves as the plugins folder, so the plug-in's data folder is
		// made fresh on each run.
		Server server = new Server(Files.createTempDirectory("plugins").toFile());
		World world = server.createWorld("world");
		server.loadPlugin();
		world.getBlockAt(0, 64, 0).setType(Material.STONE);
		Block sign = world.getBlockAt(0, 64, -1);
		sign.setType(Material.WALL_SIGN);
		sign.setData((byte) 2); //hangs on the stone's north side
		lever = world.getBlockAt(1, 64, 0);
		lever.setType(Material.LEVER);
		world.getBlockAt(3, 64, 0).setType(Material.CHEST);
		chest = ((Chest) world.getBlockAt(3, 64, 0).getState()).getInventory();
		player.getInventory().addItem(new ItemStack(Material.DIAMOND, 10));

		// The event keeps this same array, so any line the handlers rewrite shows up in lines when
		// show prints it.
		server.getPluginManager().callEvent(new SignChangeEvent(sign, player, lines));
		show("written");
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
		show("right-clicked");
		// Twenty ticks let the task the payment scheduled run; the test expects the lever's data
		// back at 0 on the twentieth.
		for (int i = 0; i < 20; i++) server.getScheduler().tick();
		show("20 ticks later");
		// The break event goes to the listeners while the block is still a sign; only then does
		// breakNaturally turn it to air.
		server.getPluginManager().callEvent(new BlockBreakEvent(sign, player));
		sign.breakNaturally();
		show("broken, sign now " + sign.getType());
		server.shutdown();
	}

	static void show(String step) {
		System.out.println(step + ": sign " + String.join(" | ", lines) + "; diamonds: player " + diamonds(player.getInventory()) + ", chest " + diamonds(chest) + "; lever data " + lever.getData());
	}

	static int diamonds(Inventory inventory) {
		int count = 0;
		// Empty slots come back as null from the iterator, so they are skipped before the type is
		// read.
		for (ItemStack item : inventory) if (item != null && item.getType() == Material.DIAMOND) count += item.getAmount();
		return count;
	}
}
