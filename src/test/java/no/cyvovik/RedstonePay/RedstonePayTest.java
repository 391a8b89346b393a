/*
 * Tests the plug-in end to end on the stub server: start gives each test a server over a fresh
 * temporary plugins folder, a world with a chest at (-4, 64, -6) and the loaded plug-in. Helpers
 * build a stone with a lever and a wall sign, write it, click it, and read back inventories, the
 * lever's data byte and the player's messages, all through the shared server, world, chest and
 * player fields.
 */
package no.cyvovik.RedstonePay;

import static org.junit.Assert.*;

import java.io.File;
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
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RedstonePayTest {
	//the chest stands at (-4, 64, -6): the plug-in reads negative x and z one lower, and y two lower.
	private static final String CHEST_LINE = "-3 66 -5";

	/**
	 * JUnit makes a new temporary folder for each test and deletes it afterwards; it is the
	 * plugins folder, so RedstonePay's data goes under it.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server;
	private World world;
	private Inventory chest;
	private final Player player = new Player("alex");

	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot());
		world = server.createWorld("world");
		world.getBlockAt(-4, 64, -6).setType(Material.CHEST);
		chest = ((Chest) world.getBlockAt(-4, 64, -6).getState()).getInventory();
		server.loadPlugin();
	}

	//a stone at x with a lever on its east side and a wall sign on its north side.
	private Block place_sign(int x) {
		world.getBlockAt(x, 64, 0).setType(Material.STONE);
		world.getBlockAt(x + 1, 64, 0).setType(Material.LEVER);
		Block sign = world.getBlockAt(x, 64, -1);
		sign.setType(Material.WALL_SIGN);
		sign.setData((byte) 2);
		return sign;
	}

	private Block write(Block sign, String... lines) throws Exception {
		server.getPluginManager().callEvent(new SignChangeEvent(sign, player, lines));
		return sign;
	}

	private Block pay_sign(int x) throws Exception {
		return write(place_sign(x), "[rspay]", "264", "3", CHEST_LINE);
	}

	/**
	 * Returns whether a handler cancelled the click; the tests expect a payment to cancel it and
	 * the other clicks they make not to.
	 */
	private boolean click(Block block, Action action) throws Exception {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, block);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Reads the data byte of the lever east of the stone at x; the tests expect 8 while it is on
	 * and 0 when off.
	 */
	private byte lever(int x) {
		return world.getBlockAt(x + 1, 64, 0).getData();
	}

	private static int count(Inventory inventory, Material material) {
		int count = 0;
		for (ItemStack item : inventory) if (item != null && item.getType() == material) count += item.getAmount();
		return count;
	}

	private void give(Material material, int amount) {
		player.getInventory().addItem(new ItemStack(material, amount));
	}

	@Test
	public void enabling_makes_the_data_folder_and_file() {
		assertTrue(new File(plugins.getRoot(), "RedstonePay/connections.ser").isFile());
	}

	@Test
	public void a_pay_sign_is_checked_and_rewritten() throws Exception {
		// The first line is matched in either case and written back as [RSPAY]; id 264 becomes
		// DIAMOND, the amount Amount: 3, and the chest line is cleared, while empty item and
		// amount lines give FREE.
		String[] paid = {"[rspay]", "264", "3", CHEST_LINE}, free = {"[RSPAY]", "", "", ""};
		write(place_sign(0), paid);
		write(place_sign(4), free);
		assertArrayEquals(new String[] {"[RSPAY]", "DIAMOND", "Amount: 3", ""}, paid);
		assertArrayEquals(new String[] {"[RSPAY]", "", "FREE", ""}, free);
		assertTrue(player.messages.isEmpty());
	}

	@Test
	public void a_wrong_line_is_told_and_breaks_the_sign() throws Exception {
		String[][] wrong = {{"999", "3", ""}, {"264", "three", ""}, {"264", "3", "a b c d"}};
		for (int i = 0; i < wrong.length; i++) {
			Block sign = write(place_sign(0), "[rspay]", wrong[i][0], wrong[i][1], wrong[i][2]);
			assertTrue(player.messages.get(2 * i + 1).contains("Line " + (i + 2) + ":"));
			assertEquals(Material.AIR, sign.getType());
			assertFalse(click(place_sign(0), Action.RIGHT_CLICK_BLOCK));
		}
		assertEquals(6, player.messages.size());
	}

	@Test
	public void other_signs_are_left_alone() throws Exception {
		world.getBlockAt(8, 64, 8).setType(Material.STONE);
		String[] not_on_a_wall = {"[rspay]", "264", "3", ""}, other = {"hello", "264", "3", ""};
		write(world.getBlockAt(8, 64, 8), not_on_a_wall);
		write(place_sign(0), other);
		assertArrayEquals(new String[] {"[rspay]", "264", "3", ""}, not_on_a_wall);
		assertArrayEquals(new String[] {"hello", "264", "3", ""}, other);
		assertFalse(click(place_sign(0), Action.RIGHT_CLICK_BLOCK));
	}

	@Test
	public void paying_fills_the_chest_and_turns_the_lever_on_for_20_ticks() throws Exception {
		give(Material.DIAMOND, 10);
		assertTrue(click(pay_sign(0), Action.RIGHT_CLICK_BLOCK));
		assertEquals(7, count(player.getInventory(), Material.DIAMOND));
		assertEquals(3, count(chest, Material.DIAMOND));
		assertEquals(8, lever(0));
		for (int i = 0; i < 19; i++) server.getScheduler().tick();
		assertEquals(8, lever(0));
		server.getScheduler().tick();
		assertEquals(0, lever(0));
	}

	@Test
	public void a_payment_over_several_stacks() throws Exception {
		// Ender pearls stack to 16 in the stub, so the 48 lie in three stacks and the 40 paid span
		// all three, leaving 8; the chest's 10 become 50.
		give(Material.ENDER_PEARL, 48);
		chest.addItem(new ItemStack(Material.ENDER_PEARL, 10));
		click(write(place_sign(0), "[rspay]", "368", "40", CHEST_LINE), Action.RIGHT_CLICK_BLOCK);
		assertEquals(8, count(player.getInventory(), Material.ENDER_PEARL));
		assertEquals(50, count(chest, Material.ENDER_PEARL));
	}

	@Test
	public void too_few_items_a_full_chest_or_a_left_click_move_nothing() throws Exception {
		Block sign = pay_sign(0);
		give(Material.DIAMOND, 2);
		click(sign, Action.RIGHT_CLICK_BLOCK);
		assertEquals("You don't have enough diamonds to do that!", player.messages.get(0));
		give(Material.DIAMOND, 8);
		// 26 stacks of 64 stone fill 26 of the 27 slots and 62 diamonds the last, so only 2 more
		// diamonds fit, fewer than the 3 the sign asks.
		chest.addItem(new ItemStack(Material.STONE, 26 * 64));
		chest.addItem(new ItemStack(Material.DIAMOND, 62));
		click(sign, Action.RIGHT_CLICK_BLOCK);
		assertEquals("This cannot be used right now, sorry!", player.messages.get(1));
		assertFalse(click(sign, Action.LEFT_CLICK_BLOCK));
		assertEquals(10, count(player.getInventory(), Material.DIAMOND));
		assertEquals(62, count(chest, Material.DIAMOND));
		assertEquals(0, lever(0));
	}

	@Test
	public void without_a_chest_the_payment_is_taken_and_the_lever_turns_on() throws Exception {
		give(Material.DIAMOND, 10);
		click(write(place_sign(0), "[rspay]", "264", "3", ""), Action.RIGHT_CLICK_BLOCK);
		assertEquals(7, count(player.getInventory(), Material.DIAMOND));
		assertEquals(8, lever(0));
	}

	@Test
	public void a_broken_pay_sign_stops_being_one() throws Exception {
		Block broken = pay_sign(0), other = pay_sign(4);
		give(Material.DIAMOND, 10);
		server.getPluginManager().callEvent(new BlockBreakEvent(broken, player));
		broken.breakNaturally();
		// Only the sign at 0 is dropped: a new sign there is not a pay sign, while the one at 4
		// still takes 3 diamonds and turns its lever on.
		assertFalse(click(place_sign(0), Action.RIGHT_CLICK_BLOCK));
		click(other, Action.RIGHT_CLICK_BLOCK);
		assertEquals(0, lever(0));
		assertEquals(8, lever(4));
		assertEquals(7, count(player.getInventory(), Material.DIAMOND));
	}

	@Test
	public void pay_signs_survive_a_restart() throws Exception {
		pay_sign(0);
		server.shutdown();
		// start makes a new server and world over the same plugins folder; the sign at 0 is only
		// placed, not written, so the saved data file alone makes it a pay sign again.
		start();
		give(Material.DIAMOND, 10);
		click(place_sign(0), Action.RIGHT_CLICK_BLOCK);
		assertEquals(7, count(player.getInventory(), Material.DIAMOND));
		assertEquals(8, lever(0));
		//a data file that can't be read is kept, not saved over.
		server.shutdown();
		File data = new File(plugins.getRoot(), "RedstonePay/connections.ser");
		Files.write(data.toPath(), "damaged".getBytes());
		start();
		server.shutdown();
		assertEquals("damaged", new String(Files.readAllBytes(data.toPath())));
	}
}
