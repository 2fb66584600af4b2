package com.dallazo.messagecraft.core;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.util.Placeholder;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Wraps whoever a message or command concerns: a command sender, a player, or an offline player.
 * A player is both a sender and an offline player. Either part may be null, so new User(null) is
 * an empty user that receives nothing.
 */
public class User {

    private final CommandSender sender;
    private final OfflinePlayer player;

    public User(CommandSender sender) {
        this.sender = sender;
        this.player = sender instanceof OfflinePlayer ? (OfflinePlayer) sender : null;
    }

    public User(OfflinePlayer player) {
        this.sender = player instanceof CommandSender ? (CommandSender) player : null;
        this.player = player;
    }

    public User(Player player) {
        this((CommandSender) player);
    }

    /**
     * @return the wrapped sender, or null for an offline player
     */
    public CommandSender getSender() {
        return sender;
    }

    /**
     * Resolves a message key, or keeps a plain text, fills in this user's placeholders and sends
     * it. Nothing is sent when there is no sender.
     */
    public void sendMessage(String message, Object... param) {
        if (sender != null) {
            String text = MessageCraft.getInstance().getLocaleManager().getMessage(message, param);
            sender.sendMessage(Placeholder.set(this, text));
        }
    }

    public void sendMessage(List<String> messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /**
     * The first element is the message key, the rest its parameters.
     */
    public void sendMessage(String[] message) {
        if (message.length > 0) {
            sendMessage(message[0], (Object[]) Arrays.copyOfRange(message, 1, message.length));
        }
    }

    /**
     * @return true when the sender holds any of the permissions
     */
    public boolean hasPermission(Permission... permissions) {
        if (sender != null) {
            for (Permission permission : permissions) {
                if (sender.hasPermission(permission.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getName() {
        if (player != null) {
            return player.getName();
        }
        return sender != null ? sender.getName() : null;
    }

    public String getDisplayName() {
        Player online = getPlayer();
        return online != null ? online.getDisplayName() : getName();
    }

    /**
     * @return the online player, or null
     */
    public Player getPlayer() {
        if (player instanceof Player) {
            return (Player) player;
        }
        return player != null ? player.getPlayer() : null;
    }

    public void kickPlayer(String message) {
        Player online = getPlayer();
        if (online != null) {
            online.kickPlayer(message);
        }
    }

    public boolean hasPlayedBefore() {
        return player != null && player.hasPlayedBefore();
    }

    public boolean isOp() {
        return player != null && player.isOp();
    }

    public void setOp(boolean value) {
        if (player != null) {
            player.setOp(value);
        }
    }

    public Location getLocation() {
        Player online = getPlayer();
        return online != null ? online.getLocation() : null;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Player online = getPlayer();
        if (online != null) {
            online.playSound(location, sound, volume, pitch);
        }
    }
}
