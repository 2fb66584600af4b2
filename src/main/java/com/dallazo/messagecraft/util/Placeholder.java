/*
 * Replaces placeholder tokens in chat text for a player or user. The User overloads substitute
 * name and display variables first, then the shared custom values, then, when the user has a
 * non-null Player, the brace tokens for display name, name and health before Util.format. The list
 * overload applies this to each line. Custom values live in one static map, so a value added
 * through addCustom is seen by every later call until its key is overwritten.
 */
package com.dallazo.messagecraft.util;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Variable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholder {

    /**
     * Custom values such as %target_name% or %message%, shared by every caller until replaced.
     * Chat events fill it from their own thread, hence the concurrent map.
     */
    private static final Map<String, String> custom = new ConcurrentHashMap<>();

    /**
     * Returns null for a null message; only this overload passes the result through Util.format.
     */
    public static String set(@NotNull Player player, String message) {
        if (message != null){
            message = message.replace("{DISPLAYNAME}", getDisplayName(player));
            message = message.replace("{PLAYERNAME}", getName(player));
            message = message.replace("{HEALTH}", getHealth(player));
            return Util.format(message);
        }
        return null;
    }

    public static String set(@NotNull User user, String message) {
        if (message != null) {
            message = message.replace(Variable.PLAYER_NAME.toString(), user.getName());
            message = message.replace(Variable.PLAYER_DISPLAY.toString(), user.getDisplayName());
            // Custom values go in before the player tokens, so a custom value containing
            // {PLAYERNAME} is still expanded afterwards.
            message = set(message);
            if (user.getPlayer() != null) {
                message = set(user.getPlayer(), message);
            }
        }
        return message;
    }

    @NotNull
    public static List<String> set(@NotNull User user, @NotNull List<String> messages) {
        List<String> output = new ArrayList<>();
        for (String message : messages) {
            output.add(set(user, message));
        }
        return output;
    }

    /**
     * Replacements follow the map's iteration order, which a ConcurrentHashMap does not fix, so
     * overlapping keys can resolve either way.
     */
    public static String set(String message) {
        if (message != null) {
            for (Map.Entry<String, String> entry : custom.entrySet()) {
                message = message.replace(entry.getKey(), entry.getValue());
            }
        }
        return message;
    }

    public static void addCustom(@NotNull Variable variable, String value) {
        addCustom(variable.toString(), value);
    }

    public static void addCustom(@NotNull String key, String value) {
        custom.put(key, value);
    }

    @NotNull
    private static String getName(@NotNull Player player) {
        return player.getName();
    }

    @NotNull
    private static String getDisplayName(@NotNull Player player) {
        return player.getDisplayName();
    }

    @NotNull
    private static String getHealth(@NotNull Player player) {
        // The pattern has no fraction digits, so the percentage is rounded to a whole number, e.g.
        // 15 of 20 health gives "75%".
        final DecimalFormat df = new DecimalFormat("####,####");
        return df.format((player.getHealth() / player.getMaxHealth()) * 100) + "%";
    }

}
