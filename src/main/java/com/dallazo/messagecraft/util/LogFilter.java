/*
 * Drops log records whose message contains the "[DEBUG]" tag, unless developer mode or the
 * configured debug flag is on.
 */
package com.dallazo.messagecraft.util;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

import org.jetbrains.annotations.NotNull;

/**
 * @class LogFilter : LogFilter
 * @brief This is the message filter
 */
public class LogFilter implements Filter {

    /**
     * Read once at construction, so later config or developer-mode changes leave this filter
     * unchanged.
     */
    private final boolean debug;

    public LogFilter() {
        MessageCraft plugin = MessageCraft.getInstance();
        this.debug = plugin.isDeveloperMode() || plugin.getConfig().getBoolean(Config.DEBUG_MODE.getPath());
    }

    @Override
    public boolean isLoggable(@NotNull LogRecord record) {
        return !record.getMessage().contains("[DEBUG]") || debug;
    }
}
