// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
	String getName();

	File getDataFolder();

	Server getServer();
}
