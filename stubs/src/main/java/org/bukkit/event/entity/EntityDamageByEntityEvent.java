// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Damage that one entity (a player, or a projectile) does to another.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
		super(damagee, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
