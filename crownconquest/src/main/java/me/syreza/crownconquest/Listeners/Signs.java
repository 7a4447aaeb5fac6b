package me.syreza.crownconquest.Listeners;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A right click on a sign whose first line is "[CrownConquest]" joins the arena named on its
 * second line, as /cc join does.
 */
public class Signs implements Listener{
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getClickedBlock().getState() instanceof Sign) {
			Sign sign = (Sign) e.getClickedBlock().getState();
			if(sign.getLine(0).equals("[CrownConquest]")) {
				e.getPlayer().performCommand("cc join " + sign.getLine(1));
			}
		}
	}

}
