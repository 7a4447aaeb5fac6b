// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit;

public class WorldCreator {
	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	/**
	 * Loads the world of this name, creating its folder when it has none.
	 */
	public World createWorld() {
		return Bukkit.getServer().createWorld(this);
	}
}
