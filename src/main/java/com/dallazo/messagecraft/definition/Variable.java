/*
 * Names the placeholder tokens for player and target names.
 */
package com.dallazo.messagecraft.definition;

import org.jetbrains.annotations.NotNull;

public enum Variable {
    PLAYER_NAME("player_name"),
    PLAYER_DISPLAY("player_displayname"),
    TARGET_NAME("target_name"),
    TARGET_DISPLAY("target_displayname");

    private final String var;

    Variable(String var) {
        this.var = var;
    }

    @Override
    @NotNull
    public String toString() {
        // Strips any '%' from the name before wrapping it, so PLAYER_NAME gives "%player_name%".
        return "%" + var.replaceAll("%", "") + "%";
    }
}
