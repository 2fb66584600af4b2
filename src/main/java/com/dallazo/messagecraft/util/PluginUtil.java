/*
 * Static shortcuts to the plugin's description file, the server, its plugin manager and its
 * scheduler, all reached through the single plugin instance. Text sent through broadcastMessage is
 * looked up by locale key first. The indexed getters read straight from the description lists, so
 * they follow those lists' bounds.
 */
package com.dallazo.messagecraft.util;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.manager.LocaleManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;

/**
 * @class PluginUtil : PluginUtil
 * @brief This is a utility class of the plugin
 */
public class PluginUtil {

    /**
     * Set when the class is first loaded, so the plugin instance and its locale manager must be
     * ready by then.
     */
    private static final MessageCraft plugin = MessageCraft.getInstance();
    private static final LocaleManager locale = plugin.getLocaleManager();

    /**
     * @return {@link String}
     */
    public static @NotNull String getFullName() {
        return getDescriptionFile().getFullName();
    }

    /**
     * @return {@link String}
     */
    public static @NotNull String getName() {
        return getDescriptionFile().getName();
    }

    /**
     * @return {@link String}
     */
    public static @NotNull String getVersion() {
        return getDescriptionFile().getVersion();
    }

    /**
     * @return {@link String}
     */
    public static String getAPIVersion() {
        return getDescriptionFile().getAPIVersion();
    }

    /**
     * @return {@link String}
     */
    public static String getDescription() {
        return getDescriptionFile().getDescription();
    }

    /**
     * @return {@link String}
     */
    public static String getWebsite() {
        return getDescriptionFile().getWebsite();
    }

    /**
     * @return {@link String}
     */
    public static String getPrefix() {
        return getDescriptionFile().getPrefix();
    }

    /**
     * @return {@link String}
     */
    public static String getAuthor() {
        // Returns the first listed author; if no authors are listed, List.get throws
        // IndexOutOfBoundsException.
        return getAuthors().get(0);
    }

    /**
     * @return {@link String}
     */
    public static String getAuthor(int index) {
        return getAuthors().get(index);
    }

    /**
     * @return {@link String}
     */
    public static @NotNull String getDependency(int index) {
        // The index is into the hard dependency list from getDepend, not the soft dependencies; an
        // out-of-range index throws.
        return getDependencies().get(index);
    }

    /**
     * @return {@link String}
     */
    public static @NotNull String getContributor(int index) {
        return getContributors().get(index);
    }

    public static Plugin getPlugin(String name) {
        return getPluginManager().getPlugin(name);
    }

    public static OfflinePlayer getPlayer(String name) {
        // Server.getPlayer returns a Player, widened here to OfflinePlayer; the result is null
        // when no player matches the name.
        return Bukkit.getServer().getPlayer(name);
    }

    public static boolean isPluginFound(String name) {
        // True only when the plugin is registered and enabled; a missing plugin short-circuits
        // before isEnabled is called.
        return getPlugin(name) != null && getPlugin(name).isEnabled();
    }

    /**
     * @return {@link List<String>}
     */
    public static @NotNull List<String> getAuthors() {
        return getDescriptionFile().getAuthors();
    }

    /**
     * @return {@link List<String>}
     */
    public static @NotNull List<String> getDependencies() {
        return getDescriptionFile().getDepend();
    }

    /**
     * @return {@link List<String>}
     */
    public static @NotNull List<String> getContributors() {
        return getDescriptionFile().getContributors();
    }

    public static @NotNull Collection<? extends Player> getOnlinePlayers() {
        return getServer().getOnlinePlayers();
    }

    public static @NotNull Collection<? extends OfflinePlayer> getOfflinePlayers() {
        // Arrays.asList wraps the server's array in a fixed-size list, so callers can read or set
        // elements but cannot add or remove them.
        return Arrays.asList(getServer().getOfflinePlayers());
    }

    public static void broadcastMessage(String message) {
        // The argument is a locale key, not raw text: the locale manager resolves it before the
        // server broadcasts it.
        getServer().broadcastMessage(locale.getMessage(message));
    }

    public static @NotNull PluginDescriptionFile getDescriptionFile() {
        return plugin.getDescription();
    }

    public static @NotNull PluginManager getPluginManager() {
        return plugin.getServer().getPluginManager();
    }

    public static void registerEvent(Listener listener) {
        // The listener is registered with this plugin as its owner, which ties its handlers to
        // this plugin.
        getPluginManager().registerEvents(listener, plugin);
    }

    public static @NotNull BukkitScheduler getScheduler() {
        return plugin.getServer().getScheduler();
    }

    public static @NotNull Server getServer() {
        return plugin.getServer();
    }
}
