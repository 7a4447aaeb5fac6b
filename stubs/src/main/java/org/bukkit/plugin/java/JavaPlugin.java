// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in loaded from a jar: its name and commands come from its plugin.yml, its files live in
 * plugins/<name> under the server's folder, and the config.yml in its jar gives its config's
 * defaults.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private URLClassLoader loader;
	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private Logger logger;
	private YamlConfiguration config;

	/**
	 * Called by the server once, right after it makes the plug-in.
	 */
	@SuppressWarnings("unchecked")
	public final void init(Server server, URLClassLoader loader, Map<String, Object> description) {
		this.server = server;
		this.loader = loader;
		this.name = (String) description.get("name");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));
		}
		final String prefix = "[" + name + "] ";
		logger = new Logger(null, null) {
			@Override
			public void log(LogRecord record) {
				record.setMessage(prefix + record.getMessage());
				super.log(record);
			}
		};
		logger.setParent(server.getLogger());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return new File(server.getWorldContainer(), "plugins" + File.separator + name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * The plug-in's config.yml, read once; the copy in the jar supplies its defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			YamlConfiguration defaults = new YamlConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			URL bundled = loader.findResource("config.yml");
			try {
				if (file.exists()) {
					config.load(file);
				}
				if (bundled != null) {
					try (InputStream in = bundled.openStream()) {
						defaults.load(in);
					}
				}
			} catch (IOException | InvalidConfigurationException e) {
				logger.severe("Cannot load config.yml: " + e.getMessage());
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			logger.severe("Cannot save config.yml: " + e.getMessage());
		}
	}
}
