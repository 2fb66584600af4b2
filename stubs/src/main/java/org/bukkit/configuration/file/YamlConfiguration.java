// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration kept as block-style YAML. */
public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** The file's configuration; empty when the file is missing, logged and empty when it cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.load(file);
            }
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Bukkit").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Bukkit").log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setSplitLines(false);
        return new Yaml(options);
    }

    /** The section's values with each nested section turned into a plain map. */
    private static Map<String, Object> plain(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        section.getValues(false).forEach((key, value) -> map.put(key, value instanceof ConfigurationSection child ? plain(child) : value));
        return map;
    }

    /** Copies every value of from into to, over what is there, keeping sections that are there. */
    private static void copy(ConfigurationSection from, ConfigurationSection to) {
        from.getValues(true).forEach((path, value) -> {
            if (!(value instanceof ConfigurationSection)) {
                to.set(path, value);
            } else if (!to.isConfigurationSection(path)) {
                to.createSection(path);
            }
        });
    }

    @Override
    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        ConfigurationSection source = this;
        Configuration defaults = getDefaults();
        if (options.copyDefaults() && defaults != null) {
            // The defaults go in first, so that the values set here replace them.
            source = new YamlConfiguration();
            copy(defaults, source);
            copy(this, source);
        }
        StringBuilder out = new StringBuilder();
        if (options.header() != null) {
            options.header().lines().forEach(line -> out.append("# ").append(line).append('\n'));
            out.append('\n');
        }
        Map<String, Object> data = plain(source);
        return out.append(data.isEmpty() ? "" : yaml().dump(data)).toString();
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try {
            data = yaml().load(contents);
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException("Invalid YAML", ex);
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException("The top level is not a map", null);
        }
        map.clear();
        if (data != null) {
            ((Map<?, ?>) data).forEach((key, value) -> set(String.valueOf(key), value));
        }
    }
}
