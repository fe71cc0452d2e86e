// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryUtils {

    /** True when the 36 storage slots and the 4 armour slots are all empty. */
    public static boolean isEmptyInventory(Player player) {
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < 36; slot++) {
            if (!isEmpty(inventory.getItem(slot))) return false;
        }
        for (ItemStack armor : inventory.getArmorContents()) {
            if (!isEmpty(armor)) return false;
        }
        return true;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
