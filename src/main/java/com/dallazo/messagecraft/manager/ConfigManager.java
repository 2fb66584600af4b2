package com.dallazo.messagecraft.manager;

import com.dallazo.messagecraft.core.Configuration;
import com.dallazo.messagecraft.model.Manager;

import org.jetbrains.annotations.NotNull;

/**
 * Handles all configuration initializations
 *
 * @see MessageCraft
 * @see Manager
 * @see Configuration
 */
public class ConfigManager extends Configuration implements Manager
{
    public ConfigManager(@NotNull String target, boolean reload)
    {
        super(target, reload);
    }

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    @Override
    public void initialize()
    {
        saveDefaultConfig();

        if (getFile().exists())
        {
            attemptUpdate();
        }

        applyPatch();
    }
}
