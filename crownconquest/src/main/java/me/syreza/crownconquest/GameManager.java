/*
 * Runs the /cc command and the whole life cycle of a Crown Conquest round. Admin subcommands set
 * arena, lobby, respawn, spawn, crown, chest and end points under keys of locations.yml,
 * arenas.yml and worlds.yml through F. startGame opens a lobby with a countdown. Joins give each
 * player a slot number and save their inventory in items and armour. startGameInstant teleports
 * the roster to their slot spawns and schedules PvP, the crown drop and the end. Kicks, stops and
 * victories go through resetPlayer and resetGame, which restore inventories and clear the static
 * maps. The dump.yml value "game" moves from disabled to waiting to enabled and back to disabled.
 */
package me.syreza.crownconquest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import me.syreza.crownconquest.Listeners.Extra;
import me.syreza.crownconquest.Listeners.ItemAbilities;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;

public class GameManager implements CommandExecutor {

	/**
	 * Looked up once when the class is loaded. Every task scheduled in this class is registered
	 * under this plugin, so cancelTasks(plugin) in startGameInstant and resetGame removes all of
	 * them together.
	 */
	static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
	static HashSet<String> endpoint = new HashSet<>();
	static int rpoint = 1;
	/**
	 * Next automatic player spawn number for /cc playerspawnpoint given without a number. It lives
	 * only in memory and starts at 1 each time the class is loaded; it runs from 1 to 23 and then
	 * wraps.
	 */
	static int point = 1;
	/**
	 * Next automatic crown point number for /cc crownpoint given without a number. It runs from 1
	 * to 3 and then wraps back to 1, which overwrites crown 1.
	 */
	static int cpoint = 1;
	static int task1;
	/**
	 * Counts joins since the last reset. addToGame stores the current value and then adds one, so
	 * after n joins it is n + 1. Leaving does not lower it; only resetGame sets it back to 1.
	 */
	static int playernumber = 1;
	static int abc = 1;
	/**
	 * Players taking part, mapping name to join number. addToGame fills it, resetPlayer removes
	 * entries one by one and resetGame empties it. stopGame, stopGameOnVictory and kickFromGame
	 * use it to decide whom to reset.
	 */
	public static HashMap<String, Integer> game = new HashMap<>();
	public static HashMap<String, Boolean> currentp = new HashMap<>();
	/**
	 * Lobby roster, mapping name to join number, filled by the join subcommand. Its size caps the
	 * lobby at 24, and startGameInstant iterates it to teleport and reward each player.
	 */
	public static HashMap<String, Integer> players = new HashMap<>();
	/**
	 * Inventory contents and armour each player had when joining, keyed by name. resetPlayer puts
	 * them back after dropping what was carried during the game.
	 */
	public static HashMap<String, ItemStack[]> items = new HashMap<>();
	public static HashMap<String, ItemStack[]> armour = new HashMap<>();
	/**
	 * Working map for getTop. It holds names mapped to points read from points.yml and shrinks by
	 * one entry for each place picked.
	 */
	public static HashMap<String, Integer> scores = new HashMap<>();
	/**
	 * Offer each player has bought with /cc buy, keyed by name. A player can hold at most one;
	 * startGameInstant hands it out when the shop is on.
	 */
	public static HashMap<String, String> shop = new HashMap<>();

	/**
	 * Returns a name holding the highest value in the shared scores map, which is the map getTop
	 * passes in. On a tie, the last matching entry in HashMap iteration order wins; for example,
	 * {a=5, b=9, c=9} returns b or c. An empty map makes Collections.max throw
	 * NoSuchElementException.
	 */
	public static String getBest(HashMap<String, Integer> hmap) {
		String name = null;
		int bestpoints = Collections.max(scores.values());

		for (Map.Entry<String, Integer> entry : scores.entrySet()) {
			// The Integer value is unboxed to compare with the int maximum, so equal numbers match
			// by value and not by object identity.
			if (entry.getValue() == bestpoints) {
				name = entry.getKey();
			}
		}
		return name;
	}

	/**
	 * Only players can use /cc, and only with a subcommand; otherwise false is returned so Bukkit
	 * shows the usage. Each subcommand has its own if, and true is returned even when no branch
	 * matched.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player) || (args.length == 0)) {
			return false;
		}
		Player player = (Player) sender;
		// kickFromGame does nothing unless a game is enabled. During the lobby phase the
		// confirmation is still sent, but the player stays on the roster.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("leave"))) {
			if (player.hasPermission("crownconquest.leave")) {
				kickFromGame(player);
				player.sendMessage(ChatColor.GOLD + "You've left the game.");
			} else {
				player.sendMessage(ChatColor.GOLD + "You don't have permission to leave.");
			}
		}
		// Restores the crownconquest world from the backup named crownconquestbackup. No message
		// goes back to the sender either way; a failed unload is only logged.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("replace")) && (player.hasPermission("crownconquest.admin"))) {
			replaceWorld("crownconquest", "crownconquestbackup");
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("refill")) && (args.length == 2) && (player.hasPermission("crownconquest.admin"))) {
			// Looks the arena name up in worlds.yml, which maps arena names to world names, to
			// confirm the arena exists before fillChests reads its chest corners.
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File worlds = F.createConfig("worlds.yml");

			F.loadConfig("worlds.yml", worlds);
			String arenaname = args[1];
			if (F.getConfig("worlds.yml").getString(arenaname) == null) {
				player.sendMessage(ChatColor.GOLD + "There's no arena by that name!");
				player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
			} else {
				fillChests(arenaname);
				player.sendMessage(ChatColor.GOLD + "You've filled the chests.");
			}
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("kick")) && (player.hasPermission("crownconquest.admin"))) {
			// The kick goes ahead only when a reason word follows the name as the third argument.
			// The reason itself is never read, and with any other argument count nothing is sent
			// back.
			if (args.length == 3) {
				// A null from getPlayer means no online player matched the given name.
				if (Bukkit.getServer().getPlayer(args[1]) != null && Bukkit.getServer().getPlayer(args[1]).isOnline()) {
					Player tobekicked = Bukkit.getServer().getPlayer(args[1]);
					kickFromGame(tobekicked);
				} else {
					player.sendMessage(ChatColor.GOLD + "That player is not online.");
				}
			}
		}
		// Creating an arena writes two mirror entries: arenas.yml maps the current world to the
		// arena name, and worlds.yml maps the name back to the world. The world check allows one
		// arena per world. A name reused in another world replaces its worlds.yml entry, while the
		// old world's arenas.yml entry still names it.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("create") && (args.length == 2)) && (player.hasPermission("crownconquest.admin"))) {
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File arenas = F.createConfig("arenas.yml");

			F.loadConfig("arenas.yml", arenas);
			File worlds = F.createConfig("worlds.yml");

			F.loadConfig("worlds.yml", worlds);
			String arenaname = args[1];
			String worldname = player.getWorld().getName();
			if (F.getConfig("arenas.yml").getString(worldname) != null) {
				player.sendMessage(ChatColor.GOLD + "You've already created an arena in this world.");
				player.sendMessage(ChatColor.GOLD + "The name of that arena is " + ChatColor.GRAY + F.getConfig("arenas.yml").getString(worldname) + ChatColor.GOLD + "!");
			} else {
				F.getConfig("arenas.yml").set(worldname, arenaname);
				F.saveConfig("arenas.yml");
				F.getConfig("worlds.yml").set(arenaname, worldname);
				F.saveConfig("worlds.yml");
				player.sendMessage("You've created an arena in " + ChatColor.GRAY + worldname + ChatColor.GOLD + " named " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "!");
			}
		}
		// The respawn point is global, not per arena. resetPlayer sends each removed player to
		// Respawnworld at these coordinates, whichever arena they came from.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("respawnpoint")) && (player.hasPermission("crownconquest.admin"))) {
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File locations = F.createConfig("locations.yml");

			F.loadConfig("locations.yml", locations);
			double x = player.getLocation().getX();
			double y = player.getLocation().getY();
			double z = player.getLocation().getZ();
			String w = player.getWorld().getName();
			F.getConfig("locations.yml").set("Respawnworld", w);
			F.getConfig("locations.yml").set("Respawn 1 spawnpoint.x", x);
			F.getConfig("locations.yml").set("Respawn 1 spawnpoint.y", y);
			F.getConfig("locations.yml").set("Respawn 1 spawnpoint.z", z);
			F.saveConfig("locations.yml");
			player.sendMessage(ChatColor.GOLD + "You have set the respawn point.)");
			player.sendMessage(ChatColor.GOLD + "Use /cc setlobby to set a lobby. (1)");
			player.sendMessage(ChatColor.GOLD + "Use /cc setplayerspawn to set a player spawn point. (3)");
			player.sendMessage(ChatColor.GOLD + "Use /cc setcrownspawn to set a crown drop location (3)");
		}
		// Stores one corner of the arena's chest cuboid, using args[1] as its label. fillChests
		// reads only corners 1 and 2, so other labels are stored but not used there.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("chestpoint")) && (args.length == 2) && (player.hasPermission("crownconquest.admin"))) {
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File locations = F.createConfig("locations.yml");

			F.loadConfig("locations.yml", locations);
			File arenas = F.createConfig("arenas.yml");

			F.loadConfig("arenas.yml", arenas);
			String worldname = player.getWorld().getName();
			// Setup subcommands find the arena through the admin's current world, so the admin has
			// to stand in the arena world for these writes.
			if (F.getConfig("arenas.yml").getString(worldname) == null) {
				player.sendMessage(ChatColor.GOLD + "There's no arena in this world!");
				player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
			} else {
				String arenaname = F.getConfig("arenas.yml").getString(worldname);
				String cuboidpoint = args[1];
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				F.getConfig("locations.yml").set(arenaname + ".Chestcuboid " + cuboidpoint + " cuboidpoint.x", x);
				F.getConfig("locations.yml").set(arenaname + ".Chestcuboid " + cuboidpoint + " cuboidpoint.y", y);
				F.getConfig("locations.yml").set(arenaname + ".Chestcuboid " + cuboidpoint + " cuboidpoint.z", z);
				F.saveConfig("locations.yml");
				player.sendMessage(ChatColor.GOLD + "You have set chestpoint " + ChatColor.GRAY + cuboidpoint + ChatColor.GOLD + " for arena " + ChatColor.GRAY + arenaname + ChatColor.GOLD + ".");
			}
		}
		// Shown to any player, admin subcommands included, because this branch checks no
		// permission.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("help"))) {
			player.sendMessage(ChatColor.GOLD + "/cc join " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc leave");
			player.sendMessage(ChatColor.GOLD + "/cc buy " + ChatColor.GRAY + "<offer>");
			player.sendMessage(ChatColor.GOLD + "/cc top");
			player.sendMessage(ChatColor.GOLD + "/cc help");
			player.sendMessage(ChatColor.GOLD + "/cc create " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc respawnpoint");
			player.sendMessage(ChatColor.GOLD + "/cc lobbypoint");
			player.sendMessage(ChatColor.GOLD + "/cc playerspawnpoint " + ChatColor.GRAY + "[number]");
			player.sendMessage(ChatColor.GOLD + "/cc crownpoint " + ChatColor.GRAY + "[number]");
			player.sendMessage(ChatColor.GOLD + "/cc chestpoint " + ChatColor.GRAY + "<1 or 2>");
			player.sendMessage(ChatColor.GOLD + "/cc endpoint");
			player.sendMessage(ChatColor.GOLD + "/cc start " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc instant " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc stop " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc refill " + ChatColor.GRAY + "<arena name>");
			player.sendMessage(ChatColor.GOLD + "/cc kick " + ChatColor.GRAY + "<player> <reason>");
			player.sendMessage(ChatColor.GOLD + "/cc replace");
		}
		// Like the respawn point, the lobby is one global location. While the game is waiting, the
		// join branch teleports each joiner there.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("lobbypoint"))) {
			if (player.hasPermission("crownconquest.admin")) {
				F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
				File locations = F.createConfig("locations.yml");

				F.loadConfig("locations.yml", locations);
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				String w = player.getWorld().getName();
				F.getConfig("locations.yml").set("Lobbyworld", w);
				F.getConfig("locations.yml").set("Lobby 1 spawnpoint.x", x);
				F.getConfig("locations.yml").set("Lobby 1 spawnpoint.y", y);
				F.getConfig("locations.yml").set("Lobby 1 spawnpoint.z", z);
				F.saveConfig("locations.yml");
				player.sendMessage(ChatColor.GOLD + "You have set the point for the lobby.");
				player.sendMessage(ChatColor.GOLD + "Use /cc playerspawnpoint to set a player spawn point. (max. 24)");
				player.sendMessage(ChatColor.GOLD + "Use /cc crownpoint to set a crown spawn point. (max. 3)");
				player.sendMessage(ChatColor.GOLD + "Use /cc respawnpoint to set a respawn location.");
				player.sendMessage(ChatColor.GOLD + "Use /cc endpoint to set an end point.");
			}
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("playerspawnpoint"))) {
			if (player.hasPermission("crownconquest.admin")) {
				F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
				File locations = F.createConfig("locations.yml");

				F.loadConfig("locations.yml", locations);
				File arenas = F.createConfig("arenas.yml");

				F.loadConfig("arenas.yml", arenas);
				String worldname = player.getWorld().getName();
				if (F.getConfig("arenas.yml").getString(worldname) == null) {
					player.sendMessage(ChatColor.GOLD + "There's no arena in this world!");
					player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
				} else {
					String arenaname = F.getConfig("arenas.yml").getString(worldname);
					// With no number given, the static counter picks the slot. After slot 23 is
					// written the counter is 24, so the next call resets it to 1 and overwrites
					// slot 1. Slot 24 can only be set by giving its number.
					if (args.length == 1) {
						if (point > 23) {
							point = 1;
						}
						// Always true after the reset above, so every auto-numbered call writes a
						// point and advances the counter.
						if (point < 24) {
							double x = player.getLocation().getX();
							double y = player.getLocation().getY();
							double z = player.getLocation().getZ();
							// Yaw and pitch are saved as well, although startGameInstant builds
							// spawn locations from x, y and z only.
							double yaw = player.getLocation().getYaw();
							double pitch = player.getLocation().getPitch();
							F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + point + " spawnpoint.x", x);
							F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + point + " spawnpoint.y", y);
							F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + point + " spawnpoint.z", z);
							F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + point + " spawnpoint.yaw", yaw);
							F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + point + " spawnpoint.pitch", pitch);
							F.saveConfig("locations.yml");
							player.sendMessage(ChatColor.GOLD + "You have set the spawn point for player " + ChatColor.GRAY + point + ChatColor.GOLD + " in " + ChatColor.GRAY
									+ arenaname + ChatColor.GOLD + ". Repeat for more. (max. 24)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setlobby to set a lobby.");
							player.sendMessage(ChatColor.GOLD + "Use /cc setcrownspawn to set a crown spawn point. (max. 3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setrespawn to set a respawn point.");
							player.sendMessage(ChatColor.GOLD + "Use /cc setendpoint to set an end point.");
							point++;
						}
					}
					if (args.length == 2) {
						// An explicit number writes that slot directly and leaves the counter
						// alone. Any text is accepted, but startGameInstant only looks up the slot
						// numbers handed out at join time, 1 to 24.
						String custompoint = args[1];
						double x = player.getLocation().getX();
						double y = player.getLocation().getY();
						double z = player.getLocation().getZ();
						double yaw = player.getLocation().getYaw();
						double pitch = player.getLocation().getPitch();
						F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + custompoint + " spawnpoint.x", x);
						F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + custompoint + " spawnpoint.y", y);
						F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + custompoint + " spawnpoint.z", z);
						F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + custompoint + " spawnpoint.yaw", yaw);
						F.getConfig("locations.yml").set(arenaname + ".Playerspawn " + custompoint + " spawnpoint.pitch", pitch);
						F.saveConfig("locations.yml");
						player.sendMessage(ChatColor.GOLD + "You have set the spawn point for player " + ChatColor.GRAY + custompoint + ChatColor.GOLD + " in " + ChatColor.GRAY
								+ arenaname + ChatColor.GOLD + ". Repeat for more. (max. 24)");
						player.sendMessage(ChatColor.GOLD + "Use /cc lobbypoint to set a lobby.");
						player.sendMessage(ChatColor.GOLD + "Use /cc crownpoint to set a crown spawn point. (max. 3)");
						player.sendMessage(ChatColor.GOLD + "Use /cc respawnpoint to set a respawn point.");
						player.sendMessage(ChatColor.GOLD + "Use /cc setendpoint to set an end point.");
					}
				}
			}
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("crownpoint"))) {
			if (player.hasPermission("crownconquest.admin")) {
				F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
				File locations = F.createConfig("locations.yml");

				F.loadConfig("locations.yml", locations);
				File arenas = F.createConfig("arenas.yml");

				F.loadConfig("arenas.yml", arenas);
				String worldname = player.getWorld().getName();
				if (F.getConfig("arenas.yml").getString(worldname) == null) {
					player.sendMessage(ChatColor.GOLD + "There's no arena in this world!");
					player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
				} else {
					String arenaname = F.getConfig("arenas.yml").getString(worldname);
					double x = player.getLocation().getX();
					// The stored height is two blocks above the admin's feet. The crown helmet is
					// later dropped from there.
					double y = player.getLocation().getY() + 2.0D;
					double z = player.getLocation().getZ();
					if (args.length == 1) {
						// Wraps the same way as player spawns: after crown 3 the counter is 4 and
						// resets to 1, so a fourth automatic call overwrites crown 1.
						if (cpoint > 3) {
							cpoint = 1;
						}
						if (cpoint < 4) {
							F.getConfig("locations.yml").set(arenaname + ".Crown " + cpoint + " spawnpoint.x", x);
							F.getConfig("locations.yml").set(arenaname + ".Crown " + cpoint + " spawnpoint.y", y);
							F.getConfig("locations.yml").set(arenaname + ".Crown " + cpoint + " spawnpoint.z", z);
							F.saveConfig("locations.yml");
							player.sendMessage(ChatColor.GOLD + "You have set the spawnpoint for crown " + ChatColor.GRAY + cpoint + ChatColor.GOLD + " in " + ChatColor.GRAY + arenaname
									+ ChatColor.GOLD + ". Repeat for more. (max. 3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setlobby to set a lobby. (1)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setplayerspawn to set a player spawn point. (3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setrespawn to set a respawn location (1)");
							player.sendMessage(ChatColor.GOLD + "Use /cc setendpoint to set an end point (1)");
							cpoint++;
						}
					}
					// startGameInstant drops crowns only at numbers 1, 2 and 3, so other labels
					// are stored but not used there.
					if (args.length == 2) {
						String custompoint = args[1];
						F.getConfig("locations.yml").set(arenaname + ".Crown " + custompoint + " spawnpoint.x", x);
						F.getConfig("locations.yml").set(arenaname + ".Crown " + custompoint + " spawnpoint.y", y);
						F.getConfig("locations.yml").set(arenaname + ".Crown " + custompoint + " spawnpoint.z", z);
						F.saveConfig("locations.yml");
						player.sendMessage(ChatColor.GOLD + "You have set the spawnpoint for crown " + ChatColor.GRAY + custompoint + ChatColor.GOLD + " in " + ChatColor.GRAY
								+ arenaname + ChatColor.GOLD + ". Repeat for more. (max. 3)");
						player.sendMessage(ChatColor.GOLD + "Use /cc setlobby to set a lobby. (1)");
						player.sendMessage(ChatColor.GOLD + "Use /cc setplayerspawn to set a player spawn point. (3)");
						player.sendMessage(ChatColor.GOLD + "Use /cc setrespawn to set a respawn location (1)");
						player.sendMessage(ChatColor.GOLD + "Use /cc setendpoint to set an end point (1)");
					}
				}
			}
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("endpoint"))) {
			if (player.hasPermission("crownconquest.admin")) {
				// Takes the block the admin is looking at, up to 100 blocks away, and stores its
				// whole-number block coordinates rather than the admin's own position.
				Block block = player.getTargetBlock(null, 100);
				F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
				File locations = F.createConfig("locations.yml");
				File dump = F.createConfig("dump.yml");

				F.loadConfig("locations.yml", locations);
				F.loadConfig("dump.yml", dump);
				File arenas = F.createConfig("arenas.yml");

				F.loadConfig("arenas.yml", arenas);
				String worldname = player.getWorld().getName();
				if (F.getConfig("arenas.yml").getString(worldname) == null) {
					player.sendMessage(ChatColor.GOLD + "There's no arena in this world!");
					player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
				} else {
					String arenaname = F.getConfig("arenas.yml").getString(worldname);
					int x = block.getX();
					int y = block.getY();
					int z = block.getZ();
					// Each arena has a single end point, always under label 1, so a later call
					// overwrites it.
					F.getConfig("locations.yml").set(arenaname + ".End " + "1" + " point.x", x);
					F.getConfig("locations.yml").set(arenaname + ".End " + "1" + " point.y", y);
					F.getConfig("locations.yml").set(arenaname + ".End " + "1" + " point.z", z);
					F.saveConfig("locations.yml");
					// Records in dump.yml that an end point exists. This flag is global, not per
					// arena.
					F.getConfig("dump.yml").set("end", "set");
					F.saveConfig("dump.yml");
					player.sendMessage(ChatColor.GOLD + "The block you were looking at is now the end point for " + ChatColor.GRAY + arenaname + ChatColor.GOLD + ".");
					player.sendMessage(ChatColor.GOLD + "Use /cc lobbypoint to set a lobby.");
					player.sendMessage(ChatColor.GOLD + "Use /cc playerspawnpoint to set a player spawn point. (max. 24)");
					player.sendMessage(ChatColor.GOLD + "Use /cc respawnpoint to set a respawn point.)");
					player.sendMessage(ChatColor.GOLD + "Use /cc setcrownspawn to set a crown spawn point. (max. 3)");
				}
			}
		}
		// Starting is only allowed from the disabled state, which keeps one game at a time. The
		// waiting and enabled states each get their own refusal message.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("start")) && (args.length == 2) && (player.hasPermission("crownconquest.admin"))) {
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File worlds = F.createConfig("worlds.yml");

			F.loadConfig("worlds.yml", worlds);
			String arenaname = args[1];
			if (F.getConfig("worlds.yml").getString(arenaname) == null) {
				player.sendMessage(ChatColor.GOLD + "There's no arena by that name!");
				player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
			} else if (F.getConfig("dump.yml").getString("game").equals("disabled")) {
				startGame(arenaname);
			} else if (F.getConfig("dump.yml").getString("game").equals("waiting")) {
				player.sendMessage(ChatColor.GOLD + "There's already a game about to start.");
			} else if (F.getConfig("dump.yml").getString("game").equals("enabled")) {
				player.sendMessage(ChatColor.GOLD + "A game is already running. Please wait until it has ended.");
			}
		}
		// The join flow checks the arena and may autostart a game. During the waiting phase it
		// gives the player the first free slot of 24 tracked in dump.yml and moves them to the
		// lobby.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("join")) && (args.length == 2) && (player.hasPermission("crownconquest.join"))) {
			String p1 = player.getName();
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File locations = F.createConfig("locations.yml");
			File worlds = F.createConfig("worlds.yml");

			F.loadConfig("worlds.yml", worlds);
			F.loadConfig("locations.yml", locations);
			File dump = F.createConfig("dump.yml");

			F.loadConfig("dump.yml", dump);
			String arenaname = args[1];
			if (F.getConfig("worlds.yml").getString(arenaname) == null) {
				player.sendMessage(ChatColor.GOLD + "There's no arena by that name!");
				player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
			} else {
				if (F.getConfig("dump.yml").getString("game").equals("disabled")) {
					player.sendMessage(ChatColor.GOLD + "There is no game of Crown Conquest running.");
					// The checks below are separate ifs that re-read the state. When autostart
					// calls startGame the state becomes waiting, so this same join then puts the
					// player in the lobby.
					if (F.getConfig("config.yml").getBoolean("autostart")) {
						startGame(arenaname);
						player.sendMessage(ChatColor.GOLD + "A game was started.");
					}
				}
				if (F.getConfig("dump.yml").getString("game").equals("enabled")) {
					player.sendMessage(ChatColor.GOLD + "A game is already running. Please wait until it is over!");
				}
				if (F.getConfig("dump.yml").getString("game").equals("waiting")) {
					// The roster holds at most 24 players, matching the 24 slot flags checked
					// below.
					if (players.size() < 24) {
						if (!players.containsKey(p1)) {
							// The player goes on the roster before a slot is searched for. The
							// playernumber stored here is the same number addToGame will store.
							players.put(p1, playernumber);
							String w = F.getConfig("locations.yml").getString("Lobbyworld");
							double x = F.getConfig("locations.yml").getDouble("Lobby 1 spawnpoint.x");
							double y = F.getConfig("locations.yml").getDouble("Lobby 1 spawnpoint.y");
							double z = F.getConfig("locations.yml").getDouble("Lobby 1 spawnpoint.z");
							Location lobby = new Location(Bukkit.getWorld(w), x, y, z);
							// Slots are tried from 1 upward, and the first whose flag is false or
							// unset is taken: the player's name is mapped to the slot number and
							// the flag is marked. Example: with slots 1 and 2 taken, the next
							// joiner gets 3 and later spawns at the arena's Playerspawn 3 point.
							// startGameInstant resets all flags once the game begins.
							if (!F.getConfig("dump.yml").getBoolean("1")) {
								F.getConfig("dump.yml").set(player.getName(), 1);
								F.getConfig("dump.yml").set("1", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("2")) {
								F.getConfig("dump.yml").set(player.getName(), 2);
								F.getConfig("dump.yml").set("2", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("3")) {
								F.getConfig("dump.yml").set(player.getName(), 3);
								F.getConfig("dump.yml").set("3", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("4")) {
								F.getConfig("dump.yml").set(player.getName(), 4);
								F.getConfig("dump.yml").set("4", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("5")) {
								F.getConfig("dump.yml").set(player.getName(), 5);
								F.getConfig("dump.yml").set("5", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("6")) {
								F.getConfig("dump.yml").set(player.getName(), 6);
								F.getConfig("dump.yml").set("6", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("7")) {
								F.getConfig("dump.yml").set(player.getName(), 7);
								F.getConfig("dump.yml").set("7", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("8")) {
								F.getConfig("dump.yml").set(player.getName(), 8);
								F.getConfig("dump.yml").set("8", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("9")) {
								F.getConfig("dump.yml").set(player.getName(), 9);
								F.getConfig("dump.yml").set("9", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("10")) {
								F.getConfig("dump.yml").set(player.getName(), 10);
								F.getConfig("dump.yml").set("10", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("11")) {
								F.getConfig("dump.yml").set(player.getName(), 11);
								F.getConfig("dump.yml").set("11", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("12")) {
								F.getConfig("dump.yml").set(player.getName(), 12);
								F.getConfig("dump.yml").set("12", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("13")) {
								F.getConfig("dump.yml").set(player.getName(), 13);
								F.getConfig("dump.yml").set("13", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("14")) {
								F.getConfig("dump.yml").set(player.getName(), 14);
								F.getConfig("dump.yml").set("14", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("15")) {
								F.getConfig("dump.yml").set(player.getName(), 15);
								F.getConfig("dump.yml").set("15", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("16")) {
								F.getConfig("dump.yml").set(player.getName(), 16);
								F.getConfig("dump.yml").set("16", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("17")) {
								F.getConfig("dump.yml").set(player.getName(), 17);
								F.getConfig("dump.yml").set("17", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("18")) {
								F.getConfig("dump.yml").set(player.getName(), 18);
								F.getConfig("dump.yml").set("18", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("19")) {
								F.getConfig("dump.yml").set(player.getName(), 19);
								F.getConfig("dump.yml").set("19", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("20")) {
								F.getConfig("dump.yml").set(player.getName(), 20);
								F.getConfig("dump.yml").set("20", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("21")) {
								F.getConfig("dump.yml").set(player.getName(), 21);
								F.getConfig("dump.yml").set("21", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("22")) {
								F.getConfig("dump.yml").set(player.getName(), 22);
								F.getConfig("dump.yml").set("22", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("23")) {
								F.getConfig("dump.yml").set(player.getName(), 23);
								F.getConfig("dump.yml").set("23", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							} else if (!F.getConfig("dump.yml").getBoolean("24")) {
								F.getConfig("dump.yml").set(player.getName(), 24);
								F.getConfig("dump.yml").set("24", true);
								F.saveConfig("dump.yml");
								player.teleport(lobby);
								addToGame(player);
								player.sendMessage(ChatColor.GOLD + "Welcome to Crown Conquest. Please wait in the lobby.");
							}
						} else {
							player.sendMessage(ChatColor.GOLD + "You've already joined this game.");
						}
					} else {
						player.sendMessage(ChatColor.GOLD + "The game is full!");
					}
				}
			}
		}
		// Stopping is refused only in the disabled state, so a waiting lobby can be stopped as
		// well as a running game.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("stop")) && (args.length == 2) && (player.hasPermission("crownconquest.admin"))) {
			F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
			File worlds = F.createConfig("worlds.yml");

			F.loadConfig("worlds.yml", worlds);
			String arenaname = args[1];
			if (F.getConfig("worlds.yml").getString(arenaname) == null) {
				player.sendMessage(ChatColor.GOLD + "There's no arena by that name!");
				player.sendMessage(ChatColor.GOLD + "Use: /cc create " + ChatColor.GRAY + "<arena name>" + ChatColor.GOLD + ".");
			} else if (F.getConfig("dump.yml").getString("game").equals("disabled")) {
				player.sendMessage(ChatColor.GOLD + "There is no game of Crown Conquest running.");
			} else {
				stopGame(arenaname);
				player.sendMessage(ChatColor.GOLD + "You've stopped the game!");
			}
		}
		// Skips the rest of the countdown. Only a waiting game can be started early, and the arena
		// name is passed on without the worlds.yml check that the start branch does.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("instant")) && (args.length == 2) && (player.hasPermission("crownconquest.admin"))) {
			if (F.getConfig("dump.yml").getString("game").equals("disabled")) {
				player.sendMessage(ChatColor.GOLD + "Please start a game first.");
			} else if (F.getConfig("dump.yml").getString("game").equals("waiting")) {
				String arenaname = args[1];

				startGameInstant(arenaname);
				player.sendMessage(ChatColor.GOLD + "You've started the waiting game.");
			} else if (F.getConfig("dump.yml").getString("game").equals("enabled")) {
				player.sendMessage(ChatColor.GOLD + "A game is already running. Please wait until it has ended.");
			}
		}
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("top"))) {
			// getTop pads with blank names when fewer than six scores exist, so five places are
			// always filled. Blank names print with 0 points because they are not keys in
			// points.yml.
			String[] top = getTop();
			int n1points = F.getConfig("points.yml").getInt(top[0]);
			int n2points = F.getConfig("points.yml").getInt(top[1]);
			int n3points = F.getConfig("points.yml").getInt(top[2]);
			int n4points = F.getConfig("points.yml").getInt(top[3]);
			int n5points = F.getConfig("points.yml").getInt(top[4]);
			player.sendMessage(ChatColor.GOLD + "The five best players are:");
			player.sendMessage(ChatColor.GOLD + "1. " + ChatColor.GRAY + top[0] + ChatColor.GOLD + "- Points: " + ChatColor.GRAY + n1points);
			player.sendMessage(ChatColor.GOLD + "2. " + ChatColor.GRAY + top[1] + ChatColor.GOLD + "- Points: " + ChatColor.GRAY + n2points);
			player.sendMessage(ChatColor.GOLD + "3. " + ChatColor.GRAY + top[2] + ChatColor.GOLD + "- Points: " + ChatColor.GRAY + n3points);
			player.sendMessage(ChatColor.GOLD + "4. " + ChatColor.GRAY + top[3] + ChatColor.GOLD + "- Points: " + ChatColor.GRAY + n4points);
			player.sendMessage(ChatColor.GOLD + "5. " + ChatColor.GRAY + top[4] + ChatColor.GOLD + "- Points: " + ChatColor.GRAY + n5points);
		}
		// A purchase needs the buy permission, the shop enabled in config.yml, no earlier purchase
		// recorded in shop, and a shop.yml entry with a price.
		if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("buy")) && (args.length == 2)) {
			if (!player.hasPermission("crownconquest.buy")) {
				player.sendMessage(ChatColor.GOLD + "You don't have permission to buy items!");
			} else if (F.getConfig("config.yml").getBoolean("shop")) {
				String offerstring = args[1];
				if (shop.containsKey(player.getName())) {
					player.sendMessage(ChatColor.GOLD + "You've already purchased an item for the next game!");
				} else if (F.getConfig("shop.yml").get(offerstring + ".price") != null) {
					int price = F.getConfig("shop.yml").getInt(offerstring + ".price");
					double balance = CrownConquest.econ.getBalance(player.getName());
					// The balance has to exceed the price strictly: with a balance of 100 and a
					// price of 100, the purchase is refused.
					if (balance > price) {
						player.sendMessage(ChatColor.GOLD + "You've purchased " + ChatColor.GRAY + offerstring + ChatColor.GOLD + " for " + ChatColor.GRAY + price + ChatColor.GOLD + "!");
						// Recorded before the Vault withdrawal. The item itself is handed over at
						// the next game start.
						shop.put(player.getName(), offerstring);
						CrownConquest.econ.withdrawPlayer(player.getName(), price);
					} else {
						player.sendMessage(ChatColor.GOLD + "You don't have enough money!");
					}
				} else {
					player.sendMessage(ChatColor.GOLD + "That item does not exist.");
				}
			} else {
				player.sendMessage(ChatColor.GOLD + "The shop has been disabled!");
			}
		}
		return true;
	}

	/**
	 * Puts the game into the waiting state for this arena and schedules the 180-second countdown,
	 * during which players join. currentrunningworld is set here so that later steps know which
	 * world the round uses.
	 */
	public static void startGame(final String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File config = F.createConfig("config.yml");
		File dump = F.createConfig("dump.yml");
		File locations = F.createConfig("locations.yml");
		File worlds = F.createConfig("worlds.yml");

		F.loadConfig("locations.yml", locations);
		F.loadConfig("config.yml", config);
		F.loadConfig("dump.yml", dump);
		F.loadConfig("worlds.yml", worlds);
		F.getConfig("dump.yml").set("game", "waiting");
		F.saveConfig("dump.yml");
		String runningworld = F.getConfig("worlds.yml").getString(arenaname);
		F.getConfig("dump.yml").set("currentrunningworld", runningworld);
		F.saveConfig("dump.yml");
		Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown conquest will begin in 180 seconds. Type '/cc join " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "' to play!");

		// At 20 ticks per second, 3600 ticks are the 180 seconds announced above. The four
		// broadcasts below fire at 1200, 2400, 3000 and 3300 ticks, leaving 120, 60, 30 and 15
		// seconds.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run() {
				GameManager.startGameInstant(arenaname);
			}
		}, 3600L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run() {
				Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown conquest will begin in 15 seconds. Type '/cc join " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "' to play!");
			}
		}, 3300L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run() {
				Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown conquest will begin in 30 seconds. Type '/cc join " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "' to play!");
			}
		}, 3000L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run() {
				Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown conquest will begin in 60 seconds. Type '/cc join " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "' to play!");
			}
		}, 2400L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run() {
				Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown conquest will begin in 120 seconds. Type '/cc join " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "' to play!");
			}
		}, 1200L);
	}

	public static void startGameInstant(final String arenaname) {
		// Cancels the countdown broadcasts and the delayed start queued by startGame. A game
		// started with /cc instant is then not started a second time when the 180-second timer
		// would have fired. Other plug-ins' tasks are left alone.
		Bukkit.getScheduler().cancelTasks(plugin);
		// playernumber is the join count plus one, so a game needs at least two joins. Two joiners
		// give 3 and the game starts; one joiner gives 2 and the game is stopped instead.
		if (playernumber > 2) {
			Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Crown Conquest started in " + ChatColor.GRAY + arenaname + ChatColor.GOLD + "!");
			final String w = F.getConfig("worlds.yml").getString(arenaname);

			// The best player is looked for anew in each game.
			F.getConfig("dump.yml").set("best", 0);
			F.saveConfig("dump.yml");
			// Each roster entry gets an emptied inventory, full health and food, survival mode,
			// participation points and its slot's spawn point. The roster is a HashMap, so the
			// order in which players are handled is not fixed.
			for (Map.Entry<String, Integer> entry : players.entrySet()) {
				String pname = entry.getKey();
				final Player p = Bukkit.getPlayer(pname);
				// The slot number saved by the join branch under the player's name picks the spawn
				// key. An unset name reads as 0, which has no spawn entry and so gives coordinates
				// 0, 0, 0.
				int playernumberstored = F.getConfig("dump.yml").getInt(pname);
				double x1 = F.getConfig("locations.yml").getDouble(arenaname + ".Playerspawn " + playernumberstored + " spawnpoint.x");
				double y1 = F.getConfig("locations.yml").getDouble(arenaname + ".Playerspawn " + playernumberstored + " spawnpoint.y");
				double z1 = F.getConfig("locations.yml").getDouble(arenaname + ".Playerspawn " + playernumberstored + " spawnpoint.z");
				Location arena = new Location(Bukkit.getWorld(w), x1, y1, z1);

				p.getInventory().clear();
				p.getInventory().setArmorContents(new ItemStack[p.getInventory().getArmorContents().length]);
				p.setHealth(20);
				p.setFoodLevel(20);
				p.setGameMode(GameMode.SURVIVAL);

				// Players new to points.yml start at 0, so the addition below has a stored base.
				if (F.getConfig("points.yml").getString(p.getName()) == null) {
					F.getConfig("points.yml").set(p.getName(), 0);
					F.saveConfig("points.yml");
				}

				int currentpoints = F.getConfig("points.yml").getInt(p.getName());
				// Example: with 40 stored points and points.participate set to 5, the player is
				// saved with 45.
				final int partpoints = F.getConfig("config.yml").getInt("points.participate");
				int newpoints = currentpoints + partpoints;
				F.getConfig("points.yml").set(p.getName(), newpoints);
				F.saveConfig("points.yml");
				int points = F.getConfig("points.yml").getInt(p.getName());
				// "best" names the best player so far; until the first is found it holds 0, which names
				// nobody and so has 0 points.
				int currentbestpoints = F.getConfig("points.yml").getInt(F.getConfig("dump.yml").getString("best"));
				// The comparison is strictly greater, so on a tie the player handled first stays
				// best. It runs after this player's participation points have been added.
				if (points > currentbestpoints) {
					F.getConfig("dump.yml").set("best", p.getName());
					F.saveConfig("dump.yml");
				}
				Bukkit.getServer().getWorld(w).setTime(0L);
				Bukkit.getServer().getWorld(w).setStorm(false);
				p.sendMessage(ChatColor.GOLD + "The game has started! Good luck!");
				p.getInventory().clear();
				p.getInventory().setArmorContents(new ItemStack[p.getInventory().getArmorContents().length]);
				p.teleport(arena);
				// With economy.use on, each player receives economy.participate through Vault, and
				// the response shows whether the deposit went through.
				if (F.getConfig("config.yml").getBoolean("economy.use")) {
					int reward = F.getConfig("config.yml").getInt("economy.participate");
					EconomyResponse r = CrownConquest.econ.depositPlayer(p.getName(), reward);
					if (r.transactionSuccess()) {
						p.sendMessage(String.format(ChatColor.GOLD + "You were given " + ChatColor.GRAY + reward + ChatColor.GOLD + " for winning Crown Conquest!"));
					} else {
						p.sendMessage(String.format(ChatColor.GOLD + "Something went wrong when you were about to receive your reward!"));
					}
				}
				// Hands out the bought offer. shop.yml holds a numeric item id and an amount for
				// each offer, which are turned into a stack placed in the player's hand slot.
				if ((F.getConfig("config.yml").getBoolean("shop")) && (shop.containsKey(p.getName()))) {
					String purchase = shop.get(p.getName());
					int itemid = F.getConfig("shop.yml").getInt(purchase + ".itemid");
					int amount = F.getConfig("shop.yml").getInt(purchase + ".amount");
					ItemStack item = new ItemStack(Material.getMaterial(itemid), amount);
					p.getInventory().setItemInHand(item);
					p.sendMessage(ChatColor.GOLD + "You've been given your purchase named " + ChatColor.GRAY + purchase + ChatColor.GOLD + "!");
				}

				// Fifteen seconds later (300 ticks), each player is told their participation
				// points and the best player. The best player is read from dump.yml at that
				// moment, so it reflects everyone handled in this loop.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
				{
					public void run() {
						String bestplayername = F.getConfig("dump.yml").getString("best");
						int bestpoints = F.getConfig("points.yml").getInt(bestplayername);
						p.sendMessage(ChatColor.GOLD + "You've gained " + ChatColor.GRAY + partpoints + ChatColor.GOLD + " points for participating.");
						p.sendMessage(ChatColor.GOLD + "The best player in this game is " + ChatColor.GRAY + bestplayername + ChatColor.GOLD + " with " + ChatColor.GRAY + bestpoints
								+ ChatColor.GOLD + " points!");
					}
				}
						, 300L);
			}

			// The game is only enabled here. Each timer below checks this state and returns early
			// if it has changed.
			F.getConfig("dump.yml").set("game", "enabled");
			F.saveConfig("dump.yml");

			// Clears the 24 slot flags so the next lobby can hand out slots 1 to 24 again. The
			// name-to-slot entries stay and are overwritten on the next join.
			F.getConfig("dump.yml").set("1", false);
			F.getConfig("dump.yml").set("2", false);
			F.getConfig("dump.yml").set("3", false);
			F.getConfig("dump.yml").set("4", false);
			F.getConfig("dump.yml").set("5", false);
			F.getConfig("dump.yml").set("6", false);
			F.getConfig("dump.yml").set("7", false);
			F.getConfig("dump.yml").set("8", false);
			F.getConfig("dump.yml").set("9", false);
			F.getConfig("dump.yml").set("10", false);
			F.getConfig("dump.yml").set("11", false);
			F.getConfig("dump.yml").set("12", false);
			F.getConfig("dump.yml").set("13", false);
			F.getConfig("dump.yml").set("14", false);
			F.getConfig("dump.yml").set("15", false);
			F.getConfig("dump.yml").set("16", false);
			F.getConfig("dump.yml").set("17", false);
			F.getConfig("dump.yml").set("18", false);
			F.getConfig("dump.yml").set("19", false);
			F.getConfig("dump.yml").set("20", false);
			F.getConfig("dump.yml").set("21", false);
			F.getConfig("dump.yml").set("22", false);
			F.getConfig("dump.yml").set("23", false);
			F.getConfig("dump.yml").set("24", false);
			F.saveConfig("dump.yml");
			Bukkit.getServer().getWorld(w).setTime(0L);
			Bukkit.getServer().getWorld(w).setPVP(false);
			// Chests are refilled and loose item entities in the arena world are removed before
			// the timers start. Each round therefore begins with freshly rolled chests and no
			// leftover drops.
			fillChests(arenaname);
			for (Entity e : Bukkit.getServer().getWorld(w).getEntities()) {
				if ((e instanceof Item)) {
					e.remove();
				}
			}
			// Config values are in seconds and are multiplied by 20 to give ticks. Example: an
			// endseconds of 600 ends the game after 12000 ticks, and the one-minute warning fires
			// at 540 seconds, or 10800 ticks.
			int pvpseconds = F.getConfig("config.yml").getInt("pvpseconds");
			final int crowndropseconds = F.getConfig("config.yml").getInt("crowndropseconds");
			final int endseconds = F.getConfig("config.yml").getInt("endseconds");
			int nearendseconds = endseconds - 60;

			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			{
				public void run() {
					if (!F.getConfig("dump.yml").getString("game").equals("enabled")) return;
					// PvP is switched on only in the arena world, and only players standing in
					// that world are told.
					Bukkit.getServer().getWorld(w).setPVP(true);
					Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
					for (Player onlinePlayer : onlinePlayers) {
						if (onlinePlayer.getLocation().getWorld().getName().equalsIgnoreCase(w)) {
							onlinePlayer.sendMessage(ChatColor.GOLD + "PvP has now been enabled!");
						}
					}
				}
			}
					, pvpseconds * 20L);

			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			{
				public void run() {
					if (!F.getConfig("dump.yml").getString("game").equals("enabled")) return;
					// Unset crown points read as 0.0, so a missing one drops its helmet at 0, 0, 0
					// in the arena world.
					double x1 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 1 + " spawnpoint.x");
					double y1 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 1 + " spawnpoint.y");
					double z1 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 1 + " spawnpoint.z");
					Location crownloc1 = new Location(Bukkit.getWorld(w), x1, y1, z1);

					double x2 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 2 + " spawnpoint.x");
					double y2 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 2 + " spawnpoint.y");
					double z2 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 2 + " spawnpoint.z");
					Location crownloc2 = new Location(Bukkit.getWorld(w), x2, y2, z2);

					double x3 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 3 + " spawnpoint.x");
					double y3 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 3 + " spawnpoint.y");
					double z3 = F.getConfig("locations.yml").getDouble(arenaname + ".Crown " + 3 + " spawnpoint.z");
					Location crownloc3 = new Location(Bukkit.getWorld(w), x3, y3, z3);

					// One gold helmet is dropped at each of the three crown points.
					ItemStack crown = new ItemStack(Material.GOLD_HELMET, 1);
					Bukkit.getServer().getWorld(w).dropItem(crownloc1, crown);
					Bukkit.getServer().getWorld(w).dropItem(crownloc2, crown);
					Bukkit.getServer().getWorld(w).dropItem(crownloc3, crown);
					Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
					for (Player onlinePlayer : onlinePlayers) {
						if (onlinePlayer.getLocation().getWorld().getName().equalsIgnoreCase(w)) {
							onlinePlayer.sendMessage(ChatColor.GOLD + "The crowns have been dropped!");
						}
					}
				}
			}
					, crowndropseconds * 20L);

			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			{
				public void run() {
					if (!F.getConfig("dump.yml").getString("game").equals("enabled")) return;
					Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
					for (Player onlinePlayer : onlinePlayers) {
						if (onlinePlayer.getLocation().getWorld().getName().equalsIgnoreCase(w)) {
							onlinePlayer.sendMessage(ChatColor.GOLD + "One minute left!");
						}
					}
				}
			}
					, nearendseconds * 20L);

			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			{
				public void run() {
					// Ending by timer goes through stopGame, which pays no winner reward;
					// stopGameOnVictory is the path that pays out.
					if (!F.getConfig("dump.yml").getString("game").equals("enabled")) return;
					GameManager.stopGame(arenaname);
				}
			}
					, endseconds * 20L);
		} else {
			// With fewer than two joins, the round is called off and stopGame resets anyone
			// already in it.
			Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "Too little players to start Crown Conquest! Game stopped.");
			stopGame(arenaname);
		}
	}

	/**
	 * Resets every online player still in the game map, then the shared game state in resetGame.
	 */
	public static void stopGame(String arenaname) {
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (game.containsKey(p.getName())) {
				resetPlayer(p);
			}
		}
		resetGame(arenaname);
	}

	/**
	 * Takes exactly the same steps as stopGame.
	 */
	public static void stopGameOnDisable(String arenaname) {
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (game.containsKey(p.getName())) {
				resetPlayer(p);
			}
		}
		resetGame(arenaname);
	}

	/**
	 * Acts only while a game is "enabled" and the player is in the game and in the running world.
	 * During the lobby phase it does nothing.
	 */
	public static void kickFromGame(Player kicked) {
		if (F.getConfig("dump.yml").getString("game").equals("enabled")) {
			// Read before resetPlayer runs, so the delayed tasks below still know the arena world.
			final String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			if (kicked.getWorld().getName().equalsIgnoreCase(currentrunningname) && game.containsKey(kicked.getName())) {
				// The game size is broadcast before and after the reset, which shows the player
				// leaving the game map.
				Bukkit.getServer().broadcastMessage("Size: " + game.size());
				resetPlayer(kicked);
				Bukkit.getServer().broadcastMessage("Size: " + game.size());
				// One second later the game ends if a single player is left in it.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new VictoryChecker(currentrunningname), 20L);

				// Five seconds later (100 ticks), players in the arena world are told how many
				// remain in the game map.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
				{
					public void run() {
						for (Player p : Bukkit.getServer().getOnlinePlayers()) {
							if (p.getWorld().getName().equalsIgnoreCase(currentrunningname)) {
								p.sendMessage(ChatColor.GOLD + "A player has left the game. Players remaining: " + ChatColor.GRAY + game.size());
							}
						}
					}
				}
						, 100L);
			}
		}
	}

	/**
	 * Saves the joiner's inventory and armour for resetPlayer. It then registers the joiner in the
	 * game map, currentp.yml and playerdump.yml under the current playernumber and advances the
	 * counter. Inside this method, the local File named currentp hides the static map of the same
	 * name.
	 */
	public static void addToGame(Player joiner) {
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File playerdump = F.createConfig("playerdump.yml");
		File currentp = F.createConfig("currentp.yml");

		F.loadConfig("playerdump.yml", playerdump);
		F.loadConfig("currentp.yml", currentp);
		ItemStack[] old = joiner.getInventory().getContents();
		ItemStack[] oldarmour = joiner.getInventory().getArmorContents();
		items.put(joiner.getName(), old);
		armour.put(joiner.getName(), oldarmour);
		String pname = joiner.getName();
		game.put(pname, playernumber);
		F.getConfig("currentp.yml").set(pname, pname);
		F.saveConfig("currentp.yml");
		F.getConfig("playerdump.yml").set(pname, playernumber);
		F.saveConfig("playerdump.yml");
		// Advanced after both stores, so each joiner gets a distinct number. Example: the third
		// joiner since a reset stores 3 and leaves the counter at 4.
		playernumber += 1;
	}

	/**
	 * Takes a player out of the round. It drops what they carried at their feet, removes them from
	 * game, players and currentp.yml, and clears armour and potion effects. It then restores
	 * health, puts back the inventory saved by addToGame, and teleports them to the global respawn
	 * point. The drops come before the restore; otherwise the saved inventory would be dropped
	 * instead.
	 */
	public static void resetPlayer(final Player kicked) {
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File dump = F.createConfig("dump.yml");

		F.loadConfig("dump.yml", dump);
		// Each non-null stack is dropped at the player's position and removed from the inventory,
		// so game loot stays in the arena.
		for (ItemStack stack : kicked.getInventory().getContents()) {
			if (stack != null) {
				kicked.getWorld().dropItemNaturally(kicked.getLocation(), stack);
				kicked.getInventory().remove(stack);
			}
		}

		game.remove(kicked.getName());
		players.remove(kicked.getName());

		F.getConfig("currentp.yml").set(kicked.getName(), null);
		F.saveConfig("currentp.yml");

		// Armour slots with amount 0 are skipped and the rest drop next to the player; then all
		// four armour slots are emptied.
		for (ItemStack armorStack : kicked.getInventory().getArmorContents()) {
			if (armorStack.getAmount() != 0) {
				kicked.getWorld().dropItemNaturally(kicked.getLocation(), armorStack);
			}
		}
		kicked.getInventory().setArmorContents(new ItemStack[4]);
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File config = F.createConfig("config.yml");

		F.loadConfig("config.yml", config);
		// With colourtab on, the tab-list name is reset to plain white.
		if (F.getConfig("config.yml").getBoolean("colourtab")) {
			kicked.setPlayerListName(ChatColor.WHITE + kicked.getName());
		}
		for (PotionEffect effect : kicked.getActivePotionEffects()) {
			kicked.removePotionEffect(effect.getType());
		}
		kicked.setHealth(20);
		// Uses the global keys set by /cc respawnpoint; unset coordinates read as 0.
		String w1 = F.getConfig("locations.yml").getString("Respawnworld");
		double x1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.x");
		double y1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.y");
		double z1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.z");
		Location respawnloc1 = new Location(Bukkit.getWorld(w1), x1, y1, z1);
		kicked.sendMessage(ChatColor.GOLD + "You have left the game.");

		// A second pass drops anything still in the inventory or armour before the saved contents
		// are put back.
		for (ItemStack remainingStack : kicked.getInventory().getContents()) {
			if (remainingStack != null) {
				kicked.getWorld().dropItemNaturally(kicked.getLocation(), remainingStack);
				kicked.getInventory().remove(remainingStack);
			}
		}
		for (ItemStack remainingArmorStack : kicked.getInventory().getArmorContents()) {
			if (remainingArmorStack.getAmount() != 0) {
				kicked.getWorld().dropItemNaturally(kicked.getLocation(), remainingArmorStack);
			}
		}
		kicked.getInventory().setArmorContents(new ItemStack[4]);
		// Restores what addToGame recorded when the player joined.
		ItemStack[] savedItems = items.get(kicked.getName());
		ItemStack[] savedArmour = armour.get(kicked.getName());
		kicked.getInventory().setContents(savedItems);
		kicked.getInventory().setArmorContents(savedArmour);
		kicked.teleport(respawnloc1);
	}

	/**
	 * Returns everything to the disabled state. It cancels this plugin's tasks and clears the
	 * roster, the game map and the ItemAbilities and Extra sets. It resets playernumber, deletes
	 * currentp.yml, clears item drops and PvP in the running world, and forgets that world. With
	 * automation on, a new countdown starts straight away.
	 */
	public static void resetGame(final String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File dump = F.createConfig("dump.yml");
		File config = F.createConfig("config.yml");
		File currentp = F.createConfig("currentp.yml");

		F.loadConfig("dump.yml", dump);
		F.loadConfig("config.yml", config);
		F.loadConfig("currentp.yml", currentp);
		F.getConfig("dump.yml").set("game", "disabled");
		F.saveConfig("dump.yml");
		// Cancelling here stops pending countdown and game timers. It runs before the startGame
		// call at the end, so the new countdown's tasks survive.
		Bukkit.getScheduler().cancelTasks(plugin);
		players.clear();
		playernumber = 1;
		ItemAbilities.freeze.clear();
		Extra.nopickup.clear();
		game.clear();
		// Deletes the currentp.yml file created above, not the static currentp map.
		currentp.delete();
		// Read before the key is cleared a few lines down. It names the world whose drops and PvP
		// are reset.
		String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
		for (Entity e : Bukkit.getServer().getWorld(currentrunningname).getEntities()) {
			if ((e instanceof Item)) {
				e.remove();
			}
		}
		Bukkit.getServer().getWorld(currentrunningname).setPVP(false);
		F.getConfig("dump.yml").set("currentrunningworld", null);
		F.saveConfig("dump.yml");
		if (F.getConfig("config.yml").getBoolean("automation")) {
			startGame(arenaname);
		}
	}

	/**
	 * Ends a round with a winner. It notifies holders of crownconquest.notify and resets each
	 * player still in the game, the winner included, before paying out. The winner gets
	 * economy.win through Vault if economy is on, and points.win is added to their points.yml
	 * total. Example: 45 points and a points.win of 10 leave 55. resetGame runs last.
	 */
	public static void stopGameOnVictory(Player winner, String arenaname) {
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.hasPermission("crownconquest.notify")) {
				p.sendMessage(ChatColor.GOLD + "A game automatically stopped on victory.");
				p.sendMessage(ChatColor.GOLD + winner.getName() + " won the game.");
			}
			if (game.containsKey(p.getName())) {
				resetPlayer(p);
			}
		}
		if (F.getConfig("config.yml").getBoolean("economy.use")) {
			int reward = F.getConfig("config.yml").getInt("economy.win");
			EconomyResponse r = CrownConquest.econ.depositPlayer(winner.getName(), reward);
			if (r.transactionSuccess()) {
				winner.sendMessage(String.format(ChatColor.GOLD + "You were given " + ChatColor.GRAY + reward + ChatColor.GOLD + " for winning Crown Conquest!"));
			} else {
				winner.sendMessage(String.format(ChatColor.GOLD + "Something went wrong when you were about to receive your reward!"));
			}
		}
		int currentpoints = F.getConfig("points.yml").getInt(winner.getName());
		int winpoints = F.getConfig("config.yml").getInt("points.win");
		int newpoints = currentpoints + winpoints;
		F.getConfig("points.yml").set(winner.getName(), newpoints);
		F.saveConfig("points.yml");
		winner.sendMessage(ChatColor.GOLD + "You've gained " + ChatColor.GRAY + winpoints + ChatColor.GOLD + " points for winning Crown Conquest!");
		resetGame(arenaname);
	}

	/**
	 * Copies a file or a directory tree recursively. Directories are created with mkdir one level
	 * at a time as the recursion descends, so the parent of dest must already exist. Files are
	 * streamed in 1024-byte chunks, and try-with-resources closes both streams. A missing source
	 * is not a directory, so opening it throws FileNotFoundException, which reaches the caller as
	 * an IOException.
	 */
	public static void copyFolder(File src, File dest) throws IOException {
		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdir();
				System.out.println("Directory copied from " + src + "  to " + dest);
			}
			for (String file : src.list()) {
				File srcFile = new File(src, file);
				File destFile = new File(dest, file);
				copyFolder(srcFile, destFile);
			}
		} else {
			try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream, which ends the loop. Each write uses
				// the byte count actually read.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			}
			System.out.println("File copied from " + src + " to " + dest);
		}
	}

	/**
	 * Deletes a file, or a directory with everything in it.
	 */
	public static void deleteFolder(File folder) {
		// listFiles returns null for a plain file, which stops the recursion there. Children are
		// deleted first because a directory can only be deleted once it is empty.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFolder(file);
			}
		}
		folder.delete();
	}

	/**
	 * Swaps a world for a stored copy. It unloads the world, deletes its folder under the world
	 * container, copies worldbackups/<backup> in its place and creates the world again. If
	 * unloading fails, nothing on disk is touched and a line is logged.
	 */
	public static void replaceWorld(String worldname, String backupworldname) {
		World world = Bukkit.getServer().getWorld(worldname);
		// false tells Bukkit not to save the world while unloading it.
		if (Bukkit.getServer().unloadWorld(world, false)) {
			File tobereplaced = new File(plugin.getServer().getWorldContainer() + File.separator + worldname);
			deleteFolder(tobereplaced);

			File backup = new File(plugin.getServer().getWorldContainer() + File.separator + "worldbackups" + File.separator + backupworldname);
			File folder = new File(plugin.getServer().getWorldContainer() + File.separator + worldname);
			try {
				copyFolder(backup, folder);
			} catch (IOException copyException) {
				copyException.printStackTrace();
			}
			// The world is recreated under the fixed name crownconquest, which is the name the /cc
			// replace branch passes in.
			WorldCreator newworld = new WorldCreator("crownconquest");
			newworld.createWorld();
		} else {
			Bukkit.getServer().getLogger().info("Could not unload " + worldname + " ! Failed to replace.");
		}
	}

	/**
	 * Refills each chest inside the box spanned by the arena's two chest corners with one of 30
	 * random loot sets. Bounds come from the min and max on each axis, so the corners can be given
	 * in either order. Example: x corners of 10 and 5 scan x from 5 to 10, six columns with both
	 * ends included.
	 */
	public static void fillChests(String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File locations = F.createConfig("locations.yml");

		F.loadConfig("locations.yml", locations);
		// The world is found through worlds.yml by arena name; unset corners read as 0.
		String worldname = F.getConfig("worlds.yml").getString(arenaname);
		World world = Bukkit.getServer().getWorld(worldname);

		int x1 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 1 + " cuboidpoint.x");
		int y1 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 1 + " cuboidpoint.y");
		int z1 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 1 + " cuboidpoint.z");

		int x2 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 2 + " cuboidpoint.x");
		int y2 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 2 + " cuboidpoint.y");
		int z2 = F.getConfig("locations.yml").getInt(arenaname + ".Chestcuboid " + 2 + " cuboidpoint.z");
		for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
				for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
					// Only blocks of type CHEST are filled; everything else in the box is left as
					// it is.
					if (world.getBlockAt(x, y, z).getType() == Material.CHEST) {
						Chest chest = (Chest) world.getBlockAt(x, y, z).getState();

						// Fresh stacks are built for every chest, so no two chests share an
						// ItemStack object.
						ItemStack goldHoe = new ItemStack(Material.GOLD_HOE);

						ItemStack arrows3 = new ItemStack(Material.ARROW, 3);

						ItemStack snowballs2 = new ItemStack(Material.SNOW_BALL, 2);

						ItemStack snowballs4 = new ItemStack(Material.SNOW_BALL, 4);

						ItemStack diamondHoe = new ItemStack(Material.DIAMOND_HOE);

						ItemStack bakedPotatoes = new ItemStack(Material.BAKED_POTATO, 2);

						ItemStack bowl = new ItemStack(Material.BOWL);

						ItemStack apples = new ItemStack(Material.APPLE, 2);

						ItemStack brownMushrooms = new ItemStack(Material.BROWN_MUSHROOM, 3);

						ItemStack redMushrooms = new ItemStack(Material.RED_MUSHROOM, 2);

						ItemStack cookedChicken = new ItemStack(Material.COOKED_CHICKEN);

						ItemStack rawBeef = new ItemStack(Material.RAW_BEEF, 2);

						ItemStack woodSword = new ItemStack(Material.WOOD_SWORD);

						ItemStack stoneAxe = new ItemStack(Material.STONE_AXE);

						ItemStack stoneSword = new ItemStack(Material.STONE_SWORD);

						ItemStack ironSword = new ItemStack(Material.IRON_SWORD);

						ItemStack leatherBoots = new ItemStack(Material.LEATHER_BOOTS);

						ItemStack leatherChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);

						ItemStack leatherLeggings = new ItemStack(Material.LEATHER_LEGGINGS);

						ItemStack leatherHelmet = new ItemStack(Material.LEATHER_HELMET);

						ItemStack ironBoots = new ItemStack(Material.IRON_BOOTS);

						ItemStack bow = new ItemStack(Material.BOW);

						ItemStack bread = new ItemStack(Material.BREAD, 2);

						ItemStack chainmailLeggings = new ItemStack(Material.CHAINMAIL_LEGGINGS);

						ItemStack ironAxe = new ItemStack(Material.IRON_AXE);

						ItemStack fishingRod = new ItemStack(Material.FISHING_ROD);

						ItemStack diamondHelmet = new ItemStack(Material.DIAMOND_HELMET);

						ItemStack arrows7 = new ItemStack(Material.ARROW, 7);

						ItemStack rawFish = new ItemStack(Material.RAW_FISH, 2);

						ItemStack goldSword = new ItemStack(Material.GOLD_SWORD);

						ItemStack shears = new ItemStack(Material.SHEARS);

						Random rchest = new Random();
						// nextInt(30) gives 0 to 29, so the roll runs from 1 to 30, each value
						// with a chance of 1 in 30. No branch handles 10, so that roll leaves the
						// chest empty after the clear.
						int rchestout = rchest.nextInt(30) + 1;

						// Cleared first so old contents never mix with the new set. The slot
						// numbers below range from 1 to 26, inside a single chest's 27 slots.
						chest.getInventory().clear();
						if (rchestout == 1) {
							chest.getInventory().setItem(4, goldHoe);
							// update pushes the changed block state back to the world.
							chest.update();
						}
						if (rchestout == 2) {
							chest.getInventory().setItem(6, arrows3);
							chest.update();
						}
						if (rchestout == 3) {
							chest.getInventory().setItem(18, diamondHoe);
							chest.getInventory().setItem(2, shears);
							chest.update();
						}
						if (rchestout == 4) {
							chest.getInventory().setItem(4, bakedPotatoes);
							chest.getInventory().setItem(17, snowballs4);
							chest.update();
						}
						if (rchestout == 5) {
							chest.getInventory().setItem(12, redMushrooms);
							chest.getInventory().setItem(23, arrows3);
							chest.update();
						}
						if (rchestout == 6) {
							chest.getInventory().setItem(11, bakedPotatoes);
							chest.update();
						}
						if (rchestout == 7) {
							chest.getInventory().setItem(26, bread);
							chest.getInventory().setItem(18, leatherChestplate);
							chest.update();
						}
						if (rchestout == 8) {
							chest.getInventory().setItem(23, snowballs2);
							chest.update();
						}
						if (rchestout == 9) {
							chest.getInventory().setItem(23, bow);
							chest.getInventory().setItem(11, arrows3);
							chest.update();
						}
						if (rchestout == 11) {
							chest.getInventory().setItem(4, ironBoots);
							chest.getInventory().setItem(13, rawBeef);
							chest.update();
						}
						if (rchestout == 12) {
							chest.getInventory().setItem(23, leatherBoots);
							chest.getInventory().setItem(3, stoneAxe);
							chest.getInventory().setItem(15, cookedChicken);
							chest.update();
						}
						if (rchestout == 13) {
							chest.getInventory().setItem(12, brownMushrooms);
							chest.getInventory().setItem(1, bowl);
							chest.getInventory().setItem(9, stoneSword);
							chest.update();
						}
						if (rchestout == 14) {
							chest.getInventory().setItem(3, leatherLeggings);
							chest.getInventory().setItem(19, stoneSword);
							chest.update();
						}
						if (rchestout == 15) {
							chest.getInventory().setItem(4, apples);
							chest.update();
						}
						if (rchestout == 16) {
							chest.getInventory().setItem(4, leatherHelmet);
							chest.getInventory().setItem(9, woodSword);
							chest.getInventory().setItem(17, apples);
							chest.getInventory().setItem(21, rawBeef);
							chest.update();
						}
						if (rchestout == 17) {
							chest.getInventory().setItem(4, snowballs4);
							chest.getInventory().setItem(11, arrows3);
							chest.getInventory().setItem(16, bow);
							chest.update();
						}
						if (rchestout == 18) {
							chest.getInventory().setItem(4, chainmailLeggings);
							chest.getInventory().setItem(9, snowballs4);
							chest.update();
						}
						if (rchestout == 19) {
							chest.getInventory().setItem(4, ironAxe);
							chest.update();
						}
						if (rchestout == 20) {
							chest.getInventory().setItem(4, fishingRod);
							chest.getInventory().setItem(13, diamondHelmet);
							chest.update();
						}
						if (rchestout == 21) {
							chest.getInventory().setItem(21, rawFish);
							chest.getInventory().setItem(18, goldSword);
							chest.update();
						}
						if (rchestout == 22) {
							chest.getInventory().setItem(1, arrows7);
							chest.update();
						}
						if (rchestout == 23) {
							chest.getInventory().setItem(17, stoneSword);
							chest.update();
						}
						if (rchestout == 24) {
							chest.getInventory().setItem(8, ironSword);
							chest.update();
						}
						if (rchestout == 25) {
							chest.getInventory().setItem(4, apples);
							chest.update();
						}
						if (rchestout == 26) {
							chest.getInventory().setItem(5, woodSword);
							chest.update();
						}
						if (rchestout == 27) {
							chest.getInventory().setItem(13, stoneAxe);
							chest.getInventory().setItem(22, snowballs2);
							chest.update();
						}
						if (rchestout == 28) {
							chest.getInventory().setItem(6, rawBeef);
							chest.update();
						}
						if (rchestout == 29) {
							chest.getInventory().setItem(9, bowl);
							chest.getInventory().setItem(3, leatherChestplate);
							chest.update();
						}
						if (rchestout == 30) {
							chest.getInventory().setItem(17, leatherBoots);
							chest.update();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the top five from points.yml. Each call copies all totals into scores. When fewer
	 * than six entries exist, it adds five blank names of one to five spaces with 0 points. It
	 * then picks the best entry and removes it, five times over. Example: totals a=30 and b=20
	 * give a, b and three blank names. Leftover entries stay in scores, and points.yml values
	 * overwrite them on the next call.
	 */
	public static String[] getTop() {
		for (String key : F.getConfig("points.yml").getKeys(false)) {
			scores.put(key, F.getConfig("points.yml").getInt(key));
		}
		// The padding guarantees at least five entries, so getBest never meets an empty map here.
		if (scores.size() < 6) {
			scores.put(" ", 0);
			scores.put("  ", 0);
			scores.put("   ", 0);
			scores.put("    ", 0);
			scores.put("     ", 0);
		}
		String name1 = getBest(scores);
		// Removing each pick lets the next getBest call find the next-highest total. Among equal
		// totals, the entry that iteration meets last is picked first.
		scores.remove(name1);
		String name2 = getBest(scores);
		scores.remove(name2);
		String name3 = getBest(scores);
		scores.remove(name3);
		String name4 = getBest(scores);
		scores.remove(name4);
		String name5 = getBest(scores);
		scores.remove(name5);

		String[] top = {
				name1, name2, name3, name4, name5
		};
		return top;
	}
}
