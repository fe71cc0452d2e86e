// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import standin.StandInPlayer;

public class PlayerUtils {

    /**
     * Adds the item to the inventory; what does not fit is dropped at the player's feet, kept for
     * that player alone for the given seconds.
     */
    public static void giveOrDropProtectedItem(Player player, ItemStack item, int seconds) {
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            String name = left.getItemMeta().hasDisplayName() ? left.getItemMeta().getDisplayName() : left.getType().name();
            ((StandInPlayer) player).receive("dropped", left.getAmount() + " x " + name);
        }
    }
}
