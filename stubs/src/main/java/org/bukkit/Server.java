// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: its worlds under the world container folder, its online players, plug-ins,
 * scheduler and services. Everything runs on the thread that calls it. Each message a player
 * receives and each broadcast is printed on standard output.
 */
public class Server {
	private final File worldContainer;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();

	/**
	 * Starts an empty server in this folder and makes it the one Bukkit serves.
	 */
	public Server(File worldContainer) {
		this.worldContainer = worldContainer;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public File getWorldContainer() {
		return worldContainer;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return name == null ? null : worlds.get(name.toLowerCase());
	}

	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if (world == null) {
			new File(worldContainer, creator.name()).mkdirs();
			world = new World(creator.name());
			worlds.put(creator.name().toLowerCase(), world);
		}
		return world;
	}

	/**
	 * Unloads a world that holds no players; the first world, the main one, stays.
	 */
	public boolean unloadWorld(World world, boolean save) {
		if (world == null || world == worlds.values().iterator().next()) {
			return false;
		}
		for (Player player : players.values()) {
			if (player.getWorld() == world) {
				return false;
			}
		}
		worlds.remove(world.getName().toLowerCase());
		return true;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * A player logs in, standing at this location.
	 */
	public Player join(String name, Location at) {
		Player player = new Player(name, at);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public int broadcastMessage(String message) {
		System.out.println("[Broadcast] " + ChatColor.stripColor(message));
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		return players.size();
	}

	public PluginCommand getPluginCommand(String name) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin instanceof JavaPlugin && ((JavaPlugin) plugin).getCommand(name) != null) {
				return ((JavaPlugin) plugin).getCommand(name);
			}
		}
		return null;
	}

	/**
	 * Runs a command line, without its slash, as the sender. When the executor returns false the
	 * sender is shown the command's usage.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	/**
	 * Lets this many ticks pass, running the tasks that fall due.
	 */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}
}
