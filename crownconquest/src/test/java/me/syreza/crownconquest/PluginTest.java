package me.syreza.crownconquest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Main;

/**
 * Starts a fresh stand-in server in a temporary folder and loads the plug-in into it as the start
 * does, from this module's classes, then drives it as a server would. The arena "castle" lies in
 * world crownconquest; its points are set by an operator's commands in setUpArena.
 */
public abstract class PluginTest {
	static final Location RESPAWN = new Location(null, 0, 64, 0);
	static final Location LOBBY = new Location(null, 10, 64, 0);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	World world;
	Player admin;

	void start(boolean vault) throws Exception {
		server = Main.start(folder.getRoot(), vault, new File("target/classes"));
		world = server.getWorld("crownconquest");
		admin = join("Admin", 0, 64, 0);
		admin.setOp(true);
	}

	/**
	 * Writes a file of the plug-in's folder, before the start to be read at enable.
	 */
	void write(String name, String yaml) throws IOException {
		File file = new File(folder.getRoot(), "plugins/CrownConquest/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	YamlConfiguration yaml(String name) throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(new File(folder.getRoot(), "plugins/CrownConquest/" + name));
		return yaml;
	}

	Player join(String name, double x, double y, double z) {
		return server.join(name, new Location(world, x, y, z));
	}

	Location at(double x, double y, double z) {
		return new Location(world, x, y, z);
	}

	<T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	Economy economy() {
		return server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	/**
	 * The player's messages without their colours.
	 */
	static List<String> said(Player player) {
		List<String> plain = new ArrayList<String>();
		for (String message : player.getMessages()) {
			plain.add(ChatColor.stripColor(message));
		}
		return plain;
	}

	static boolean heard(Player player, String message) {
		return said(player).contains(message);
	}

	static String last(Player player) {
		List<String> plain = said(player);
		return plain.get(plain.size() - 1);
	}

	static boolean same(Location expected, Location actual) {
		return actual.getWorld().getName().equals("crownconquest") && expected.getX() == actual.getX() && expected.getY() == actual.getY()
				&& expected.getZ() == actual.getZ();
	}

	/**
	 * Respawn and lobby points, player spawns n at (20 + n, 64, 0), crowns n at (30 + n, 66, 0), a
	 * chest at (41, 64, 1) between the chest points, and the stone at (55, 65, 0) as end block.
	 */
	void setUpArena(int playerSpawns) {
		admin.chat("/cc create castle");
		admin.chat("/cc respawnpoint");
		admin.teleport(at(10, 64, 0));
		admin.chat("/cc lobbypoint");
		for (int n = 1; n <= playerSpawns; n++) {
			admin.teleport(at(20 + n, 64, 0));
			admin.chat("/cc playerspawnpoint " + n);
		}
		for (int n = 1; n <= 3; n++) {
			admin.teleport(at(30 + n, 64, 0));
			admin.chat("/cc crownpoint " + n);
		}
		world.getBlockAt(41, 64, 1).setType(Material.CHEST);
		admin.teleport(at(40, 64, 0));
		admin.chat("/cc chestpoint 1");
		admin.teleport(at(42, 65, 2));
		admin.chat("/cc chestpoint 2");
		world.getBlockAt(55, 65, 0).setType(Material.STONE);
		admin.teleport(new Location(world, 50, 64, 0, -90, 0));
		admin.chat("/cc endpoint");
		admin.teleport(at(0, 64, 0));
	}

	Chest chest() {
		return (Chest) world.getBlockAt(41, 64, 1).getState();
	}

	/**
	 * A game started in the arena with these players, who join in this order (those not online
	 * yet log in), each carrying bread in slot 5 that the game takes and gives back.
	 */
	List<Player> playing(String... names) {
		admin.chat("/cc start castle");
		List<Player> players = new ArrayList<Player>();
		for (String name : names) {
			Player player = server.getPlayer(name) != null ? server.getPlayer(name) : join(name, 0, 64, 0);
			player.getInventory().setItem(5, stack(Material.BREAD));
			player.chat("/cc join castle");
			players.add(player);
		}
		admin.chat("/cc instant castle");
		return players;
	}

	/**
	 * A fresh server with Vault, the arena set up, and a game started with these players.
	 */
	List<Player> newGame(String... names) throws Exception {
		start(true);
		setUpArena(names.length);
		return playing(names);
	}

	static ItemStack stack(Material type) {
		return new ItemStack(type);
	}
}
