/*
 * When whitelist announcements are enabled, replaces the kick message of a login refused by the
 * whitelist with the configured text and formats its colors. Unlike the ban path, no User is built
 * here and no placeholders are filled.
 */
package com.dallazo.messagecraft.event;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

public class WhitelistListener implements Listener {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();
    private final FrostAPI api = plugin.getAPI();

    @EventHandler
    public void onPlayerKick(@NotNull PlayerLoginEvent event) {
        if(event.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST
                && config.getBoolean(Config.WHITELIST_ENABLED)) {
            // The value is read as an Object because it may be a list or a string; it is only used
            // in the string branch, where the API's toString converts it.
            Object message = config.get(Config.WHITELIST_MESSAGE);
            // A list is joined with a newline after every line, so "A","B" gives "A\nB\n".
            if(config.isList(Config.WHITELIST_MESSAGE)) {
                StringBuilder output = new StringBuilder();
                for(String line : config.getStringList(Config.WHITELIST_MESSAGE)) {
                    output.append(line).append("\n");
                }
                event.setKickMessage(Util.format(output.toString()));
            } else {
                event.setKickMessage(Util.format(api.toString(message)));
            }
        }
    }
}
