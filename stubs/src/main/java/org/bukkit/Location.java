// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit;

/** Where a player stands; the stand-in server has a single spot. */
public class Location {
}
