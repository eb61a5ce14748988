// Stand-in for Bukkit's FileConfiguration: dotted paths over nested maps, with optional defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    /** The stand-in is its own options object. */
    public FileConfiguration options() { return this; }
    public FileConfiguration copyDefaults(boolean value) { copyDefaults = value; return this; }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) return;
                node.put(keys[i], child = new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    /** A new mutable list, empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element becomes text here, maps and null included; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> values) values.forEach(v -> list.add(String.valueOf(v)));
        return list;
    }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) merge(root, defaults.root);
        file.getAbsoluteFile().getParentFile().mkdirs();
        java.nio.file.Files.writeString(file.toPath(), saveToString());
    }

    protected abstract String saveToString();

    /** Copies the defaults' keys that are missing, into maps of its own. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            Object own = into.get(key);
            if (value instanceof Map && (own == null || own instanceof Map)) {
                merge((Map<String, Object>) into.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()), (Map<String, Object>) value);
            } else into.putIfAbsent(key, value);
        });
    }
}
