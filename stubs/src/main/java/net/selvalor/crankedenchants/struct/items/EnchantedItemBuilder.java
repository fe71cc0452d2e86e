// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.items;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.RomanNumeral;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Puts enchants on an item: each level under NBT key "enchant-<id>", and a lore line each. */
public class EnchantedItemBuilder {

    private static final String KEY_PREFIX = "enchant-";

    private final ItemStack item;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public EnchantedItemBuilder(ItemStack item) {
        this.item = item;
    }

    public EnchantedItemBuilder addEnchantments(Map<Enchantment, Integer> enchantments) {
        enchants.putAll(enchantments);
        return this;
    }

    public ItemStack build() {
        if (enchants.isEmpty()) {
            return item.clone();
        }
        NBTItem nbtItem = new NBTItem(item);
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            Enchantment enchant = entry.getKey();
            nbtItem.setInteger(KEY_PREFIX + enchant.getID(), entry.getValue());
            lines.add(CC.translate(enchant.getTier().getColor() + enchant.getName() + " " + RomanNumeral.convertToRoman(entry.getValue())));
        }
        ItemStack result = nbtItem.getItem();
        ItemMeta meta = result.getItemMeta();
        if (meta.hasLore()) {
            lines.addAll(meta.getLore());
        }
        meta.setLore(lines);
        result.setItemMeta(meta);
        return result;
    }

    /** The registered enchants stored on the item, with their levels. */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack item) {
        Map<Enchantment, Integer> found = new LinkedHashMap<>();
        if (item == null || item.getType() == Material.AIR) {
            return found;
        }
        NBTItem nbtItem = new NBTItem(item);
        for (Enchantment enchant : EnchantRegister.getInstance().getEnchantments()) {
            if (nbtItem.hasKey(KEY_PREFIX + enchant.getID())) {
                found.put(enchant, nbtItem.getInteger(KEY_PREFIX + enchant.getID()));
            }
        }
        return found;
    }
}
