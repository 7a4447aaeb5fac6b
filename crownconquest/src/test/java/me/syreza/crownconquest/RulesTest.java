/*
 * Checks the limits a game enforces: at most 24 players, each joining once, a stop when too few
 * have joined at the start, and shop purchases refused without the money or a known offer. Every
 * test starts with Vault, so the economy is on.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

public class RulesTest extends PluginTest {

	@Test
	public void aGameHoldsTwentyFourPlayersEachJoiningOnce() throws Exception {
		start(true);
		setUpArena(1);
		admin.chat("/cc start castle");
		Player p1 = join("P1", 0, 64, 0);
		p1.chat("/cc join castle");
		// in the lobby, which lies in the running world, typed commands are blocked
		p1.performCommand("cc join castle");
		assertEquals("You've already joined this game.", last(p1));
		for (int n = 2; n <= 24; n++) {
			// Only one player spawn was set, yet 24 players get in, so the limit does not follow
			// the spawn count.
			join("P" + n, 0, 64, 0).chat("/cc join castle");
		}
		// P24, the 24th player to join, is stored under the number 24.
		assertEquals(24, yaml("dump.yml").getInt("P24"));
		Player late = join("Late", 0, 64, 0);
		late.chat("/cc join castle");
		assertEquals("The game is full!", last(late));
	}

	@Test
	public void aGameWithTooFewPlayersStopsAtItsStart() throws Exception {
		start(true);
		setUpArena(1);
		admin.chat("/cc start castle");
		Player ann = join("Ann", 0, 64, 0);
		ann.chat("/cc join castle");
		// 3600 ticks is 180 seconds at 20 ticks per second, long enough for the countdown to run
		// out.
		server.tick(3600);
		assertTrue(heard(ann, "Too little players to start Crown Conquest! Game stopped."));
		assertTrue(same(RESPAWN, ann.getLocation()));
		assertEquals("disabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void buyingNeedsABalanceAboveThePriceAndAKnownOffer() throws Exception {
		write("shop.yml", CommandsTest.SHOP);
		start(true);
		Player ann = join("Ann", 0, 64, 0);
		economy().depositPlayer("Ann", 10);
		ann.chat("/cc buy sword");
		assertEquals("You don't have enough money!", last(ann));
		ann.chat("/cc buy shield");
		assertEquals("That item does not exist.", last(ann));
		// The balance is still 10, so neither refused purchase took any money.
		assertEquals(10, economy().getBalance("Ann"), 0);
	}
}
