/*
 * Checks the plug-in's start and stop: enabling with an unreadable shop.yml and no Vault, and
 * disabling while a game runs. Each test builds its server through PluginTest, writing files first
 * so enable reads them, then reads the plug-in's files back with yaml and the players' chat with
 * heard and last.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.Test;

public class LifecycleTest extends PluginTest {

	@Test
	public void enableWritesTheFilesAndTheConfigDefaultsAndTurnsTheEconomyOffWithoutVault() throws Exception {
		// a file that cannot be read is reported, and the rest still starts
		write("shop.yml", "sword: [\n");
		// System.out is swapped for a buffer so the parse error printed during enable can be
		// searched for afterwards.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			start(false);
		} finally {
			// Restored in finally so that output after this point goes to the real console even if
			// start throws.
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("Invalid configuration"));
		// Only shop.yml was written beforehand, so enable itself created each of these files.
		for (String name : new String[] {"dump.yml", "locations.yml", "currentp.yml", "arenas.yml", "worlds.yml", "points.yml"}) {
			assertTrue(name, new File(folder.getRoot(), "plugins/CrownConquest/" + name).isFile());
		}
		YamlConfiguration config = yaml("config.yml");
		assertEquals(30, config.getInt("pvpseconds"));
		assertEquals(600, config.getInt("endseconds"));
		assertEquals(5, config.getInt("points.kill"));
		assertTrue(config.contains("economy.participate"));
		// start(false) sets up no Vault, so the economy is switched off.
		assertFalse(config.getBoolean("economy.use"));
		assertEquals("disabled", yaml("dump.yml").getString("game"));
	}

	@Test
	public void disableDuringAGameResetsItsPlayersAndItsArena() throws Exception {
		write("config.yml", "automation: true\n");
		Player ann = newGame("Ann", "Bob").get(0);
		// A loose item on the ground in the arena world, which the reset must remove.
		world.dropItem(at(1, 64, 1), stack(Material.ARROW));

		server.getPluginManager().disablePlugins();

		assertTrue(same(RESPAWN, ann.getLocation()));
		// playing() put bread in slot 5 before the join and the game took it; disabling hands it
		// back.
		assertEquals(stack(Material.BREAD), ann.getInventory().getItem(5));
		assertTrue(heard(ann, "You have left the game."));
		assertFalse(world.getPVP());
		for (Entity entity : world.getEntities()) {
			assertFalse(entity instanceof Item);
		}
		// automation restarts the countdown for the same arena
		assertEquals("Crown conquest will begin in 180 seconds. Type '/cc join castle' to play!", last(ann));
	}
}
