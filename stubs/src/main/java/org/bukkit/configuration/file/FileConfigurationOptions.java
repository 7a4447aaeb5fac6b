// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/**
	 * When true, saving writes out every default value that the configuration itself lacks.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
