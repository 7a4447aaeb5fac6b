// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.command;

/**
 * A command that a plug-in declares in its plugin.yml, run by the executor it sets.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
