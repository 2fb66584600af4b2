/*
 * Turns emoji codes in each chat message into colored symbols and applies color formatting to the
 * result. It fills no placeholders, and it runs at default priority.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.definition.Emoji;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;

public class EmojiListener implements Listener {

    @EventHandler
    public void onPlayerChat(@NotNull AsyncPlayerChatEvent event) {
        String message = Emoji.parseEmoji(event.getMessage());
        event.setMessage(Util.format(message));
    }
}
