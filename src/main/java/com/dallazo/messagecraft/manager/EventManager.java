/*
 * Registers the plugin's event listeners when initialize is called: the plugin's existing update
 * service plus a new instance of each other listener, created again on every call.
 */
package com.dallazo.messagecraft.manager;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.event.BanListener;
import com.dallazo.messagecraft.event.BookEditListener;
import com.dallazo.messagecraft.event.ChatListener;
import com.dallazo.messagecraft.event.EmojiListener;
import com.dallazo.messagecraft.event.PlayerJoinListener;
import com.dallazo.messagecraft.event.PlayerQuitListener;
import com.dallazo.messagecraft.event.SignChangeListener;
import com.dallazo.messagecraft.event.WhitelistListener;
import com.dallazo.messagecraft.model.Manager;
import com.dallazo.messagecraft.util.PluginUtil;

/**
 * Handles all the event listener registrations
 *
 * @see Manager
 * @see PluginUtil
 * @see MessageCraft
 */
public class EventManager implements Manager
{
    public final MessageCraft plugin;

    /**
     * The plugin singleton is read in the constructor, so it must be set before this manager is
     * created.
     */
    public EventManager()
    {
        plugin = MessageCraft.getInstance();
    }

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    @Override
    public void initialize()
    {
        // The plugin's own UpdateService instance is registered, not a new one, so its join
        // handler reads the remote version and result that this same instance stored while
        // checking for updates.
        PluginUtil.registerEvent(plugin.getUpdateService());

        PluginUtil.registerEvent(new PlayerJoinListener());
        PluginUtil.registerEvent(new PlayerQuitListener());

        PluginUtil.registerEvent(new WhitelistListener());
        PluginUtil.registerEvent(new BanListener());

        PluginUtil.registerEvent(new EmojiListener());
        PluginUtil.registerEvent(new ChatListener());

        PluginUtil.registerEvent(new BookEditListener());
        PluginUtil.registerEvent(new SignChangeListener());
    }
}
