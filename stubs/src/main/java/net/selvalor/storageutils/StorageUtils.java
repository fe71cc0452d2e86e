// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.bukkit.plugin.java.JavaPlugin;

public class StorageUtils extends JavaPlugin {

    private static StorageUtils instance;

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public StorageUtils() {
        instance = this;
    }

    public static StorageUtils getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
