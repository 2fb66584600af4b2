package com.dallazo.messagecraft.util;

import com.dallazo.messagecraft.MessageCraft;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;

/**
 * @class Util : Util
 * @brief Text and file helpers of the plugin
 */
public class Util {

    /**
     * Translates '&' colour codes. Null stays null.
     */
    public static String format(String message) {
        if (message == null) {
            return null;
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Fills {0}, {1}... with the parameters, then colours the result. Any other text, apostrophes
     * and braces included, stays as it is.
     */
    public static String format(String message, Object... param) {
        if (message == null) {
            return null;
        }
        for (int index = 0; index < param.length; index++) {
            message = message.replace("{" + index + "}", String.valueOf(param[index]));
        }
        return format(message);
    }

    public static @NotNull List<String> format(@NotNull List<String> messages) {
        List<String> output = new ArrayList<>();
        for (String message : messages) {
            output.add(format(message));
        }
        return output;
    }

    /**
     * @return the file of the formatted name in the plugin's data folder
     */
    public static @NotNull File toFile(String name, Object... param) {
        return new File(MessageCraft.getInstance().getDataFolder(), format(name, param));
    }

    /**
     * Joins the words from the index onward with single spaces, e.g. (1, ["bob", "hi", "there"])
     * gives "hi there".
     */
    public static @NotNull String buildString(int start, String @NotNull [] args) {
        return String.join(" ", Arrays.copyOfRange(args, start, args.length));
    }

    public static @NotNull String buildHeader(int size, char character) {
        return String.valueOf(character).repeat(size);
    }

    public static int getLongestSize(@NotNull List<String> lines) {
        int longest = 0;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        return longest;
    }
}
