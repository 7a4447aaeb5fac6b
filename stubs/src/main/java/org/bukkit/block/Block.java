// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * One block of a world. A chest keeps its inventory and a sign its lines for as long as the block
 * keeps its type.
 */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private BlockState state;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		state = type == Material.CHEST ? new Chest() : type == Material.SIGN_POST ? new Sign() : new BlockState();
	}

	public BlockState getState() {
		if (state == null) {
			setType(type);
		}
		return state;
	}
}
