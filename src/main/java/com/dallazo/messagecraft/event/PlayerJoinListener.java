/*
 * Sets the join message on each join. The first-join text is used for a new player and the join
 * text for a returning player, each only when its own enabled flag is on. Both texts are filled
 * with placeholders, then emoji codes are parsed, then colors are formatted. Players holding the
 * MOTD permission are also sent the MOTD lines directly.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.definition.Emoji;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.manager.MOTDManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerJoinListener implements Listener {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();
    private final MOTDManager motd = plugin.getMOTDManager();

    @EventHandler
    public void onPlayerJoin(@NotNull PlayerJoinEvent event) {
        User user = new User(event.getPlayer());
        // The two checks split on hasPlayedBefore, so at most one message is set; if the matching
        // flag is off, the event's join message is left as it is.
        if(!user.hasPlayedBefore()
                && config.getBoolean(Config.FIRST_JOIN_ENABLED)) {
            String message = Placeholder.set(user, config.getString(Config.FIRST_JOIN_MESSAGE));
            message = Emoji.parseEmoji(message);
            message = Util.format(message);
            event.setJoinMessage(message);
        }

        if(user.hasPlayedBefore()
                && config.getBoolean(Config.JOIN_ENABLED)) {
            String message = Placeholder.set(user, config.getString(Config.JOIN_MESSAGE));
            message = Emoji.parseEmoji(message);
            message = Util.format(message);
            event.setJoinMessage(message);
        }

        if(user.hasPermission(Permission.MOTD)) {
            // The lines come from the MOTD manager, not the main config, although the Config.MOTD
            // key is used for both.
            user.sendMessage(motd.getStringList(Config.MOTD));
        }
    }
}
