// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, FIRE_RESISTANCE
}
