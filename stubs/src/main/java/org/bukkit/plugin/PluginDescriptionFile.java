// Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml declares.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PluginDescriptionFile {
    public final String name, main, version;
    public final Set<String> commands;
    /** Permission node to its default: true, false, op or not op. */
    public final Map<String, String> permissionDefaults = new HashMap<>();

    public PluginDescriptionFile(Map<String, Object> yaml) {
        name = (String) yaml.get("name");
        main = (String) yaml.get("main");
        version = String.valueOf(yaml.get("version"));
        commands = yaml.get("commands") instanceof Map<?, ?> c ? (Set<String>) c.keySet() : Set.of();
        if (yaml.get("permissions") instanceof Map<?, ?> perms) {
            perms.forEach((node, p) -> permissionDefaults.put((String) node, String.valueOf(((Map<?, ?>) p).get("default"))));
        }
    }

    public String getVersion() { return version; }
}
