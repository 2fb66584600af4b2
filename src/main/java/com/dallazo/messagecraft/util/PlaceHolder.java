package com.dallazo.messagecraft.util;

import java.text.DecimalFormat;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceHolder {

    public static String set(@NotNull Player player, String message) {
        if (message != null){
            message = message.replace("{DISPLAYNAME}", getDisplayName(player));
            message = message.replace("{PLAYERNAME}", getName(player));
            message = message.replace("{HEALTH}", getHealth(player));
            return Util.format(message);
        }
        return null;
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
        final DecimalFormat df = new DecimalFormat("####,####");
        double formattedHealth = (player.getHealth() / 20) * 100;
        return df.format(formattedHealth) + "%";
    }

}
