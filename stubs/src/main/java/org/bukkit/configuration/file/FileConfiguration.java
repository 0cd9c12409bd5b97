// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Values and defaults are nested maps, read and written as YAML, looked up by dotted paths.
public class FileConfiguration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private Map<String, Object> values = new LinkedHashMap<>();
    private Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfigurationOptions options() {
        return options;
    }

    public void load(URL source) throws IOException {
        values = read(source);
    }

    public void setDefaults(URL source) throws IOException {
        defaults = read(source);
    }

    public void save(File file) throws IOException {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> saved = options.copyDefaults() ? merge(defaults, values) : values;
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(dumperOptions).dump(saved));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object item : list) {
                // Bukkit keeps only strings and primitive wrappers from the list; this stub
                // converts every item, so a map becomes its text and a null becomes "null".
                result.add(String.valueOf(item));
            }
        }
        return result;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        values.forEach((key, value) -> merged.merge(key, value, (old, now) -> old instanceof Map && now instanceof Map
                ? merge((Map<String, Object>) old, (Map<String, Object>) now) : now));
        return merged;
    }

    private static Map<String, Object> read(URL source) throws IOException {
        try (InputStream in = source.openStream()) {
            // A top level that is not a mapping fails here with ClassCastException, where Bukkit's
            // YAML loader reports InvalidConfigurationException.
            Map<String, Object> data = new Yaml().load(in);
            return data == null ? new LinkedHashMap<>() : data;
        }
    }
}
