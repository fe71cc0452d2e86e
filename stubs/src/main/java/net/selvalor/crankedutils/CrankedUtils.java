// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils;

import net.selvalor.crankedutils.damage.DamageHandler;
import net.selvalor.crankedutils.potion.PotionManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CrankedUtils extends JavaPlugin {

    private static CrankedUtils instance;

    private final DamageHandler damageHandler = new DamageHandler();
    private final PotionManager potionManager = new PotionManager();

    public CrankedUtils() {
        instance = this;
    }

    public static CrankedUtils getInstance() {
        return instance;
    }

    public DamageHandler getDamageHandler() {
        return damageHandler;
    }

    public PotionManager getPotionManager() {
        return potionManager;
    }
}
