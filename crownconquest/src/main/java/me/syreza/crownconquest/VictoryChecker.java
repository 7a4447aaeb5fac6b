/*
 * Runnable that checks for a last player standing in the game world it was built with. Each run
 * broadcasts the size of GameManager.game. When exactly one entry is left, it takes the first
 * top-level key of currentp.yml as the winner's name and stops the game for the arena that
 * arenas.yml maps to the world. It then schedules a winner announcement to that world's players.
 */
package me.syreza.crownconquest;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

class VictoryChecker implements Runnable{

	private final String worldName;
	
	VictoryChecker(String worldName) {

		this.worldName = worldName;
		
	}
	
	@Override
	public void run() {

		Bukkit.getServer().broadcastMessage("Size: " + GameManager.game.size());
		
		if(GameManager.game.size() == 1) {
			
			Set<String> names = F.getConfig("currentp.yml").getKeys(false);
			// The winner's name is the first top-level key of currentp.yml, which at this point is
			// expected to hold the one remaining player.
			final String key = names.iterator().next();
			final String arenaname = F.getConfig("arenas.yml").getString(worldName);
			
			Player winner = Bukkit.getServer().getPlayer(key);		
			GameManager.stopGameOnVictory(winner, arenaname);

			// announce the winner after a short delay
			Bukkit.getScheduler().scheduleSyncDelayedTask(GameManager.plugin, new Runnable()
			{	    
			   public void run()
			   {
			       for(Player p : Bukkit.getServer().getOnlinePlayers()){
				    	if(p.getLocation().getWorld().getName().equalsIgnoreCase(worldName)) {
				        		p.sendMessage(ChatColor.GOLD + "Hurray! " + key + " has won Crown Conquest!");
				    	}    	
	        		}
			   }
			}, 60L);

			
		}
		
	}
	

}
