// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.selvalor.crankedenchants.struct.cache.EnchantInfo;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Each player's enchants, by id, read from the worn armour and the held item. */
public class CrankedEnchantsAPI {

    private static final Map<UUID, Map<String, EnchantInfo>> cache = new HashMap<>();

    /** Rebuilds the player's cache; a stackable enchant on several items adds up, else the highest counts. */
    public static void reprocEnchants(Player player) {
        Map<String, EnchantInfo> enchants = new HashMap<>();
        ItemStack[] armour = player.getInventory().getArmorContents();
        ItemStack[] items = new ItemStack[armour.length + 1];
        System.arraycopy(armour, 0, items, 0, armour.length);
        items[armour.length] = player.getItemInHand();

        for (ItemStack item : items) {
            for (Map.Entry<Enchantment, Integer> entry : EnchantedItemBuilder.getEnchantments(item).entrySet()) {
                Enchantment enchant = entry.getKey();
                int level = entry.getValue();
                EnchantInfo old = enchants.get(enchant.getID());
                if (old != null) {
                    level = enchant.isStackable() ? old.getLevel() + level : Math.max(old.getLevel(), level);
                }
                enchants.put(enchant.getID(), new EnchantInfo(enchant, level));
            }
        }
        cache.put(player.getUniqueId(), enchants);
    }

    public static void clearEnchantsFromCache(Player player) {
        cache.remove(player.getUniqueId());
    }

    public static boolean hasEnchantment(Player player, String id) {
        return getCachedEnchants(player).containsKey(id);
    }

    /** 0 when the player does not have it. */
    public static int getEnchantmentLevel(Player player, String id) {
        EnchantInfo info = getCachedEnchants(player).get(id);
        return info == null ? 0 : info.getLevel();
    }

    public static Collection<EnchantInfo> getEnchants(Player player) {
        return getCachedEnchants(player).values();
    }

    private static Map<String, EnchantInfo> getCachedEnchants(Player player) {
        return cache.getOrDefault(player.getUniqueId(), Map.of());
    }
}
