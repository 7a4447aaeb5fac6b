// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * An amount of one type of item. Two stacks are equal when type and amount are.
 */
public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && ((ItemStack) other).type == type && ((ItemStack) other).amount == amount;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + amount;
	}

	@Override
	public String toString() {
		return type + " x " + amount;
	}
}
