// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.command;

public interface CommandExecutor {
	/**
	 * Returns false to have the sender shown the command's usage.
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
