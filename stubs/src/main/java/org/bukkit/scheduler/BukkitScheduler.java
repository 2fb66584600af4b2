// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs the task after delay ticks; 0 is the next tick. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    /** Runs the task off the main thread after delay ticks. */
    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);
}
