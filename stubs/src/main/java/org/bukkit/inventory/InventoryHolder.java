// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
