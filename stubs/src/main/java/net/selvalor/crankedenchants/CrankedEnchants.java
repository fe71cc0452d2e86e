// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants;

import net.selvalor.crankedenchants.listeners.EnchantListener;

import org.bukkit.plugin.java.JavaPlugin;

public class CrankedEnchants extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new EnchantListener(), this);
    }
}
