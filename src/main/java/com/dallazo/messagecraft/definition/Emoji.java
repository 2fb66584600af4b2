package com.dallazo.messagecraft.definition;

import com.dallazo.api.FrostAPI;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chat emoji, each with a colour and a character. Players type the lowercase constant name after a
 * colon.
 */
public enum Emoji {
    ANCHOR(ChatColor.GRAY, "⚓"),
    BI_SEXUAL(ChatColor.LIGHT_PURPLE, "⚥"),
    BOY(ChatColor.BLUE, "♂"),
    CHECKMARK(ChatColor.GREEN, "✔"),
    CLOUD(ChatColor.WHITE, "☁"),
    CLUBS(ChatColor.GRAY, "♣"),
    COPYRIGHT(ChatColor.GOLD, "©"),
    CROSS(ChatColor.GOLD, "✟"),
    CROSSED_SWORDS(ChatColor.GRAY, "⚔"),
    DENIED(ChatColor.DARK_RED, "✖"),
    DIAMOND(ChatColor.AQUA, "♦"),
    DEUCE(ChatColor.BLUE, "✌"),
    FLOWER(ChatColor.LIGHT_PURPLE, "✿"),
    FORWARD(ChatColor.GRAY, "»"),
    GIRL(ChatColor.LIGHT_PURPLE, "♀"),
    HEART(ChatColor.RED, "❤"),
    INFINITY(ChatColor.GOLD, "∞"),
    KING(ChatColor.GOLD, "♚"),
    LIGHTNING(ChatColor.YELLOW, "⚡"),
    MAIL(ChatColor.WHITE, "✉"),
    MEDICAL(ChatColor.WHITE, "☤"),
    MUSIC(ChatColor.GRAY, "♫"),
    NUCLEAR(ChatColor.GREEN, "☢"),
    NOTE(ChatColor.GRAY, "♪"),
    PEACE(ChatColor.GREEN, "☮"),
    PENCIL(ChatColor.YELLOW, "✎"),
    PICKAXE(ChatColor.GRAY, "⛏"),
    POISON(ChatColor.GREEN, "☣"),
    POINT_LEFT(ChatColor.DARK_PURPLE, "☜"),
    POINT_RIGHT(ChatColor.DARK_PURPLE, "☞"),
    POINT_UP(ChatColor.DARK_PURPLE, "☝"),
    POINT_DOWN(ChatColor.DARK_PURPLE, "☟"),
    POWER(ChatColor.GREEN, "⏻"),
    QUEEN(ChatColor.GOLD, "♛"),
    REGISTERED(ChatColor.GOLD, "®"),
    RISING_SUN(ChatColor.GOLD, "☀"),
    REWIND(ChatColor.GRAY, "«"),
    SKULL(ChatColor.GRAY, "☠"),
    SMILE(ChatColor.YELLOW, "☻"),
    SNOW(ChatColor.WHITE, "❄"),
    SNOWMAN(ChatColor.WHITE, "☃"),
    SPADE(ChatColor.GRAY, "♠"),
    STAR(ChatColor.YELLOW, "⭐"),
    TARGET(ChatColor.GOLD, "◎"),
    TM(ChatColor.GOLD, "™"),
    TRIANGLE(ChatColor.GREEN, "▲"),
    TRIDENT(ChatColor.AQUA, "ψ"),
    UMBRELLA(ChatColor.AQUA, "☂"),
    WARNING(ChatColor.GOLD, "⚠"),
    WRITE(ChatColor.DARK_PURPLE, "✍");

    /**
     * Shared instance used to match typed words against the constant names.
     */
    private static final FrostAPI api = FrostAPI.getInstance();

    private final String emoji;
    private final ChatColor color;

    Emoji(ChatColor color, String emoji) {
        this.color = color;
        this.emoji = emoji;
    }

    Emoji(String emoji) {
        this(ChatColor.RESET, emoji);
    }

    /**
     * Returns the emoji format commonly used in chat. Eg: :checkmark
     *
     * @return the emoji format used in chat
     */
    @NotNull
    public String getMainFormat() {
        // CHECKMARK gives ":checkmark". The colon is what marks a word as an emoji code.
        return ":" + name().toLowerCase();
    }

    /**
     * Returns the emoji character with its default color.
     *
     * @return the emoji character with color
     */
    @NotNull
    public String toEmoji() {
        // The RESET after the character stops the emoji colour from carrying into the text that
        // follows.
        return color + emoji + ChatColor.RESET;
    }

    /**
     * Replaces all emoji format in the given string to emoji character.
     *
     * @param input the string where emoji should be parsed
     * @return the string with parsed emojis
     */
    public static String parseEmoji(String input) {
        if(input == null) return null;
        // Words are split on runs of whitespace. Each word matched as an emoji is replaced by its
        // coloured character everywhere it appears. Null input returns null.
        String[] split = input.split("\\s+");
        for(String word : split) {
            Emoji emoji = matchEmoji(word);
            if(emoji != null) {
                input = input.replace(word, emoji.toEmoji());
            }
        }
        return input;
    }

    /**
     * Returns an emoji enum that matches the given string.
     *
     * @param input the emoji format string to match
     * @return the emoji enum
     */
    @Nullable
    public static Emoji matchEmoji(@NotNull String input) {
        // Only words containing a colon are tried. The name from matchString goes to valueOf,
        // which throws IllegalArgumentException unless it is an exact constant name.
        if(input.contains(":") && api.matchString(values(), input, 0.6) != null) {
            return Enum.valueOf(Emoji.class, api.matchString(values(), input, 0.6));
        }
        return null;
    }
}
