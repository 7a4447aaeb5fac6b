// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event.inventory;

/**
 * Only its slot types are needed here.
 */
public enum InventoryType {
	;

	/**
	 * The kind of slot a click lands on.
	 */
	public enum SlotType {
		ARMOR, CONTAINER
	}
}
