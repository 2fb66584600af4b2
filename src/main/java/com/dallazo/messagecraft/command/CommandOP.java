/*
 * Lists the online operators when given no arguments, and otherwise toggles operator status for
 * one named online player. Both the sender and the target are told which way the toggle went. The
 * target's name and display name are set as custom placeholders for those messages.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.definition.Variable;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.PluginUtil;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * A class for handling all <code>/op</code> commands.
 */
public class CommandOP extends CommandManager implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);

        if (user.hasPermission(Permission.OP)) {
            if (args.length == 0) {

                ArrayList<String> opList = new ArrayList<>();
                // The contains check keeps each name only once in the list.
                for (Player current : PluginUtil.getOnlinePlayers()) {
                    if (current.isOp() && !opList.contains(current.getName())) {
                        opList.add(current.getName());
                    }
                }
                if (opList.size() > 0) {
                    // The names are passed in the list's toString form, for example [A, B].
                    user.sendMessage("op.list.current", opList.toString());
                } else {
                    user.sendMessage("op.list.empty");
                }
                return true;

            } else {

                // Targeting yourself is refused before the argument count is checked, using the
                // private-message self-target key.
                if (PluginUtil.getPlayer(args[0]) == sender) {
                    user.sendMessage("pm.target.self");
                    return true;
                }

                // Only exactly one argument acts; two or more arguments fall through and return
                // with no reply.
                if (args.length == 1) {
                    User target = new User(PluginUtil.getPlayer(args[0]));

                    // An unknown or offline name is answered here, before any change is made.
                    if (PluginUtil.getPlayer(args[0]) == null) {
                        user.sendMessage("command.target.offline");
                        return true;
                    }
                    Placeholder.addCustom(Variable.TARGET_NAME, target.getName());
                    Placeholder.addCustom(Variable.TARGET_DISPLAY, target.getDisplayName());

                    // Flips the current state, so an operator loses it and a non-operator gains
                    // it; the placeholders are then registered again after the change.
                    target.setOp(!target.isOp());
                    Placeholder.addCustom(Variable.TARGET_NAME, target.getName());
                    Placeholder.addCustom(Variable.TARGET_DISPLAY, target.getDisplayName());

                    // The branch reads the state after the flip, so a player who just gained
                    // operator status triggers the added messages.
                    if (target.isOp()) {
                        user.sendMessage("op.added.sender");
                        target.sendMessage("op.added.target");
                    } else {
                        user.sendMessage("op.removed.sender");
                        target.sendMessage("op.removed.target");
                    }
                    return true;
                }
            }
        } else {
            this.executeNoAccess(user);
        }

        return true;
    }

}
