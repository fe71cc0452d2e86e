// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** What a player has open: a top inventory over the player's own, addressed by raw slot. */
public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract String getTitle();

    public InventoryType getType() {
        return getTopInventory().getType();
    }

    public int countSlots() {
        return getTopInventory().getSize() + 36 + (getType() == InventoryType.CRAFTING ? 4 : 0);
    }

    /** The slot within the clicked inventory; the player's own view puts armour at raw 5 to 8. */
    public int convertSlot(int rawSlot) {
        int top = getTopInventory().getSize();
        if (rawSlot < top) {
            return rawSlot;
        }
        int slot = rawSlot - top;
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) {
                return 39 - slot;
            }
            slot -= 4;
        }
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public InventoryType.SlotType getSlotType(int rawSlot) {
        int top = getTopInventory().getSize();
        if (rawSlot < 0) {
            return InventoryType.SlotType.OUTSIDE;
        }
        if (rawSlot < top) {
            if (getType() == InventoryType.CRAFTING) {
                return rawSlot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
            }
            return InventoryType.SlotType.CONTAINER;
        }
        if (getType() == InventoryType.CRAFTING && rawSlot - top < 4) {
            return InventoryType.SlotType.ARMOR;
        }
        return rawSlot >= countSlots() - 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
    }
}
