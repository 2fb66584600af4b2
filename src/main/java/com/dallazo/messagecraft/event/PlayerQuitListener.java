/*
 * Replaces the quit message with the configured text when the quit feature is enabled.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import java.util.Objects;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerQuitListener implements Listener {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();

    @EventHandler
    public void onPlayerQuit(@NotNull PlayerQuitEvent event) {
        User user = new User(event.getPlayer());
        if(config.getBoolean(Config.QUIT_ENABLED)) {
            // Colors are formatted before placeholders are filled, the reverse of the join order,
            // so placeholder text never passes through Util.format. If the quit message is
            // missing, requireNonNull throws here.
            String message = Placeholder.set(user, Util.format(Objects.requireNonNull(config.getString(Config.QUIT_MESSAGE))));
            event.setQuitMessage(message);
        }
    }
}
