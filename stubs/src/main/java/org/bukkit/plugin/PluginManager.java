// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Registers each method of the listener that carries @EventHandler. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to its handlers in priority order. */
    void callEvent(Event event);

    /** The loaded plugin of that name, or null. */
    Plugin getPlugin(String name);
}
