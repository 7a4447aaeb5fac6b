/*
 * Drives the plugin's /cc commands by having simulated players and an admin type them in chat,
 * then checks the outcome in messages, locations, inventories, economy balances, world state and
 * the plugin's yaml files. Time moves only through server.tick, so each countdown and timer is
 * stepped to an exact tick and the assertions can pin down what has or has not happened yet.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandsTest extends PluginTest {
	/**
	 * Shop file with one entry, sword, priced at 10; the purchase tests deposit 20 and so expect
	 * 10 to remain after one buy.
	 */
	static final String SHOP = "sword:\n  price: 10\n  itemid: 267\n  amount: 1\n";

	@Test
	public void startCountsDownAndStartsTheGameAfter3600Ticks() throws Exception {
		start(true);
		setUpArena(2);
		admin.chat("/cc start castle");
		assertEquals("waiting", yaml("dump.yml").getString("game"));
		Player ann = join("Ann", 0, 64, 0);
		ann.chat("/cc join castle");
		join("Bob", 0, 64, 0).chat("/cc join castle");
		server.tick(1199);
		assertEquals("Welcome to Crown Conquest. Please wait in the lobby.", last(ann));
		server.tick(1);
		assertEquals("Crown conquest will begin in 120 seconds. Type '/cc join castle' to play!", last(ann));
		// Brings the total to 3599 ticks (1199 + 1 + 2399), one before the start.
		server.tick(2399);
		assertTrue(heard(ann, "Crown conquest will begin in 60 seconds. Type '/cc join castle' to play!"));
		assertTrue(heard(ann, "Crown conquest will begin in 30 seconds. Type '/cc join castle' to play!"));
		assertEquals("Crown conquest will begin in 15 seconds. Type '/cc join castle' to play!", last(ann));
		server.tick(1);
		assertTrue(heard(ann, "The game has started! Good luck!"));
		assertEquals("enabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void joinSeatsPlayersInJoinOrderInTheLobbyAndStartsAnIdleArena() throws Exception {
		start(true);
		setUpArena(3);
		Player ann = join("Ann", 0, 64, 0);
		ann.chat("/cc join castle");
		assertEquals("There is no game of Crown Conquest running.", said(ann).get(0));
		assertEquals("A game was started.", said(ann).get(2));
		assertEquals("Welcome to Crown Conquest. Please wait in the lobby.", last(ann));
		join("Bob", 0, 64, 0).chat("/cc join castle");
		join("Cid", 0, 64, 0).chat("/cc join castle");
		assertTrue(same(LOBBY, ann.getLocation()));
		assertEquals(1, yaml("dump.yml").getInt("Ann"));
		assertEquals(2, yaml("dump.yml").getInt("Bob"));
		assertEquals(3, yaml("dump.yml").getInt("Cid"));
	}

	@Test
	public void instantStartsTheGameAndRunsItsTimersToTheEnd() throws Exception {
		write("shop.yml", SHOP);
		write("points.yml", "Ann: 40\nBob: 10\n");
		start(true);
		setUpArena(2);
		chest().getInventory().setItem(0, stack(Material.STONE));
		Player ann = join("Ann", 0, 64, 0);
		economy().depositPlayer("Ann", 20);
		ann.chat("/cc buy sword");
		ann.setHealth(5);
		world.setTime(6000);
		world.setStorm(true);
		final List<String> ran = new ArrayList<String>();
		// The ticks run below add up to 12001 (300 + 300 + 600 + 9600 + 1199 + 1 + 1), so this
		// task comes due on the final tick, one after the game ends.
		server.getScheduler().scheduleSyncDelayedTask(server.getPluginManager().getPlugin("Vault"), new Runnable() {
			public void run() {
				ran.add("Vault's task");
			}
		}, 12001);
		Player bob = playing("Ann", "Bob").get(1);

		assertTrue(same(at(21, 64, 0), ann.getLocation()));
		assertTrue(same(at(22, 64, 0), bob.getLocation()));
		// 40 from points.yml plus 2 for taking part.
		assertEquals(42, yaml("points.yml").getInt("Ann"));
		// Ann: 20 deposited, 10 spent on the sword, 5 given at the start, leaving 15; Bob has only
		// the 5.
		assertEquals(15, economy().getBalance("Ann"), 0);
		assertEquals(5, economy().getBalance("Bob"), 0);
		assertEquals(stack(Material.IRON_SWORD), ann.getItemInHand());
		assertNull(ann.getInventory().getItem(5));
		assertTrue(heard(ann, "You've been given your purchase named sword!"));
		assertNull(chest().getInventory().getItem(0));
		assertEquals(20, ann.getHealth(), 0);
		assertEquals(0, world.getTime());
		assertFalse(world.hasStorm());
		assertFalse(world.getPVP());

		server.tick(300);
		assertTrue(heard(bob, "You've gained 2 points for participating."));
		assertEquals("The best player in this game is Ann with 42 points!", last(bob));
		server.tick(300);
		assertTrue(world.getPVP());
		assertEquals("PvP has now been enabled!", last(bob));
		server.tick(600);
		assertEquals("The crowns have been dropped!", last(bob));
		List<Location> crowns = new ArrayList<Location>();
		for (Entity entity : world.getEntities()) {
			if (entity instanceof Item && ((Item) entity).getItemStack().getType() == Material.GOLD_HELMET) {
				crowns.add(entity.getLocation());
			}
		}
		assertEquals(3, crowns.size());
		assertTrue(same(at(31, 66, 0), crowns.get(0)));
		server.tick(9600);
		assertEquals("One minute left!", last(bob));
		server.tick(1199);
		assertEquals("enabled", yaml("dump.yml").getString("game"));
		server.tick(1);
		assertEquals("disabled", yaml("dump.yml").getString("game"));
		assertTrue(same(RESPAWN, ann.getLocation()));
		assertEquals(stack(Material.BREAD), ann.getInventory().getItem(5));
		// another plug-in's task outlives the game's start and end
		server.tick(1);
		assertEquals(1, ran.size());
	}

	@Test
	public void leaveResetsThePlayerAndLeavesTheGameItsItems() throws Exception {
		List<Player> players = newGame("Ann", "Bob", "Cid");
		Player ann = players.get(0);
		Player bob = players.get(1);
		ann.getInventory().setItem(3, stack(Material.ARROW));
		// someone in the arena's world who is not playing keeps what they carry and stays
		admin.getInventory().setItem(2, stack(Material.STONE));
		admin.chat("/cc leave");
		assertEquals(stack(Material.STONE), admin.getInventory().getItem(2));
		assertTrue(same(at(0, 64, 0), admin.getLocation()));

		ann.chat("/cc leave");

		assertEquals("You've left the game.", last(ann));
		assertTrue(same(RESPAWN, ann.getLocation()));
		assertEquals(stack(Material.BREAD), ann.getInventory().getItem(5));
		assertNull(ann.getInventory().getItem(3));
		boolean arrowDropped = false;
		for (Entity entity : world.getEntities()) {
			arrowDropped |= entity instanceof Item && ((Item) entity).getItemStack().getType() == Material.ARROW && same(at(21, 64, 0), entity.getLocation());
		}
		assertTrue(arrowDropped);
		assertFalse(yaml("currentp.yml").contains("Ann"));
		server.tick(100);
		assertEquals("A player has left the game. Players remaining: 2", last(bob));
		assertEquals("enabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void kickResetsAnOnlinePlayer() throws Exception {
		newGame("Ann", "Bob", "Cid");
		// A name with no online player is refused before anything else happens.
		admin.chat("/cc kick Nobody now");
		assertEquals("That player is not online.", last(admin));
		admin.chat("/cc kick Bob now");
		Player bob = server.getPlayer("Bob");
		assertTrue(heard(bob, "You have left the game."));
		assertTrue(same(RESPAWN, bob.getLocation()));
		assertFalse(yaml("currentp.yml").contains("Bob"));
	}

	@Test
	public void stopGivesTheInventoriesBackAtTheRespawnPoint() throws Exception {
		Player ann = newGame("Ann", "Bob").get(0);

		admin.chat("/cc stop castle");

		assertEquals("You've stopped the game!", last(admin));
		assertEquals(stack(Material.BREAD), ann.getInventory().getItem(5));
		assertTrue(same(RESPAWN, ann.getLocation()));
		assertEquals("disabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void refillEmptiesAndRefillsTheArenaChests() throws Exception {
		start(true);
		setUpArena(1);
		chest().getInventory().setItem(0, stack(Material.STONE));
		admin.chat("/cc refill castle");
		assertEquals("You've filled the chests.", last(admin));
		assertNull(chest().getInventory().getItem(0));
	}

	@Test
	public void replaceCopiesTheBackupOverTheWorldAndLoadsItAgain() throws Exception {
		File backup = new File(folder.getRoot(), "worldbackups/crownconquestbackup/region");
		backup.mkdirs();
		Files.write(new File(backup, "r.0.0.mca").toPath(), "saved".getBytes(StandardCharsets.UTF_8));
		File old = new File(folder.getRoot(), "crownconquest/region/r.9.9.mca");
		old.getParentFile().mkdirs();
		Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		start(true);
		World before = world;
		// The command is issued from the main world, not from the world being replaced.
		admin.teleport(new Location(server.getWorld("world"), 0, 64, 0));
		admin.chat("/cc replace");
		File copied = new File(folder.getRoot(), "crownconquest/region/r.0.0.mca");
		assertEquals("saved", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
		assertFalse(old.exists());
		assertNotSame(before, server.getWorld("crownconquest"));
	}

	@Test
	public void topListsTheFiveBestByPoints() throws Exception {
		write("points.yml", "Ann: 30\nBob: 10\nCid: 20\n");
		start(true);
		admin.chat("/cc top");
		List<String> said = said(admin);
		assertEquals("The five best players are:", said.get(0));
		assertEquals("1. Ann- Points: 30", said.get(1));
		assertEquals("2. Cid- Points: 20", said.get(2));
		assertEquals("3. Bob- Points: 10", said.get(3));
		assertTrue(said.get(4).endsWith("- Points: 0"));
	}

	@Test
	public void buyWithdrawsThePriceOncePerGame() throws Exception {
		write("shop.yml", SHOP);
		start(true);
		Player ann = join("Ann", 0, 64, 0);
		economy().depositPlayer("Ann", 20);
		ann.chat("/cc buy sword");
		assertEquals("You've purchased sword for 10!", last(ann));
		assertEquals(10, economy().getBalance("Ann"), 0);
		ann.chat("/cc buy sword");
		assertEquals("You've already purchased an item for the next game!", last(ann));
		assertEquals(10, economy().getBalance("Ann"), 0);
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		start(true);
		Player ann = join("Ann", 0, 64, 0);
		ann.chat("/cc help");
		assertTrue(heard(ann, "/cc join <arena name>"));
		assertTrue(heard(ann, "/cc leave"));
		assertTrue(heard(ann, "/cc playerspawnpoint [number]"));
		assertEquals(18, said(ann).size());
		ann.chat("/cc");
		assertEquals("/cc help", last(ann));
	}
}
