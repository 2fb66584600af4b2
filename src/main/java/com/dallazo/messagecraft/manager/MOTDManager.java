package com.dallazo.messagecraft.manager;

import com.dallazo.messagecraft.core.Configuration;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.model.Manager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handles all possible MOTD initializations
 *
 * @see MessageCraft
 * @see Manager
 * @see Configuration
 */
public class MOTDManager extends Configuration implements Manager
{
    public MOTDManager(@NotNull String resourcePath, boolean reload)
    {
        super(resourcePath, reload);
    }

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    @Override
    public void initialize()
    {
        applyPatch();

        if (!getFile().exists())
        {
            saveDefaultConfig();
        }

        attemptUpdate();
    }

    /**
     * @return the server's MOTD
     */
    public List<String> getMOTD()
    {
        return getStringList(Config.MOTD);
    }
}
