// Stand-in for Bukkit's JavaPlugin: data folder, description, config.yml, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    /** Set by the PluginManager just before it builds a plug-in, so field initialisers can use it. */
    public static PluginDescriptionFile loading;

    /**
     * Taken from the static field, not from Bukkit's plug-in class loader.
     */
    private final PluginDescriptionFile description = loading;
    private final File dataFolder = new File(Bukkit.getServer().folder, "plugins" + File.separator + description.name);
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /**
     * Prints only the prefixed message, dropping level and throwable, which Bukkit's plug-in
     * logger keeps.
     */
    private final Logger logger = new Logger(description.name, null) {
        @Override
        public void log(LogRecord record) { Bukkit.getServer().print("[" + getName() + "] " + record.getMessage()); }
    };
    private FileConfiguration config;

    protected JavaPlugin() {
        description.commands.forEach(name -> commands.put(name, new PluginCommand(name)));
    }

    public void onEnable() {}
    public void onDisable() {}

    public String getName() { return description.name; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public Server getServer() { return Bukkit.getServer(); }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        // Read in the platform charset, where Bukkit uses UTF-8.
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults)));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save " + configFile + ": " + e);
        }
    }

    /** Copies the jar's config.yml only when the data folder has none. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            // Without a jar config.yml this throws NullPointerException; Bukkit throws
            // IllegalArgumentException.
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            logger.severe("Could not save " + configFile + ": " + e);
        }
    }
}
