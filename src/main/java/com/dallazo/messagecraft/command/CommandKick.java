/*
 * Kicks the online player named in the first argument, using either the configured kick message or
 * a reason typed after the name. The target's name and display name are registered as custom
 * placeholders before the message is built, so either form can refer to them. Nothing is kicked
 * while the kick feature is disabled in config.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.definition.Variable;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.PluginUtil;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * A class for handling all <code>/kick</code> commands.
 */
public class CommandKick extends CommandManager implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);
        if (user.hasPermission(Permission.KICK)) {
            if (args.length == 0) {
                this.executeInvalid(user, command, label);
                return true;
            }
            // Naming yourself is refused with the same key used for a self-targeted private
            // message.
            if (PluginUtil.getPlayer(args[0]) == sender) {
                user.sendMessage("pm.target.self");
                return true;
            }

            User target = new User(PluginUtil.getPlayer(args[0]));

            // An unknown or offline name is answered here, and nothing further runs.
            if (PluginUtil.getPlayer(args[0]) == null) {
                user.sendMessage("command.target.offline");
                return true;
            }
            Placeholder.addCustom(Variable.TARGET_NAME, target.getName());
            Placeholder.addCustom(Variable.TARGET_DISPLAY, target.getDisplayName());

            // With the kick feature off, nothing is sent to anyone and the command still returns
            // true.
            if (config.getBoolean(Config.KICK_ENABLED)) {

                Object message = config.get(Config.KICK_MESSAGE);

                if (args.length < 2) {
                    // A list message is joined line by line, each line followed by a newline, so
                    // lines A and B give "A\nB\n". Placeholders are then filled against the
                    // target.
                    if (config.isList(Config.KICK_MESSAGE)) {
                        StringBuilder output = new StringBuilder();
                        for (String line : config.getStringList(Config.KICK_MESSAGE)) {
                            output.append(line).append("\n");
                        }
                        target.kickPlayer(Util.format(Placeholder.set(target, api.toString(output))));
                    } else {
                        target.kickPlayer(Util.format(Placeholder.set(target, api.toString(message))));
                    }
                } else {
                    // A typed reason is built from the arguments starting at index 1 and filled
                    // with the one-argument Placeholder.set, without the target as context.
                    target.kickPlayer(Util.format(Placeholder.set(Util.buildString(1, args))));
                }
            }
        } else {
            this.executeNoAccess(user);
        }

        return true;
    }
}
