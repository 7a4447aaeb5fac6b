// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A player's 36 slots, the first of them held in hand, and four armour slots from boots to
 * helmet. As on the server of this API's age, an empty armour slot and an empty hand read as an
 * AIR stack of amount 0, while an empty helmet read alone and an empty slot read as null.
 */
public class PlayerInventory extends Inventory {
	private final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory() {
		super(36);
	}

	public ItemStack[] getArmorContents() {
		ItemStack[] worn = new ItemStack[4];
		for (int i = 0; i < 4; i++) {
			worn[i] = armour[i] == null ? new ItemStack(Material.AIR, 0) : armour[i];
		}
		return worn;
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			armour[i] = items[i] == null || items[i].getType() == Material.AIR ? null : items[i];
		}
	}

	public ItemStack getHelmet() {
		return armour[3];
	}

	public void setHelmet(ItemStack helmet) {
		armour[3] = helmet;
	}

	public ItemStack getItemInHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
