// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** Keeps the values in an ordered map; a nested section is a MemorySection value. */
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final MemorySection parent;
    private final String path;
    private final String name;

    /** The root: only for a subclass that implements Configuration. */
    protected MemorySection() {
        root = (Configuration) this;
        parent = null;
        path = name = "";
    }

    private MemorySection(MemorySection parent, String name) {
        root = parent.root;
        this.parent = parent;
        this.name = name;
        path = parent.fullPath(name);
    }

    private String fullPath(String path) {
        return this.path.isEmpty() ? path : this.path + "." + path;
    }

    /** The section holding the last key of path; missing sections are made when create is set, else give null. */
    private MemorySection holder(String path, boolean create) {
        MemorySection section = this;
        // The separator is fixed to '.', while Bukkit takes it from the root's
        // options().pathSeparator().
        int end = path.lastIndexOf('.');
        for (String key : end < 0 ? new String[0] : path.substring(0, end).split("\\.", -1)) {
            Object value = section.map.get(key);
            if (!(value instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                section.map.put(key, value = new MemorySection(section, key));
            }
            section = (MemorySection) value;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /** The value in the root's defaults, or null. */
    private Object defaultValue(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath(path));
    }

    private static <T> T as(Object value, Class<T> type, T def) {
        return type.isInstance(value) ? type.cast(value) : def;
    }

    private void collect(Map<String, Object> out, String prefix, boolean deep) {
        map.forEach((key, value) -> {
            out.put(prefix + key, value);
            if (deep && value instanceof MemorySection section) {
                section.collect(out, prefix + key + ".", true);
            }
        });
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        // Bukkit's getValues and getKeys also add the default section's entries when copyDefaults
        // is on; this stub lists only the values held in this map.
        Map<String, Object> out = new LinkedHashMap<>();
        collect(out, "", deep);
        return out;
    }

    @Override
    public boolean contains(String path) {
        return contains(path, false);
    }

    @Override
    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Unlike Bukkit, this stub ignores copyDefaults: Bukkit answers with contains(path) when
        // the root's options have copyDefaults on, so a value found only in the defaults also
        // counts as set there, but here it never does.
        return get(path, null) != null;
    }

    @Override
    public String getCurrentPath() {
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    @Override
    public ConfigurationSection getParent() {
        return parent;
    }

    @Override
    public Object get(String path) {
        Object value = get(path, null);
        return value != null ? value : defaultValue(path);
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = holder(path, false);
        Object value = section == null ? null : section.map.get(lastKey(path));
        return value != null ? value : def;
    }

    @Override
    public void set(String path, Object value) {
        if (value instanceof Map<?, ?> values) {
            createSection(path, values);
            return;
        }
        MemorySection section = holder(path, value != null);
        if (section != null && value == null) {
            section.map.remove(lastKey(path));
        } else if (section != null) {
            section.map.put(lastKey(path), value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection holder = holder(path, true);
        MemorySection section = new MemorySection(holder, lastKey(path));
        holder.map.put(section.name, section);
        return section;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        ConfigurationSection section = createSection(path);
        map.forEach((key, value) -> section.set(String.valueOf(key), value));
        return section;
    }

    @Override
    public String getString(String path) {
        return getString(path, Objects.toString(defaultValue(path), null));
    }

    @Override
    public String getString(String path, String def) {
        return Objects.toString(get(path, null), def);
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, as(defaultValue(path), Number.class, 0).intValue());
    }

    @Override
    public int getInt(String path, int def) {
        return as(get(path, null), Number.class, def).intValue();
    }

    @Override
    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, as(defaultValue(path), Boolean.class, false));
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return as(get(path, null), Boolean.class, def);
    }

    @Override
    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, as(defaultValue(path), Number.class, 0).doubleValue());
    }

    @Override
    public double getDouble(String path, double def) {
        return as(get(path, null), Number.class, def).doubleValue();
    }

    @Override
    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    @Override
    public long getLong(String path) {
        return getLong(path, as(defaultValue(path), Number.class, 0).longValue());
    }

    @Override
    public long getLong(String path, long def) {
        return as(get(path, null), Number.class, def).longValue();
    }

    @Override
    public boolean isLong(String path) {
        return get(path) instanceof Long;
    }

    @Override
    public List<?> getList(String path) {
        return getList(path, as(defaultValue(path), List.class, null));
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        return as(get(path, null), List.class, def);
    }

    @Override
    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /** The list's elements that convert gives non-null for, converted. */
    private <T> List<T> listOf(String path, Function<Object, T> convert) {
        List<T> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            list.stream().filter(Objects::nonNull).map(convert).filter(Objects::nonNull).forEach(out::add);
        }
        return out;
    }

    private <T> List<T> numbers(String path, Function<Number, T> convert) {
        // Bukkit's numeric list getters also take Character elements and parse String elements,
        // skipping strings that do not parse; this stub keeps only Number elements.
        return listOf(path, value -> value instanceof Number number ? convert.apply(number) : null);
    }

    @Override
    public List<String> getStringList(String path) {
        // Bukkit keeps only String elements and primitive wrappers; this stub also turns nested
        // lists, maps and other objects into their toString text.
        return listOf(path, Object::toString);
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        return numbers(path, Number::intValue);
    }

    @Override
    public List<Boolean> getBooleanList(String path) {
        // Bukkit also accepts the strings "true" and "false" here; this stub keeps only Boolean
        // elements.
        return listOf(path, value -> as(value, Boolean.class, null));
    }

    @Override
    public List<Double> getDoubleList(String path) {
        return numbers(path, Number::doubleValue);
    }

    @Override
    public List<Float> getFloatList(String path) {
        return numbers(path, Number::floatValue);
    }

    @Override
    public List<Long> getLongList(String path) {
        return numbers(path, Number::longValue);
    }

    @Override
    public List<Byte> getByteList(String path) {
        return numbers(path, Number::byteValue);
    }

    @Override
    public List<Character> getCharacterList(String path) {
        return listOf(path, value -> value instanceof String text && text.length() == 1 ? text.charAt(0) : as(value, Character.class, null));
    }

    @Override
    public List<Short> getShortList(String path) {
        return numbers(path, Number::shortValue);
    }

    @Override
    public List<Map<?, ?>> getMapList(String path) {
        return listOf(path, value -> value instanceof Map<?, ?> map ? map : null);
    }

    @Override
    public <T> T getObject(String path, Class<T> clazz) {
        return getObject(path, clazz, as(defaultValue(path), clazz, null));
    }

    @Override
    public <T> T getObject(String path, Class<T> clazz, T def) {
        return as(get(path, null), clazz, def);
    }

    @Override
    public <T extends ConfigurationSerializable> T getSerializable(String path, Class<T> clazz) {
        return getObject(path, clazz);
    }

    @Override
    public <T extends ConfigurationSerializable> T getSerializable(String path, Class<T> clazz, T def) {
        return getObject(path, clazz, def);
    }

    @Override
    public Vector getVector(String path) {
        return getObject(path, Vector.class);
    }

    @Override
    public Vector getVector(String path, Vector def) {
        return getObject(path, Vector.class, def);
    }

    @Override
    public boolean isVector(String path) {
        return get(path) instanceof Vector;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String path) {
        return getObject(path, OfflinePlayer.class);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def) {
        return getObject(path, OfflinePlayer.class, def);
    }

    @Override
    public boolean isOfflinePlayer(String path) {
        return get(path) instanceof OfflinePlayer;
    }

    @Override
    public ItemStack getItemStack(String path) {
        return getObject(path, ItemStack.class);
    }

    @Override
    public ItemStack getItemStack(String path, ItemStack def) {
        return getObject(path, ItemStack.class, def);
    }

    @Override
    public boolean isItemStack(String path) {
        return get(path) instanceof ItemStack;
    }

    @Override
    public Color getColor(String path) {
        return getObject(path, Color.class);
    }

    @Override
    public Color getColor(String path, Color def) {
        return getObject(path, Color.class, def);
    }

    @Override
    public boolean isColor(String path) {
        return get(path) instanceof Color;
    }

    @Override
    public Location getLocation(String path) {
        return getObject(path, Location.class);
    }

    @Override
    public Location getLocation(String path, Location def) {
        return getObject(path, Location.class, def);
    }

    @Override
    public boolean isLocation(String path) {
        return get(path) instanceof Location;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        // Bukkit creates and returns an empty section when nothing is set here but the default is
        // a section; this stub gives null in that case.
        return getObject(path, ConfigurationSection.class, null);
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.getConfigurationSection(path);
    }

    @Override
    public void addDefault(String path, Object value) {
        root.addDefault(fullPath(path), value);
    }
}
