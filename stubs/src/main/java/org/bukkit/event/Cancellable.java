// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.event;

/**
 * An event whose action the server leaves undone when a listener cancels it.
 */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
