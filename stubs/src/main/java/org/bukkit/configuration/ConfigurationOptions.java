// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.configuration;

public class ConfigurationOptions {

    private boolean copyDefaults;

    /** Whether saving also writes the defaults that are not set. */
    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
