/*
 * Starts bStats metrics in a scheduled task when metrics are enabled and the plugin is not in
 * developer mode, adding a pie chart for each configuration setting that has a value. The plugin
 * ID given at construction is passed to the Metrics constructor.
 */
package com.dallazo.messagecraft.service;

import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.manager.ConfigManager;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.PluginUtil;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;

/**
 * Manages all integral parts of the Metrics service
 *
 */
public class MetricsService
{
    private final MessageCraft plugin = MessageCraft.getInstance();
    private final ConfigManager config = plugin.getConfigManager();
    private final int pluginID;

    public MetricsService(int pluginID)
    {
        this.pluginID = pluginID;
    }

    /**
     * Initializes the metrics service with a scheduled task
     */
    public void initialize()
    {
        // With a delay of zero the task runs on a later server tick, so the settings are read
        // then, not when initialize is called.
        PluginUtil.getScheduler().runTaskLater(plugin, () ->
        {
            if (config.getBoolean(Config.USE_METRICS) && !plugin.isDeveloperMode())
            {
                Metrics metrics = new Metrics(plugin, pluginID);

                for (Config current : Config.values())
                {
                    // Settings with no value at that moment get no chart at all.
                    if (config.getString(current) != null)
                    {
                        // Dashes and dots become underscores and the result is lower-cased, so a
                        // path like a-b.C gives a_b_c; the dot is escaped because replaceAll takes
                        // a regular expression.
                        String path = current.getPath().replaceAll("-", "_").replaceAll("\\.", "_");
                        // The supplier reads the setting each time bStats collects, so the chart
                        // reports the current value rather than the one checked above.
                        metrics.addCustomChart(new SimplePie(path.toLowerCase(), () -> config.getString(current)));
                    }
                }

                Logger.debug(getClass(), "metrics.collect.success");
            }
            else
            {
                Logger.debug(getClass(), "metrics.collect.disabled");
            }
        }, 0);
    }

    /**
     * @return the metrics plugin ID
     */
    public int getPluginID()
    {
        return pluginID;
    }
}
