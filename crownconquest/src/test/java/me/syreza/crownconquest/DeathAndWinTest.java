/*
 * Fires death, quit, respawn, pickup and interact events straight at the plugin during a running
 * game, then checks who is kicked, who is told what, and the points and money that follow a kill
 * or a win. Each test builds its game with newGame.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.Test;

public class DeathAndWinTest extends PluginTest {

	@Test
	public void aDeathKicksThePlayerAndRewardsTheKiller() throws Exception {
		List<Player> players = newGame("Ann", "Bob", "Cid");
		Player ann = players.get(0);
		Player bob = players.get(1);
		bob.setKiller(ann);

		fire(new PlayerDeathEvent(bob));

		assertTrue(heard(bob, "You have left the game."));
		assertTrue(same(RESPAWN, bob.getLocation()));
		assertFalse(yaml("currentp.yml").contains("Bob"));
		assertTrue(heard(players.get(2), "Bob has died!"));
		assertTrue(heard(ann, "You've gained 5 points for killing Bob!"));
		assertTrue(heard(ann, "You were given 10 for killing Bob!"));
		assertEquals(2 + 5, yaml("points.yml").getInt("Ann"));
		assertEquals(5 + 10, economy().getBalance("Ann"), 0);
		PlayerRespawnEvent respawn = fire(new PlayerRespawnEvent(bob, at(99, 64, 99)));
		assertTrue(same(RESPAWN, respawn.getRespawnLocation()));
		Item loot = world.dropItem(bob.getLocation(), stack(Material.APPLE));
		assertTrue(fire(new PlayerPickupItemEvent(bob, loot)).isCancelled());
		server.tick(200);
		assertFalse(fire(new PlayerPickupItemEvent(bob, loot)).isCancelled());
	}

	@Test
	public void quittingKicksThePlayer() throws Exception {
		List<Player> players = newGame("Ann", "Bob", "Cid");
		Player cid = players.get(2);
		fire(new PlayerQuitEvent(cid));
		assertTrue(heard(players.get(0), "Cid has left!"));
		assertTrue(same(RESPAWN, cid.getLocation()));
		assertFalse(yaml("currentp.yml").contains("Cid"));
		assertEquals("enabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void theLastPlayerLeftWinsAndKeepsTheWinPoints() throws Exception {
		write("config.yml", "automation: true\n");
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		fire(new PlayerDeathEvent(players.get(1)));
		server.tick(19);
		assertEquals("enabled", yaml("dump.yml").getString("game"));
		server.tick(1);
		assertTrue(heard(admin, "A game automatically stopped on victory."));
		assertTrue(heard(admin, "Ann won the game."));
		assertTrue(heard(ann, "You've gained 20 points for winning Crown Conquest!"));
		assertTrue(same(RESPAWN, ann.getLocation()));
		assertEquals(5 + 50, economy().getBalance("Ann"), 0);
		assertEquals(2 + 20, yaml("points.yml").getInt("Ann"));
		// automation starts the next countdown in the winner's arena
		assertEquals("Crown conquest will begin in 180 seconds. Type '/cc join castle' to play!", last(ann));
		server.tick(60);
		assertEquals("Hurray! Ann has won Crown Conquest!", last(ann));
	}

	@Test
	public void aCrownedPlayerWinsAtTheEndBlockAndNobodyWinsWithoutACrown() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Player bob = players.get(1);
		fire(new PlayerInteractEvent(bob, Action.LEFT_CLICK_BLOCK, world.getBlockAt(55, 65, 0)));
		assertEquals("You can't win without a crown!", last(bob));
		assertEquals("enabled", yaml("dump.yml").getString("game"));

		ann.getInventory().setHelmet(stack(Material.GOLD_HELMET));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(55, 65, 0)));

		assertEquals("Hurray! Ann has won the game!", last(bob));
		assertTrue(heard(admin, "Ann won the game."));
		assertEquals(2 + 20, yaml("points.yml").getInt("Ann"));
		assertEquals("disabled", yaml("dump.yml").getString("game"));
	}
}
