/*
 * Keeps a static registry of YAML configurations keyed by name, each paired with the file it was
 * loaded from, so they can be read and written back later. filepath and log must be set before any
 * method runs, since folder checks, file creation and every failure message use them. A typical
 * order is createConfig to get a file under filepath, loadConfig to parse and register it,
 * getConfig to read or change it, and saveConfig to write it back. Failures are logged at info
 * level and reported as false or null, never thrown.
 */
package me.syreza.crownconquest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class F {
	public static Map<String, YamlConfiguration> configs = new HashMap<String, YamlConfiguration>();
	public static Map<String, File> files = new HashMap<String, File>();
	public static boolean folderExists = false;
	public static String filepath;
	public static Logger log;

	/**
	 * Returns true only when the file parses; a failed load adds nothing to either map, and
	 * reusing a name replaces both earlier entries.
	 */
	public static boolean loadConfig(String name, File configFile) {
		if(!folderExists) {
			// Check if the folder exists
			if(!checkFolder()) {
				// If it doesn't and we can't create it
				log.info("Folder does not exist and creating it failed");
				return false;
			}
		}

		YamlConfiguration yc = new YamlConfiguration();
		boolean isLoaded = false;

		try {
			yc.load(configFile);
			files.put(name, configFile);
			isLoaded = true;
		}
		catch (IOException e) {
			log.info("File '" + configFile.getAbsolutePath() + "' not found" );
		}
		catch (InvalidConfigurationException e) {
			log.info("Invalid configuration: " + e.getMessage());
		}
		finally {
			// The return inside finally ends the method on failure, so configs is filled only
			// after the matching files entry.
			if (!isLoaded) {
				return false;
			}
			configs.put(name, yc);
		}
		return true;
	}

	public static void saveConfig(String name) {
		if (!files.containsKey(name) || files.get(name) == null) {
			log.info("File association not found. Did you load your config with loadConfig()?");
			return;
		}
		File saveto = files.get(name);
		YamlConfiguration yc = getConfig(name);

		if (yc != null) {
			try {
				yc.save(saveto);
			}
			catch(IOException e) {
				log.info("Failed to save '" + name + "' to file");
			}
		}
		else {
			log.info("Configuration '" + name + "' not found");
		}
		return;		
	}

	private static boolean checkFolder() {
		File file = new File(filepath);

		if(file.exists() && file.isDirectory()) {
			return true;
		}
		// The result of mkdir is ignored and the folder is tested again instead, which also covers
		// another process creating it first.
		file.mkdir();
		if(file.exists() && file.isDirectory()) {
			folderExists = true; // So that we don't check the folder each time
			return true;
		}
		else
			return false;
	}

	public static YamlConfiguration getConfig(String name) {
		if(configs.containsKey(name)) {
			return configs.get(name);
		}
		else {
			log.info("Configuration '" + name + "' not found");
			return null;
		}
	}
	public static File createConfig(String filename) {
		// An existing file is returned unchanged without reading it; null means it was absent and
		// could not be created.
		File configFile = new File(filepath + File.separator + filename);
		if (!configFile.exists()) {
			try {
				if (configFile.createNewFile()) {
					return configFile;
				} else {
					log.info("Failed to create file '" + filename + "'");
				}
			} catch (IOException e) {
				log.info("Failed to create file '" + filename + "'");
				log.info("Error: " + e.getMessage());
			}
			return null;
		} else {
			return configFile;
		}
	}
}
