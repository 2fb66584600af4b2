// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    String getName();

    String getVersion();

    boolean getOnlineMode();

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer[] getOfflinePlayers();

    /** The online player of that name, or null. */
    Player getPlayer(String name);

    int broadcastMessage(String message);

    File getUpdateFolderFile();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
