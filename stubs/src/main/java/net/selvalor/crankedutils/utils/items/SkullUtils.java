// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils.items;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import standin.StandInItemMeta;

public class SkullUtils {

    /** A player head (durability 3) with the given base64 texture. */
    public static ItemStack getSkull(String texture) {
        return editSkullTexture(new ItemStack(Material.SKULL_ITEM, 1, (short) 3), texture);
    }

    public static ItemStack getSkullFromPlayer(Player player) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwner(player.getName());
        skull.setItemMeta(meta);
        return skull;
    }

    public static ItemStack editSkullTexture(ItemStack item, String texture) {
        StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
        meta.setSkullTexture(texture);
        item.setItemMeta(meta);
        return item;
    }
}
