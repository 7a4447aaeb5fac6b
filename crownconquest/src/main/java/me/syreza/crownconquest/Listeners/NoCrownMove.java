/*
 * Stops listed, non-creative participants in the running world from clicking a gold helmet in an
 * armor slot, which keeps a worn crown in place against inventory clicks.
 */
package me.syreza.crownconquest.Listeners;

import me.syreza.crownconquest.F;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class NoCrownMove implements Listener {

	@EventHandler
	public void onItemMove(InventoryClickEvent e) {
		if (!F.getConfig("dump.yml")
				.getString("game")
				.equals("disabled")) {
			String currentrunningname = F.getConfig("dump.yml").getString(
					"currentrunningworld");
			if (e.getWhoClicked()
					.getLocation()
					.getWorld()
					.getName()
					.equalsIgnoreCase(currentrunningname)) {

				if (!F.getConfig("currentp.yml").contains(e.getWhoClicked().getName()))
					return;
				
				if (!(e.getWhoClicked().getGameMode().equals(GameMode.CREATIVE))) {
					// Any gold helmet in an armor slot is locked, not only one given by the crown
					// pickup. The same helmet in any other slot moves freely.
					if (e.getCurrentItem() != null && e.getCurrentItem().getType()
							.equals(Material.GOLD_HELMET))
						if (e.getSlotType() == InventoryType.SlotType.ARMOR)
							e.setCancelled(true);
				}

			}
		}
	}

}
