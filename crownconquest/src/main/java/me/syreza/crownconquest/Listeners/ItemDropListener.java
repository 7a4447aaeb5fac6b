/*
 * Announces drops of the game's special items to everyone in the running world while a game is on.
 * Dropping a gold helmet also removes fire resistance and slowness from the player and, when
 * colourtab is on, resets their tab-list name. That only happens when currentp.yml contains the
 * dropping player's name. The other four item types (diamond hoe, gold hoe, shears, snowball) only
 * trigger a broadcast naming the item. The checks are separate if statements on one item type, so
 * at most one of them matches each drop.
 */
package me.syreza.crownconquest.Listeners;

import me.syreza.crownconquest.F;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.potion.PotionEffectType;

public class ItemDropListener implements Listener
{
    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e)
    {
        if (!F.getConfig("dump.yml").getString("game").equals("disabled"))
        {
            String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
            if (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname))
            {
				if ((e.getItemDrop().getItemStack().getType().equals(Material.GOLD_HELMET)) &&
						(F.getConfig("currentp.yml").contains(e.getPlayer().getName())))
				{
					e.getPlayer().removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					e.getPlayer().removePotionEffect(PotionEffectType.SLOW);
					//if colourtab is enabled
					if (F.getConfig("config.yml").getBoolean("colourtab"))
					{
						// The RESET code drops any colour from the tab-list name, leaving the
						// plain player name.
						e.getPlayer().setPlayerListName(ChatColor.RESET + e.getPlayer().getName());
					}
					// Each broadcast goes only to players whose current world matches the running
					// world, the dropping player included.
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
							p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has dropped a crown!");
						}
					}
				}
                if (e.getItemDrop().getItemStack().getType().equals(Material.DIAMOND_HOE)) {
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has dropped the freeze staff!");
                        }
                    }
                }
                if (e.getItemDrop().getItemStack().getType().equals(Material.GOLD_HOE)) {
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has dropped the fire staff!");
                        }
                    }
                }
                if (e.getItemDrop().getItemStack().getType().equals(Material.SHEARS)) {
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has dropped the voodoo doll!");
                        }
                    }
                }
                // A dropped stack of several snowballs gives one message, like any other drop.
                if (e.getItemDrop().getItemStack().getType().equals(Material.SNOW_BALL)) {
                    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                        if (p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
                            p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has dropped a ninja disk!");
                        }
                    }
                }
            }
        }
    }
}
