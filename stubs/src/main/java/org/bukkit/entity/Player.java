// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * An online player. Each message it receives is kept and printed with its name.
 */
public class Player extends HumanEntity implements CommandSender {
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private int foodLevel = 20;
	private String playerListName;

	public Player(String name, Location location) {
		super(name, location);
		playerListName = name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/**
	 * Every message this player has received, oldest first.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Operators hold every permission that plugin.yml does not give a default; otherwise its
	 * default decides: true, false, op or not op.
	 */
	public boolean hasPermission(String name) {
		String fallback = Bukkit.getServer().getPluginManager().getPermissionDefault(name);
		if (fallback == null || fallback.equals("op")) {
			return op;
		}
		return fallback.equals("true") || (fallback.equals("not op") && !op);
	}

	public boolean isOnline() {
		return Bukkit.getServer().getPlayer(getName()) == this;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	/**
	 * Says a line in chat, as the player types it. A line that starts with a slash is a command:
	 * it passes PlayerCommandPreprocessEvent first and runs unless a listener cancels it.
	 */
	public void chat(String message) {
		if (!message.startsWith("/")) {
			Bukkit.getServer().broadcastMessage("<" + getName() + "> " + message);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			performCommand(event.getMessage().substring(1));
		}
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
