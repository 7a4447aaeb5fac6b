// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory = new Inventory(27);

	public Inventory getInventory() {
		return inventory;
	}
}
