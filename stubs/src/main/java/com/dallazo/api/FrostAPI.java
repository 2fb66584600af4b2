// Stand-in for the maker's FrostAPI library, which can't be had: written from the plugin's calls alone.
package com.dallazo.api;

import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import org.bukkit.ChatColor;

public class FrostAPI {

    private static final FrostAPI instance = new FrostAPI();

    public static FrostAPI getInstance() {
        return instance;
    }

    /** Fills {0}, {1}... with the parameters. */
    public String format(String text, Object... params) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < params.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(params[i]));
        }
        return text;
    }

    /** A log line of that level, its colour codes translated. */
    public String format(Level level, String text) {
        return format(true, text);
    }

    /** With color, '&' codes become colours; without, colour codes are taken out. */
    public String format(boolean color, String text) {
        if (text == null) {
            return null;
        }
        return color ? ChatColor.translateAlternateColorCodes('&', text) : ChatColor.stripColor(text);
    }

    /**
     * The name of the constant most like the input (case, colons and signs aside), when its
     * likeness (1 less the edit distance over the longer length) reaches the threshold; else null.
     */
    public String matchString(Enum<?>[] values, String input, double threshold) {
        String word = input.replaceAll("[^A-Za-z0-9_]", "").toUpperCase(Locale.ROOT);
        String best = null;
        double bestLikeness = threshold;
        for (Enum<?> value : values) {
            String name = value.name();
            double likeness = 1 - (double) distance(word, name) / Math.max(1, Math.max(word.length(), name.length()));
            if (likeness >= bestLikeness && (best == null || likeness > bestLikeness)) {
                best = name;
                bestLikeness = likeness;
            }
        }
        return best;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    /** null stays null. */
    public String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** A word that is no whole number gives 0. */
    public int toInteger(Object value) {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public boolean toBoolean(Object value) {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value).trim());
    }

    /** A word that is no number gives 0. */
    public double toDouble(Object value) {
        try {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** "en_US" gives the locale en_US. */
    public Locale toLocale(String value) {
        String[] parts = value.split("[_-]", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    /** Adds the value when the condition holds. */
    public <T> void addToList(List<T> list, T value, boolean condition) {
        if (condition) {
            list.add(value);
        }
    }
}
