// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemUtils {

    public static boolean isAirOrNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    public static boolean isSkull(ItemStack item) {
        return item != null && item.getType() == Material.SKULL_ITEM;
    }

    public static boolean isArmor(ItemStack item) {
        if (item == null) return false;
        String name = item.getType().name();
        return name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS")
                || name.endsWith("_BOOTS");
    }

    /** The stack one smaller, or null when it held one item. */
    public static ItemStack decreaseItemStackAmountByOne(ItemStack item) {
        if (item.getAmount() <= 1) return null;
        item.setAmount(item.getAmount() - 1);
        return item;
    }
}
