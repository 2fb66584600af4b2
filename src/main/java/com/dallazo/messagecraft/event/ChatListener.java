package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;

public class ChatListener implements Listener {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();

    /**
     * HIGHEST runs after lower-priority handlers for this event, so %message% picks up any change
     * they made to the message, such as emoji parsing.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(@NotNull AsyncPlayerChatEvent event) {
        User user = new User(event.getPlayer());
        // Registered even when formatting is off, and before the format is built. The text goes
        // into the format, so a '%' in it is doubled to stay a plain '%'.
        Placeholder.addCustom("%message%", event.getMessage().replace("%", "%%"));
        // Format chat message
        if(config.getBoolean(Config.CHAT_FORMAT_ENABLED)) {
            event.setFormat(Util.format(
                    Placeholder.set(user, config.getString(Config.CHAT_FORMAT))));
        }
    }
}
