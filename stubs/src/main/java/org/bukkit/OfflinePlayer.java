// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    boolean hasPlayedBefore();

    boolean isOp();

    void setOp(boolean value);

    /** The online player, or null. */
    Player getPlayer();
}
