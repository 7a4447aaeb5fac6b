// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Projectile {
	public Snowball(Location location) {
		super(location);
	}
}
