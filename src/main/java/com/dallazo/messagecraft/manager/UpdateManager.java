/*
 * Checks the plugin's latest GitHub release against the installed version and, when auto-update is
 * enabled, downloads the release jar into the plugin's data folder. getTag fetches the release tag
 * from the GitHub releases API, and every other method calls it again, so each check or download
 * makes its own network request. needsUpdate compares the tag, with "v" removed, to the installed
 * version. checkUpdate logs the result and, when needed, starts runUpdateTask, which copies the
 * jar off the main thread.
 */
package com.dallazo.messagecraft.manager;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class UpdateManager {

    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();

    /**
     * Reads "tag_name" from the latest-release JSON; any IOException, timeouts included, yields an
     * empty string instead of propagating.
     */
    public String getTag() {
        try {
            final String url = Util.format("https://api.github.com/repos/sample-dev/{0}/releases/latest", plugin.getDescription().getName());
            final URL api = new URL(url);
            final URLConnection con = api.openConnection();

            // Both values are in milliseconds, so a stalled request gives up after 15 seconds
            // rather than blocking the caller.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);

            try (InputStreamReader reader = new InputStreamReader(con.getInputStream())) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                return json.get("tag_name").getAsString();
            }
        }catch (IOException ignored){}
        return "";
    }

    @NotNull
    private URL getDownloadUrl() {
        try {
            // Combines plugin name, tag and file name, e.g. tag v3.2.2 gives a path ending in
            // /download/v3.2.2/MessageCraft-3.2.2.jar.
            String url = Util.format("https://github.com/sample-dev/{0}/releases/download/{1}/{2}", plugin.getDescription().getName(), getTag(), getFileName());
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Failed to return our download url");
        }
    }

    //Ex: MessageCraft-3.2.2.jar
    @NotNull
    private String getFileName() {
        // replace drops every "v" in the tag, turning "v3.2.2" into "3.2.2" to match the jar
        // naming.
        return Util.format("{0}-{1}.jar", plugin.getDescription().getName(), getTag().replace("v", ""));
    }

    /**
     * Any difference counts as needing an update, not only a higher version: latest "3.2.2"
     * against installed "3.3.0" also returns true.
     */
    public boolean needsUpdate() {
        //If our tag equals nothing, we throw an exception
        if (Objects.equals(getTag(), "")) throw new IllegalArgumentException("Failed to return valid tag from github");

        String latestVersion = getTag().replace("v", "");
        String installedVersion = plugin.getDescription().getVersion();

        //If the new version is different from the one that is installed, we return true
        return !latestVersion.equals(installedVersion);
    }

    public void checkUpdate() {
        // Each needsUpdate call fetches the tag again; the three branches cover auto-update on,
        // auto-update off, and already current.
        if (needsUpdate() && config.getBoolean(Config.AUTO_UPDATE)) {
            Logger.log(getClass(), "plugin.version.available", plugin.getDescription().getName(), getTag());
            runUpdateTask();
        }
        if (needsUpdate() && !config.getBoolean(Config.AUTO_UPDATE)) {
            Logger.log(getClass(), "plugin.version.available", plugin.getDescription().getName(), getTag());
        }
        if (!needsUpdate()) {Logger.log(getClass(), "plugin.version.current");}
    }


    public void runUpdateTask() {
        new BukkitRunnable() {

            @Override
            public void run() {
                // Scheduled asynchronously with zero delay so the download stays off the server
                // thread; a same-named jar in the data folder is overwritten, and failures only
                // print a stack trace.
                try (final InputStream in = getDownloadUrl().openStream()) {
                    Path path = new File(plugin.getDataFolder() + File.separator + getFileName()).toPath();
                    Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);

                    Logger.log("plugin.version.updated", getTag());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.runTaskLaterAsynchronously(plugin, 0L);
    }

}
