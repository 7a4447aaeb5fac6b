/*
 * Handles deaths and quits while a game is running, as recorded in dump.yml. A player listed in
 * currentp.yml who dies or quits in the running world is kicked through GameManager, and players
 * in that world are told. On a death, a killer listed in currentp.yml gains points.kill points in
 * points.yml. If economy.use is true, the killer is also paid economy.kill through the Vault
 * economy.
 */
package me.syreza.crownconquest.Listeners;

import me.syreza.crownconquest.CrownConquest;
import me.syreza.crownconquest.F;
import me.syreza.crownconquest.GameManager;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class DeathListener implements Listener{
	
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
	
	@EventHandler
	public void onDeath(final PlayerDeathEvent e) {
		
		// Nothing happens while dump.yml's game key is "disabled".
		if(!F.getConfig("dump.yml").getString("game").equals("disabled")) {
			
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			
			// World names are compared ignoring case, as in every world check in these listeners.
			if(e.getEntity().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
				if(F.getConfig("currentp.yml").contains(e.getEntity().getName())) {
					
					// The player is kicked before the notice is sent.
					GameManager.kickFromGame(e.getEntity());
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()){
				    	// This notice goes to players in the running world.
				    	if(p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
				        		p.sendMessage(ChatColor.GOLD + e.getEntity().getName() + " has died!");
				    	}    	
	        		}
					
				}
			}
			
			// This check sits outside the world and list checks above, so any death scores when
			// its killer is listed in currentp.yml. getKiller returns null when no player made the
			// kill, and the instanceof test is then false.
			if(e.getEntity().getKiller() instanceof Player) {
				
				Player killer = e.getEntity().getKiller();
				
				if(F.getConfig("currentp.yml").contains(killer.getName())) {
				
					// getInt returns 0 for a player with no entry yet. For example, 3 stored
					// points plus a points.kill of 5 saves 8, and the file is written at once.
					int currentpoints = F.getConfig("points.yml").getInt(killer.getName());
					int killpoints = F.getConfig("config.yml").getInt("points.kill");
					int newpoints = (currentpoints + killpoints);
					F.getConfig("points.yml").set(killer.getName(), newpoints);
					F.saveConfig("points.yml");
					
					killer.sendMessage(ChatColor.GOLD + "You've gained " + ChatColor.GRAY + killpoints + ChatColor.GOLD + " points for killing " + ChatColor.GRAY + e.getEntity().getName() + ChatColor.GOLD + "!");
					
					if(F.getConfig("config.yml").getBoolean("economy.use")) {
						
						int reward = F.getConfig("config.yml").getInt("economy.kill");
						
						// The int reward is widened to the double amount that depositPlayer takes.
						// The player is told the result either way.
						EconomyResponse r = CrownConquest.econ.depositPlayer(killer.getName(), reward);
			            
			        	if(r.transactionSuccess()) {
			                killer.sendMessage(String.format(ChatColor.GOLD + "You were given " + ChatColor.GRAY + reward + ChatColor.GOLD +
			                        " for killing " + ChatColor.GRAY + e.getEntity().getName() + ChatColor.GOLD + "!"));
			            } else {
			            	killer.sendMessage(String.format(ChatColor.GOLD + "Something went wrong when you were about to receive your reward!"));
			            }
						
					}
					
				}
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		if(!F.getConfig("dump.yml").getString("game").equals("disabled")) {
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			if(e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
				if(F.getConfig("currentp.yml").contains(e.getPlayer().getName())) {
					
					GameManager.kickFromGame(e.getPlayer());
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()){
				    	if(p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
				        		p.sendMessage(ChatColor.GOLD + e.getPlayer().getName() + " has left!");
				    	}    	
	        		}
					
				}
			}
			
		}
	}

}
