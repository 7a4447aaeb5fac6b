// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A dead player coming back; it appears where getRespawnLocation says once the listeners are done.
 */
public class PlayerRespawnEvent extends PlayerEvent {
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		super(player);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}
}
