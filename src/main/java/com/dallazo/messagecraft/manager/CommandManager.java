/*
 * Binds each of the plugin's commands to its executor and provides shared helpers that report
 * unsupported, malformed, denied and console-only command use. The protected fields are read from
 * the plugin singleton once, when an instance is built, so the API, config, locale and update
 * service must already exist by then. The unsupported and invalid helpers accept a null sender and
 * then write to the log instead, while the other two require a sender.
 */
package com.dallazo.messagecraft.manager;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.command.CommandBase;
import com.dallazo.messagecraft.command.CommandClearChat;
import com.dallazo.messagecraft.command.CommandEmoji;
import com.dallazo.messagecraft.command.CommandKick;
import com.dallazo.messagecraft.command.CommandMOTD;
import com.dallazo.messagecraft.command.CommandOP;
import com.dallazo.messagecraft.command.CommandPM;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.model.Manager;
import com.dallazo.messagecraft.service.UpdateService;
import com.dallazo.messagecraft.util.Logger;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

/**
 * Handles all command initialization
 *
 * @see MessageCraft
 * @see Manager
 * @see ConfigManager
 */
public class CommandManager implements Manager
{
    /**
     * These initializers run in the order written, at construction; each keeps whatever the plugin
     * returned at that moment and is never refreshed.
     */
    protected final MessageCraft plugin = MessageCraft.getInstance();
    protected final FrostAPI api = plugin.getAPI();
    protected final ConfigManager config = plugin.getConfigManager();
    protected final LocaleManager locale = plugin.getLocaleManager();
    protected final UpdateService updater = plugin.getUpdateService();

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    @Override
    public void initialize()
    {
        // Each name must be declared as a command of the plugin, or register throws during
        // startup.
        register("emoji",       new CommandEmoji());
        register("kick",        new CommandKick());
        register("motd",        new CommandMOTD());
        register("messagecraft",    new CommandBase());
        register("op",          new CommandOP());
        register("pm",          new CommandPM());
        register("clearchat",   new CommandClearChat());
    }

    /**
     * Registers the commands on initialization
     *
     * @param cmd                   the command
     * @param executor              the executor
     */
    private void register(String cmd, CommandExecutor executor)
    {
        // getCommand yields null for a name the plugin does not declare, so requireNonNull turns a
        // mistyped name into a NullPointerException here instead of a command that silently does
        // nothing.
        Objects.requireNonNull(plugin.getCommand(cmd)).setExecutor(executor);

        // Only executors that also implement TabCompleter are bound for completion; the others get
        // no completer set here.
        if (executor instanceof TabCompleter)
        {
            Objects.requireNonNull(plugin.getCommand(cmd)).setTabCompleter((TabCompleter) executor);
        }
    }

    /**
     * Executes the unsupported method
     *
     * @param   sender the sender
     */
    protected void executeUnsupported(User sender)
    {
        // With no sender the same message key is written to the log instead of being sent.
        if (sender != null)
        {
            sender.sendMessage("plugin.command.unsupported");
        }
        else
        {
            Logger.log("plugin.command.unsupported");
        }
    }

    /**
     * Executes the invalid method
     *
     * @param   sender the sender
     * @param   command the command
     */
    protected void executeInvalid(User sender, Command command, String label)
    {
        // The usage text is formatted with the label the sender typed, and with no sender the same
        // text goes to the log.
        if (sender != null)
        {
            sender.sendMessage("plugin.command.invalid", api.format(command.getUsage(), label));
        }
        else
        {
            Logger.log("plugin.command.invalid", api.format(command.getUsage(), label));
        }
    }

    /**
     * Executes the no access method
     *
     * @param   sender the sender
     */
    protected void executeNoAccess(@NotNull User sender)
    {
        // There is no null branch here, unlike the helpers above, so callers must pass a real
        // sender.
        sender.sendMessage("plugin.command.denied");
    }

    /**
     * Executes the console denied
     *
     * @param   sender the sender
     */
    protected void executeConsoleDenied(@NotNull User sender)
    {
        sender.sendMessage("console.command.denied");
    }
}
