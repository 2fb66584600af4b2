/*
 * Sends the message of the day to senders with the MOTD permission, with placeholders filled for
 * the sender.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.manager.MOTDManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * The class responsible for the logic of the <code>/motd</code> command.
 */
public class CommandMOTD extends CommandManager implements CommandExecutor {

    /**
     * Both fields are set when the command object is built, so MessageCraft.getInstance() must
     * already be set or the next line throws; getMOTDManager then returns a new manager for
     * motd.yml that this command keeps.
     */
    private final MessageCraft plugin = MessageCraft.getInstance();
    private final MOTDManager motdManager = plugin.getMOTDManager();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        User user = new User(sender);
        // Writes the default motd.yml back if the file was deleted, before it is read below.
        if (!this.motdManager.getFile().exists()) {
            this.motdManager.saveDefaultConfig();
        }

        // Without permission the command stays silent and sends no no-access reply.
        if (user.hasPermission(Permission.MOTD)) {
            user.sendMessage(Util.format(Placeholder.set(user, this.motdManager.getMOTD())));
        }

        return true;
    }

}
