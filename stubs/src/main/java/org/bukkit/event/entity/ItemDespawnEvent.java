// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * An item that has lain on the ground long enough to vanish, unless a listener cancels it.
 */
public class ItemDespawnEvent extends Event implements Cancellable {
	private final Item entity;

	public ItemDespawnEvent(Item entity) {
		this.entity = entity;
	}

	public Location getLocation() {
		return entity.getLocation();
	}
}
