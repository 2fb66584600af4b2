// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BELL,
    ENTITY_ARROW_SHOOT
}
