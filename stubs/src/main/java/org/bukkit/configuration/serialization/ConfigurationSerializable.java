// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.configuration.serialization;

/** Marks a type that getSerializable can return. */
public interface ConfigurationSerializable {
}
