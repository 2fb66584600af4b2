// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {

    String getDisplayName();

    void kickPlayer(String message);

    double getHealth();

    double getMaxHealth();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
