// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), DISPENSER(9), WORKBENCH(10), BREWING(4), HOPPER(5), PLAYER(36), CRAFTING(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
    }
}
