/*
 * Blocks chat commands from listed participants standing in the running game world while game is
 * anything but "disabled". Only the exact leave command and holders of crownconquest.admin get
 * through.
 */
package me.syreza.crownconquest.Listeners;

import me.syreza.crownconquest.F;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class NoCommands implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {

		if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {

			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");

			if (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
				
				if (!F.getConfig("currentp.yml").contains(e.getPlayer().getName()))
					return;
				
					if (!e.getPlayer().hasPermission("crownconquest.admin")) {
						// The compare is exact and case-sensitive: "/cc leave" passes, but "/CC
						// leave" or "/cc leave now" is blocked.
						if (e.getMessage().equals("/cc leave") || e.getMessage().equals("cc leave")) {
							e.setCancelled(false);
							return;
						}
						e.setCancelled(true);
						e.getPlayer().sendMessage(ChatColor.GOLD + "No commands during Crown Conquest!");
					}
				}
		}

	}
}
