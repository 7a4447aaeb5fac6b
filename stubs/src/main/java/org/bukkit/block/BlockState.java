// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.block;

/**
 * What a block holds besides its type. Changes apply at once, so update has nothing left to do.
 */
public class BlockState {
	public boolean update() {
		return true;
	}
}
