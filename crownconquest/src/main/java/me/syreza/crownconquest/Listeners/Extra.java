/*
 * During a running game in the configured world, this listener sends respawning players to a fixed
 * point from locations.yml and stops players who just died from picking up items for 200 ticks.
 * The static nopickup set of player names links the death and pickup handlers: onDeath adds a name
 * and schedules its removal, and onPickup cancels pickups while the name is present. The respawn
 * and death handlers act only when dump.yml's "game" is not "disabled" and the player's world name
 * matches "currentrunningworld", ignoring case.
 */
package me.syreza.crownconquest.Listeners;

import java.util.HashSet;

import me.syreza.crownconquest.F;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;

public class Extra implements Listener {

    Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {
            String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
            // The world is read from where the player is when the event fires, before the respawn
            // moves them.
            if (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                // The respawn point is built from the world name plus separate x, y and z keys
                // under "Respawn 1 spawnpoint".
                String w1 = F.getConfig("locations.yml").getString("Respawnworld");
                double x1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.x");
                double y1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.y");
                double z1 = F.getConfig("locations.yml").getDouble("Respawn 1 spawnpoint.z");
                Location respawnloc1 = new Location(Bukkit.getWorld(w1), x1, y1, z1);
                e.setRespawnLocation(respawnloc1);
            }
        }
    }
	// players who recently died and may not pick up items yet
	public static HashSet<String> nopickup = new HashSet<String>();
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {
            String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
            if (e.getEntity().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                nopickup.add(e.getEntity().getName());
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                    @Override
                    public void run() {
                        // The set holds a name once, so a second death within the window is cut
                        // short by the first task, e.g. deaths at tick 0 and tick 100 both end at
                        // tick 200.
                        nopickup.remove(e.getEntity().getName());
                    }

                }, 200L);
            }
        }

    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
	// This check ignores game state and world, so it blocks pickups anywhere while the name is in
	// the set.
	if (nopickup.contains(e.getPlayer().getName()))
	{
	    e.setCancelled(true);
	}
    }
}
