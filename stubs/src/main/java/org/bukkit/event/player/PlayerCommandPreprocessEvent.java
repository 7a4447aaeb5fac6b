// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * A command line a player typed, slash included, before it runs.
 */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
	private final String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
