// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
	private float yield;

	public Fireball(Location location) {
		super(location);
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}
}
