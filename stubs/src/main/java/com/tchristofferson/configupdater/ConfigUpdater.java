// Stand-in for the ConfigUpdater library (com.tchristofferson.configupdater), which no registry serves: only what the plugin calls.
package com.tchristofferson.configupdater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public final class ConfigUpdater {

    private ConfigUpdater() {
    }

    /** Adds to the file each leaf key of the bundled resource that the file lacks; the file's own values stay. */
    public static void update(Plugin plugin, String resourceName, File toUpdate) throws IOException {
        InputStream resource = plugin.getResource(resourceName);
        if (resource == null) {
            return;
        }
        YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, StandardCharsets.UTF_8));
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(toUpdate);
        } catch (InvalidConfigurationException ex) {
            throw new IOException("Cannot read " + toUpdate, ex);
        }
        boolean added = false;
        for (Map.Entry<String, Object> entry : defaults.getValues(true).entrySet()) {
            if (!(entry.getValue() instanceof ConfigurationSection) && isFree(config, entry.getKey())) {
                config.set(entry.getKey(), entry.getValue());
                added = true;
            }
        }
        if (added) {
            config.save(toUpdate);
        }
    }

    /** Whether nothing is set at the path or at a part of it that is not a section. */
    private static boolean isFree(ConfigurationSection config, String path) {
        for (int end = path.indexOf('.'); end >= 0; end = path.indexOf('.', end + 1)) {
            Object value = config.get(path.substring(0, end), null);
            if (value != null && !(value instanceof ConfigurationSection)) {
                return false;
            }
        }
        return !config.isSet(path);
    }
}
