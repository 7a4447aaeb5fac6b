/*
 * Ends the game when a listed participant wearing a gold helmet clicks the arena's end block. On
 * any left or right block click, it reloads locations.yml and dump.yml and only proceeds once
 * dump.yml's end is "set". The arena name is looked up in worlds.yml under the running world's
 * name. The end point's coordinates come from locations.yml under that arena.
 */
package me.syreza.crownconquest.Listeners;

import java.io.File;

import me.syreza.crownconquest.F;
import me.syreza.crownconquest.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class WinListener implements Listener {

	Plugin plugin = Bukkit.getServer().getPluginManager()
			.getPlugin("CrownConquest");

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {

		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				|| e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {

			// No world or game check comes first, so a listed player clicking a block anywhere
			// still triggers the file reloads below.
			if (!F.getConfig("currentp.yml").contains(e.getPlayer().getName()))
				return;

			F.filepath = Bukkit.getServer().getPluginManager()
					.getPlugin("CrownConquest").getDataFolder()
					.getAbsolutePath();
			File locations = F.createConfig("locations.yml");
			File dump = F.createConfig("dump.yml");
			F.loadConfig("locations.yml", locations);
			F.loadConfig("dump.yml", dump);

			if (F.getConfig("dump.yml").getString("end")
					.equalsIgnoreCase("set")) {
				String currentrunningname = F.getConfig("dump.yml").getString(
						"currentrunningworld");
				String arenaname = F.getConfig("worlds.yml").getString(
						currentrunningname);
				int x = F.getConfig("locations.yml").getInt(
						arenaname + ".End 1 point.x");
				int y = F.getConfig("locations.yml").getInt(
						arenaname + ".End 1 point.y");
				int z = F.getConfig("locations.yml").getInt(
						arenaname + ".End 1 point.z");
				World world = Bukkit.getServer().getWorld(currentrunningname);
				// Example: with arena "castle" and castle.End 1 point at 10, 64, -5, a click on
				// the block at those coordinates in the running world matches. A block at the same
				// coordinates in another world does not, because the world is part of the compare.
				Location endpoint = new Location(world, x, y, z);

				if (e.getClickedBlock().getLocation().equals(endpoint)) {
					ItemStack helmet = e.getPlayer().getInventory().getHelmet();
					if (helmet != null && helmet.getType() == Material.GOLD_HELMET) {

							for (Player p : Bukkit.getServer()
									.getOnlinePlayers()) {
								if (p.getLocation()
										.getWorld()
										.getName()
										.equalsIgnoreCase(currentrunningname))
									p.sendMessage(ChatColor.GOLD
											+ "Hurray! "
											+ e.getPlayer().getName()
											+ " has won the game!");
							}
							GameManager.stopGameOnVictory(e.getPlayer(),
									arenaname);

					} else {
						e.getPlayer().sendMessage(
								ChatColor.GOLD
										+ "You can't win without a crown!");
					}
				}
			}
		}
	}
}
