// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Unlike Bukkit, this stub lacks getContents, contains and first.
 */
public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void remove(ItemStack item);

    void clear();

    InventoryHolder getHolder();

    InventoryType getType();

    List<HumanEntity> getViewers();
}
