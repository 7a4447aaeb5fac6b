// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
