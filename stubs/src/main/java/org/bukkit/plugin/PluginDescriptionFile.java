// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says. */
public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    private String string(String key) {
        Object value = yaml.get(key);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> T value(String key, T def) {
        Object value = yaml.get(key);
        return value == null ? def : (T) value;
    }

    public String getName() {
        return string("name");
    }

    public String getVersion() {
        return string("version");
    }

    public String getFullName() {
        return getName() + " v" + getVersion();
    }

    public String getMain() {
        return string("main");
    }

    public String getAPIVersion() {
        return string("api-version");
    }

    public String getDescription() {
        return string("description");
    }

    public String getWebsite() {
        return string("website");
    }

    public String getPrefix() {
        return string("prefix");
    }

    /** The authors: author first, then the list under authors. */
    public List<String> getAuthors() {
        List<String> authors = new java.util.ArrayList<>();
        if (yaml.get("author") != null) {
            authors.add(string("author"));
        }
        authors.addAll(value("authors", List.of()));
        return authors;
    }

    public List<String> getDepend() {
        return value("depend", List.of());
    }

    public List<String> getContributors() {
        return value("contributors", List.of());
    }

    public Map<String, Map<String, Object>> getCommands() {
        return value("commands", Map.of());
    }

    public Map<String, Map<String, Object>> getPermissions() {
        return value("permissions", Map.of());
    }
}
