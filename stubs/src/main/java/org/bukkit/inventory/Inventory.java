// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.inventory;

/**
 * Numbered slots, each empty (null) or holding a stack.
 */
public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/**
	 * Fills the slots in order from the array; slots past its end are emptied.
	 */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i < items.length ? items[i] : null;
		}
	}

	/**
	 * Empties every slot that holds a stack equal to this one.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public void clear() {
		setContents(new ItemStack[0]);
	}
}
