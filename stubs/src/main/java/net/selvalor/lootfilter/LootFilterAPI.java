// Stand-in for the maker's lootfilter plug-in (not served by any registry), see README.
package net.selvalor.lootfilter;

import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.loottable.struct.LootTableType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LootFilterAPI {

    /** Gives the item (what does not fit is dropped at the player's feet). */
    public static void giveLootTableItem(Player player, LootTableType type, ItemStack item) {
        PlayerUtils.giveOrDropProtectedItem(player, item, 10);
    }
}
