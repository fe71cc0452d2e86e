// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.plugin.java;

import java.net.URL;
import java.net.URLClassLoader;

/** Loads one plug-in jar, with the server's classes as its parent. */
public class PluginClassLoader extends URLClassLoader {
    JavaPlugin plugin;

    public PluginClassLoader(URL jar, ClassLoader parent) {
        super(new URL[]{jar}, parent);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }
}
