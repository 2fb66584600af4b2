// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Values under '.'-separated paths. One-argument getters fall back to the defaults; getters given
 * a def return it when the value is missing or of another type.
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    boolean contains(String path);

    boolean contains(String path, boolean ignoreDefault);

    /** Whether this configuration itself holds a value there, defaults aside. */
    boolean isSet(String path);

    /** The full path from the root, "" at the root. */
    String getCurrentPath();

    String getName();

    Configuration getRoot();

    ConfigurationSection getParent();

    Object get(String path);

    Object get(String path, Object def);

    /** A null value removes the path; a Map becomes a section. */
    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection createSection(String path, Map<?, ?> map);

    String getString(String path);
    String getString(String path, String def);
    boolean isString(String path);

    int getInt(String path);
    int getInt(String path, int def);
    boolean isInt(String path);

    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    boolean isBoolean(String path);

    double getDouble(String path);
    double getDouble(String path, double def);
    boolean isDouble(String path);

    long getLong(String path);
    long getLong(String path, long def);
    boolean isLong(String path);

    List<?> getList(String path);
    List<?> getList(String path, List<?> def);
    boolean isList(String path);

    /** The typed list getters keep the elements that fit and give an empty list when none is set. */
    List<String> getStringList(String path);
    List<Integer> getIntegerList(String path);
    List<Boolean> getBooleanList(String path);
    List<Double> getDoubleList(String path);
    List<Float> getFloatList(String path);
    List<Long> getLongList(String path);
    List<Byte> getByteList(String path);
    List<Character> getCharacterList(String path);
    List<Short> getShortList(String path);
    List<Map<?, ?>> getMapList(String path);

    <T> T getObject(String path, Class<T> clazz);
    <T> T getObject(String path, Class<T> clazz, T def);

    <T extends ConfigurationSerializable> T getSerializable(String path, Class<T> clazz);
    <T extends ConfigurationSerializable> T getSerializable(String path, Class<T> clazz, T def);

    Vector getVector(String path);
    Vector getVector(String path, Vector def);
    boolean isVector(String path);

    OfflinePlayer getOfflinePlayer(String path);
    OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def);
    boolean isOfflinePlayer(String path);

    ItemStack getItemStack(String path);
    ItemStack getItemStack(String path, ItemStack def);
    boolean isItemStack(String path);

    Color getColor(String path);
    Color getColor(String path, Color def);
    boolean isColor(String path);

    Location getLocation(String path);
    Location getLocation(String path, Location def);
    boolean isLocation(String path);

    /** The section at that path, or null when the value there is not a section. */
    ConfigurationSection getConfigurationSection(String path);

    boolean isConfigurationSection(String path);

    /** The matching section of the root's defaults, or null. */
    ConfigurationSection getDefaultSection();

    void addDefault(String path, Object value);
}
