/*
 * Rewrites every line of a sign as a player edits it: placeholders are filled, then emoji codes
 * are parsed, then colors are formatted.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Emoji;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.jetbrains.annotations.NotNull;

public class SignChangeListener implements Listener {

    @EventHandler
    public void onSignChange(@NotNull SignChangeEvent event) {
        User user = new User(event.getPlayer());
        for(int i = 0; i < event.getLines().length; i++) {
            // Each step reads the line back from the event, so it works on the result of the step
            // before it.
            event.setLine(i, Placeholder.set(user, event.getLine(i)));
            event.setLine(i, Emoji.parseEmoji(event.getLine(i)));
            event.setLine(i, Util.format(event.getLine(i)));
        }
    }
}
