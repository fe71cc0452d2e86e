// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enchantstruct.interfaces.Reloadable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** The registered enchants by id. */
public class EnchantRegister {

    private static final EnchantRegister instance = new EnchantRegister();

    private final Map<String, Enchantment> enchants = new LinkedHashMap<>();

    public static EnchantRegister getInstance() {
        return instance;
    }

    /** Each enchant is read in once and listens to events for the plug-in that provides it. */
    public void registerAll(Enchantment[] enchantments) {
        for (Enchantment enchant : enchantments) {
            enchants.put(enchant.getID(), enchant);
            if (enchant instanceof Reloadable) {
                ((Reloadable) enchant).reloadValues();
            }
            Bukkit.getPluginManager().registerEvents(enchant, JavaPlugin.getProvidingPlugin(enchant.getClass()));
        }
    }

    public Enchantment getEnchantmentFromID(String id) {
        return enchants.get(id);
    }

    public Collection<Enchantment> getEnchantments() {
        return enchants.values();
    }
}
