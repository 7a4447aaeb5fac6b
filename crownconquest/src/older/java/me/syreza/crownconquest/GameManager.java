/*
 * Runs an arena minigame on a Bukkit server. The cc command handler stores arena setup points in
 * YAML files, lets players join a lobby, and starts, stops and resets rounds. A round moves
 * through the dump.yml game states disabled, waiting and enabled. startGame sets waiting and
 * queues a countdown. startGameInstant sends joined players to their spawn slots and schedules
 * PvP, the crown drop and the end. stopGame, or the last-player check in kickFromGame, leads
 * through resetPlayer to resetGame. The static maps hold the round's players and their saved
 * inventories, and the plugin's scheduled tasks are cancelled as a group when a round really
 * starts or ends.
 */
package me.syreza.crownconquest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
	 * Looked up once, when the class is loaded, by the name CrownConquest. Every scheduled task in
	 * this class is registered under it, so a single cancelTasks(plugin) call drops them all at
	 * once.
	 */
	static Plugin plugin = Bukkit.getServer().getPluginManager()
			.getPlugin("CrownConquest");
	static HashSet<String> endpoint = new HashSet<>();
	static int rpoint = 1;
	/**
	 * Next automatic player spawn number for /cc playerspawnpoint. It is held only in memory, so
	 * it starts again at 1 after a restart, and the command wraps it back to 1 after slot 23.
	 */
	static int point = 1;
	/**
	 * Next automatic crown spawn number for /cc crownpoint, cycling through 1 to 3 in the same
	 * way.
	 */
	static int cpoint = 1;
	static int task1;
	/**
	 * The number of players added to the current round, plus one. It starts at 1, addToGame raises
	 * it after each joiner and resetGame sets it back to 1. startGameInstant needs it above 2,
	 * which means at least two joins.
	 */
	static int playernumber = 1;
	/**
	 * Maps each player in the round, by name, to their join number. stopGame, stopGameOnVictory
	 * and the leave check in kickFromGame use membership here to decide whom to reset or crown.
	 */
	public static HashMap<String, Integer> game = new HashMap<>();
	/**
	 * Its size is one of the three counts tested by the winner check in kickFromGame. addToGame
	 * and resetGame each declare a local File with the same name, so those methods do not touch
	 * this map.
	 */
	public static HashMap<String, Boolean> currentp = new HashMap<>();
	/**
	 * Joined players by name, filled by the join command. Its size caps the lobby at 24, and
	 * startGameInstant teleports each of its entries to a spawn.
	 */
	public static HashMap<String, Integer> players = new HashMap<>();
	/**
	 * The inventory contents addToGame saves when a player joins, keyed by player name, and handed
	 * back by resetPlayer when the player leaves or the round is reset.
	 */
	public static HashMap<String, ItemStack[]> items = new HashMap<>();
	/**
	 * The armour saved alongside items and restored in the same way.
	 */
	public static HashMap<String, ItemStack[]> armour = new HashMap<>();
	
	/**
	 * Handles the /cc subcommands. Each branch matches args[0] without regard to case and checks
	 * its own argument count and permission. The setup branches write locations.yml, arenas.yml
	 * and worlds.yml. The start, join, stop and instant branches read the game state string in
	 * dump.yml and move it between disabled, waiting and enabled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {

		// Console senders and a bare /cc skip every branch and reach the final return false.
		// Testing args.length first also keeps args[0] from being read on an empty array.
		if ((sender instanceof Player) && (args.length > 0)) {
			Player player = (Player) sender;

			/* Leave game */

			if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("leave"))
					&& (player.hasPermission("crownconquest.leave"))) {
				// kickFromGame acts only while a game is enabled and this player is in it, but the
				// branch returns true either way, so no usage text is shown.
				kickFromGame(player);

				return true;
			}

			/* Help */

			if ((cmd.getName().equalsIgnoreCase("cc")) && (args[0].equalsIgnoreCase("help"))) {

			}

			/* Baseworld replace */

			if (cmd.getName().equalsIgnoreCase("cc")
					&& args[0].equalsIgnoreCase("replace")) {
				// This branch does not return. After the replace, control runs through the
				// remaining checks, none of which match replace, and ends at the final return
				// false. The world name and the backup name are fixed here.
				if (player.hasPermission("crownconquest.admin")) {
					GameManager.replaceWorld("crownconquest",
							"crownconquestbackup");
				}
			}

			/* Chest manager command */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("refill"))) {
				// Needs exactly two arguments and the admin permission. Otherwise the branch is
				// skipped and the command falls through to return false.
				if ((args.length == 2)
						&& (player.hasPermission("crownconquest.admin"))) {
					// F.filepath is set to the plugin data folder's absolute path before the
					// config calls that follow. Every branch and helper below does the same before
					// touching its YAML files.
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File worlds = F.createConfig("worlds.yml");
					F.loadConfig("worlds.yml", worlds);
					String arenaname = args[1];
					// worlds.yml maps each arena name to a world name and is written by /cc
					// create, so a missing key means the arena was never created.
					if (F.getConfig("worlds.yml").getString(arenaname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena by that name!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						fillChests(arenaname);
						player.sendMessage(ChatColor.GOLD
								+ "You've filled the chests.");
					}
					return true;
				}
			}

			/* Force kick */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("kick"))) {
				// Exactly three arguments are required, but only the player name in args[1] is
				// read.
				if ((player.hasPermission("crownconquest.admin"))
						&& (args.length == 3)) {
					// The null check must come first so that isOnline is never called on a player
					// who could not be found.
					if (Bukkit.getServer().getPlayer(args[1]) != null
							&& Bukkit.getServer().getPlayer(args[1]).isOnline()) {
						Player tobekicked = Bukkit.getServer().getPlayer(
								args[1]);
						kickFromGame(tobekicked);
						return true;
					}
					player.sendMessage(ChatColor.GOLD
							+ "That player is not online.");
					return true;
				}
			}

			/* Command to create an arena */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("create"))) {
				if ((args.length == 2)
						&& (player.hasPermission("crownconquest.admin"))) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					// Both files are written together. arenas.yml maps world name to arena name
					// and worlds.yml maps arena name to world name. Commands run inside an arena
					// world use the first, and commands that name an arena use the second.
					File arenas = F.createConfig("arenas.yml");
					F.loadConfig("arenas.yml", arenas);
					File worlds = F.createConfig("worlds.yml");
					F.loadConfig("worlds.yml", worlds);
					String arenaname = args[1];
					String worldname = player.getWorld().getName();
					// At most one arena per world. Only the world is checked, not the arena name,
					// so reusing a name in a second world points worlds.yml at the newer world
					// while the first world keeps its arenas.yml entry.
					if (F.getConfig("arenas.yml").getString(worldname) != null) {
						player.sendMessage(ChatColor.GOLD
								+ "You've already created an arena in this world.");
						player.sendMessage(ChatColor.GOLD
								+ "The name of that arena is " + ChatColor.GRAY
								+ F.getConfig("arenas.yml").getString(worldname)
								+ ChatColor.GOLD + "!");
					} else {
						F.getConfig("arenas.yml").set(worldname, arenaname);
						F.saveConfig("arenas.yml");
						F.getConfig("worlds.yml").set(arenaname, worldname);
						F.saveConfig("worlds.yml");
						player.sendMessage("You've created an arena in "
								+ ChatColor.GRAY + worldname + ChatColor.GOLD
								+ " named " + ChatColor.GRAY + arenaname
								+ ChatColor.GOLD + "!");
					}
					return true;
				}
			}

			/* Commands for setting spawn points etc. */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("respawnpoint"))) {
				// No arena check is made here. The respawn point is one server-wide location,
				// stored as Respawnworld plus the Respawn 1 spawnpoint keys, which resetPlayer
				// reads to send players back.
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					F.loadConfig("locations.yml", locations);
					double x = player.getLocation().getX();
					double y = player.getLocation().getY();
					double z = player.getLocation().getZ();
					String w = player.getWorld().getName();

					F.getConfig("locations.yml").set("Respawnworld", w);
					F.getConfig("locations.yml").set("Respawn 1 spawnpoint.x",
							x);
					F.getConfig("locations.yml").set("Respawn 1 spawnpoint.y",
							y);
					F.getConfig("locations.yml").set("Respawn 1 spawnpoint.z",
							z);
					F.saveConfig("locations.yml");
					player.sendMessage(ChatColor.GOLD
							+ "You have set the respawn point.)");
					player.sendMessage(ChatColor.GOLD
							+ "Use /cc setlobby to set a lobby. (1)");
					player.sendMessage(ChatColor.GOLD
							+ "Use /cc setplayerspawn to set"
							+ " a player spawn point. (3)");
					player.sendMessage(ChatColor.GOLD
							+ "Use /cc setcrownspawn to set a crown drop"
							+ " location (3)");
					return true;
				}
			}

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("chestpoint"))
					&& (args.length == 2)) {
				// args[1] names the corner being set. fillChests reads corners 1 and 2 as the
				// opposite corners of the box it scans for chests.
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					F.loadConfig("locations.yml", locations);
					File arenas = F.createConfig("arenas.yml");
					F.loadConfig("arenas.yml", arenas);
					String worldname = player.getWorld().getName();
					if (F.getConfig("arenas.yml").getString(worldname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena in this world!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						String arenaname = F.getConfig("arenas.yml")
								.getString(worldname);
						String cuboidpoint = args[1];

						double x = player.getLocation().getX();
						double y = player.getLocation().getY();
						double z = player.getLocation().getZ();

						// Keys take the form <arena>.Chestcuboid <name> cuboidpoint.x. With arena
						// castle and args[1] set to 1, the key is castle.Chestcuboid 1
						// cuboidpoint.x, which is the key fillChests builds.
						F.getConfig("locations.yml").set(
								arenaname + ".Chestcuboid " + cuboidpoint
										+ " cuboidpoint.x", x);
						F.getConfig("locations.yml").set(
								arenaname + ".Chestcuboid " + cuboidpoint
										+ " cuboidpoint.y", y);
						F.getConfig("locations.yml").set(
								arenaname + ".Chestcuboid " + cuboidpoint
										+ " cuboidpoint.z", z);
						F.saveConfig("locations.yml");
						player.sendMessage(ChatColor.GOLD
								+ "You have set chestpoint " + ChatColor.GRAY
								+ cuboidpoint + ChatColor.GOLD + " for arena "
								+ ChatColor.GRAY + arenaname + ChatColor.GOLD
								+ ".");
					}
					return true;
				}
			}
			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("lobbypoint"))) {
				// p is the same sender as player. Unlike most branches, a missing permission
				// returns false directly here, which shows the usage text.
				Player p = (Player) sender;
				if (p.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					F.loadConfig("locations.yml", locations);
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					String w = p.getWorld().getName();

					// The lobby is server-wide, not per arena. Lobbyworld and the Lobby 1
					// spawnpoint keys are what the join command reads to build the lobby location.
					F.getConfig("locations.yml").set("Lobbyworld", w);
					F.getConfig("locations.yml").set("Lobby 1 spawnpoint.x",
							x);
					F.getConfig("locations.yml").set("Lobby 1 spawnpoint.y",
							y);
					F.getConfig("locations.yml").set("Lobby 1 spawnpoint.z",
							z);
					F.saveConfig("locations.yml");
					p.sendMessage(ChatColor.GOLD
							+ "You have set the point for the lobby.");
					p.sendMessage(ChatColor.GOLD + "Use /cc "
							+ "playerspawnpoint to set a player spawn point. (max. 24)");
					p.sendMessage(ChatColor.GOLD + "Use /cc crownpoint to set "
							+ "a crown spawn point. (max. 3)");
					p.sendMessage(ChatColor.GOLD + "Use /cc "
							+ "respawnpoint to set a respawn location.");
					player.sendMessage(ChatColor.GOLD + "Use /cc endpoint to set"
							+ " an end point.");
					return true;
				} else {
					return false;
				}
			}
			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("playerspawnpoint"))) {
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					F.loadConfig("locations.yml", locations);
					File arenas = F.createConfig("arenas.yml");
					F.loadConfig("arenas.yml", arenas);
					String worldname = player.getWorld().getName();
					if (F.getConfig("arenas.yml").getString(worldname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena in this world!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						String arenaname = F.getConfig("arenas.yml")
								.getString(worldname);
						// With no number given, the static counter picks the slot. With a number
						// in args[1], that slot is written and the counter is left alone.
						if (args.length == 1) {
							// The counter wraps before it is used. After slot 23 it holds 24, so
							// the next call resets it to 1. Automatic numbering therefore covers
							// slots 1 to 23, and slot 24 can be set only by naming it.
							if (point > 23) {
								point = 1;
							}
							if (point < 24) {
								double x = player.getLocation().getX();
								double y = player.getLocation().getY();
								double z = player.getLocation().getZ();
								double yaw = player.getLocation().getYaw();
								double pitch = player.getLocation().getPitch();

								// Key pattern <arena>.Playerspawn <n> spawnpoint.x.
								// startGameInstant reads it back using the slot number the join
								// command gave each player.
								F.getConfig("locations.yml").set(
										arenaname + ".Playerspawn " + point
												+ " spawnpoint.x",
										x);
								F.getConfig("locations.yml").set(
										arenaname + ".Playerspawn " + point
												+ " spawnpoint.y",
										y);
								F.getConfig("locations.yml").set(
										arenaname + ".Playerspawn " + point
												+ " spawnpoint.z",
										z);
								F.getConfig("locations.yml").set(
										arenaname + ".Playerspawn " + point
												+ " spawnpoint.yaw",
										yaw);
								F.getConfig("locations.yml").set(
										arenaname + ".Playerspawn " + point
												+ " spawnpoint.pitch",
										pitch);
								F.saveConfig("locations.yml");
								player.sendMessage(ChatColor.GOLD
										+ "You have set the spawn point for player "
										+ ChatColor.GRAY + point
										+ ChatColor.GOLD + " in "
										+ ChatColor.GRAY + arenaname
										+ ChatColor.GOLD + ". Repeat"
										+ " for more. (max. 24)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setlobby to set a lobby.");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setcrownspawn to set a crown spawn"
										+ " point. (max. 3)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setrespawn to set a respawn point.");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setendpoint to set an end point.");
								// Raised only after a successful save, so the next call without a
								// number writes the following slot.
								point++;
							}
						}
						if (args.length == 2) {
							// Any text is accepted as the slot name. Only the names 1 to 24 match
							// the slots the join command hands out.
							String custompoint = args[1];
							double x = player.getLocation().getX();
							double y = player.getLocation().getY();
							double z = player.getLocation().getZ();
							double yaw = player.getLocation().getYaw();
							double pitch = player.getLocation().getPitch();

							F.getConfig("locations.yml").set(
									arenaname + ".Playerspawn " + custompoint
											+ " spawnpoint.x",
									x);
							F.getConfig("locations.yml").set(
									arenaname + ".Playerspawn " + custompoint
											+ " spawnpoint.y",
									y);
							F.getConfig("locations.yml").set(
									arenaname + ".Playerspawn " + custompoint
											+ " spawnpoint.z",
									z);
							F.getConfig("locations.yml").set(
									arenaname + ".Playerspawn " + custompoint
											+ " spawnpoint.yaw",
									yaw);
							F.getConfig("locations.yml").set(
									arenaname + ".Playerspawn " + custompoint
											+ " spawnpoint.pitch",
									pitch);
							F.saveConfig("locations.yml");
							player.sendMessage(ChatColor.GOLD
									+ "You have set the spawn point for player "
									+ ChatColor.GRAY + custompoint
									+ ChatColor.GOLD + " in " + ChatColor.GRAY
									+ arenaname + ChatColor.GOLD
									+ ". Repeat for more. (max. 24)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " lobbypoint to set a lobby.");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " crownpoint to set a crown spawn point."
									+ " (max. 3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " respawnpoint to set a respawn point.");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " setendpoint to set an end point.");
						}
					}
					return true;
				}
			}

			/* Crown spawnpoint */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("crownpoint"))) {
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					F.loadConfig("locations.yml", locations);
					File arenas = F.createConfig("arenas.yml");
					F.loadConfig("arenas.yml", arenas);
					String worldname = player.getWorld().getName();
					if (F.getConfig("arenas.yml").getString(worldname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena in this world!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						String arenaname = F.getConfig("arenas.yml")
								.getString(worldname);
						double x = player.getLocation().getX();
						// Raised by two blocks so the crown helmet is dropped above the spot where
						// the admin is standing.
						double y = player.getLocation().getY() + 2.0D;
						double z = player.getLocation().getZ();
						if (args.length == 1) {
							// Same wrap as the player spawn counter: after crown 3 the counter
							// holds 4, and the next call starts again at 1. The crown drop task in
							// startGameInstant reads crowns 1, 2 and 3.
							if (cpoint > 3) {
								cpoint = 1;
							}
							if (cpoint < 4) {
								F.getConfig("locations.yml").set(
										arenaname + ".Crown " + cpoint
												+ " spawnpoint.x",
										x);
								F.getConfig("locations.yml").set(
										arenaname + ".Crown " + cpoint
												+ " spawnpoint.y",
										y);
								F.getConfig("locations.yml").set(
										arenaname + ".Crown " + cpoint
												+ " spawnpoint.z",
										z);

								F.saveConfig("locations.yml");
								player.sendMessage(ChatColor.GOLD
										+ "You have set the spawnpoint for crown "
										+ ChatColor.GRAY + cpoint
										+ ChatColor.GOLD + " in "
										+ ChatColor.GRAY + arenaname
										+ ChatColor.GOLD + ". Repeat"
										+ " for more. (max. 3)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setlobby to set a lobby. (1)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setplayerspawn to set a player spawn"
										+ " point. (3)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setrespawn to set a respawn"
										+ " location (1)");
								player.sendMessage(ChatColor.GOLD + "Use /cc"
										+ " setendpoint to set an end point"
										+ " (1)");
								cpoint++;
							}
						}
						if (args.length == 2) {
							String custompoint = args[1];
							F.getConfig("locations.yml").set(
									arenaname + ".Crown " + custompoint
											+ " spawnpoint.x",
									x);
							F.getConfig("locations.yml").set(
									arenaname + ".Crown " + custompoint
											+ " spawnpoint.y",
									y);
							F.getConfig("locations.yml").set(
									arenaname + ".Crown " + custompoint
											+ " spawnpoint.z",
									z);
							F.saveConfig("locations.yml");
							player.sendMessage(ChatColor.GOLD
									+ "You have set the spawnpoint for crown "
									+ ChatColor.GRAY + custompoint
									+ ChatColor.GOLD + " in " + ChatColor.GRAY
									+ arenaname + ChatColor.GOLD
									+ ". Repeat for more. (max. 3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " setlobby to set a lobby. (1)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " setplayerspawn to set a player spawn"
									+ " point. (3)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " setrespawn to set a respawn location (1)");
							player.sendMessage(ChatColor.GOLD + "Use /cc"
									+ " setendpoint to set an end point (1)");
						}
					}
					return true;
				}
			}

			/* Endpoint */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("endpoint"))) {
				if (player.hasPermission("crownconquest.admin")) {
					// The end point is the block the admin is looking at, up to 100 blocks away,
					// not the admin's own position. Its coordinates are therefore whole block
					// numbers.
					Block block = player.getTargetBlock(null, 100);
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					File dump = F.createConfig("dump.yml");
					F.loadConfig("locations.yml", locations);
					F.loadConfig("dump.yml", dump);
					File arenas = F.createConfig("arenas.yml");
					F.loadConfig("arenas.yml", arenas);
					String worldname = player.getWorld().getName();
					if (F.getConfig("arenas.yml").getString(worldname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena in this world!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						String arenaname = F.getConfig("arenas.yml")
								.getString(worldname);
						int x = block.getX();
						int y = block.getY();
						int z = block.getZ();
						// End point 1 is the only one this branch writes, under the key
						// <arena>.End 1 point.
						F.getConfig("locations.yml").set(
								arenaname + ".End " + "1" + " point.x",
								x);
						F.getConfig("locations.yml").set(
								arenaname + ".End " + "1" + " point.y",
								y);
						F.getConfig("locations.yml").set(
								arenaname + ".End " + "1" + " point.z",
								z);
						F.saveConfig("locations.yml");
						// Records in dump.yml that an end point has been set.
						F.getConfig("dump.yml").set("end", "set");
						F.saveConfig("dump.yml");
						player.sendMessage(ChatColor.GOLD
								+ "The block you were looking at is now the end point for "
								+ ChatColor.GRAY + arenaname + ChatColor.GOLD
								+ ".");
						player.sendMessage(ChatColor.GOLD + "Use /cc"
								+ " lobbypoint to set a lobby.");
						player.sendMessage(ChatColor.GOLD + "Use /cc"
								+ " playerspawnpoint to set a player spawn"
								+ " point. (max. 24)");
						player.sendMessage(ChatColor.GOLD + "Use /cc"
								+ " respawnpoint to set a respawn point.)");
						player.sendMessage(ChatColor.GOLD + "Use /cc"
								+ " setcrownspawn to set a crown spawn"
								+ " point. (max. 3)");
					}
					return true;
				}
			}

			/* Start command */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("start"))
					&& (args.length == 2)) {
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File worlds = F.createConfig("worlds.yml");
					F.loadConfig("worlds.yml", worlds);
					String arenaname = args[1];
					if (F.getConfig("worlds.yml").getString(arenaname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena by that name!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						// The state string in dump.yml decides the reply. Only disabled starts a
						// countdown, so a second start while waiting or enabled is refused with a
						// message.
						if (F.getConfig("dump.yml").getString("game")
								.equals("disabled")) {
							startGame(arenaname);

						} else if (F.getConfig("dump.yml").getString("game")
								.equals("waiting")) {
							player.sendMessage(ChatColor.GOLD
									+ "There's already a game about to start.");
						} else if (F.getConfig("dump.yml").getString("game")
								.equals("enabled")) {
							player.sendMessage(ChatColor.GOLD
									+ "A game is already running. Please wait until it has ended.");
						}
					}
					return true;
				}
			}

			// Join command

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("join"))
					&& (args.length == 2)) {
				// Join checks run in this order: the arena must exist, then the game state is
				// read, then there must be room (fewer than 24 in players) and no earlier join,
				// and finally the first free lobby slot is taken.
				String playerName = player.getName();
				if (player.hasPermission("crownconquest.join")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File locations = F.createConfig("locations.yml");
					File worlds = F.createConfig("worlds.yml");
					F.loadConfig("worlds.yml", worlds);
					F.loadConfig("locations.yml", locations);
					File dump = F.createConfig("dump.yml");
					F.loadConfig("dump.yml", dump);
					String arenaname = args[1];
					if (F.getConfig("worlds.yml").getString(arenaname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena by that name!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else {
						// Separate checks: an autostarted game is joined right away
						if (F.getConfig("dump.yml").getString("game")
								.equals("disabled")) {
							player.sendMessage(ChatColor.GOLD
									+ "There is no game of Crown Conquest running.");
							if (F.getConfig("config.yml").getBoolean("autostart")) {
								startGame(arenaname);
								player.sendMessage(ChatColor.GOLD
										+ "A game was started.");
							}
						}
						if (F.getConfig("dump.yml").getString("game")
								.equals("enabled")) {
							player.sendMessage(ChatColor.GOLD
									+ "A game is already running. Please wait until it is over!");
						}
						if (F.getConfig("dump.yml").getString("game")
								.equals("waiting")) {
							// Keeping players.size() below 24 keeps the count within the 24
							// numbered slots checked below.
							if (GameManager.players.size() < 24) {
								if (!GameManager.players.containsKey(playerName)) {
									// Stored with the current playernumber before addToGame raises
									// it, so players and game hold the same number for each
									// joiner.
									players.put(playerName, playernumber);
									String w = F.getConfig("locations.yml")
											.getString("Lobbyworld");
									double x = F.getConfig("locations.yml")
											.getDouble("Lobby 1 spawnpoint.x");
									double y = F.getConfig("locations.yml")
											.getDouble("Lobby 1 spawnpoint.y");
									double z = F.getConfig("locations.yml")
											.getDouble("Lobby 1 spawnpoint.z");
									Location lobby = new Location(
											Bukkit.getWorld(w), x, y, z);
									// Slots are claimed in order: the first of the dump.yml flags
									// 1 to 24 that is still false is set to true and stored under
									// the player's name. For example, with flags 1 and 2 taken,
									// the third joiner gets 3 and spawns at Playerspawn 3.
									// resetPlayer does not clear a flag, so a slot freed by a
									// leaver stays taken until startGameInstant sets all 24 back
									// to false.
									if (!F.getConfig("dump.yml").getBoolean("1")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 1);
										F.getConfig("dump.yml").set("1", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										// addToGame saves the inventory here, before
										// startGameInstant clears it, so resetPlayer can hand it
										// back later.
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("2")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 2);
										F.getConfig("dump.yml").set("2", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("3")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 3);
										F.getConfig("dump.yml").set("3", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("4")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 4);
										F.getConfig("dump.yml").set("4", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("5")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 5);
										F.getConfig("dump.yml").set("5", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("6")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 6);
										F.getConfig("dump.yml").set("6", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("7")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 7);
										F.getConfig("dump.yml").set("7", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("8")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 8);
										F.getConfig("dump.yml").set("8", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml")
											.getBoolean("9")) {
										F.getConfig("dump.yml")
												.set(player.getName(), 9);
										F.getConfig("dump.yml").set("9", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");

									} else if (!F.getConfig("dump.yml").getBoolean(
											"10")) {
										F.getConfig("dump.yml").set(player.getName(),
												10);
										F.getConfig("dump.yml").set("10", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"11")) {
										F.getConfig("dump.yml").set(player.getName(),
												11);
										F.getConfig("dump.yml").set("11", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"12")) {
										F.getConfig("dump.yml").set(player.getName(),
												12);
										F.getConfig("dump.yml").set("12", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"13")) {
										F.getConfig("dump.yml").set(player.getName(),
												13);
										F.getConfig("dump.yml").set("13", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"14")) {
										F.getConfig("dump.yml").set(player.getName(),
												14);
										F.getConfig("dump.yml").set("14", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"15")) {
										F.getConfig("dump.yml").set(player.getName(),
												15);
										F.getConfig("dump.yml").set("15", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"16")) {
										F.getConfig("dump.yml").set(player.getName(),
												16);
										F.getConfig("dump.yml").set("16", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"17")) {
										F.getConfig("dump.yml").set(player.getName(),
												17);
										F.getConfig("dump.yml").set("17", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"18")) {
										F.getConfig("dump.yml").set(player.getName(),
												18);
										F.getConfig("dump.yml").set("18", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"19")) {
										F.getConfig("dump.yml").set(player.getName(),
												19);
										F.getConfig("dump.yml").set("19", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"20")) {
										F.getConfig("dump.yml").set(player.getName(),
												20);
										F.getConfig("dump.yml").set("20", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"21")) {
										F.getConfig("dump.yml").set(player.getName(),
												21);
										F.getConfig("dump.yml").set("21", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"22")) {
										F.getConfig("dump.yml").set(player.getName(),
												22);
										F.getConfig("dump.yml").set("22", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"23")) {
										F.getConfig("dump.yml").set(player.getName(),
												23);
										F.getConfig("dump.yml").set("23", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									} else if (!F.getConfig("dump.yml").getBoolean(
											"24")) {
										F.getConfig("dump.yml").set(player.getName(),
												24);
										F.getConfig("dump.yml").set("24", true);
										F.saveConfig("dump.yml");
										player.teleport(lobby);
										addToGame(player);
										player.sendMessage(ChatColor.GOLD
												+ "Welcome to Crown Conquest. Please wait in the lobby.");
									}
								} else {
									player.sendMessage(ChatColor.GOLD
											+ "You've already joined this game.");
								}
							} else {
								player.sendMessage(ChatColor.GOLD
										+ "The game is full!");
							}
						}
					}
					return true;
				}
			}

			/* Stop command */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("stop"))
					&& (args.length == 2)) {
				// Any state other than disabled is stopped, including a waiting countdown.
				// stopGame ends in resetGame, which cancels all of this plugin's scheduled tasks.
				if (player.hasPermission("crownconquest.admin")) {
					F.filepath = Bukkit
							.getServer()
							.getPluginManager()
							.getPlugin("CrownConquest")
							.getDataFolder()
							.getAbsolutePath();
					File worlds = F.createConfig("worlds.yml");
					F.loadConfig("worlds.yml", worlds);
					String arenaname = args[1];
					if (F.getConfig("worlds.yml").getString(arenaname) == null) {
						player.sendMessage(ChatColor.GOLD
								+ "There's no arena by that name!");
						player.sendMessage(ChatColor.GOLD + "Use: /cc create "
								+ ChatColor.GRAY + "<arena name>"
								+ ChatColor.GOLD + ".");
					} else if (F.getConfig("dump.yml").getString("game")
							.equals("disabled")) {
						player.sendMessage(ChatColor.GOLD
								+ "There is no game of Crown Conquest running.");
					} else {
						stopGame(arenaname);
						player.sendMessage(ChatColor.GOLD
								+ "You've stopped the game!");
					}
					return true;
				}
			}

			/* Instant command */

			if ((cmd.getName().equalsIgnoreCase("cc"))
					&& (args[0].equalsIgnoreCase("instant"))
					&& (args.length == 2)) {
				if (player.hasPermission("crownconquest.admin")) {
					if (F.getConfig("dump.yml").getString("game")
							.equals("disabled")) {
						player.sendMessage(ChatColor.GOLD
								+ "Please start a game first.");
					} else if (F.getConfig("dump.yml").getString("game")
							.equals("waiting")) {
						String arenaname = args[1];
						// Skips the rest of the countdown. startGameInstant cancels the queued
						// tasks, then starts at once if at least two players have joined and
						// otherwise stops the game.
						startGameInstant(arenaname);
						player.sendMessage(ChatColor.GOLD
								+ "You've started the waiting game.");
					} else if (F.getConfig("dump.yml").getString("game")
							.equals("enabled")) {
						player.sendMessage(ChatColor.GOLD
								+ "A game is already running. Please wait until it has ended.");
					}
					return true;
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text. This happens for
		// non-players, a missing or unknown subcommand and branches that fail their argument or
		// permission checks.
		return false;
	}
	/**
	 * Opens a round's lobby: it sets the state to waiting, records the arena's world as
	 * currentrunningworld, broadcasts the wait and queues the countdown. At 20 ticks per second,
	 * 1200 ticks (60 s) announces 120 s left, 2400 announces 60 s, 3000 announces 30 s, 3300
	 * announces 15 s, and 3600 (180 s) calls startGameInstant.
	 */
	public static void startGame(String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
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
		// Looked up by arena name. currentrunningworld is what kickFromGame and resetGame later
		// read to know which world the round is in.
		final String runningworld = F.getConfig("worlds.yml").getString(
				arenaname);
		F.getConfig("dump.yml").set("currentrunningworld", runningworld);
		F.saveConfig("dump.yml");

		Bukkit.getServer()
				.broadcastMessage(
						ChatColor.GOLD
								+ "Crown conquest will begin in 180 seconds."
								+ " Type '/cc join' to play!");
		// This task ends the countdown. The four tasks after it only broadcast the time left.
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						startGameInstant(arenaname);
					}
				}, 3600L);
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						Bukkit.getServer()
								.broadcastMessage(
										ChatColor.GOLD
												+ "Crown Conquest will begin in 15 seconds!");
					}
				}, 3300L);
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						Bukkit.getServer()
								.broadcastMessage(
										ChatColor.GOLD
												+ "Crown Conquest will begin in 30 seconds!");
					}
				}, 3000L);
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						Bukkit.getServer()
								.broadcastMessage(
										ChatColor.GOLD
												+ "Crown Conquest will begin in 60 seconds!");
					}
				}, 2400L);
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						Bukkit.getServer()
								.broadcastMessage(
										ChatColor.GOLD
												+ "Crown Conquest will begin in 120 seconds!");
					}
				}, 1200L);
	}

	@SuppressWarnings("deprecation")
	public static void startGameInstant(final String arenaname) {
		// This cancels the countdown broadcasts and the delayed start queued by startGame. Without
		// it, an instant start would run a second time when the 3600-tick task fires. Other
		// plug-ins' tasks are left alone.
		Bukkit.getScheduler().cancelTasks(plugin);
		// playernumber is the join count plus one, so a value above 2 means two or more joins. For
		// example, two joins raise it from 1 to 3, which passes, while one join leaves 2, which
		// stops the game.
		if (playernumber > 2) {
			Bukkit.getServer().broadcastMessage(
					ChatColor.GOLD + "Crown conquest started!");
			final String w = F.getConfig("worlds.yml").getString(arenaname);
			for (Map.Entry<String, Integer> entry : players.entrySet()) {
				String pname = entry.getKey();
				Player p = Bukkit.getPlayer(pname);
				// The slot number the join command stored in dump.yml under this player's name
				// picks the player's Playerspawn keys.
				int playernumberstored = F.getConfig("dump.yml").getInt(pname);
				double x1 = F.getConfig("locations.yml").getDouble(
						arenaname + ".Playerspawn " + playernumberstored
								+ " spawnpoint.x");
				double y1 = F.getConfig("locations.yml").getDouble(
						arenaname + ".Playerspawn " + playernumberstored
								+ " spawnpoint.y");
				double z1 = F.getConfig("locations.yml").getDouble(
						arenaname + ".Playerspawn " + playernumberstored
								+ " spawnpoint.z");
				Location arena = new Location(Bukkit.getWorld(w), x1, y1, z1);
				// addToGame saved the inventory at join, so clearing it here does not lose what
				// resetPlayer later gives back.
				p.getInventory().clear();
				p.getInventory().setArmorContents(
						new ItemStack[p.getInventory().getArmorContents().length]);
				p.setHealth(20);
				p.setFoodLevel(20);
				p.setGameMode(GameMode.SURVIVAL);
				// Time and weather are set inside the loop, so the same values are applied once
				// per player.
				Bukkit.getServer().getWorld(w).setTime(0L);
				Bukkit.getServer().getWorld(w).setStorm(false);
				p.sendMessage(ChatColor.GOLD + "The game has started!"
						+ " Good luck!");
				p.getInventory().clear();
				p.getInventory().setArmorContents(
						new ItemStack[p.getInventory().getArmorContents().length]);
				p.teleport(arena);
			}

			// Set to enabled before the tasks below are queued. Each of those tasks checks this
			// value again when it fires and does nothing unless it is still enabled.
			F.getConfig("dump.yml").set("game", "enabled");
			F.saveConfig("dump.yml");
			// Frees every lobby slot so that the first joiner of the next round gets slot 1 again.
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
			// PvP starts off and is turned on later by the pvpseconds task.
			Bukkit.getServer().getWorld(w).setPVP(false);
			GameManager.fillChests(arenaname);

			// Removes loose item entities from the arena world, so the round starts with only
			// chest loot and, later, the crowns.
			for (Entity e : Bukkit.getServer().getWorld(w).getEntities()) {
				if ((e instanceof Item)) {
					e.remove();
				}

			}

			// The config values are in seconds and are turned into ticks by multiplying by 20L,
			// which makes each product a long. For example, an endseconds of 600 puts the
			// one-minute warning at 540 s, or 10800 ticks, and the end at 12000 ticks.
			int pvpseconds = F.getConfig("config.yml").getInt("pvpseconds");
			int crowndropseconds = F.getConfig("config.yml").getInt(
					"crowndropseconds");
			int endseconds = F.getConfig("config.yml").getInt("endseconds");
			final int nearendseconds = endseconds - 60;

			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable() {
						@Override
						public void run() {
							if (F.getConfig("dump.yml").getString("game")
									.equals("enabled")) {
								// Turned on only if the round is still enabled when the delay runs
								// out. The message goes only to players currently in the arena
								// world.
								Bukkit.getServer().getWorld(w).setPVP(true);

								for (Player p : Bukkit.getServer()
										.getOnlinePlayers()) {
									if (p.getLocation().getWorld().getName()
											.equalsIgnoreCase(w)) {

										p.sendMessage(ChatColor.GOLD
												+ "PvP has now been enabled!");
									}
								}
							}
						}
					}, pvpseconds * 20L);
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable() {
						@Override
						public void run() {
							if (F.getConfig("dump.yml").getString("game")
									.equals("enabled")) {
								double x1 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 1 spawnpoint.x");
								double y1 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 1 spawnpoint.y");
								double z1 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 1 spawnpoint.z");
								Location crownloc1 = new Location(
										Bukkit.getWorld(w), x1, y1, z1);
								double x2 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 2 spawnpoint.x");
								double y2 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 2 spawnpoint.y");
								double z2 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 2 spawnpoint.z");
								Location crownloc2 = new Location(
										Bukkit.getWorld(w), x2, y2, z2);
								double x3 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 3 spawnpoint.x");
								double y3 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 3 spawnpoint.y");
								double z3 = F.getConfig(
										"locations.yml").getDouble(
										arenaname + ".Crown 3 spawnpoint.z");
								Location crownloc3 = new Location(
										Bukkit.getWorld(w), x3, y3, z3);
								// One gold helmet is dropped at each of the three crown points,
								// read from the <arena>.Crown n spawnpoint keys that /cc
								// crownpoint writes.
								ItemStack crown = new ItemStack(
										Material.GOLD_HELMET, 1);
								Bukkit.getServer().getWorld(w)
										.dropItem(crownloc1, crown);
								Bukkit.getServer().getWorld(w)
										.dropItem(crownloc2, crown);
								Bukkit.getServer().getWorld(w)
										.dropItem(crownloc3, crown);
								// Messages go only to online players whose current world matches
								// the arena world, compared without regard to case.
								for (Player p : Bukkit.getServer()
										.getOnlinePlayers()) {
									if (p.getLocation().getWorld().getName()
											.equalsIgnoreCase(w)) {
										p.sendMessage(ChatColor.GOLD
												+ "The crowns have been dropped!");
									}
								}
							}
						}
					}, crowndropseconds * 20L);
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable() {
						@Override
						public void run() {
							if (F.getConfig("dump.yml").getString("game")
									.equals("enabled")) {
								for (Player p : Bukkit.getServer()
										.getOnlinePlayers()) {
									if (p.getLocation().getWorld().getName()
											.equalsIgnoreCase(w)) {
										p.sendMessage(ChatColor.GOLD
												+ "One minute left!");
									}
								}
							}
						}
					}, nearendseconds * 20L);
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable() {
						@Override
						public void run() {
							if (F.getConfig("dump.yml").getString("game")
									.equals("enabled")) {
								// Time is up with the round still enabled. Everyone still in game
								// is reset and the round ends with no winner and no reward.
								GameManager.stopGame(arenaname);
							}
						}
					}, endseconds * 20L);
		} else {
			Bukkit.getServer().broadcastMessage(
					ChatColor.GOLD
							+ "Too little players to start Crown Conquest! Game stopped.");
			// With fewer than two joins, the lobby is torn down through the normal stop path,
			// which also runs any automation restart in resetGame.
			GameManager.stopGame(arenaname);
		}
	}
	/**
	 * Resets each online player still listed in game, then the round itself. Members who are not
	 * online are not in the loop and are not reset by this call.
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
	 * Runs the same steps as stopGame: each online member of game is reset, then the round.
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
	 * Removes one player from a running round and then checks whether their leaving has decided a
	 * winner.
	 */
	public static void kickFromGame(final Player kicked) {
		if (F.getConfig("dump.yml").getString("game").equals("enabled")) {
			final String currentrunningname = F.getConfig("dump.yml")
					.getString("currentrunningworld");
			// The kick applies only while a game is enabled and the player is in the game and in
			// the world recorded as currentrunningworld. The world names are compared without
			// regard to case.
			if (kicked.getWorld().getName().equalsIgnoreCase(currentrunningname) && game.containsKey(kicked.getName())) {
				// The reset happens at once, while the winner check waits 20 ticks.
				resetPlayer(kicked);

				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
						new Runnable() {
							public void run() {
								// This runs one second after the leave. The game counts as decided
								// when any of these three counts shows a single player. The online
								// player still in the game and the running world is then announced
								// and passed to stopGameOnVictory.
								if (GameManager.playernumber == 1
										|| GameManager.game.size() == 1
										|| GameManager.currentp.size() == 1) {
									for (Player p : Bukkit.getServer()
											.getOnlinePlayers()) {
										if (p.getLocation().getWorld()
												.getName()
												.equalsIgnoreCase(currentrunningname)
												&& GameManager.game.containsKey(p.getName())) {

											Bukkit.getServer().broadcastMessage(
													ChatColor.GOLD
															+ "Hurray! "
															+ p.getName()
															+ " has won Crown Conquest!");
											
											String arenaname = F.getConfig("worlds.yml").getString(currentrunningname);
											GameManager.stopGameOnVictory(p
													.getPlayer(), arenaname);
										}
									}
								}
							}
						}, 20L);
			}
		}
	}

	/**
	 * Registers a joiner. It keeps their current inventory and armour in items and armour for
	 * resetPlayer, puts them in game with the current playernumber, writes their name to
	 * currentp.yml and their number to playerdump.yml, then raises playernumber. For example, the
	 * first joiner is stored as 1 and leaves playernumber at 2.
	 */
	public static void addToGame(Player joiner) {

		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File playerdump = F.createConfig("playerdump.yml");
		// This local File named currentp hides the static map of the same name inside this method,
		// so the map is not changed here.
		File currentp = F.createConfig("currentp.yml");
		F.loadConfig("playerdump.yml", playerdump);
		F.loadConfig("currentp.yml", currentp);
		ItemStack[] itemsa = joiner.getInventory().getContents();
		ItemStack[] armoura = joiner.getInventory().getArmorContents();
		items.put(joiner.getName(), itemsa);
		armour.put(joiner.getName(), armoura);
		Player p = joiner;
		String pname = p.getName();
		game.put(pname, playernumber);
		F.getConfig("currentp.yml").set(pname, pname);
		F.saveConfig("currentp.yml");
		F.getConfig("playerdump.yml").set(pname, playernumber);
		F.saveConfig("playerdump.yml");
		playernumber++;
	}

	/**
	 * Takes a player out of the round. It drops what they carry at their feet, removes them from
	 * game, players and their currentp.yml entry, clears potion effects and heals them. It then
	 * gives back the inventory and armour saved at join and teleports them to the server-wide
	 * respawn point.
	 */
	public static void resetPlayer(Player kicked) {
		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File dump = F.createConfig("dump.yml");
		F.loadConfig("dump.yml", dump);
		// Each non-null stack is dropped at the player's location and then removed from the
		// inventory.
		for (ItemStack item : kicked.getInventory().getContents()) {
			if (item != null) {
				kicked.getWorld()
						.dropItemNaturally(kicked.getLocation(), item);
				kicked.getInventory().remove(item);
			}
		}

		game.remove(kicked.getName());
		players.remove(kicked.getName());
		F.getConfig("currentp.yml").set(kicked.getName(), null);
		F.saveConfig("currentp.yml");
		// An armour slot is dropped only when it holds a non-zero amount. Setting four null slots
		// afterwards empties the armour.
		for (ItemStack content : kicked.getInventory().getArmorContents()) {
			if (content.getAmount() != 0) {

				kicked.getWorld().dropItemNaturally(kicked.getLocation(),
						content);
			}
		}

		kicked.getInventory().setArmorContents(
				new ItemStack[4]);

		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File config = F.createConfig("config.yml");
		F.loadConfig("config.yml", config);
		// With colourtab on, the tab list name is set back to the player's plain name in white.
		if (F.getConfig("config.yml").getBoolean("colourtab")) {
			kicked.setPlayerListName(ChatColor.WHITE + kicked.getName());
		}
		for (PotionEffect effect : kicked.getActivePotionEffects()) {
			kicked.removePotionEffect(effect.getType());
		}
		kicked.setHealth(20);

		// The respawn location is built from the keys /cc respawnpoint writes.
		String w1 = F.getConfig("locations.yml").getString("Respawnworld");
		double x1 = F.getConfig("locations.yml").getDouble(
				"Respawn 1 spawnpoint.x");
		double y1 = F.getConfig("locations.yml").getDouble(
				"Respawn 1 spawnpoint.y");
		double z1 = F.getConfig("locations.yml").getDouble(
				"Respawn 1 spawnpoint.z");
		Location respawnloc1 = new Location(Bukkit.getWorld(w1), x1, y1, z1);
		kicked.sendMessage(ChatColor.GOLD + "You have left the game.");
		// A second drop pass over the inventory and armour, run after the other resets and before
		// the saved items go back.
		for (ItemStack item : kicked.getInventory().getContents()) {
			if (item != null) {
				kicked.getWorld()
						.dropItemNaturally(kicked.getLocation(), item);
				kicked.getInventory().remove(item);
			}
		}
		for (ItemStack content : kicked.getInventory().getArmorContents()) {
			if (content.getAmount() != 0) {
				kicked.getWorld().dropItemNaturally(kicked.getLocation(),
						content);
			}
		}
		kicked.getInventory().setArmorContents(
				new ItemStack[4]);

		// Restored last, after both drop passes, so only what was gathered during the round lands
		// on the ground.
		ItemStack[] itemsa = items.get(kicked.getName());
		ItemStack[] armoura = armour.get(kicked.getName());
		kicked.getInventory().setContents(itemsa);
		kicked.getInventory().setArmorContents(armoura);
		kicked.teleport(respawnloc1);
	}

	/**
	 * Ends the round. It sets the state to disabled, cancels the plugin's scheduled tasks, and
	 * clears the round maps, playernumber, and the sets in ItemAbilities and Extra. It then
	 * deletes currentp.yml, removes loose items from the running world and clears
	 * currentrunningworld. With automation on in config.yml, it opens a new lobby through
	 * startGame.
	 */
	public static void resetGame(String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File dump = F.createConfig("dump.yml");
		File config = F.createConfig("config.yml");
		File currentp = F.createConfig("currentp.yml");
		F.loadConfig("dump.yml", dump);
		F.loadConfig("config.yml", config);
		F.loadConfig("currentp.yml", currentp);
		F.getConfig("dump.yml").set("game", "disabled");
		F.saveConfig("dump.yml");
		// Cancelling here stops any countdown, PvP, crown or end task still queued, so a timer
		// from this round cannot fire in the next one.
		Bukkit.getScheduler().cancelTasks(plugin);
		players.clear();
		playernumber = 1;
		ItemAbilities.freeze.clear();
		Extra.nopickup.clear();
		game.clear();
		// currentp here is the local File, so this deletes currentp.yml. The static currentp map
		// is not cleared.
		currentp.delete();
		// Read before the key is set to null below, because it names the world whose items are
		// removed.
		final String currentrunningname = F.getConfig("dump.yml")
				.getString("currentrunningworld");

		for (Entity e : Bukkit.getServer().getWorld(currentrunningname)
				.getEntities()) {
			if ((e instanceof Item)) {
				e.remove();
			}
		}
		F.getConfig("dump.yml").set("currentrunningworld", null);
		F.saveConfig("dump.yml");
		// startGame runs after the cancel above, so the new countdown tasks it queues are kept.
		if (F.getConfig("config.yml").getBoolean("automation")) {
			startGame(arenaname);
		}
	}

	/**
	 * Ends a round with a winner. It tells holders of crownconquest.notify who won, resets each
	 * online player still in game, pays the configured reward through the Vault economy when
	 * economy.use is set, and then resets the round.
	 */
	public static void stopGameOnVictory(Player winner, String arenaname) {

		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.hasPermission("crownconquest.notify")) {
				p.sendMessage(ChatColor.GOLD
						+ "A game automatically stopped on victory.");
				p.sendMessage(ChatColor.GOLD + winner.getName()
						+ " won the game.");
			}
		}
		// Players are reset before the reward is paid, so the winner is already back at the
		// respawn point with their saved inventory when the deposit is made.
		for (Player p1 : Bukkit.getServer().getOnlinePlayers()) {
			if (game.containsKey(p1.getName())) {
				resetPlayer(p1);
			}
		}
		if (F.getConfig("config.yml").getBoolean("economy.use")) {

			int reward = F.getConfig("config.yml").getInt(
					"economy.reward");
			// The deposit is keyed by the winner's name, and transactionSuccess on the response
			// decides which of the two messages the winner sees.
			EconomyResponse r = CrownConquest.econ.depositPlayer(winner.getName(), reward);
			if(r.transactionSuccess()) {
		        winner.sendMessage(String.format(ChatColor.GOLD + "You were given " + ChatColor.GRAY + reward + ChatColor.GOLD + " for winning Crown Conquest!"));
			} else {
				winner.sendMessage(String.format(ChatColor.GOLD + "Something went wrong when you were about to receive your reward!"));
			}
		} 
		resetGame(arenaname);
	}

	/*
	 * Recursively copies a file or a whole directory tree from src to dest.
	 */

	public static void copyFolder(File src, File dest) throws IOException {
		// A missing directory is created with mkdir, which makes only one level, so the parent of
		// dest must already exist. Each child is then copied by a recursive call to the same name
		// under dest.
		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdir();
				System.out.println("Directory copied from " + src + "  to "
						+ dest);
			}
			String[] files = src.list();
			for (String file : files) {
				File srcFile = new File(src, file);
				File destFile = new File(dest, file);
				copyFolder(srcFile, destFile);
			}
		} else {
			// try-with-resources closes both streams even when a read or write throws, and the
			// IOException still reaches the caller.
			try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the file, which ends the loop. Each pass writes
				// only the number of bytes actually read into the 1024-byte buffer.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			}
			System.out.println("File copied from " + src + " to " + dest);
		}
	}

	/*
	 * Deletes a file, or a directory with everything in it.
	 */

	public static void deleteFolder(File folder) {
		// listFiles returns null for a plain file, so a file skips the loop and is deleted
		// directly. Children are deleted first because File.delete removes only empty directories.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFolder(file);
			}
		}
		folder.delete();
	}

	/*
	 * Replaces a world by unloading it, deleting its folder, copying the
	 * backup into place and loading it again.
	 */

	public static void replaceWorld(String worldname, String backupworldname) {
		World world = Bukkit.getServer().getWorld(worldname);
		// Passing false unloads the world without saving it, so changes since the last save are
		// discarded before the folder is deleted. If the unload fails, nothing on disk is touched
		// and a line is logged.
		if (Bukkit.getServer().unloadWorld(world, false)) {
			File tobereplaced = new File(plugin.getServer().getWorldContainer()
					+ File.separator + worldname);
			GameManager.deleteFolder(tobereplaced);
			// The backup is read from worldbackups/<backupworldname> under the server's world
			// container.
			File backup = new File(plugin.getServer().getWorldContainer()
					+ File.separator + "worldbackups" + File.separator
					+ backupworldname);
			File folder = new File(plugin.getServer().getWorldContainer()
					+ File.separator + worldname);
			try {
				GameManager.copyFolder(backup, folder);
			} catch (IOException e) {
				// A copy failure is printed, and the world is loaded again with whatever was
				// copied.
				e.printStackTrace();
			}
			// WorldCreator loads the world folder with the given name, or generates a new world if
			// no folder exists.
			new WorldCreator("crownconquest").createWorld();
		} else {
			Bukkit.getServer()
					.getLogger()
					.info("Could not unload " + worldname + " ! Failed to replace.");
		}
	}

	/*
	 * Fills every chest inside the arena's chest cuboid with a random loot set.
	 */

	public static void fillChests(String arenaname) {
		F.filepath = Bukkit.getServer().getPluginManager()
				.getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		File locations = F.createConfig("locations.yml");
		F.loadConfig("locations.yml", locations);
		// The arena's world is found through its worlds.yml entry, keyed by arena name.
		World world = Bukkit.getServer().getWorld(
				F.getConfig("worlds.yml").getString(arenaname));
		// Corners 1 and 2 come from /cc chestpoint and are read here as whole numbers.
		int x1 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 1 cuboidpoint.x");
		int y1 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 1 cuboidpoint.y");
		int z1 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 1 cuboidpoint.z");
		int x2 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 2 cuboidpoint.x");
		int y2 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 2 cuboidpoint.y");
		int z2 = F.getConfig("locations.yml").getInt(
				arenaname + ".Chestcuboid 2 cuboidpoint.z");
		// Math.min and Math.max make the order of the corners irrelevant. For example, x1 of 10
		// and x2 of 4 scan x from 4 to 10, which is seven columns. The box includes its edges on
		// every side.
		for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
				for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
					// Only blocks of type CHEST are filled. Every other block in the box is left
					// alone.
					if (world.getBlockAt(x, y, z).getType() == Material.CHEST) {
						Chest chest = (Chest) world.getBlockAt(x, y, z)
								.getState();
						ItemStack goldHoe = new ItemStack(Material.GOLD_HOE);
						ItemStack arrows3 = new ItemStack(Material.ARROW, 3);
						ItemStack snowballs2 = new ItemStack(
								Material.SNOW_BALL, 2);
						ItemStack snowballs4 = new ItemStack(
								Material.SNOW_BALL, 4);
						ItemStack diamondHoe = new ItemStack(
								Material.DIAMOND_HOE);
						ItemStack bakedPotatoes = new ItemStack(
								Material.BAKED_POTATO, 2);
						ItemStack bowl = new ItemStack(Material.BOWL);
						ItemStack apples = new ItemStack(Material.APPLE, 2);
						ItemStack brownMushrooms = new ItemStack(
								Material.BROWN_MUSHROOM, 3);
						ItemStack redMushrooms = new ItemStack(
								Material.RED_MUSHROOM, 2);
						ItemStack cookedChicken = new ItemStack(
								Material.COOKED_CHICKEN);
						ItemStack rawBeef = new ItemStack(Material.RAW_BEEF, 2);
						ItemStack woodSword = new ItemStack(Material.WOOD_SWORD);
						ItemStack stoneAxe = new ItemStack(Material.STONE_AXE);
						ItemStack stoneSword = new ItemStack(
								Material.STONE_SWORD);
						ItemStack ironSword = new ItemStack(
								Material.IRON_SWORD);
						ItemStack leatherBoots = new ItemStack(
								Material.LEATHER_BOOTS);
						ItemStack leatherChestplate = new ItemStack(
								Material.LEATHER_CHESTPLATE);
						ItemStack leatherLeggings = new ItemStack(
								Material.LEATHER_LEGGINGS);
						ItemStack leatherHelmet = new ItemStack(
								Material.LEATHER_HELMET);
						ItemStack ironBoots = new ItemStack(
								Material.IRON_BOOTS);
						ItemStack bow = new ItemStack(Material.BOW);
						ItemStack bread = new ItemStack(Material.BREAD, 2);
						ItemStack chainmailLeggings = new ItemStack(
								Material.CHAINMAIL_LEGGINGS);
						ItemStack ironAxe = new ItemStack(Material.IRON_AXE);
						ItemStack fishingRod = new ItemStack(
								Material.FISHING_ROD);
						ItemStack diamondHelmet = new ItemStack(
								Material.DIAMOND_HELMET);
						ItemStack arrows7 = new ItemStack(Material.ARROW, 7);
						ItemStack rawFish = new ItemStack(Material.RAW_FISH, 2);
						ItemStack goldSword = new ItemStack(Material.GOLD_SWORD);
						ItemStack shears = new ItemStack(Material.SHEARS);
						// A new Random per chest draws rchestout from 1 to 30, each value equally
						// likely. Each value has its own fixed items and slots. The value 10 has
						// no branch, so a chest that draws it stays empty after the clear.
						Random rchest = new Random();
						int rchestout = rchest.nextInt(30) + 1;
						// Clearing first means a refill replaces the earlier loot rather than
						// adding to it.
						chest.getInventory().clear();
						if (rchestout == 1) {
							// The slot numbers used in these branches run from 1 to 26, all within
							// a single chest's 27 slots, numbered 0 to 26.
							chest.getInventory().setItem(4, goldHoe);
							// update writes the changed block state back to the world after the
							// slots are set.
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
}
