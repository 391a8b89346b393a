// stand-in for the Bukkit API: the base of a plug-in, given its server and data folder by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;

public abstract class JavaPlugin {
	private Server server;
	private File data_folder;

	public void init(Server server, File data_folder) {
		this.server = server;
		this.data_folder = data_folder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return data_folder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
