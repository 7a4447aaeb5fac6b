// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.potion;

/**
 * An effect of one type, lasting this many ticks at this amplifier (0 is level I).
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}
}
