// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    /** The file of that name inside the plugin jar, or null. */
    InputStream getResource(String filename);

    Logger getLogger();

    Server getServer();

    boolean isEnabled();
}
