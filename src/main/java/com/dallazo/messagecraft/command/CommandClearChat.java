/*
 * Clears chat by sending blank lines, either to the sender alone or, with the single argument all,
 * as a broadcast. The number of blank lines comes from the configured clear-chat interval, and a
 * notice follows the blank lines. The whole command does nothing while the feature is disabled in
 * config.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.util.PluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class for handling all <code>/clearchat</code> commands.
 */
public class CommandClearChat extends CommandManager implements CommandExecutor, TabCompleter {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        User user = new User(sender);
        // With the feature off, the command returns silently and sends no message, not even to
        // players who lack permission.
        if (config.getBoolean(Config.CLEAR_CHAT_ENABLED)) {
            if (user.hasPermission(Permission.CLEAR_CHAT)) {
                if (args.length == 0) {
                    // The interval is read again on each pass of the loop. A value of 3 sends
                    // three empty lines before the notice, and zero or a negative value sends only
                    // the notice.
                    for (int count = 0; count < config.getInt(Config.CLEAR_CHAT_INTERVAL); ++count) {
                        user.sendMessage("");
                    }
                    user.sendMessage("chat.cleared.self");
                    return true;
                } else if (args.length == 1 && args[0].equalsIgnoreCase("all")) {
                    // Clearing for everyone needs CLEAR_CHAT_ALL on top of the CLEAR_CHAT
                    // permission already checked.
                    if (user.hasPermission(Permission.CLEAR_CHAT_ALL)) {
                        for (int count = 0; count < config.getInt(Config.CLEAR_CHAT_INTERVAL); ++count) {
                            PluginUtil.broadcastMessage("");
                        }
                        PluginUtil.broadcastMessage("chat.cleared.all");
                    } else {
                        this.executeNoAccess(user);
                    }
                }
            } else {
                this.executeNoAccess(user);
            }
        }
        // Other arguments, such as two words or a single word other than all, reach here with no
        // reply.
        return true;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {
        // all is offered for the first argument whether or not the sender may use it.
        if (args.length == 1) {
            ArrayList<String> options = new ArrayList<>();
            options.add("all");
            return options;
        }
        return null;
    }

}
