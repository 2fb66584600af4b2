/*
 * Wraps one YAML file in the plugin's data folder as a Bukkit Configuration, sending the interface
 * calls to a FileConfiguration that is loaded when the object is built and reached only through
 * getConfig. Most accessors come in pairs: one takes a raw path string, and the other takes a
 * Config value whose getPath() supplies that string. The single-argument scalar getters (get,
 * getString, getInt, getBoolean, getDouble, getLong) fall back on the value at the same path in
 * the jar resource that has the file's name, so a key missing on disk still yields the bundled
 * value. Set-up runs in this order: construct, then saveDefaultConfig or loadConfiguration to put
 * the file on disk and read it, optionally attemptUpdate to merge new keys into it, and saveConfig
 * to write in-memory changes back.
 */
package com.dallazo.messagecraft.core;

import com.dallazo.api.FrostAPI;
import com.dallazo.messagecraft.MessageCraft;
import com.dallazo.messagecraft.definition.Config;
import com.dallazo.messagecraft.util.Logger;
import com.dallazo.messagecraft.util.Util;
import com.tchristofferson.configupdater.ConfigUpdater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationOptions;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every interface member delegates to the wrapped config except getName, which answers from the
 * file object itself.
 */
public class Configuration implements org.bukkit.configuration.Configuration {
    /**
     * Taken from MessageCraft.getInstance() during field initialisation and kept for the object's
     * lifetime; saveResource, getResource and reloadConfig all go through it.
     */
    private final MessageCraft plugin = MessageCraft.getInstance();
    /**
     * Used only to turn bundled default values into the String, int, boolean and double fallbacks
     * that the single-argument getters need.
     */
    private final FrostAPI api = plugin.getAPI();
    /**
     * Its file name, not the resourcePath passed in, serves as the resource name for saveResource,
     * getResource and ConfigUpdater, so the bundled resource must carry the same name.
     */
    private final File configFile;
    /**
     * When true, getConfig reads the file from disk before each access instead of reusing what was
     * loaded earlier.
     */
    private final boolean reload;
    /**
     * Assigned once in the constructor and never replaced; loadConfiguration refills this same
     * object rather than creating a new one.
     */
    private final FileConfiguration config;

    /**
     * Reading happens right away, so the in-memory data reflects the file as it is at construction
     * time.
     */
    public Configuration(@NotNull String resourcePath, boolean reload) {
        this.configFile = Util.toFile(resourcePath);
        // If the file does not exist yet, Bukkit's loadConfiguration returns an empty
        // configuration and creates nothing, so data only appears after saveDefaultConfig or
        // loadConfiguration has put the file in place.
        this.config = YamlConfiguration.loadConfiguration(configFile);
        this.reload = reload;
    }

    /**
     * Uses the cached data: reads hit memory, and the file is not read again between calls.
     */
    public Configuration(@NotNull String resourcePath) {
        this(resourcePath, false);
    }

    /**
     * Passes replace as false; the existence check in the overload decides whether anything is
     * copied at all.
     */
    public void saveDefaultConfig() {
        saveDefaultConfig(false);
    }

    /**
     * Copies the bundled resource into the data folder so that later loads have a file to read.
     */
    public void saveDefaultConfig(boolean replace) {
        // Runs only when the file is absent, so an existing file, including one a server owner has
        // edited, is left untouched whichever replace value is passed.
        if (!getFile().exists()) {
            // getName gives only the file name, for example "messages.yml", so the resource is
            // looked up at the root of the jar under that name.
            plugin.saveResource(getName(), replace);

            // Logs under the message key "index.create.success" with the file name as its
            // argument, and only when a copy was made.
            Logger.log("index.create.success", getName());
        }
    }

    /**
     * Writes the in-memory YAML to the file through getConfig, so with reload set the file is read
     * first and whatever it holds is written back.
     */
    public void saveConfig() {
        try {
            getConfig().save(getFile());
        } catch (IOException ex) {
            // A failed write is printed, not rethrown, so callers cannot tell that the save did
            // not happen.
            ex.printStackTrace();
        }
    }

    /**
     * Refills the shared config from disk; getConfig calls this on every access when reload is
     * set.
     */
    public void loadConfiguration() {
        try {
            // Creating the file first avoids a FileNotFoundException from load when the server has
            // never run with this file.
            if (!getFile().exists()) {
                saveDefaultConfig();
            }

            // Replaces the current contents of the config object with what is parsed from the
            // file.
            config.load(getFile());
        } catch (IOException | InvalidConfigurationException ex) {
            // Both I/O and YAML syntax errors are only printed, so the caller carries on with
            // whatever the config object holds after the failed load.
            ex.printStackTrace();
        }
    }

    /**
     * Ensures the file exists, then asks the plugin to reload its configuration.
     */
    public void reload() {
        if (!getFile().exists()) {
            saveDefaultConfig();
        }

        // JavaPlugin.reloadConfig acts on the plugin's own main configuration; this object's data
        // is read again only through loadConfiguration or getConfig.
        plugin.reloadConfig();
    }

    /**
     * Brings an existing file in line with the bundled resource of the same name.
     */
    public void attemptUpdate() {
        try {
            // ConfigUpdater adds keys that exist in the bundled resource but not in the file, and
            // keeps the values already set on disk. The in-memory config is not refreshed here, so
            // loadConfiguration must run afterwards before the added keys can be read.
            ConfigUpdater.update(plugin, getName(), getFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The single access point for the wrapped data; every delegating method below goes through it,
     * which is how the reload flag takes effect across the whole class.
     */
    public FileConfiguration getConfig() {
        // When reload is set, the file is read again on every access
        if (reload || (config == null)) {
            loadConfiguration();
        }
        return config;
    }

    /**
     * Parses the bundled resource into a separate, detached configuration that nothing here writes
     * back to.
     */
    public FileConfiguration getDefaultConfig() {
        // Each call opens and parses the resource again, so every single-argument scalar getter
        // repeats that work on each read.
        InputStream inputStream = plugin.getResource(getFile().getName());

        if (inputStream != null) {
            return YamlConfiguration.loadConfiguration(new InputStreamReader(inputStream));
        }

        // Returned when the jar has no resource with the file's name; getDefault and getLong
        // dereference the result directly, so those getters need the resource to exist.
        return null;
    }

    public File getFile() {
        return configFile;
    }

    /**
     * Reads the value at the path from the bundled resource; it gives null when the bundled file
     * lacks the key.
     */
    public Object getDefault(@NotNull String path) {
        return getDefaultConfig().get(path);
    }

    /**
     * Looks up the key string that path.getPath() returns, with the same rule as the String
     * overload.
     */
    public Object getDefault(@NotNull Config path) {
        return getDefaultConfig().get(path.getPath());
    }

    /**
     * Keys come from the on-disk data, not from the bundled resource that the single-argument
     * getters fall back on, so a key that exists only in the jar is not listed.
     */
    @Override
    public @NotNull Set<String> getKeys(boolean deep) {
        return getConfig().getKeys(deep);
    }

    @Override
    public @NotNull Map<String, Object> getValues(boolean deep) {
        return getConfig().getValues(deep);
    }

    /**
     * Checks the wrapped config only; a key present solely in the bundled resource is not found,
     * even though get would return a value for it.
     */
    @Override
    public boolean contains(@NotNull String path) {
        return getConfig().contains(path);
    }

    public boolean contains(@NotNull Config path) {
        return getConfig().contains(path.getPath());
    }

    @Override
    public boolean contains(@NotNull String path, boolean ignoreDefault) {
        return getConfig().contains(path, ignoreDefault);
    }

    public boolean contains(@NotNull Config path, boolean ignoreDefault) {
        return getConfig().contains(path.getPath(), ignoreDefault);
    }

    /**
     * Unlike contains, this reports only values actually set, according to Bukkit's rules for
     * defaults.
     */
    @Override
    public boolean isSet(@NotNull String path) {
        return getConfig().isSet(path);
    }

    public boolean isSet(@NotNull Config path) {
        return getConfig().isSet(path.getPath());
    }

    /**
     * These structural queries answer for the wrapped FileConfiguration, so getRoot returns that
     * object, not this wrapper.
     */
    @Override
    public @Nullable String getCurrentPath() {
        return getConfig().getCurrentPath();
    }

    /**
     * Uses the file object directly instead of getConfig, so it costs no reload even when reload
     * is set.
     */
    @Override
    public @NotNull String getName() {
        return configFile.getName();
    }

    @Override
    public @Nullable org.bukkit.configuration.Configuration getRoot() {
        return getConfig().getRoot();
    }

    @Override
    public @Nullable ConfigurationSection getParent() {
        return getConfig().getParent();
    }

    /**
     * Falls back on the bundled value: if the file lacks "prefix" and the jar's copy has prefix
     * set to "[MC]", the result is "[MC]".
     */
    @Override
    public @Nullable Object get(@NotNull String path) {
        return getConfig().get(path, getDefault(path));
    }

    public @Nullable Object get(@NotNull Config path) {
        return getConfig().get(path.getPath(), getDefault(path));
    }

    /**
     * The caller's def takes the place of the bundled value, and the bundled resource is not read.
     */
    @Override
    public @Nullable Object get(@NotNull String path, @Nullable Object def) {
        return getConfig().get(path, def);
    }

    public @Nullable Object get(@NotNull Config path, @Nullable Object def) {
        return getConfig().get(path.getPath(), def);
    }

    /**
     * Changes only the in-memory data; saveConfig must follow for the change to reach the file.
     */
    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        getConfig().set(path, value);
    }

    public void set(@NotNull Config path, @Nullable Object value) {
        getConfig().set(path.getPath(), value);
    }

    /**
     * The section is created inside the wrapped config, so it is written out by the next
     * saveConfig.
     */
    @Override
    public @NotNull ConfigurationSection createSection(@NotNull String path) {
        return getConfig().createSection(path);
    }

    public @NotNull ConfigurationSection createSection(@NotNull Config path) {
        return getConfig().createSection(path.getPath());
    }

    @Override
    public @NotNull ConfigurationSection createSection(@NotNull String path, @NotNull Map<?, ?> map) {
        return getConfig().createSection(path, map);
    }

    public @NotNull ConfigurationSection createSection(@NotNull Config path, @NotNull Map<?, ?> map) {
        return getConfig().createSection(path.getPath(), map);
    }

    /**
     * The bundled value goes through api.toString before being passed as the fallback used when
     * the file has no string at this path.
     */
    @Override
    public @Nullable String getString(@NotNull String path) {
        return getConfig().getString(path, api.toString(getDefault(path)));
    }

    public @Nullable String getString(@NotNull Config path) {
        return getConfig().getString(path.getPath(), api.toString(getDefault(path)));
    }

    /**
     * Like the other overloads that take an explicit default, this one skips the bundled resource
     * entirely.
     */
    @Override
    public @Nullable String getString(@NotNull String path, @Nullable String def) {
        return getConfig().getString(path, def);
    }

    public @Nullable String getString(@NotNull Config path, @Nullable String def) {
        return getConfig().getString(path.getPath(), def);
    }

    @Override
    public boolean isString(@NotNull String path) {
        return getConfig().isString(path);
    }

    public boolean isString(@NotNull Config path) {
        return getConfig().isString(path.getPath());
    }

    /**
     * Fallback is api.toInteger of the bundled value, so a file missing "delay" where the jar has
     * 40 returns the converted 40.
     */
    @Override
    public int getInt(@NotNull String path) {
        return getConfig().getInt(path, api.toInteger(getDefault(path)));
    }

    public int getInt(@NotNull Config path) {
        return getConfig().getInt(path.getPath(), api.toInteger(getDefault(path)));
    }

    @Override
    public int getInt(@NotNull String path, int def) {
        return getConfig().getInt(path, def);
    }

    public int getInt(@NotNull Config path, int def) {
        return getConfig().getInt(path.getPath(), def);
    }

    @Override
    public boolean isInt(@NotNull String path) {
        return getConfig().isInt(path);
    }

    public boolean isInt(@NotNull Config path) {
        return getConfig().isInt(path.getPath());
    }

    /**
     * The same scheme with api.toBoolean; the converted bundled value is used only when the file
     * has no boolean at the path.
     */
    @Override
    public boolean getBoolean(@NotNull String path) {
        return getConfig().getBoolean(path, api.toBoolean(getDefault(path)));
    }

    public boolean getBoolean(@NotNull Config path) {
        return getConfig().getBoolean(path.getPath(), api.toBoolean(getDefault(path)));
    }

    @Override
    public boolean getBoolean(@NotNull String path, boolean def) {
        return getConfig().getBoolean(path, def);
    }

    public boolean getBoolean(@NotNull Config path, boolean def) {
        return getConfig().getBoolean(path.getPath(), def);
    }

    @Override
    public boolean isBoolean(@NotNull String path) {
        return getConfig().isBoolean(path);
    }

    public boolean isBoolean(@NotNull Config path) {
        return getConfig().isBoolean(path.getPath());
    }

    @Override
    public double getDouble(@NotNull String path) {
        return getConfig().getDouble(path, api.toDouble(getDefault(path)));
    }

    public double getDouble(@NotNull Config path) {
        return getConfig().getDouble(path.getPath(), api.toDouble(getDefault(path)));
    }

    @Override
    public double getDouble(@NotNull String path, double def) {
        return getConfig().getDouble(path, def);
    }

    public double getDouble(@NotNull Config path, double def) {
        return getConfig().getDouble(path.getPath(), def);
    }

    @Override
    public boolean isDouble(@NotNull String path) {
        return getConfig().isDouble(path);
    }

    public boolean isDouble(@NotNull Config path) {
        return getConfig().isDouble(path.getPath());
    }

    @Override
    public long getLong(@NotNull String path) {
        // The bundled value is read as a long, e.g. 20 gives 20L; a missing or non-numeric default
        // gives 0, so the file's own value at this path still counts.
        return getConfig().getLong(path, getDefaultConfig().getLong(path));
    }

    public long getLong(@NotNull Config path) {
        // This has the same rule as the String overload.
        return getConfig().getLong(path.getPath(), getDefaultConfig().getLong(path.getPath()));
    }

    /**
     * The explicit def replaces the bundled long, so the jar resource is not read.
     */
    @Override
    public long getLong(@NotNull String path, long def) {
        return getConfig().getLong(path, def);
    }

    public long getLong(@NotNull Config path, long def) {
        return getConfig().getLong(path.getPath(), def);
    }

    @Override
    public boolean isLong(@NotNull String path) {
        return getConfig().isLong(path);
    }

    public boolean isLong(@NotNull Config path) {
        return getConfig().isLong(path.getPath());
    }

    /**
     * List getters take no fallback from the bundled resource; a missing key gives what Bukkit
     * returns, which for getList is null.
     */
    @Override
    public @Nullable List<?> getList(@NotNull String path) {
        return getConfig().getList(path);
    }

    public @Nullable List<?> getList(@NotNull Config path) {
        return getConfig().getList(path.getPath());
    }

    @Override
    public @Nullable List<?> getList(@NotNull String path, @Nullable List<?> def) {
        return getConfig().getList(path, def);
    }

    @Override
    public boolean isList(@NotNull String path) {
        return getConfig().isList(path);
    }

    /**
     * Delegates to the String overload, so it passes through getConfig in the same way.
     */
    public boolean isList(@NotNull Config path) {
        return isList(path.getPath());
    }

    /**
     * Bukkit returns an empty list for a missing key here and in the typed list getters below;
     * elements of the wrong type are skipped or converted according to Bukkit's rules.
     */
    @Override
    public @NotNull List<String> getStringList(@NotNull String path) {
        return getConfig().getStringList(path);
    }

    public @NotNull List<String> getStringList(@NotNull Config path) {
        return getConfig().getStringList(path.getPath());
    }

    @Override
    public @NotNull List<Integer> getIntegerList(@NotNull String path) {
        return getConfig().getIntegerList(path);
    }

    public @NotNull List<Integer> getIntegerList(@NotNull Config path) {
        return getConfig().getIntegerList(path.getPath());
    }

    @Override
    public @NotNull List<Boolean> getBooleanList(@NotNull String path) {
        return getConfig().getBooleanList(path);
    }

    public @NotNull List<Boolean> getBooleanList(@NotNull Config path) {
        return getConfig().getBooleanList(path.getPath());
    }

    @Override
    public @NotNull List<Double> getDoubleList(@NotNull String path) {
        return getConfig().getDoubleList(path);
    }

    public @NotNull List<Double> getDoubleList(@NotNull Config path) {
        return getConfig().getDoubleList(path.getPath());
    }

    @Override
    public @NotNull List<Float> getFloatList(@NotNull String path) {
        return getConfig().getFloatList(path);
    }

    public @NotNull List<Float> getFloatList(@NotNull Config path) {
        return getConfig().getFloatList(path.getPath());
    }

    @Override
    public @NotNull List<Long> getLongList(@NotNull String path) {
        return getConfig().getLongList(path);
    }

    public @NotNull List<Long> getLongList(@NotNull Config path) {
        return getConfig().getLongList(path.getPath());
    }

    @Override
    public @NotNull List<Byte> getByteList(@NotNull String path) {
        return getConfig().getByteList(path);
    }

    public @NotNull List<Byte> getByteList(@NotNull Config path) {
        return getConfig().getByteList(path.getPath());
    }

    @Override
    public @NotNull List<Character> getCharacterList(@NotNull String path) {
        return getConfig().getCharacterList(path);
    }

    public @NotNull List<Character> getCharacterList(@NotNull Config path) {
        return getConfig().getCharacterList(path.getPath());
    }

    @Override
    public @NotNull List<Short> getShortList(@NotNull String path) {
        return getConfig().getShortList(path);
    }

    @Override
    public @NotNull List<Map<?, ?>> getMapList(@NotNull String path) {
        return getConfig().getMapList(path);
    }

    public @NotNull List<Map<?, ?>> getMapList(@NotNull Config path) {
        return getConfig().getMapList(path.getPath());
    }

    /**
     * Bukkit returns null when the stored value is not an instance of clazz, and the
     * three-argument overloads return def in that case.
     */
    @Override
    public <T> @Nullable T getObject(@NotNull String path, @NotNull Class<T> clazz) {
        return getConfig().getObject(path, clazz);
    }

    public <T> @Nullable T getObject(@NotNull Config path, @NotNull Class<T> clazz) {
        return getConfig().getObject(path.getPath(), clazz);
    }

    @Override
    public <T> @Nullable T getObject(@NotNull String path, @NotNull Class<T> clazz, @Nullable T def) {
        return getConfig().getObject(path, clazz, def);
    }

    public <T> @Nullable T getObject(@NotNull Config path, @NotNull Class<T> clazz, @Nullable T def) {
        return getConfig().getObject(path.getPath(), clazz, def);
    }

    /**
     * Works only for types registered with Bukkit's configuration serialization; the value is
     * deserialized when the file is loaded.
     */
    @Override
    public <T extends ConfigurationSerializable> @Nullable T getSerializable(@NotNull String path, @NotNull Class<T> clazz) {
        return getConfig().getSerializable(path, clazz);
    }

    public <T extends ConfigurationSerializable> @Nullable T getSerializable(@NotNull Config path, @NotNull Class<T> clazz) {
        return getConfig().getSerializable(path.getPath(), clazz);
    }

    @Override
    public <T extends ConfigurationSerializable> @Nullable T getSerializable(@NotNull String path, @NotNull Class<T> clazz, @Nullable T def) {
        return getConfig().getSerializable(path, clazz, def);
    }

    public <T extends ConfigurationSerializable> @Nullable T getSerializable(@NotNull Config path, @NotNull Class<T> clazz, @Nullable T def) {
        return getConfig().getSerializable(path.getPath(), clazz, def);
    }

    @Override
    public @Nullable Vector getVector(@NotNull String path) {
        return getConfig().getVector(path);
    }

    public @Nullable Vector getVector(@NotNull Config path) {
        return getConfig().getVector(path.getPath());
    }

    @Override
    public @Nullable Vector getVector(@NotNull String path, @Nullable Vector def) {
        return getConfig().getVector(path, def);
    }

    public @Nullable Vector getVector(@NotNull Config path, @Nullable Vector def) {
        return getConfig().getVector(path.getPath(), def);
    }

    @Override
    public boolean isVector(@NotNull String path) {
        return getConfig().isVector(path);
    }

    public boolean isVector(@NotNull Config path) {
        return getConfig().isVector(path.getPath());
    }

    /**
     * The value is expected in Bukkit's serialized OfflinePlayer form; anything else gives null or
     * the given def.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(@NotNull String path) {
        return getConfig().getOfflinePlayer(path);
    }

    public OfflinePlayer getOfflinePlayer(@NotNull Config path) {
        return getConfig().getOfflinePlayer(path.getPath());
    }

    @Override
    public @Nullable OfflinePlayer getOfflinePlayer(@NotNull String path, @Nullable OfflinePlayer def) {
        return getConfig().getOfflinePlayer(path, def);
    }

    public @Nullable OfflinePlayer getOfflinePlayer(@NotNull Config path, @Nullable OfflinePlayer def) {
        return getConfig().getOfflinePlayer(path.getPath(), def);
    }

    @Override
    public boolean isOfflinePlayer(@NotNull String path) {
        return getConfig().isOfflinePlayer(path);
    }

    public boolean isOfflinePlayer(@NotNull Config path) {
        return getConfig().isOfflinePlayer(path.getPath());
    }

    /**
     * Item stacks are read from their serialized map form within the loaded YAML.
     */
    @Override
    public @Nullable ItemStack getItemStack(@NotNull String path) {
        return getConfig().getItemStack(path);
    }

    public @Nullable ItemStack getItemStack(@NotNull Config path) {
        return getConfig().getItemStack(path.getPath());
    }

    @Override
    public @Nullable ItemStack getItemStack(@NotNull String path, @Nullable ItemStack def) {
        return getConfig().getItemStack(path, def);
    }

    public @Nullable ItemStack getItemStack(@NotNull Config path, @Nullable ItemStack def) {
        return getConfig().getItemStack(path.getPath(), def);
    }

    @Override
    public boolean isItemStack(@NotNull String path) {
        return getConfig().isItemStack(path);
    }

    public boolean isItemStack(@NotNull Config path) {
        return getConfig().isItemStack(path.getPath());
    }

    /**
     * Colors, like vectors and locations, come back only when stored in Bukkit's serialized form.
     */
    @Override
    public @Nullable Color getColor(@NotNull String path) {
        return getConfig().getColor(path);
    }

    public @Nullable Color getColor(@NotNull Config path) {
        return getConfig().getColor(path.getPath());
    }

    @Override
    public @Nullable Color getColor(@NotNull String path, @Nullable Color def) {
        return getConfig().getColor(path, def);
    }

    public @Nullable Color getColor(@NotNull Config path, @Nullable Color def) {
        return getConfig().getColor(path.getPath(), def);
    }

    @Override
    public boolean isColor(@NotNull String path) {
        return getConfig().isColor(path);
    }

    public boolean isColor(@NotNull Config path) {
        return getConfig().isColor(path.getPath());
    }

    @Override
    public @Nullable Location getLocation(@NotNull String path) {
        return getConfig().getLocation(path);
    }

    public @Nullable Location getLocation(@NotNull Config path) {
        return getConfig().getLocation(path.getPath());
    }

    @Override
    public @Nullable Location getLocation(@NotNull String path, @Nullable Location def) {
        return getConfig().getLocation(path, def);
    }

    public @Nullable Location getLocation(@NotNull Config path, @Nullable Location def) {
        return getConfig().getLocation(path.getPath(), def);
    }

    @Override
    public boolean isLocation(@NotNull String path) {
        return getConfig().isLocation(path);
    }

    /**
     * Returns a live view into the wrapped config, so changes made through it are saved by
     * saveConfig.
     */
    @Override
    public @Nullable ConfigurationSection getConfigurationSection(@NotNull String path) {
        return getConfig().getConfigurationSection(path);
    }

    public @Nullable ConfigurationSection getConfigurationSection(@NotNull Config path) {
        return getConfig().getConfigurationSection(path.getPath());
    }

    @Override
    public boolean isConfigurationSection(@NotNull String path) {
        return getConfig().isConfigurationSection(path);
    }

    public boolean isConfigurationSection(@NotNull Config path) {
        return getConfig().isConfigurationSection(path.getPath());
    }

    /**
     * This is the wrapped config's own defaults section, separate from the bundled resource that
     * getDefaultConfig reads.
     */
    @Override
    public @Nullable ConfigurationSection getDefaultSection() {
        return getConfig().getDefaultSection();
    }

    /**
     * Registers an in-memory default on the wrapped config; the single-argument getters still use
     * the bundled resource as their fallback.
     */
    @Override
    public void addDefault(@NotNull String path, @Nullable Object value) {
        getConfig().addDefault(path, value);
    }

    public void addDefault(@NotNull Config path, @Nullable Object value) {
        getConfig().addDefault(path.getPath(), value);
    }

    @Override
    public void addDefaults(@NotNull Map<String, Object> defaults) {
        getConfig().addDefaults(defaults);
    }

    @Override
    public void addDefaults(@NotNull org.bukkit.configuration.Configuration defaults) {
        getConfig().addDefaults(defaults);
    }

    /**
     * Replaces the defaults of the wrapped config, which Bukkit consults in contains and in
     * getters called without a fallback.
     */
    @Override
    public void setDefaults(@NotNull org.bukkit.configuration.Configuration defaults) {
        getConfig().setDefaults(defaults);
    }

    @Override
    public @Nullable org.bukkit.configuration.Configuration getDefaults() {
        return getConfig().getDefaults();
    }

    /**
     * Returns the wrapped config's options object, so settings changed through it, such as
     * copyDefaults, apply to the data that saveConfig writes.
     */
    @Override
    public @NotNull ConfigurationOptions options() {
        return getConfig().options();
    }
}
