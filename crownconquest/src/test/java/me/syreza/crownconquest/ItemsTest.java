/*
 * Checks the arena's special items, each known by its material: the gold helmet as crown, diamond
 * hoe as freeze staff, gold hoe as fire staff, shears as voodoo doll and snowballs as ninja stars.
 * Events fired straight at the plugin during a running game check announcements, effects, food
 * costs and cancellations. The file also checks the rules that keep a game together: command
 * blocking, the locked armour slot, items that never despawn, and joining by sign.
 */
package me.syreza.crownconquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class ItemsTest extends PluginTest {

	@Test
	public void aPickedUpCrownIsWornSlowsAndIsAnnounced() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Item crown = world.dropItem(ann.getLocation(), stack(Material.GOLD_HELMET));
		assertTrue(fire(new PlayerPickupItemEvent(ann, crown)).isCancelled());
		assertTrue(crown.isDead());
		assertEquals(stack(Material.GOLD_HELMET), ann.getInventory().getHelmet());
		assertTrue(ann.hasPotionEffect(PotionEffectType.SLOW));
		assertTrue(ann.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE));
		assertEquals("\u00A76Ann", ann.getPlayerListName());
		assertEquals("Ann has found a crown!", last(players.get(1)));

		Item second = world.dropItem(ann.getLocation(), stack(Material.GOLD_HELMET));
		assertTrue(fire(new PlayerPickupItemEvent(ann, second)).isCancelled());
		assertFalse(second.isDead());
	}

	@Test
	public void pickupsChestClicksAndDropsAreAnnounced() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Player bob = players.get(1);
		Item staff = world.dropItem(ann.getLocation(), stack(Material.DIAMOND_HOE));
		assertFalse(fire(new PlayerPickupItemEvent(ann, staff)).isCancelled());
		assertEquals("Ann has found a freeze staff!", last(bob));
		fire(new InventoryClickEvent(ann, SlotType.CONTAINER, stack(Material.SHEARS)));
		assertEquals("Ann has found a voodoo doll!", last(bob));
		fire(new PlayerPickupItemEvent(ann, world.dropItem(ann.getLocation(), stack(Material.GOLD_HELMET))));
		fire(new PlayerDropItemEvent(ann, world.dropItem(ann.getLocation(), stack(Material.GOLD_HELMET))));
		assertEquals("Ann has dropped a crown!", last(bob));
		assertFalse(ann.hasPotionEffect(PotionEffectType.SLOW));
		assertEquals("\u00A7rAnn", ann.getPlayerListName());
		fire(new PlayerDropItemEvent(ann, world.dropItem(ann.getLocation(), stack(Material.SNOW_BALL))));
		assertEquals("Ann has dropped a ninja disk!", last(bob));
	}

	@Test
	public void aNinjaStarHitsHarderForFood() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Snowball star = world.spawn(ann.getEyeLocation(), Snowball.class);
		star.setShooter(ann);
		assertEquals(3, fire(new EntityDamageByEntityEvent(star, players.get(1), 1)).getDamage(), 0);
		assertEquals(19, ann.getFoodLevel());
		ann.setFoodLevel(1);
		assertEquals(1, fire(new EntityDamageByEntityEvent(star, players.get(1), 1)).getDamage(), 0);
		assertEquals("You are too hungry! Your ninja star wasn't effective.", last(ann));
		// a snowball that no player threw, from a dispenser, hits as usual
		Snowball thrown = world.spawn(ann.getEyeLocation(), Snowball.class);
		assertEquals(1, fire(new EntityDamageByEntityEvent(thrown, players.get(1), 1)).getDamage(), 0);
	}

	@Test
	public void aGameInAnotherWorldAnnouncesTheFireStaff() throws Exception {
		start(true);
		world = server.getWorld("world");
		admin.teleport(at(0, 64, 0));
		admin.chat("/cc create keep");
		admin.chat("/cc respawnpoint");
		admin.chat("/cc lobbypoint");
		admin.chat("/cc playerspawnpoint 1");
		admin.chat("/cc playerspawnpoint 2");
		admin.chat("/cc start keep");
		Player ann = join("Ann", 0, 64, 0);
		ann.chat("/cc join keep");
		join("Bob", 0, 64, 0).chat("/cc join keep");
		admin.chat("/cc instant keep");
		fire(new PlayerPickupItemEvent(ann, world.dropItem(ann.getLocation(), stack(Material.GOLD_HOE))));
		assertEquals("Ann has found a fire staff!", last(server.getPlayer("Bob")));
	}

	@Test
	public void theFreezeStaffHoldsItsTargetFor150Ticks() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Player bob = players.get(1);
		ann.getInventory().setItemInHand(stack(Material.DIAMOND_HOE));
		fire(new EntityDamageByEntityEvent(ann, bob, 1));
		assertEquals("You have frozen Bob!", last(ann));
		assertEquals("You have been frozen!", last(bob));
		assertEquals(17, ann.getFoodLevel());
		Location from = bob.getLocation();
		assertSame(from, fire(new PlayerMoveEvent(bob, from, at(30, 64, 0))).getTo());
		server.tick(150);
		assertEquals("You have been unfrozen!", last(bob));
		assertTrue(same(at(30, 64, 0), fire(new PlayerMoveEvent(bob, from, at(30, 64, 0))).getTo()));
		ann.setFoodLevel(3);
		fire(new EntityDamageByEntityEvent(ann, bob, 1));
		assertEquals("You are too hungry! You couldn't freeze your target.", last(ann));
	}

	@Test
	public void theFireStaffLaunchesAFireball() throws Exception {
		Player ann = newGame("Ann", "Bob").get(0);
		ann.getInventory().setItemInHand(stack(Material.GOLD_HOE));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, null));
		assertEquals("You launched a fireball.", last(ann));
		assertEquals(17, ann.getFoodLevel());
		Fireball fireball = null;
		for (Entity entity : world.getEntities()) {
			fireball = entity instanceof Fireball ? (Fireball) entity : fireball;
		}
		assertSame(ann, fireball.getShooter());
		assertEquals(1, fireball.getYield(), 0);
		ann.setFoodLevel(3);
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, null));
		assertEquals("You are too hungry! You couldn't launch a fireball!", last(ann));
	}

	@Test
	public void theVoodooDollPushesThoseNearAway() throws Exception {
		List<Player> players = newGame("Ann", "Bob");
		Player ann = players.get(0);
		Player bob = players.get(1);
		ann.getInventory().setItemInHand(stack(Material.SHEARS));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, null));
		assertEquals("You have been voodoo'd!", last(bob));
		assertEquals("Who do that voodoo you do?", last(ann));
		assertEquals(1.139091, bob.getVelocity().getX(), 1e-6);
		assertEquals(0.3 * 1.139091, bob.getVelocity().getY(), 1e-6);
		assertEquals(15, ann.getFoodLevel());
		// each push costs 5, and the food pays for no more than it can
		world.spawn(at(23, 64, 0), LivingEntity.class);
		// With Bob and the spawned entity both in range, food 6 ends at 1: one push is paid and
		// the second is not. At exactly 5 the doll does nothing but warn.
		ann.setFoodLevel(6);
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, null));
		assertEquals(1, ann.getFoodLevel());
		ann.setFoodLevel(5);
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, null));
		assertEquals("You are too hungry to use voodoo magic!", last(ann));
	}

	@Test
	public void aPlayerInAGameMayOnlyTypeCcLeave() throws Exception {
		Player ann = newGame("Ann", "Bob").get(0);
		ann.chat("/cc top");
		assertEquals("No commands during Crown Conquest!", last(ann));
		ann.chat("/cc leave");
		assertEquals("You've left the game.", last(ann));
	}

	@Test
	public void theCrownStaysInItsArmourSlot() throws Exception {
		Player ann = newGame("Ann", "Bob").get(0);
		assertTrue(fire(new InventoryClickEvent(ann, SlotType.ARMOR, stack(Material.GOLD_HELMET))).isCancelled());
		assertFalse(fire(new InventoryClickEvent(ann, SlotType.CONTAINER, stack(Material.GOLD_HELMET))).isCancelled());
		// a click on an empty slot
		assertFalse(fire(new InventoryClickEvent(ann, SlotType.CONTAINER, null)).isCancelled());
	}

	@Test
	public void itemsStayInTheRunningWorldUntilTheGameEnds() throws Exception {
		newGame("Ann", "Bob");
		Item loot = world.dropItem(at(1, 64, 1), stack(Material.BREAD));
		assertTrue(fire(new ItemDespawnEvent(loot)).isCancelled());
		admin.chat("/cc stop castle");
		assertFalse(fire(new ItemDespawnEvent(world.dropItem(at(1, 64, 1), stack(Material.BREAD)))).isCancelled());
	}

	@Test
	public void aRightClickOnAnArenaSignJoinsIt() throws Exception {
		start(true);
		setUpArena(1);
		world.getBlockAt(3, 64, 3).setType(Material.SIGN_POST);
		Sign sign = (Sign) world.getBlockAt(3, 64, 3).getState();
		sign.setLine(0, "[CrownConquest]");
		sign.setLine(1, "castle");
		world.getBlockAt(4, 64, 3).setType(Material.SIGN_POST);
		Player ann = join("Ann", 0, 64, 0);
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(4, 64, 3)));
		assertTrue(said(ann).isEmpty());
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(3, 64, 3)));
		assertEquals("Welcome to Crown Conquest. Please wait in the lobby.", last(ann));
		assertTrue(same(LOBBY, ann.getLocation()));
		assertEquals(1, yaml("dump.yml").getInt("Ann"));
	}
}
