// stand-in for the Minecraft server: its worlds, and the plug-in it loads by plugin.yml from its plugins folder.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File plugins_folder;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PluginManager plugin_manager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File plugins_folder) {
		this.plugins_folder = plugins_folder;
	}

	public World createWorld(String name) {
		worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return plugin_manager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// creates the class that plugin.yml names as main, with its data folder <plugins folder>/<name>, and enables it
	public JavaPlugin loadPlugin() throws Exception {
		Properties description = new Properties(); // reads the plain "key: value" lines of plugin.yml
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description.load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).newInstance();
		plugin.init(this, new File(plugins_folder, description.getProperty("name")));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	public void shutdown() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
		plugins.clear();
	}
}
