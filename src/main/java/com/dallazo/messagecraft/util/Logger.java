/*
 * Builds log lines from locale keys and writes them to the plugin's logger. Every public overload
 * ends in toMessage, which joins an optional class tag, an optional type tag and the localized
 * text. Log entries then pass through the level-aware api.format. Debug entries carry a "[DEBUG]"
 * tag that a filter can match even when a class tag comes first.
 */
package com.dallazo.messagecraft.util;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.manager.LocaleManager;

import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;

/**
 * @class Logger : Logger
 *
 * @brief This class is for logging errors and debugging
 */
public class Logger {

    /**
     * Captured once when the class is loaded, so the plugin instance, its locale manager and its
     * API must already exist before Logger is first used.
     */
    private static final MessageCraft plugin = MessageCraft.getInstance();
    private static final LocaleManager locale = plugin.getLocaleManager();
    private static final FrostAPI api = plugin.getAPI();

    public static void log(String key, Object... param) {
        log(null, Level.INFO, key, param);
    }

    public static void log(Level level, String key, Object... param) {
        log(null, level, key, param);
    }

    public static void log(@NotNull Class<?> cl, String key, Object... param) {
        log(cl, Level.INFO, key, param);
    }

    public static void log(Class<?> cl, Level level, String key, Object... param) {
        plugin.getLogger().log(level, api.format(level, toMessage(cl, LogType.LOG, key, param)));
    }

    /**
     * This overload and the class overload log at INFO and skip the level-aware api.format step
     * that debug(Level, ...) applies.
     */
    public static void debug(String key, Object... param) {
        plugin.getLogger().log(Level.INFO, toMessage(null, LogType.DEBUG, key, param));
    }

    public static void debug(Level level, String key, Object... param) {
        plugin.getLogger().log(level, api.format(level, toMessage(null, LogType.DEBUG, key, param)));
    }

    public static void debug(@NotNull Class<?> cl, String key, Object... param) {
        plugin.getLogger().log(Level.INFO, toMessage(cl, LogType.DEBUG, key, param));
    }

    private static @NotNull String toMessage(Class<?> cl, @NotNull LogType type, String key, Object... param) {
        return toClassName(cl) + toLogType(type) + api.format(true, locale.getMessage(key, param));
    }

    private static @NotNull String toClassName(Class<?> cl) {
        if (cl != null) {
            return api.format("[{0}] ", cl.getSimpleName());
        }
        return "";
    }

    /**
     * LOG is checked first so it yields no text at all, not even a space; any other type yields
     * its identifier plus a space, e.g. DEBUG gives "[DEBUG] ".
     */
    private static @NotNull String toLogType(LogType type) {
        if (type == LogType.LOG) {
            return "";
        }
        return type.toString() + " ";
    }

    private enum LogType {

        DEBUG("[DEBUG]"),
        DEV("[DEV]"),
        LOG("");

        /**
         * Identifier of log type
         */
        private final String identifier;

        LogType(String identifier) {
            this.identifier = identifier;
        }

        @Override
        public String toString() {
            return identifier;
        }
    }
}
