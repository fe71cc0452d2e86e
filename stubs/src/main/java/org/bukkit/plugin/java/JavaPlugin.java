// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private boolean enabled;

    /** Called by the server before onEnable, as Bukkit's class loader does. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage("[" + description.getName() + "] " + record.getMessage());
                super.log(record);
            }
        };
        this.logger.setParent(server.getLogger());
        if (classLoader instanceof PluginClassLoader) {
            ((PluginClassLoader) classLoader).plugin = this;
        }
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    @Override
    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }

    /** Copies a resource of the plug-in's jar into its data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        // An existing file is kept without a word here, whereas Bukkit logs a warning in that
        // case.
        if (out.exists() && !replace) {
            return;
        }
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + out, e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * The plug-in whose class loader loaded the class. A class the server carries itself (a library
     * a stand-in plug-in ships, or any class of a test run, where all share one loader) answers the
     * plug-in loaded last.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        if (clazz.getClassLoader() instanceof PluginClassLoader) {
            return ((PluginClassLoader) clazz.getClassLoader()).getPlugin();
        }
        // Bukkit throws IllegalArgumentException for a class no plug-in loader loaded; here, with
        // no plug-ins at all, the index plugins.length - 1 is -1 and the array lookup throws
        // instead.
        Plugin[] plugins = Bukkit.getPluginManager().getPlugins();
        return (JavaPlugin) plugins[plugins.length - 1];
    }
}
