/*
 * Announces to players in the running game world when a listed participant picks up or clicks one
 * of the game's special items, and turns a picked-up gold helmet into a worn crown. Both handlers
 * first read dump.yml. After that, the world named by currentrunningworld and the player's entry
 * in currentp.yml gate everything else. The pickup handler needs game to be exactly "enabled",
 * while the click handler runs for any game value other than "disabled". Both handlers send
 * messages, and the pickup handler also changes the picker's gear and can cancel the pickup.
 */
package me.syreza.crownconquest.Listeners;

import java.io.File;

import me.syreza.crownconquest.F;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ItemPickupListener implements Listener {

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {

		// The match is exact and case-sensitive, so a game value such as "Enabled" skips the whole
		// handler.
		if (F.getConfig("dump.yml")
				.getString("game")
				.equals("enabled")) {

			String currentrunningname = F.getConfig("dump.yml").getString(
					"currentrunningworld");


			if (e.getPlayer()
					.getLocation()
					.getWorld()
					.getName()
					.equalsIgnoreCase(currentrunningname)) {
				
				// Players who are in the world but not listed in currentp.yml pick up items
				// normally, with no announcement.
				if (!F.getConfig("currentp.yml").contains(e.getPlayer().getName()))
					return;

				// CROWN STUFF
				if (e.getItem().getItemStack().getType().equals(Material.GOLD_HELMET)) {

					// Checks to see if the player is already wearing the crown,
					// if player is wearing the crown he is unable to pick up
					// another crown, otherwise the crown is put on and the
					// item on the floor is removed.

					ItemStack helmet = e.getPlayer().getInventory()
							.getHelmet();
					// An empty head slot or any non-gold helmet lets the crown be taken, and the
					// old helmet is overwritten rather than moved to the inventory.
					if (helmet == null || helmet.getType() != Material.GOLD_HELMET) {
						// A fresh single gold helmet is equipped, so the stack size and any item
						// data of the picked-up item are not carried over.
						e.getPlayer()
						.getInventory()
						.setHelmet(new ItemStack(Material.GOLD_HELMET, 1));
						// 2147000 ticks is about 29.8 hours at 20 ticks a second, and amplifier 1
						// gives level II of slowness and of fire resistance.
						e.getPlayer().addPotionEffect(
								new PotionEffect(PotionEffectType.SLOW,
										2147000, 1));
						e.getPlayer()
								.addPotionEffect(
										new PotionEffect(
												PotionEffectType.FIRE_RESISTANCE,
												2147000, 1));

						// The data folder path is assigned to F.filepath before createConfig and
						// loadConfig are called for config.yml, so colourtab is read after that
						// reload.
						F.filepath = Bukkit.getServer()
								.getPluginManager()
								.getPlugin("CrownConquest")
								.getDataFolder().getAbsolutePath();
						File config = F.createConfig("config.yml");
						F.loadConfig("config.yml", config);
						if (F.getConfig("config.yml").getBoolean("colourtab")) {
							e.getPlayer().setPlayerListName(
									ChatColor.GOLD + e.getPlayer().getName());
						}
						// Only players whose current world name matches the running world,
						// ignoring case, get the message.
						for (Player p : Bukkit.getServer().getOnlinePlayers()) {
							if (p.getLocation()
									.getWorld()
									.getName()
									.equalsIgnoreCase(currentrunningname))
								p.sendMessage(ChatColor.GOLD
										+ e.getPlayer().getName()
										+ " has found a crown!");
						}
						// Removing the ground entity and cancelling the pickup keeps the crown
						// from also landing in the inventory, so the player ends up with only the
						// worn copy.
						e.getItem().remove();
						e.setCancelled(true);
					} else {
						// A player who already wears a gold helmet cannot take a second crown, and
						// the item stays on the ground.
						e.setCancelled(true);
						return;
					}
				}

				// The staff, doll and disk branches only announce. The event is not cancelled, so
				// the item enters the inventory as usual.
				if (e.getItem().getItemStack().getType()
						.equals(Material.DIAMOND_HOE)
						&& e.getPlayer()
								.getWorld()
								.getName()
								.equalsIgnoreCase(currentrunningname)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.getLocation().getWorld().getName()
								.equalsIgnoreCase(currentrunningname))
							p.sendMessage(ChatColor.GOLD
									+ e.getPlayer().getName()
									+ " has found a freeze staff!");
					}

				}

				if (e.getItem().getItemStack().getType()
						.equals(Material.GOLD_HOE)
						&& e.getPlayer()
								.getWorld()
								.getName()
								.equalsIgnoreCase(currentrunningname)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.getLocation().getWorld().getName()
								.equalsIgnoreCase(currentrunningname))
							p.sendMessage(ChatColor.GOLD
									+ e.getPlayer().getName()
									+ " has found a fire staff!");
					}

				}

				if (e.getItem().getItemStack().getType()
						.equals(Material.SHEARS)
						&& e.getPlayer()
								.getWorld()
								.getName()
								.equalsIgnoreCase(currentrunningname)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.getLocation().getWorld().getName()
								.equalsIgnoreCase(currentrunningname))
							p.sendMessage(ChatColor.GOLD
									+ e.getPlayer().getName()
									+ " has found a voodoo doll!");
					}

				}

				if (e.getItem().getItemStack().getType()
						.equals(Material.SNOW_BALL)
						&& e.getPlayer()
								.getWorld()
								.getName()
								.equalsIgnoreCase(currentrunningname)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.getLocation().getWorld().getName()
								.equalsIgnoreCase(currentrunningname))
							p.sendMessage(ChatColor.GOLD
									+ e.getPlayer().getName()
									+ " has found a ninja disk!");
					}

				}
			}
		}

	}

	@EventHandler
	public void onGetFromChest(InventoryClickEvent e) {
		// Any game value other than "disabled" passes here, unlike onItemPickup, which needs
		// exactly "enabled".
		if (!F.getConfig("dump.yml")
				.getString("game")
				.equals("disabled")) {
			String currentrunningname = F.getConfig("dump.yml").getString(
					"currentrunningworld");

				if (e.getWhoClicked().getLocation().getWorld().getName().equalsIgnoreCase(currentrunningname)) {
					
					if (!F.getConfig("currentp.yml").contains(e.getWhoClicked().getName()))
						return;
				
					// Every click on one of these items in a CONTAINER slot sends the announcement
					// again. The click itself is never cancelled.
					if (e.getSlotType().equals(InventoryType.SlotType.CONTAINER) && e.getCurrentItem() != null) {
						if (e.getCurrentItem().getType().equals(Material.DIAMOND_HOE)) {
							for (Player p : Bukkit.getServer().getOnlinePlayers()) {
								if (p.getLocation().getWorld().getName()
										.equalsIgnoreCase(currentrunningname))
									p.sendMessage(ChatColor.GOLD + e.getWhoClicked().getName() + " has found a freeze staff!");
							}
						}
						if (e.getCurrentItem().getType().equals(Material.GOLD_HOE)) {
							for (Player p : Bukkit.getServer().getOnlinePlayers()) {
								if (p.getLocation().getWorld().getName()
										.equalsIgnoreCase(currentrunningname))
									p.sendMessage(ChatColor.GOLD + e.getWhoClicked().getName() + " has found a fire staff!");
							}
						}
						if (e.getCurrentItem().getType().equals(Material.SHEARS)) {
							for (Player p : Bukkit.getServer().getOnlinePlayers()) {
								if (p.getLocation().getWorld().getName()
										.equalsIgnoreCase(currentrunningname))
									p.sendMessage(ChatColor.GOLD + e.getWhoClicked().getName() + " has found a voodoo doll!");
							}
						}
						if (e.getCurrentItem().getType().equals(Material.SNOW_BALL)) {
							for (Player p : Bukkit.getServer().getOnlinePlayers()) {
								if (p.getLocation().getWorld().getName()
										.equalsIgnoreCase(currentrunningname))
									p.sendMessage(ChatColor.GOLD + e.getWhoClicked().getName() + " has found a ninja disk!");
							}
						}
				}
			}
		}
	}
}
