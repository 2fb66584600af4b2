/*
 * Handles the /messagecraft command and its aliases, and offers tab completion for its first
 * argument. The update and reload subcommands are run here, help and purge are answered as
 * unsupported, and anything else gets the invalid-usage reply. Each handler wraps the sender in a
 * User and checks permissions first; a denied sender goes to executeNoAccess. Reload works on the
 * inherited config and locale objects plus a MOTD manager that this command builds for itself when
 * it is created.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.manager.MOTDManager;
import com.dallazo.messagecraft.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The base class for handling all <code>/messagecraft</code> commands.
 * Handles commands like <code>/mc update</code>, <code>/mc reload</code>, etc
 */
public class CommandBase extends CommandManager implements CommandExecutor, TabCompleter {
    // Manager reference(s)
    private final MOTDManager motdManager = plugin.getMOTDManager();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);
        // First confirm the command trigger matches our plugin commands
        if (command.getAliases().contains(label) || command.getName().equalsIgnoreCase("messagecraft")) {

            // With no subcommand, the sender gets the invalid-usage reply.
            if (args.length == 0) {
                // No arguments were provided so return invalid
                this.executeInvalid(user, command, label);
                return true;
            }

            // A switch on a String compares with equals, so subcommands are case-sensitive:
            // "Reload" falls to default and is answered as invalid.
            switch (args[0]) {

                case "update":
                    this.executeUpdate(user);
                    return true;

                case "reload":
                    this.executeReload(user);
                    return true;

                case "help":
                case "purge":
                    this.executeUnsupported(user);
                    return true;

                default:
                    this.executeInvalid(user, command, label);
                    return true;

            }
        }

        // Every path returns true, so Bukkit never prints the command's usage text, even when the
        // label matched neither an alias nor the name.
        return true;
    }

    private void executeUpdate(@NotNull User sender) {
        if (sender.hasPermission(Permission.ALL, Permission.UPDATE)) {
            // Reruns the update check on the inherited updater, then sends its resulting message
            // to players only; a console sender gets no reply from this step.
            updater.initialize();
            if (!(sender.getSender() instanceof ConsoleCommandSender)) {
                sender.sendMessage(updater.getUpdateMessage());
            }
        } else {
            this.executeNoAccess(sender);
        }
    }

    private void executeReload(@NotNull User sender) {
        if (sender.hasPermission(Permission.ALL, Permission.RELOAD)) {
            // Files are reloaded first, then the audits recreate the data folder and reinitialize
            // config or locale files that are missing on disk. The MOTD reload only touches the
            // manager held by this command.
            config.reload();
            motdManager.reload();
            locale.reload();
            this.plugin.initializeAudit();
            this.locale.initializeAudit();
            if (sender.getSender() instanceof ConsoleCommandSender) {
                // Console and players get the same message key, through the logger or through the
                // user respectively.
                Logger.log("plugin.reload.success");
            } else {
                sender.sendMessage("plugin.reload.success");
            }
        } else {
            this.executeNoAccess(sender);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);
        // Completion only reacts to the labels messagecraft and mc, case-insensitively, while
        // onCommand accepts every alias; any other label gets null.
        if (label.equalsIgnoreCase("messagecraft") || label.equalsIgnoreCase("mc")) {

            if (args.length == 1) {
                List<String> options = new ArrayList<>();

                // Only reload and update are offered, each passed together with the sender's own
                // permission result for it.
                api.addToList(options, "reload", user.hasPermission(Permission.RELOAD));
                api.addToList(options, "update", user.hasPermission(Permission.UPDATE));
                return options;
            }
        }

        return null;
    }

}
