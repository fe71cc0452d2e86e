// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Cannot be cancelled here, unlike Bukkit's version.
 */
public class InventoryOpenEvent extends InventoryEvent {
    private static final HandlerList handlers = new HandlerList();

    public InventoryOpenEvent(InventoryView transaction) {
        super(transaction);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
