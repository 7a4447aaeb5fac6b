/*
 * Gives four items abilities that cost food, during a running game in the configured world. A
 * snowball hit sets the damage to 3, a melee hit with a diamond hoe freezes the player who is
 * struck, and a right click with a gold hoe launches a fireball. A right click with shears pushes
 * nearby living entities away. The static freeze set of names ties the damage handler to the move
 * handler: a frozen name is added on a freeze hit and removed by a task 150 ticks later, and
 * meanwhile every move is turned back to its origin. Each ability is refused with a message when
 * the cost would leave the food level at zero or below.
 */
package me.syreza.crownconquest.Listeners;

import java.util.HashSet;

import me.syreza.crownconquest.F;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class ItemAbilities
	implements Listener
{
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
	public static HashSet<String> freeze = new HashSet<String>();

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e)
	{
		if (!F.getConfig("dump.yml").getString("game").equals("disabled"))
		{
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			// The world checked is that of the entity that was hit, not the shooter or attacker.
			if ((e.getEntity().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) &&
					(e instanceof EntityDamageByEntityEvent))
			{
				EntityDamageByEntityEvent EN = (EntityDamageByEntityEvent)e;
				// The snowball branch is tried first, so the diamond hoe branch only handles
				// direct hits from one player on another.
				if ((EN.getDamager() instanceof Snowball) && (((Snowball)EN.getDamager()).getShooter() instanceof Player))
				{
					Player ninja = (Player)((Snowball)EN.getDamager()).getShooter();
					// The player needs at least 2 food: at 1, subtracting 1 gives 0, which fails
					// the check.
					if (ninja.getFoodLevel() - 1 > 0)
					{
						ninja.setFoodLevel(ninja.getFoodLevel() - 1);
						// This replaces the event's damage instead of adding to it.
						e.setDamage(3);
					} else {
						ninja.sendMessage(ChatColor.RED + "You are too hungry! Your ninja star wasn't effective.");
					}
				}
				else if (((EN.getEntity() instanceof Player)) && ((EN.getDamager() instanceof Player)))
				{
					Player damager = (Player)EN.getDamager();
					final Player damaged = (Player)EN.getEntity();
					if (damager.getItemInHand().getType().equals(Material.DIAMOND_HOE))
					{
						// At least 4 food is needed, e.g. 10 drops to 7, while 3 is refused.
						if (damager.getFoodLevel() - 3 > 0)
						{
							damager.setFoodLevel(damager.getFoodLevel() - 3);
							freeze.add(damaged.getName());
							damaged.sendMessage(ChatColor.RED + "You have been frozen!");
							damager.sendMessage(ChatColor.GREEN + "You have frozen " + damaged.getName() + "!");
							// A name already in the set stays a single entry, so an earlier task
							// unfreezes the player even if a later hit renewed the freeze.
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
							{

								public void run()
								{
									freeze.remove(damaged.getName());
									damaged.sendMessage(ChatColor.GREEN + "You have been unfrozen!");
								}

							}, 150L);
						} else {
							damager.sendMessage(ChatColor.RED + "You are too hungry! You couldn't freeze your target.");
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		if (!F.getConfig("dump.yml").getString("game").equals("disabled"))
		{
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			// Frozen players can still move outside the running world, since the check uses the
			// destination's world.
			if ((e.getTo().getWorld().getName().equalsIgnoreCase(currentrunningname)) && (freeze.contains(e.getPlayer().getName()))) {
				// Resetting the target to the origin also puts back the old yaw and pitch, so the
				// view is held too.
				e.setTo(e.getFrom());
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		if (!F.getConfig("dump.yml").getString("game").equals("disabled"))
		{
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			// A right click on a block or in the air counts only in the running world.
			if (((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_AIR)) && (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)))
			{
				Player p = e.getPlayer();
				if (p.getItemInHand().getType().equals(Material.GOLD_HOE))
				{
					// As with the freeze, 4 or more food is required.
					if (p.getFoodLevel() - 3 > 0)
					{
						p.setFoodLevel(p.getFoodLevel() - 3);
						Fireball fireball = p.getWorld().spawn(p.getEyeLocation(), Fireball.class);
						fireball.setShooter(p);
						// The unit look direction is doubled, then x and z each get a random
						// offset in [0, 1/3), so the spread only ever leans towards positive x and
						// z.
						fireball.setVelocity(p.getLocation().getDirection().multiply(2).add(
								new Vector(Math.random() / 3.0D, 0.0D, Math.random() / 3.0D)));
						// A yield of 1 gives a small explosion when the fireball hits.
						fireball.setYield(1.0F);
						p.sendMessage(ChatColor.GREEN + "You launched a fireball.");
					} else {
						p.sendMessage(ChatColor.RED + "You are too hungry! You couldn't launch a fireball!");
					}
				} else if (p.getItemInHand().getType().equals(Material.SHEARS))
				{
					// 5 food and a message are taken for each living entity pushed, and entities are
					// pushed only while the food stays above 5.
					if (p.getFoodLevel() - 5 > 0)
					{
						// push every nearby living entity away from the player
						for (Entity entity : p.getNearbyEntities(5.0D, 5.0D, 5.0D))
						{
							// Food is checked again for each entity; at 17 food, three entities
							// are pushed (17 to 12, 7 and 2), then the loop skips the rest.
							if ((entity instanceof LivingEntity) && (p.getFoodLevel() - 5 > 0))
							{
								Location entityPos = entity.getLocation();
								Location playerPos = p.getLocation();
								// The vector runs from the player to the entity, so after
								// normalising it points straight away from the player.
								Vector direction = new Vector(entityPos.getX() - playerPos.getX(), entityPos.getY() - playerPos.getY(), entityPos.getZ() - playerPos.getZ());
								direction = direction.normalize();
								// For a unit direction of (1, 0, 0), adding 0.3 up and scaling
								// gives about (1.139, 0.342, 0).
								entity.setVelocity(direction.add(new Vector(0, 0.3, 0)).multiply(1.139091D));
								if ((entity instanceof Player))
								{
									((Player)entity).sendMessage(ChatColor.RED + "You have been voodoo'd!");
								}
								p.sendMessage(ChatColor.GREEN + "Who do that voodoo you do?");
								p.setFoodLevel(p.getFoodLevel() - 5);
							}
						}
					} else {
						p.sendMessage(ChatColor.RED + "You are too hungry to use voodoo magic!");
					}
				}
			}
		}
	}
}
