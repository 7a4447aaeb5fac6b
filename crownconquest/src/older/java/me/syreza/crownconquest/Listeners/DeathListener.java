/*
 * Reacts to a player's death and to a player's quit with the same three checks, read fresh from
 * the yaml files on every event: the game in dump.yml is not "disabled", the player is in the
 * world named by its "currentrunningworld" entry, and currentp.yml has a key for the player's
 * name. When all three hold, GameManager.kickFromGame takes the player out, and then every online
 * player in that world gets a gold notice.
 */
package me.syreza.crownconquest.Listeners;

import me.syreza.crownconquest.F;
import me.syreza.crownconquest.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

/**
 * Removes players listed in currentp.yml from the game when they die or quit in the running game's
 * world.
 */
public class DeathListener implements Listener {

    /**
     * Looked up once, when the listener is constructed; Bukkit's plugin manager returns null if no
     * plugin by that name is registered.
     */
    Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");

    @EventHandler
    public void onDeath(final PlayerDeathEvent e) {
        // Anything other than exactly "disabled", such as "waiting" during a countdown or
        // "enabled" in play, counts as a game in progress.
        if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {
            final String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
            // World names are compared ignoring case.
            if (e.getEntity().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                // Membership is by name: currentp.yml must hold a key equal to the player's name,
                // so a player in the running world who never joined is left alone.
                if (F.getConfig("currentp.yml").contains(e.getEntity().getName())) {
                    GameManager.kickFromGame(e.getEntity());
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        // The announcement goes only to players in the running world.
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getEntity().getName() + " has died!");
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        // Same checks as for a death, so a quit and a death remove a player the same way and
        // differ only in the notice sent.
        if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {
            String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
            // Uses the world the player stands in at the moment of quitting.
            if (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                if (F.getConfig("currentp.yml").contains(e.getPlayer().getName())) {
                    GameManager.kickFromGame(e.getPlayer());
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has left!");
                        }
                    }
                }
            }
        }
    }
}
