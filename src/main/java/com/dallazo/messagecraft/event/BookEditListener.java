/*
 * Rewrites each page of a book as a player edits it. Emoji codes become symbols, then player
 * placeholders are filled, then colors are formatted. The rewritten pages replace the old ones in
 * the event's book meta.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Emoji;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.meta.BookMeta;
import org.jetbrains.annotations.NotNull;

public class BookEditListener implements Listener {

    @EventHandler
    public void onPlayerBookEdit(@NotNull PlayerEditBookEvent event) {
        User user = new User(event.getPlayer());
        List<String> newContent = new ArrayList<>();
        BookMeta meta = event.getNewBookMeta();
        // Emoji parsing runs first, so text inserted by placeholders is never scanned for emoji
        // codes.
        meta.getPages().forEach(string -> newContent.add(Util.format(Placeholder.set(user, Emoji.parseEmoji(string)))));
        meta.setPages(newContent);
        // Handing the meta back to the event makes the rewritten pages the ones saved.
        event.setNewBookMeta(meta);
    }
}
