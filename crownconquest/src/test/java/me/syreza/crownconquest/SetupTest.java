/*
 * Checks that the setup commands store the arena in arenas.yml and worlds.yml and its points in
 * locations.yml, and that setup refuses a world without an arena, an unknown arena name and a
 * second arena in the same world.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class SetupTest extends PluginTest {

	@Test
	public void setupCommandsStoreTheArenaAndItsPoints() throws Exception {
		start(true);
		setUpArena(2);
		// The unnumbered spawn and crown points below are set from (5, 64, 6).
		admin.teleport(at(5, 64, 6));
		admin.chat("/cc playerspawnpoint");
		admin.chat("/cc crownpoint");

		assertEquals("castle", yaml("arenas.yml").getString("crownconquest"));
		assertEquals("crownconquest", yaml("worlds.yml").getString("castle"));
		YamlConfiguration locations = yaml("locations.yml");
		assertEquals("crownconquest", locations.getString("Respawnworld"));
		assertEquals(0, locations.getDouble("Respawn 1 spawnpoint.x"), 0);
		assertEquals("crownconquest", locations.getString("Lobbyworld"));
		assertEquals(10, locations.getDouble("Lobby 1 spawnpoint.x"), 0);
		// the numbered spawn 2 stays; the unnumbered one takes slot 1 first
		assertEquals(5, locations.getDouble("castle.Playerspawn 1 spawnpoint.x"), 0);
		// 22 is 20 + 2, the spawn that setUpArena placed.
		assertEquals(22, locations.getDouble("castle.Playerspawn 2 spawnpoint.x"), 0);
		// crowns drop from two blocks above the admin's feet
		assertEquals(6, locations.getDouble("castle.Crown 1 spawnpoint.z"), 0);
		assertEquals(66, locations.getDouble("castle.Crown 1 spawnpoint.y"), 0);
		// Crown 2 keeps x = 30 + 2 from setUpArena; only slot 1 was replaced.
		assertEquals(32, locations.getDouble("castle.Crown 2 spawnpoint.x"), 0);
		assertEquals(42, locations.getDouble("castle.Chestcuboid 2 cuboidpoint.x"), 0);
		// the block looked at, not the admin's place
		assertEquals(55, locations.getInt("castle.End 1 point.x"));
		// The stone at (55, 65, 0) lies along the view from (50, 64, 0) at yaw -90, which faces
		// +x.
		assertEquals(65, locations.getInt("castle.End 1 point.y"));
		assertEquals("set", yaml("dump.yml").getString("end"));
		assertTrue(heard(admin, "The block you were looking at is now the end point for castle."));
	}

	@Test
	public void anArenaThatIsNotThereIsRefusedAndAWorldHoldsOne() throws Exception {
		start(true);
		admin.chat("/cc chestpoint 1");
		// said() keeps all the admin's messages, so the indices count from the first reply after
		// start.
		assertEquals("There's no arena in this world!", said(admin).get(0));
		admin.chat("/cc join nowhere");
		// Index 2 is the third message the admin has received.
		assertEquals("There's no arena by that name!", said(admin).get(2));
		admin.chat("/cc create castle");
		admin.chat("/cc create keep");
		assertEquals("You've already created an arena in this world.", said(admin).get(5));
		// The first arena is still the one stored for the world after the second create was
		// refused.
		assertEquals("castle", yaml("arenas.yml").getString("crownconquest"));
	}
}
