// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses;

import net.selvalor.bosses.struct.BossListener;
import net.selvalor.bosses.struct.BossManager;

import org.bukkit.plugin.java.JavaPlugin;

public class BossPlugin extends JavaPlugin {

    private static BossPlugin instance;

    private final BossManager bossManager = new BossManager();

    public BossPlugin() {
        instance = this;
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new BossListener(bossManager), this);
    }

    public static BossPlugin getInstance() {
        return instance;
    }

    public BossManager getBossManager() {
        return bossManager;
    }
}
