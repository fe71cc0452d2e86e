// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.items;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.inventory.ItemStack;

/** An item known by the id stored under "cosmicData"; subclasses set nbtItem. */
public class CustomItem {

    private final String id;

    protected NBTItem nbtItem;

    public CustomItem(String id) {
        this.id = id;
    }

    public void applyID() {
        nbtItem.setString("cosmicData", id);
    }

    public ItemStack build() {
        return nbtItem.getItem();
    }
}
