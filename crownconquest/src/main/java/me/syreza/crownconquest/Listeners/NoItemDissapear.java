/*
 * Cancels item despawns in the running game world while a game is enabled, so dropped crowns and
 * other items stay on the ground.
 */
package me.syreza.crownconquest.Listeners;

import java.io.File;

import me.syreza.crownconquest.F;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.plugin.Plugin;

public class NoItemDissapear implements Listener {

	Plugin plugin = Bukkit.getServer().getPluginManager()
			.getPlugin("CrownConquest");

	@EventHandler
	public void onDespawn(ItemDespawnEvent e) {

		if (!F.getConfig("dump.yml")
				.getString("game")
				.equals("disabled")) {

			String currentrunningname = F.getConfig("dump.yml").getString(
					"currentrunningworld");
			if (e.getLocation().getWorld().getName()
					.equalsIgnoreCase(currentrunningname)) {
				// The first check uses dump.yml as already held. dump.yml is then reloaded from
				// the data folder and must read "enabled", ignoring case, before the despawn is
				// cancelled.
				F.filepath = Bukkit.getServer().getPluginManager()
						.getPlugin("CrownConquest").getDataFolder()
						.getAbsolutePath();
				File dump = F.createConfig("dump.yml");
				F.loadConfig("dump.yml", dump);

				if (F.getConfig("dump.yml").getString("game")
						.equalsIgnoreCase("enabled")) // get game state
					e.setCancelled(true); // Keep items from despawning
			}
		}
	}
}
