/*
 * Sends a private message from one player to another online player who also holds the PM
 * permission. Both players see the same line: a locale prefix filled with the sender's
 * placeholders, then the text after the target name. Each side hears a different sound. Console
 * senders are refused outright.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.definition.Variable;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.PluginUtil;
import com.dallazo.messagecraft.util.Util;

import java.util.Objects;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * A class to handle all <code>/pm</code> based commands.
 */
public class CommandPM extends CommandManager implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);

        // Console senders are refused before the permission check.
        if (sender instanceof ConsoleCommandSender) {
            user.sendMessage("console.command.denied");
            return true;
        }

        if (user.hasPermission(Permission.PM)) {
            if (args.length == 0) {
                this.executeInvalid(user, command, label);
                return true;
            }

            // A name with no message text gets its own reply instead of the usage message.
            if (args.length == 1) {
                user.sendMessage("pm.message.empty");
                return true;
            }

            // The offline check runs before the target is wrapped, so requireNonNull below is
            // reached only after a lookup has found the player.
            if (PluginUtil.getPlayer(args[0]) == null) {
                user.sendMessage("command.target.offline");
                return true;
            }

            User target = new User(Objects.requireNonNull(PluginUtil.getPlayer(args[0])));
            Placeholder.addCustom(Variable.TARGET_NAME, target.getName());
            Placeholder.addCustom(Variable.TARGET_DISPLAY, target.getDisplayName());

            // The self check runs after the placeholders are set, comparing the looked-up player
            // with the sender's own player.
            if (PluginUtil.getPlayer(args[0]) == user.getPlayer()) {
                user.sendMessage("pm.target.self");
                return true;
            }

            // The recipient must hold the PM permission too; otherwise the sender is told, with
            // the target's name passed in an array alongside the key.
            if (target.hasPermission(Permission.PM)) {
                // Both copies carry the prefix filled for the sender, not for the recipient. The
                // sounds play at volume 5 and pitch 5.
                user.sendMessage(this.getPMPrefix(user) + " " + Util.buildString(1, args));
                user.playSound(user.getLocation(), Sound.ENTITY_ARROW_SHOOT, 5, 5);
                target.sendMessage(this.getPMPrefix(user) + " " + Util.buildString(1, args));
                target.playSound(target.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 5, 5);

            } else {
                user.sendMessage(new String[]{"pm.target.nopermission", target.getName()});
            }

        } else {
            this.executeNoAccess(user);
        }
        return true;

    }

    private @NotNull String getPMPrefix(@NotNull User user) {
        // The prefix format is read from the locale on each call and filled with this user's
        // placeholders.
        return Placeholder.set(user, locale.getMessage("pm.prefix.format"));
    }

}
