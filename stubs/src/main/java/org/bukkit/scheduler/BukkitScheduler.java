// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs delayed tasks on the server's one thread as the ticks pass. A task falls due this many ticks
 * after it is scheduled; tasks due in the same tick run in the order they were scheduled.
 */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	private static class Task {
		final Plugin plugin;
		final long due;
		final Runnable runnable;

		Task(Plugin plugin, long due, Runnable runnable) {
			this.plugin = plugin;
			this.due = due;
			this.runnable = runnable;
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, currentTick + delay, task));
		return ++lastId;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.plugin == plugin) {
				tasks.remove(task);
			}
		}
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/**
	 * One tick passes: each task now due runs, earliest first, including those that the tasks
	 * run here schedule or leave uncancelled.
	 */
	public void tick() {
		currentTick++;
		for (Task next = nextDue(); next != null; next = nextDue()) {
			tasks.remove(next);
			next.runnable.run();
		}
	}

	private Task nextDue() {
		Task next = null;
		for (Task task : tasks) {
			if (task.due <= currentTick && (next == null || task.due < next.due)) {
				next = task;
			}
		}
		return next;
	}
}
