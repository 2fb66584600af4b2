/*
 * Replaces the kick message of a banned player's login with the configured ban text, but only when
 * that feature is enabled. The ban reason is taken from the server's own kick message and
 * registered as the %reason% placeholder. The configured text then goes through placeholder
 * filling and color formatting, so the reason can appear in it. The configured message may be a
 * single string or a list of lines.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.util.Placeholder;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

public class BanListener implements Listener {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();
    private final FrostAPI api = plugin.getAPI();

    @EventHandler
    public void onPlayerKick(@NotNull PlayerLoginEvent event) {
        User user = new User(event.getPlayer());
        if(event.getResult() == PlayerLoginEvent.Result.KICK_BANNED
                && config.getBoolean(Config.BAN_ENABLED)) {
            Object message = config.get(Config.BAN_MESSAGE);
            // Must come before Placeholder.set below so %reason% is filled, and must read the kick
            // message before setKickMessage overwrites it.
            Placeholder.addCustom("%reason%", getReason(event));
            if(config.isList(Config.BAN_MESSAGE)) {
                StringBuilder output = new StringBuilder();
                // Every line, the last included, ends with a newline, so the list "A","B" gives
                // "A\nB\n".
                for(String line : config.getStringList(Config.BAN_MESSAGE)) {
                    output.append(line).append("\n");
                }
                event.setKickMessage(Util.format(Placeholder.set(user, output.toString())));
            } else {
                event.setKickMessage(Util.format(Placeholder.set(user, api.toString(message))));
            }
        }
    }

    @NotNull
    private String getReason(@NotNull PlayerLoginEvent event) {
        // Reads the server's kick message before it is replaced and keeps the text after "Reason:
        // ", e.g. "Banned. Reason: spam" gives "spam"; a message with no "Reason" is kept whole.
        return event.getKickMessage().substring(Math.max(0, event.getKickMessage().indexOf("Reason"))).replace("Reason: ", "");
    }
}
