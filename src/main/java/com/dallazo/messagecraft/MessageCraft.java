package com.dallazo.messagecraft;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.manager.EventManager;
import com.dallazo.messagecraft.manager.LocaleManager;
import com.dallazo.messagecraft.manager.MOTDManager;
import com.dallazo.messagecraft.service.MetricsService;
import com.dallazo.messagecraft.service.UpdateService;
import com.dallazo.messagecraft.util.LogFilter;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.PluginUtil;
import com.dallazo.messagecraft.util.Util;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Our main plugin class.
 */
@SuppressWarnings("unused")
public final class MessageCraft extends JavaPlugin {

    /**
     * Set only in onEnable, so it is null until then; static callers must not run before the
     * plugin is enabled.
     */
    private static MessageCraft instance;
    private UpdateService updateService;
    private final boolean developerMode = false;

    @Override
    public void onEnable() {
        // Any exception stops the remaining setup steps. The failure is only logged, and the
        // plugin is not disabled.
        try {
            // Setup our instance
            instance = this; // Getting us an instance value .. often used for alternative methods

            // Initialize anything required to get our plugin up
            this.getLogger().setFilter(new LogFilter()); // Setup a filter on our plugin logs.
            this.getUpdateService().initialize(); // Initialize our update service first.
            this.getMetricsService().initialize(); // start up metrics for tracking plugin data.
            // Each getter returns a new manager, so initialize runs on an object that is thrown
            // away. Only effects outside the instance, such as files, remain.
            this.getConfigManager().initialize();
            this.getMOTDManager().initialize();
            this.getLocaleManager().initialize();
            this.getEventManager().initialize();
            this.getCommandManager().initialize();
            Logger.log("plugin.enable.success", PluginUtil.getVersion());

            // A delay of 0 runs the task on the next server tick, so the warning prints after the
            // enable message.
            Bukkit.getScheduler().runTaskLater(this, () -> {

                // Warn the user if they are running an unstable build
                if (this.isUnstableBuild()) {

                    ArrayList<String> devWarning = new ArrayList<>();
                    devWarning.add("WARNING! YOU ARE USING AN UNSTABLE BUILD FOR THIS PLUGIN!");
                    devWarning.add("Be aware that you may encounter bugs while in use.");
                    devWarning.add("If you would like to report an issue please visit our GitHub page");
                    // The header is as wide as the longest warning line, so the dashes frame the
                    // text evenly.
                    String header = Util.buildHeader(Util.getLongestSize(devWarning), '-');
                    Logger.log(Level.WARNING, header);

                    for (String current : devWarning) {
                        Logger.log(Level.WARNING, current);
                    }
                    Logger.log(Level.WARNING, header);
                }
            }, 0L);

        } catch (Exception ex) {
            Logger.log("plugin.enable.failed", PluginUtil.getVersion());
            ex.printStackTrace();
        }
    }

    /**
     * Used to initialize any security audits that are required in order for safe plugin start up
     */
    public void initializeAudit() {
        // First check to make sure our data folder exists
        if (!this.getDataFolder().exists() && !this.getDataFolder().mkdirs()) {
            // Thrown only when the folder is missing and mkdirs also fails.
            throw new IllegalArgumentException("Failed to create our data-folder!");
        }
        // Currently we verify that our config should initialize
        if (!this.getConfigManager().getFile().exists()) {
            // A missing file is re-created and an existing one is left untouched.
            this.getConfigManager().initialize();
        }
        // Currently we verify that our locale should initialize
        if (!this.getLocaleManager().getFile().exists()) {
            this.getLocaleManager().initialize();
        }
    }

    /**
     * Used to determine if the PlaceholderAPI plugin is found.
     * @return true if PlaceholderAPI is found; else false.
     */
    public boolean isPAPIHooked() {
        return PluginUtil.isPluginFound("PlaceholderAPI");
    }

    /**
     * Used to determine whether the version of the plugin is unstable.
     * @return true if unstable; else false.
     */
    public boolean isUnstableBuild() {
        // Decided from the jar file's name on disk, not from the plugin's declared version.
        return UpdateService.ReleaseType.isVolatile(this.getFile().getName());
    }

    /**
     * Used to determine whether or not the plugin is in developer mode.
     * @return true if developer mode is enabled; else false.
     */
    public boolean isDeveloperMode() {
        return this.developerMode;
    }

    /**
     * Used to obtain the closest instance of this plugin class.
     * @return this class
     */
    public static MessageCraft getInstance() {
        // Returns null if called before onEnable has run.
        return instance;
    }

    /**
     * Used to obtain a class instance of the FrostAPI library.
     * @return instance of the FrostAPI library.
     */
    public @NotNull FrostAPI getAPI() {
        return FrostAPI.getInstance();
    }

    /**
     * Used to obtain a class instance of the UpdateService class.
     * @return instance of the UpdateService class.
     */
    public @NotNull UpdateService getUpdateService() {
        // Built once and shared, so the join listener and /mc update see what the check at enable
        // found. Every getter below builds a new object on each call.
        if (updateService == null) {
            updateService = new UpdateService(this);
        }
        return updateService;
    }

    /**
     * Used to retrieve a class instance of the MetricsService class.
     * @return instance of the MetricsService class.
     */
    public @NotNull MetricsService getMetricsService() {
        return new MetricsService(13273);
    }

    /**
     * Used to obtain a class instance of the ConfigManager class.
     * @return instance of the ConfigManager class.
     */
    public @NotNull ConfigManager getConfigManager() {
        return new ConfigManager("config.yml", true);
    }

    /**
     * Used to obtain a class instance of the MOTDManager class.
     * @return instance of the MOTDManager class.
     */
    public @NotNull MOTDManager getMOTDManager() {
        return new MOTDManager("motd.yml", true);
    }

    /**
     * Used to obtain a class instance of the LocaleManager class.
     * @return instance of the LocaleManager class.
     */
    public @NotNull LocaleManager getLocaleManager() {
        return new LocaleManager();
    }

    /**
     * Used to obtain a class instance of the EventManager class.
     * @return instance of the EventManager class.
     */
    public @NotNull EventManager getEventManager() {
        return new EventManager();
    }

    /**
     * Used to obtain a class instance of the CommandManager class.
     * @return instance of the CommandManager class.
     */
    public @NotNull CommandManager getCommandManager() {
        return new CommandManager();
    }

}
