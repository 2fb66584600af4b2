/*
 * Loads the plugin's message texts for the configured language, keeping an editable properties
 * file on disk in step with the message file bundled in the plugin. The file and locale are chosen
 * once, when the manager is built. initialize may first write the bundled defaults to disk, then
 * the audit drops keys the bundled file lacks and adds keys it has. getMessage looks a key up in
 * the disk file, then in the bundled defaults, and finally falls back to the key itself.
 */
package com.dallazo.messagecraft.manager;

import com.dallazo.api.FrostAPI;
import com.dallazo.api.core.Properties;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.model.Manager;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.Util;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Handles all language/locale initializations
 *
 * @see MessageCraft
 * @see ConfigManager
 * @see Manager
 */
public class LocaleManager implements Manager
{
    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();
    private final FrostAPI api = plugin.getAPI();

    /**
     * Field initializers run top to bottom, so config and api above must be set before getLocale
     * runs here; if the configured language has no bundled file, this file name uses the default
     * locale while rawPath keeps the configured one.
     */
    private final File messageFile = Util.toFile("message_{0}.properties", getLocale());
    private final String rawPath = api.format("message_{0}.properties", getConfigLocale());
    private final Properties prop = new Properties(true);
    private final Properties defaultProp = new Properties();

    @Override
    public void initialize()
    {
        applyPatch();

        // The disk copy is only created when custom messages are enabled; otherwise a missing file
        // stays missing and the audit below only checks the locale.
        if (config.getBoolean(Config.CUSTOM_MESSAGE) && !getFile().exists())
        {
            getDefaultMap().store(messageFile);
            Logger.log("index.create.success", getFile().getName());
        }

        initializeAudit();

        if (getFile().exists())
        {
            Logger.debug("index.search.found", getFile().getName());
        }
    }

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    /**
     * Initializes the Properties Auditor
     */
    public void initializeAudit()
    {
        boolean changeMade = false;

        // rawPath is built from the configured locale, so this warns whenever that language has no
        // bundled file, even though messageFile has already fallen back to the default.
        if (plugin.getResource(rawPath) == null)
        {
            Logger.log(Level.WARNING, "configuration.invalid.locale", config.getString(Config.LOCALE));
        }

        if (messageFile.exists())
        {
            prop.load(messageFile);

            for (String currentProp : getPropMap().stringPropertyNames())
            {
                if (!getDefaultMap().containsKey(currentProp))
                {
                    prop.removeProperty(currentProp);
                    Logger.debug("plugin.translation.removed", currentProp);
                    changeMade = true;
                }

                // This loop sits inside the key loop, so defaults are only added when the file had
                // at least one key; a file with no keys is instead replaced whole by the defaults
                // below.
                for (String currentDef : getDefaultMap().stringPropertyNames())
                {
                    if (!prop.containsKey(currentDef))
                    {
                        prop.setProperty(currentDef, getDefaultMap().getProperty(currentDef));
                        Logger.debug("plugin.translation.added", currentDef);
                        changeMade = true;
                    }
                }
            }

            if (prop.isEmpty())
            {
                getDefaultMap().store(messageFile);
            }

            if (changeMade)
            {
                prop.store(messageFile);
            }
        }
    }

    /**
     * Reloads the properties file
     */
    public void reload()
    {
        prop.clear();

        if (messageFile.exists())
        {
            prop.load(messageFile);
        }
    }

    /**
     * @return the default properties file
     */
    public Properties getDefaultMap()
    {
        // The bundled resource is read again on every call and is named after messageFile, so it
        // follows the same locale fallback.
        defaultProp.load(plugin.getResource(messageFile.getName()));
        return defaultProp;
    }

    /**
     * @return the properties map object
     */
    public Properties getPropMap()
    {
        // The disk file is read again on every call when it exists, so each getMessage reads from
        // disk.
        if (messageFile.exists())
        {
            prop.load(messageFile);
        }

        return prop;
    }

    /**
     * Gets the desired message with a supplied key
     *
     * @param key the message path
     * @param param the parameters
     * @return the message
     */
    public String getMessage(String key, Object... param)
    {
        // For example, a key missing from both maps comes back as the key text itself, formatted
        // with the given parameters.
        return Util.format(getPropMap().getProperty(key, getDefaultMap().getProperty(key, key)), param);
    }

    /**
     * @return the Locale currently set to be parsed
     */
    public Locale getLocale()
    {
        // Uses the configured locale only when the plugin bundles a message file for it; otherwise
        // the locale is taken from the default value of the locale setting.
        return (plugin.getResource(api.format("message_{0}.properties", getConfigLocale())) != null) ? getConfigLocale() : api.toLocale(api.toString(config.getDefault(Config.LOCALE)));
    }

    /**
     * @return the Locale from the configuration file
     */
    public Locale getConfigLocale()
    {
        // Throws NullPointerException when the locale setting has no value.
        return api.toLocale(Objects.requireNonNull(config.getString(Config.LOCALE)));
    }

    /**
     * @return the parsed Locale File
     */
    public File getFile()
    {
        return messageFile;
    }
}
