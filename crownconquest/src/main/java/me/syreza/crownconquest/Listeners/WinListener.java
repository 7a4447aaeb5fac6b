/*
 * Ends the game when a listed player clicks the arena's end block while wearing a golden helmet.
 * On each block click by a player in currentp.yml, it reloads locations.yml and dump.yml. If
 * dump.yml's end key is "set", it builds the end point from the arena's "End 1 point" coordinates
 * in the running world. A click on exactly that block stops the game through GameManager with this
 * player as the winner and announces the win; without the helmet, the player is only warned.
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

public class WinListener implements Listener{
	
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
	
	@EventHandler
	public void onPlayerInteract(final PlayerInteractEvent e) {
		// Only block clicks pass this check, so getClickedBlock below returns a block.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
		    if(F.getConfig("currentp.yml").contains(e.getPlayer().getName())) {
		    	
			    // On every qualifying click, this resets the data path and reloads both files
			    // through F before any value is read from them.
			    F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		    	File locations = F.createConfig("locations.yml");
		    	File dump = F.createConfig("dump.yml");
		    	F.loadConfig("locations.yml", locations);
		    	F.loadConfig("dump.yml", dump);
		    	
		    	if(F.getConfig("dump.yml").getString("end").equalsIgnoreCase("set")) {

		    		String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
		    		String arenaname = F.getConfig("arenas.yml").getString(currentrunningname);
		    		
		    		// Coordinates are read under the arena's name. For example, an arena named
		    		// castle stores its x under "castle.End 1 point.x".
		    		int x = F.getConfig("locations.yml").getInt(arenaname + ".End 1 point.x");
		    		int y = F.getConfig("locations.yml").getInt(arenaname + ".End 1 point.y");
		    		int z = F.getConfig("locations.yml").getInt(arenaname + ".End 1 point.z");
		    		
		    		World world = Bukkit.getServer().getWorld(currentrunningname);
		    		
		    		Location endpoint = new Location(world, x, y, z);
		    		
		    		// Location.equals compares the world and the exact coordinates, so only the
		    		// block at the stored integer point matches. For example, a block at (10, 64,
		    		// -3) matches a stored x=10, y=64, z=-3.
		    		if(e.getClickedBlock().getLocation().equals(endpoint)) {
		    			
		    			ItemStack helmet = e.getPlayer().getInventory().getHelmet();
		    			// getHelmet returns null for an empty helmet slot, so the null check comes
		    			// before the type test.
		    			if(helmet != null && helmet.getType() == Material.GOLD_HELMET) {
		    			
			    			//AVISA Y RESETEA
		    				
		    				GameManager.stopGameOnVictory(e.getPlayer(), arenaname);
			    			
			    			// The world name was read before the game was stopped, so the
			    			// announcement still reaches players in that world.
			    			for(Player p : Bukkit.getServer().getOnlinePlayers()){
						    	if(p.getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
						        		p.sendMessage(ChatColor.GOLD + "Hurray! " + e.getPlayer().getName() + " has won the game!");
						    	}    	
			        		}
			    			
		    			} else {
		    				
		    				e.getPlayer().sendMessage(ChatColor.GOLD + "You can't win without a crown!");
		    				
		    			}
		    			
		    		}
		    	}
		    }
		}
	}

}
