package com.dallazo.messagecraft.service;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.manager.LocaleManager;
import com.dallazo.messagecraft.model.Manager;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.PluginUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

/**
 * A Generic Resource Updater via GitHub Repository API
 *
 * <p>This service checks the remote resource upon initialization. JSON objects are seeded here with assets also being discovered here.</p>
 *
 * <p>Locale specific messages will be displayed on this service differently than others throughout the plugin. This is to simplify the updating process and be as compatible as possible.</p>
 *
 * @see Listener
 * @see MessageCraft
 * @see ConfigManager
 * @see ConfigManager
 * @see Manager
 * @see PluginUtil
 * @see ReleaseType
 * @see UpdateResult
 */
public class UpdateService implements Manager, Listener
{
    private final ConfigManager config;
    private final LocaleManager locale;
    private final MessageCraft plugin;
    private final File updateFolder;

    private static String USER_AGENT;
    private final String RESOURCE_URL;

    private String remoteVersion;
    private String remoteReleaseType;
    private String remoteDate;
    private String remoteChangelog;
    private String versionLink;
    private String versionFileName;
    private String versionType;

    private UpdateResult result = UpdateResult.SUCCESS;

    public UpdateService(@NotNull MessageCraft plugin)
    {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
        this.locale = plugin.getLocaleManager();

        this.RESOURCE_URL = System.getProperty("messagecraft.github.api", "https://api.github.com") + "/repos/" + PluginUtil.getAuthor() + "/" + PluginUtil.getName() + "/releases/latest";
        USER_AGENT= "Updater (by PluginAuthor)";

        updateFolder = plugin.getServer().getUpdateFolderFile();
    }

    @Override
    public void applyPatch()
    {
        // This method is intentionally left blank
    }

    @Override
    public void initialize()
    {
        // Schedule Logged Output
        Bukkit.getServer().getScheduler().runTaskLater(plugin, () ->
        {
            switch (result)
            {
                case SUCCESS:
                case DISABLED:
                    Logger.log(Level.INFO, getUpdateMessage());
                    break;

                case NO_UPDATE:
                    Logger.debug(Level.INFO, getUpdateMessage());
                    break;

                case FAIL_EXISTS:
                case UPDATE_AVAILABLE:
                    Logger.log(Level.WARNING, getUpdateMessage());
                    break;

                default:
                    Logger.debug(getUpdateMessage());
                    break;
            }
        }, 0);

        // Check configuration -- OVERRIDE
        if (!config.getBoolean(Config.AUTO_UPDATE))
        {
            result = UpdateResult.DISABLED;
            return;
        }

        // Check connection and parse results -- MASTER
        try
        {
            // Parsing the resource links
            final HttpURLConnection rConn = (HttpURLConnection) new URL(RESOURCE_URL).openConnection();

            rConn.setConnectTimeout(5000);
            rConn.addRequestProperty("User-Agent", USER_AGENT);
            rConn.setDoOutput(true);

            JsonObject release;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(rConn.getInputStream())))
            {
                release = new JsonParser().parse(reader).getAsJsonObject();
            }
            JsonArray assets = release.get("assets").getAsJsonArray();

            final String ASSET_URL = release.get("assets_url").getAsString();
            remoteVersion = release.get("tag_name").getAsString();
            remoteChangelog = release.get("body").isJsonNull() ? null : release.get("body").getAsString();

            remoteDate = release.get("published_at").getAsString();
            remoteReleaseType = release.get("prerelease").getAsString();

            // Establishing the correct update download
            final HttpURLConnection aConn = (HttpURLConnection) new URL(ASSET_URL).openConnection();

            aConn.setConnectTimeout(5000);
            aConn.addRequestProperty("User-Agent", USER_AGENT);
            aConn.setDoOutput(true);

            if (assets.size() > 0)
            {
                JsonObject latestUpdate = assets.get(0).getAsJsonObject();

                versionLink = latestUpdate.get("browser_download_url").getAsString();
                versionFileName = latestUpdate.get("name").getAsString();
                versionType = ReleaseType.parseString(versionFileName);
            }

            // Preliminary Checks
            if (!config.getBoolean(Config.BETA_ACCESS) && ReleaseType.isVolatile(remoteVersion))
            {
                result = UpdateResult.NO_UPDATE;
                return;
            }

            // Create the connection and set the timeouts
            final URLConnection dConn = new URL(versionLink).openConnection();

            dConn.setConnectTimeout(5000);
            dConn.addRequestProperty("User-Agent", USER_AGENT);
            dConn.setDoOutput(true);

            // Compare versions to see if an update is necessary
            if (shouldUpdate(PluginUtil.getVersion(), remoteVersion))
            {
                if (!updateFolder.exists() && !updateFolder.mkdirs())
                {
                    Logger.log("plugin.updater.prerequisite");
                    result = UpdateResult.FAIL_REQUIREMENTS;
                    return;
                }

                final File updateFile = new File(updateFolder, versionFileName);

                // The asset must be written directly into the update folder
                if (!updateFolder.getCanonicalFile().equals(updateFile.getCanonicalFile().getParentFile()))
                {
                    result = UpdateResult.FAIL_BADLINK;
                    return;
                }

                // Init download
                if (!updateFile.exists())
                {
                    try (InputStream in = dConn.getInputStream())
                    {
                        Files.copy(in, updateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    result = UpdateResult.SUCCESS;
                }
                else
                {
                    result = UpdateResult.FAIL_EXISTS;
                }
            }
            else
            {
                result = UpdateResult.NO_UPDATE;
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            result = UpdateResult.FAIL_ERROR;
        }
    }

    @EventHandler
    public void onPlayerJoin(@NotNull PlayerJoinEvent event)
    {
        User user = new User(event.getPlayer());

        if (user.hasPermission(Permission.UPDATE) && shouldUpdate(PluginUtil.getVersion(), remoteVersion))
        {
            user.sendMessage(getUpdateMessage());
        }
    }

    /**
     * Outputs the correct message to the update status
     *
     * @return the correct update message
     */
    public String getUpdateMessage()
    {
        switch (result)
        {
            case SUCCESS: return locale.getMessage("plugin.version.updated", getRemoteVersion());
            case DISABLED: return locale.getMessage("plugin.service.disabled", "Update");
            case NO_UPDATE: return locale.getMessage("plugin.version.current");
            case FAIL_EXISTS: return locale.getMessage("plugin.version.exists");
            case UPDATE_AVAILABLE: return locale.getMessage("plugin.version.available", remoteVersion);
            default: return locale.getMessage("plugin.service.failed");
        }
    }

    /**
     * Once data retrieval has been successful, this method determines
     * whether a necessary plugin update is in availability
     *
     * @param local Current Plugin Version
     * @param remote Current Resource Version
     * @return if the resource should be updated
     */
    public boolean shouldUpdate(String local, String remote)
    {
        if (local == null || remote == null)
        {
            return false;
        }

        String[] fixedLocal = local.replaceAll("[^0-9.]", "").split("\\.");
        String[] fixedRemote = remote.replaceAll("[^0-9.]", "").split("\\.");

        // Part by part, so 1.10 is newer than 1.9 and 1.0.1 newer than 1.0
        for (int i = 0; i < Math.max(fixedLocal.length, fixedRemote.length); i++)
        {
            int localPart = i < fixedLocal.length ? Integer.parseInt(fixedLocal[i]) : 0;
            int remotePart = i < fixedRemote.length ? Integer.parseInt(fixedRemote[i]) : 0;

            if (remotePart != localPart)
            {
                return remotePart > localPart;
            }
        }
        return false;
    }

    /**
     * @return the current result state of the update service
     */
    public UpdateResult getResult()
    {
        return result;
    }

    /**
     * @return if the remote resource is a pre-release build or not
     */
    public boolean isPreRelease()
    {
        return Boolean.parseBoolean(Objects.requireNonNull(remoteReleaseType));
    }

    /**
     * @return the remote version
     */
    public String getRemoteVersion()
    {
        return remoteVersion.replaceAll("[^0-9.]", "");
    }

    /**
     * @return the current version
     */
    public String getCurrentVersion()
    {
        return Objects.requireNonNull(PluginUtil.getVersion()).replaceAll("[^0-9.]", "");
    }

    /**
     * @return the release date of the remote resource
     */
    public Date getReleaseDate() throws ParseException
    {
        // The release date is an ISO 8601 timestamp
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(Objects.requireNonNull(remoteDate));
    }

    /**
     * @return the change log of the remote resource
     */
    public String getChangeLog()
    {
        return remoteChangelog;
    }

    /**
     * @return the resource type for bookkeeping purposes
     */
    public ReleaseType getReleaseType()
    {
        return ReleaseType.parse(versionType);
    }

    private enum UpdateResult
    {
        SUCCESS, NO_UPDATE, DISABLED, FAIL_DOWNLOAD, FAIL_ERROR, FAIL_NOVERSION, FAIL_BADLINK, FAIL_EXISTS, FAIL_REQUIREMENTS, UPDATE_AVAILABLE
    }

    /**
     * Release Type ENUM
     *
     * <p>This enumerated type is constrained to the release. Keep an eye out for methods that need to
     * implement this data for optimization purposes</p>
     */
    public enum ReleaseType
    {
        ALPHA("ALPHA"),
        BETA("BETA"),
        RELEASE("");

        private final String identifier;

        ReleaseType(String identifier)
        {
            this.identifier = identifier;
        }

        /**
         * Finds the Release Type based on a given string
         *
         * @param input the String
         * @return the parsed Release Type
         */
        @NotNull
        public static ReleaseType parse(String input)
        {
            for (ReleaseType current : values())
            {
                if (input.contains(current.identifier))
                {
                    return current;
                }
            }

            return RELEASE;
        }

        /**
         * Parses String to ReleaseType to String
         *
         * @param input the String
         * @return the parsed String
         */
        @NotNull
        public static String parseString(String input)
        {
            return parse(input).identifier;
        }

        /**
         * @param input checks if the input string is a stable release
         * @return if the string is a stable or release build
         */
        public static boolean isStable(String input)
        {
            return parse(input) == RELEASE;
        }

        /**
         * @param input checks if the input string is a volatile release
         * @return if the string is a volatile release
         */
        public static boolean isVolatile(String input)
        {
            return parse(input) != RELEASE;
        }
    }
}
