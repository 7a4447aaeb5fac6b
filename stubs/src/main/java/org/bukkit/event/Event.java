// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event;

/**
 * Something that happened on the server, passed to every listener whose handler takes its type.
 * Events that are Cancellable keep here whether a listener cancelled them.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
