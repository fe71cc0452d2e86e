package net.selvalor.underworld.struct.config;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the plugin's YAML files, each loaded from the data folder.
 */
public class ConfigManager {

    private final UnderworldPlugin plugin;

    private final Map<ConfigFile, FileConfiguration> configs = new EnumMap<>(ConfigFile.class);

    public ConfigManager(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes each file's default from the jar when the data folder has none yet, then loads them.
     */
    public void setupFiles() {
        for (ConfigFile configFile : ConfigFile.values()) {
            plugin.saveResource(configFile.resourceName, false);
        }
        reloadFiles();
    }

    public void reloadFiles() {
        for (ConfigFile configFile : ConfigFile.values()) {
            configs.put(configFile, YamlConfiguration.loadConfiguration(new File(configFile.getFileName())));
        }
    }

    public FileConfiguration getConfig(ConfigFile configFile) {
        return configs.get(configFile);
    }

    public enum ConfigFile {
        SETTINGS("settings.yml"),
        GEAR_SETTINGS("gear-settings.yml");

        private final String resourceName;

        ConfigFile(String resourceName) {
            this.resourceName = resourceName;
        }

        /**
         * The file's path in the data folder, which is the file that is loaded and saved.
         */
        public String getFileName() {
            return new File(UnderworldPlugin.getInstance().getDataFolder(), resourceName).getPath();
        }
    }
}
